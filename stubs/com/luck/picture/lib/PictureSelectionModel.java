/* Stand-in for the PictureSelector picker library (com.luck.picture.lib): the picker's settings. */
package com.luck.picture.lib;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Puts the settings in the picker's Intent. There is no camera and no preview. */
public class PictureSelectionModel {
    private final Fragment fragment;
    private final Intent intent;

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        intent = new Intent(fragment.getActivity(), PictureSelectorActivity.class).putExtra("type", mimeType);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        intent.putExtra("span", count);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra("compress", compress);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        intent.putExtra("quality", quality);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        intent.putExtra("minKB", kb);
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        intent.putExtra("gif", gif);
        return this;
    }

    /**
     * previewImage, previewVideo, enablePreviewAudio and isCamera ignore their argument in this
     * stub, whereas PictureSelector uses them to turn on preview and the camera tile.
     */
    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> picks) {
        intent.putExtra(PictureConfig.EXTRA_SELECTION, new ArrayList<>(picks));
        return this;
    }

    public void forResult(int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
