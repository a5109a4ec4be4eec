/*
 * Plain mutable record of one letter row, filled field by field in LetterDatabase.getLetter. Name
 * and file name come from columns chosen by string resources; the rest come from fixed columns. It
 * holds no logic, and each getter returns the last value set, or null for a field never set.
 */
package com.jp.easylettersfrenchfree.data;

public class Letter {
    /**
     * Category id from the letter row's cat_id column, matching the cat_id values imported into
     * the category table.
     */
    private int catId;
    private String content;
    private String fileName;
    private int id;
    private String name;
    private String templateName;
    private String type;

    public int getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCatId() {
        return this.catId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public String getType() {
        return this.type;
    }
}
