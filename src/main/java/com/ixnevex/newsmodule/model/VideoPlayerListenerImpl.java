package com.ixnevex.newsmodule.model;

/**
 * The player's events, each doing nothing; data is the player's tag.
 */
public class VideoPlayerListenerImpl {

    public void ontoggleFullScreen(int data, boolean fullScreen) {
    }

    public void onPrepared(int data) {
    }

    public void onResume(int data) {
    }

    public void onpause(int data) {
    }
}
