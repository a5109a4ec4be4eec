/*
 * Mutable holder for one parameter of a letter, filled row by row in LetterDatabase.getParams. The
 * id comes from the query's _id column and the name from the localized column. Type, code and
 * value are kept as the raw strings read from the row.
 */
package com.jp.easylettersfrenchfree.data;

public class Param {
    private String code;
    private int id;
    private String name;
    private String type;
    private String value;

    public String getName() {
        return this.name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
