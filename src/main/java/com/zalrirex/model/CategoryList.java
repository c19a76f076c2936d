/*
 * Read-only category record of an id and a name, filled by Gson from the categories JSON.
 */
package com.zalrirex.model;

public class CategoryList {
    private Integer category_id;
    private String category_name;

    public Integer getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
