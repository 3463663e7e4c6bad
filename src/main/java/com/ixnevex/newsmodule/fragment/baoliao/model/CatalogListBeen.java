/*
 * Response type for the catalog list request. It adds the data payload to the fields inherited
 * from BaseBeen.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

public class CatalogListBeen extends BaseBeen{
    private CatalogListData data;

    public CatalogListData getData() {
        return data;
    }

    public void setData(CatalogListData data) {
        this.data = data;
    }
}
