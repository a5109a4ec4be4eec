/*
 * Mutable holder for one category row, its name and count, filled by LetterDatabase.getCategory
 * from the localized name column and categ_count.
 */
package com.jp.easylettersfrenchfree.data;

public class Category {
    private int count;
    private int id;
    private String name;

    public String getName() {
        return this.name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
