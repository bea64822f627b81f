/*
 * Holds the parsed materials catalogue as two lists of TabBean, where each tab carries its list of
 * ImagesBean, and each image has an id, a chapter title and an unlock type.
 */
package com.daltedex.module_pixelpaint.bean;

import com.daltedex.module_pixelpaint.common.Constants;

import java.util.List;

/**
 * The materials catalogue (materials/material_data_source.json): tabs and story lines of images.
 */
public class ImagesInfo {
    private List<TabBean> tabs;
    private List<TabBean> story_line;

    public List<TabBean> getTabs() {
        return tabs;
    }

    public List<TabBean> getStory_line() {
        return story_line;
    }

    public static class TabBean {
        private List<ImagesBean> data_source;

        public List<ImagesBean> getData_source() {
            return data_source;
        }
    }

    public static class ImagesBean {
        private String id;
        private int unlock_type;
        private String chapter_title;

        public String getId() {
            return id;
        }

        /**
         * Changing the unlock type changes what isNormal answers for this image from then on.
         */
        public void setUnlock_type(int unlock_type) {
            this.unlock_type = unlock_type;
        }

        public String getChapter_title() {
            return chapter_title;
        }

        /**
         * An image that needs no ad or subscription to open.
         */
        public boolean isNormal() {
            // Any other unlock type value counts as not normal.
            return unlock_type == Constants.IMAGE_UNLOCK_TYPE_NORMAL;
        }
    }
}
