package com.ixnevex.newsmodule.fragment.baoliao.model;

/** One report catalog from the server. */
public class Catalog {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
