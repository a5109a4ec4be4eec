package com.jp.easylettersfrenchfree.data;

/**
 * Plain holder for one category row: its id, display name and letter count.
 */
public class Category {
    private int count;
    private int id;
    private String name;

    public String getName() {
        return this.name;
    }

    public void setId(int id2) {
        this.id = id2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count2) {
        this.count = count2;
    }
}
