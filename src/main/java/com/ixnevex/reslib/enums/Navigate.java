package com.ixnevex.reslib.enums;

/**
 * One bottom navigation entry of the app configuration. category is the module key; it equals the
 * type unless the last slot becomes "mine" or "more".
 */
public class Navigate {

    public String name;
    public String type;
    public String category;
    public String icon;
    public String iconChecked;

    public String getCategory() {
        return category != null ? category : type;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
