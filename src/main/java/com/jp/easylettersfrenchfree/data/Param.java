package com.jp.easylettersfrenchfree.data;

/**
 * Holder for one param of a letter, as filled by getParams. Name comes from the resource-selected
 * column, and value is the text updateParamValue rewrites.
 */
public class Param {
    private String code;
    private int id;
    private String name;
    private String type;
    private String value;

    public String getName() {
        return this.name;
    }

    public void setId(int id2) {
        this.id = id2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value2) {
        this.value = value2;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code2) {
        this.code = code2;
    }
}
