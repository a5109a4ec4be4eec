/*
 * Mutable holder for one sender profile. LetterDatabase.getProfile fills every field from a row,
 * and saveProfile reads the fields back into column values. The id picks saveProfile's path: -1
 * inserts a new row, and any other value updates the row with that profile_id. A newly constructed
 * Profile has id 0, so callers must set -1 explicitly to get an insert.
 */
package com.jp.easylettersfrenchfree.data;

public class Profile {
    private String address;
    private String city;
    private String email;
    private String firstName;
    private String gender;
    private int id;
    private String lastName;
    private String phone;
    private String profileName;
    private String state;
    private String zip;

    public String getCity() {
        return this.city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        // Unlike the other getters, this one never returns null: a missing last name reads as "",
        // so callers can join it into text without a check, and saveProfile stores "" rather than
        // NULL for it.
        return this.lastName == null ? "" : this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getId() {
        return this.id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return this.zip;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return this.gender;
    }
}
