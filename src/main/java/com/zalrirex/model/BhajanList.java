/*
 * Plain data holder for one bhajan, filled by Gson from the API's JSON and turned back into JSON
 * for the detail screen's extra. Its field names match the JSON keys.
 */
package com.zalrirex.model;

public class BhajanList {
    /**
     * Integer rather than int, so a key missing from the JSON leaves the id null instead of 0.
     */
    private Integer bhajan_id;
    private Integer category_id;
    private String category_name;
    private String bhajan_title;
    private String bhajan;

    public Integer getBhajan_id() {
        return bhajan_id;
    }

    public void setBhajan_id(Integer bhajan_id) {
        this.bhajan_id = bhajan_id;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBhajan_title() {
        return bhajan_title;
    }

    public void setBhajan_title(String bhajan_title) {
        this.bhajan_title = bhajan_title;
    }

    public String getBhajan() {
        return bhajan;
    }

    public void setBhajan(String bhajan) {
        this.bhajan = bhajan;
    }
}
