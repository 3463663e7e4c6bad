/* Stand-in for the PictureSelector picker library (com.luck.picture.lib): the media types. */
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    public static int ofAudio() {
        return PictureConfig.TYPE_AUDIO;
    }
}
