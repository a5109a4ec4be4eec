package com.jp.easylettersfrenchfree.data;

/**
 * Holder for one profile row. saveProfile inserts when id is -1 and updates otherwise. A Profile
 * whose id was never set has id 0, so it is updated, not inserted.
 */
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

    public void setId(int id2) {
        this.id = id2;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone2) {
        this.phone = phone2;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email2) {
        this.email = email2;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public void setProfileName(String profileName2) {
        this.profileName = profileName2;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName2) {
        this.firstName = firstName2;
    }

    /**
     * A null last name reads as an empty string. The other getters return the stored value, null
     * included.
     */
    public String getLastName() {
        return this.lastName == null ? "" : this.lastName;
    }

    public void setLastName(String lastName2) {
        this.lastName = lastName2;
    }

    public int getId() {
        return this.id;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public String getAddress() {
        return this.address;
    }

    public void setState(String state2) {
        this.state = state2;
    }

    public String getState() {
        return this.state;
    }

    public void setZip(String zip2) {
        this.zip = zip2;
    }

    public String getZip() {
        return this.zip;
    }

    public void setGender(String gender2) {
        this.gender = gender2;
    }

    public String getGender() {
        return this.gender;
    }
}
