package com.galtatia.models;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    private String description;

    private String title;

    public CategoryItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }
}
