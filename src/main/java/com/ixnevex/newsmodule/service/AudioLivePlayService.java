package com.ixnevex.newsmodule.service;

/**
 * The live audio service; Action 4 stops it.
 */
public class AudioLivePlayService extends AudioVodPlayService {

    {
        stopAction = 4;
    }
}
