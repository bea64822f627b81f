package com.daltedex.module_pixelpaint.data.dbmodel;

/**
 * A row of the unlocked images table.
 */
public class UnLockImageInfo {
    private String image_id;

    public UnLockImageInfo(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_id() {
        return image_id;
    }
}
