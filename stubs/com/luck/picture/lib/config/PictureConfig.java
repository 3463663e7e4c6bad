/* Stand-in for the PictureSelector picker library (com.luck.picture.lib): its constants. */
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /** The picks (ArrayList<LocalMedia>) to the picker and back. */
    public static final String EXTRA_SELECTION = "selection";
}
