/*
 * Loads the painting catalogue from a JSON file in the app's external files directory and the set
 * of unlocked image ids from the database, and answers lookups over both from one lazily created
 * instance. Construction and updateData reload both sources, while each refresh method reloads
 * only one. Lookups walk the tabs and story lines and, on the beans they hand back, overwrite
 * unlock_type with the normal type when the id is unlocked, in My Work (list methods) or the user
 * is unlimited (getImageById). Because beans are changed in place, those overrides stay until the
 * JSON is parsed again.
 */
package com.daltedex.module_pixelpaint.data;

import android.graphics.Bitmap;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.data.dbmodel.UnLockImageInfo;
import com.daltedex.module_pixelpaint.util.Util;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片数据管理类
 */
public class ImageDataHelper {
    /**
     * Built on the first get() call, whose constructor reads the file and queries the database on
     * the calling thread.
     */
    private static ImageDataHelper sInstance;
    /**
     * Replaced wholesale on every reparse, so a list handed out earlier keeps pointing at the
     * previous parse.
     */
    public ImagesInfo mImageListInfo;
    /**
     * Used as a set: key and value are both the image id, so duplicate rows from the database
     * collapse into one entry.
     */
    private HashMap<String, String> mUnlockImageIds;

    /**
     * The inner null check stops a thread that waited on the lock from building a second instance
     * after the first thread has set it.
     */
    public static ImageDataHelper get() {
        if (sInstance == null) {
            synchronized (ImageDataHelper.class) {
                if (sInstance == null) {
                    sInstance = new ImageDataHelper();
                }
            }
        }
        return sInstance;
    }

    private ImageDataHelper() {
        initData();
    }

    /**
     * Reloads the catalogue first and then the unlock ids; neither step reads the other's result.
     */
    public void updateData() {
        initData();
    }

    private void initData() {
        initJsonData();
        initUnlockImageData();
    }

    private void initJsonData() {
        // The file is materials/material_data_source.json under the app's external files
        // directory.
        String jsonString = Util.readFromExternalFile(BaseUtil.getAppContext().getExternalFilesDir(null) + File.separator + "materials/material_data_source.json", BaseUtil.getAppContext());
        Gson gson = new Gson();
        // Parsing creates fresh beans, so every unlock_type override applied by earlier lookups is
        // dropped until the next lookup sets it again.
        mImageListInfo = gson.fromJson(jsonString, ImagesInfo.class);
    }

    private void initUnlockImageData() {
        ArrayList<UnLockImageInfo> unlockInfos = DbHelper.queryAllUnlockImageInfo();
        // A new map is built rather than cleared, so ids removed from the database disappear from
        // the set.
        mUnlockImageIds = new HashMap<>();
        for (UnLockImageInfo info : unlockInfos) {
            mUnlockImageIds.put(info.getImage_id(), info.getImage_id());
        }
    }

    /**
     * Only the catalogue is reparsed; the unlock set is kept, and the unlimited check is applied
     * afresh by the next getImageById.
     */
    public void refreshDataIfPurchaseUnlimited() {
        initJsonData();
    }

    /**
     * Only the unlock set is rebuilt; beans already marked normal stay so, since nothing here
     * resets a bean to locked.
     */
    public void refreshDataIfUnlockImageFromAd() {
        initUnlockImageData();
    }

    public Bitmap getTabImagePath(String id) {
        return null;
    }

    public String getImagePath(String id) {
        return null;
    }

