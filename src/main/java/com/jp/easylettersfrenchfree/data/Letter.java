package com.jp.easylettersfrenchfree.data;

/**
 * Holder for one letter row. Name and file name hold whichever language column getLetter read.
 * Content is the text that searchLetters matches against. catId refers to the letter's category.
 */
public class Letter {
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

    public void setName(String name2) {
        this.name = name2;
    }

    public void setId(int id2) {
        this.id = id2;
    }

    public String getName() {
        return this.name;
    }

    public void setTemplateName(String templateName2) {
        this.templateName = templateName2;
    }

    public void setCatId(int catId2) {
        this.catId = catId2;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setFileName(String fileName2) {
        this.fileName = fileName2;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setContent(String content2) {
        this.content = content2;
    }

    public int getCatId() {
        return this.catId;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public String getContent() {
        return this.content;
    }

    public String getType() {
        return this.type;
    }
}
