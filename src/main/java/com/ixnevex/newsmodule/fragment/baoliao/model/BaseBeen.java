package com.ixnevex.newsmodule.fragment.baoliao.model;

/** The envelope of every reply: its state, 200 when the request went well. */
public class BaseBeen {
    private int state;

    public int getState() {
        return state;
    }
}