    /**
     * Tabs are searched before story lines and the first id match wins, so an id present in both
     * returns the tab's bean.
     */
    public ImagesInfo.ImagesBean getImageById(int isStory, String id) {
        if (mImageListInfo != null) {
            List<ImagesInfo.TabBean> tabs = mImageListInfo.getTabs();
            if (tabs != null && tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    ImagesInfo.TabBean tabBean = tabs.get(i);
                    if (tabBean != null) {
                        List<ImagesInfo.ImagesBean> dataSource = tabBean.getData_source();
                        if (dataSource != null) {
                            for (ImagesInfo.ImagesBean imagesBean : dataSource) {
                                if (imagesBean.getId().equals(id)) {
                                    if (mUnlockImageIds.containsKey(imagesBean.getId())) {
                                        imagesBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
                                    }
                                    // Applied only in this lookup; the list methods below do not
                                    // consult the unlimited flag.
                                    if (Settings.isUnlimitedUser()) {
                                        imagesBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
                                    }
                                    return imagesBean;
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when no tab held the id.
            List<ImagesInfo.TabBean> storyLines = mImageListInfo.getStory_line();
            if (storyLines != null && storyLines.size() > 0) {
                for (int i = 0; i < storyLines.size(); i++) {
                    ImagesInfo.TabBean tabBean = storyLines.get(i);
                    if (tabBean != null) {
                        List<ImagesInfo.ImagesBean> dataSource = tabBean.getData_source();
                        if (dataSource != null) {
                            for (ImagesInfo.ImagesBean imagesBean : dataSource) {
                                if (imagesBean.getId().equals(id)) {
                                    if (mUnlockImageIds.containsKey(imagesBean.getId())) {
                                        imagesBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
                                    }
                                    if (Settings.isUnlimitedUser()) {
                                        imagesBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
                                    }
                                    return imagesBean;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when no catalogue was parsed or the id is in neither section.
        return null;
    }

    /**
     * Returns the parsed list itself, so callers see and change the shared data.
     */
    public List<ImagesInfo.TabBean> getTabs() {
        if (mImageListInfo != null) {
            return mImageListInfo.getTabs();
        }
        return null;
    }

    public List<ImagesInfo.TabBean> getStoryLine() {
        if (mImageListInfo != null) {
            return mImageListInfo.getStory_line();
        }
        return null;
    }

    /**
     * Returns the live list from the parsed data, not a copy. Items in My Work or unlocked get
     * unlock_type 0. An out-of-range index, e.g. 3 with 3 tabs, or a tab with no list returns null.
     */
    public List<ImagesInfo.ImagesBean> getImagesByTabIndex(int index) {
        List<ImagesInfo.TabBean> tabs = getTabs();
        if (tabs == null) {
            return null;
        }
        if (index < 0 || index > tabs.size() - 1) {
            return null;
        }
        List<ImagesInfo.ImagesBean> images = tabs.get(index).getData_source();
        if (images == null) {
            return null;
        }
        // Either check alone marks the bean normal, and neither ever sets a bean back to locked.
        for (ImagesInfo.ImagesBean imgBean : images) {
            if (DbHelper.isInMyWork(imgBean.getId())) {
                imgBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
            }
            if (mUnlockImageIds.containsKey(imgBean.getId())) {
                imgBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
            }
        }
        return images;
    }

    /**
     * Returns the first bean in catalogue order that is not in My Work and reports isNormal, not a
     * random one. With isStory the story lines are scanned first and the tabs are scanned if none
     * matched, but a missing story-line list returns null at once.
     */
    public ImagesInfo.ImagesBean getRandomImageBeanByType(boolean isStory) {
        List<ImagesInfo.TabBean> tabs;
        if (isStory) {
            tabs = getStoryLine();
            if (tabs == null) {
                return null;
            }
            for (ImagesInfo.TabBean tab : tabs) {
                if (tab != null) {
                    List<ImagesInfo.ImagesBean> datas = tab.getData_source();
                    if (datas != null && datas.size() != 0) {
                        for (ImagesInfo.ImagesBean bean : datas) {
                            if (!DbHelper.isInMyWork(bean.getId()) && bean.isNormal()) {
                                return bean;
                            }
                        }
                    }
                }
            }
        }
        tabs = getTabs();
        if (tabs == null) {
            return null;
        }
        for (ImagesInfo.TabBean tab : tabs) {
            if (tab != null) {
                List<ImagesInfo.ImagesBean> datas = tab.getData_source();
                if (datas != null && datas.size() != 0) {
                    for (ImagesInfo.ImagesBean bean : datas) {
                        if (!DbHelper.isInMyWork(bean.getId()) && bean.isNormal()) {
                            return bean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same rules as getImagesByTabIndex applied to story lines: index -1 or one past the end
     * returns null, and returned beans are the live ones, changed in place.
     */
    public List<ImagesInfo.ImagesBean> getMaterialListByStoryIndex(int index) {
        List<ImagesInfo.TabBean> story = getStoryLine();
        if (story == null) {
            return null;
        }
        if (index < 0 || index > story.size() - 1) {
            return null;
        }
        List<ImagesInfo.ImagesBean> images = story.get(index).getData_source();
        if (images == null) {
            return null;
        }
        for (ImagesInfo.ImagesBean imgBean : images) {
            if (DbHelper.isInMyWork(imgBean.getId())) {
                imgBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
            }
            if (mUnlockImageIds.containsKey(imgBean.getId())) {
                imgBean.setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);
            }
        }
        return images;
    }
}
