package com.ixnevex.model;

/**
 * One bottom navigation entry: its label, module type ("31" is the centre button) and the images
 * of both states as resource ids, local drawable names or URLs.
 */
public class ModuleItem {

    public String name;
    public String type;
    public int imgNormalResId;
    public int imgPressResId;
    public String imgNormalUrl;
    public String imgPressUrl;
    public String imgNormalLocalPath;
    public String imgPressLocalPath;

    public ModuleItem(String name, int imgNormalResId, int imgPressResId, String imgNormalUrl, String imgPressUrl,
            String type) {
        this.name = name;
        this.imgNormalResId = imgNormalResId;
        this.imgPressResId = imgPressResId;
        this.imgNormalUrl = imgNormalUrl;
        this.imgPressUrl = imgPressUrl;
        this.type = type;
    }
}
