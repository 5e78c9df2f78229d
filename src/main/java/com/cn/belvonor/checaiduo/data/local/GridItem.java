/*
 * Immutable grid cell holding a title, a tag and an image resource id. Only the title and image id
 * have getters.
 */
package com.cn.belvonor.checaiduo.data.local;

public class GridItem {

    private String title;
    private String tag;
    private int imgId;

    public GridItem(String title, String tag, int imgId) {
        this.title = title;
        this.tag = tag;
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }
}
