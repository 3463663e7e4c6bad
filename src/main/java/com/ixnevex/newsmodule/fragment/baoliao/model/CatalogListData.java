package com.ixnevex.newsmodule.fragment.baoliao.model;

import java.util.List;

/** The data of the catalog list reply. */
public class CatalogListData {
    private List<Catalog> catalog;

    public List<Catalog> getCatalog() {
        return catalog;
    }
}
