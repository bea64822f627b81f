/*
 * Tests ImageDataHelper against a material JSON file in the app's external files directory and
 * rows inserted through DbHelper. It covers parsing of tabs and story lines, the isNormal state
 * from unlock_type, the my-work and unlock tables and the unlimited_user flag, random image
 * choice, and reloading after an ad unlock or a purchase. Each test loads by writing the file and
 * calling updateData on the shared instance.
 */
package com.daltedex.module_pixelpaint;

import android.content.ContentValues;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageDataTest {
    /**
     * One tab holds t1, t2 and t3, and one story line holds s1 and s2; t2 and s2 have unlock_type
     * 0, and only s1 carries a chapter title.
     */
    private static final String JSON = "{\"tabs\":[{\"data_source\":[{\"id\":\"t1\",\"unlock_type\":1},"
            + "{\"id\":\"t2\",\"unlock_type\":0},{\"id\":\"t3\",\"unlock_type\":2}]}],"
            + "\"story_line\":[{\"data_source\":[{\"id\":\"s1\",\"unlock_type\":1,\"chapter_title\":\"c1\"},"
            + "{\"id\":\"s2\",\"unlock_type\":0}]}]}";

    private static ImageDataHelper load(String json) throws Exception {
        write(json);
        // updateData rereads the file into the shared singleton, so each load replaces whatever an
        // earlier load left.
        ImageDataHelper.get().updateData();
        return ImageDataHelper.get();
    }

    private static void write(String json) throws Exception {
        // The helper reads this file, and the parent directories must exist before FileWriter can
        // create it.
        File file = new File(BaseUtil.getAppContext().getExternalFilesDir(null), "materials/material_data_source.json");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
    }

    private static void row(String table, String id) {
        DbHelper helper = new DbHelper();
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_IMAGE_ID, id);
        // Only the image id column is filled; the table argument decides whether the row counts as
        // my work or as an unlocked image.
        helper.getWritableDatabase().insert(table, null, values);
        helper.close();
    }

    @Test
    public void parsesTabsAndStoryLines() throws Exception {
        ImageDataHelper data = load(JSON);
        assertEquals(1, data.getTabs().size());
        assertEquals("t3", data.getTabs().get(0).getData_source().get(2).getId());
        assertEquals("c1", data.getStoryLine().get(0).getData_source().get(0).getChapter_title());
    }

    @Test
    public void listsUnlockMyWorkAndUnlockedImages() throws Exception {
        row(DbHelper.TABLE_MY_WORK, "t1");
        row(DbHelper.TABLE_UNLOCK_IMAGE, "s1");
        ImageDataHelper data = load(JSON);
        assertTrue(data.getImagesByTabIndex(0).get(0).isNormal());
        // t3, with unlock_type 2 and no row, is not normal, while t1 with its my-work row is.
        assertFalse(data.getImagesByTabIndex(0).get(2).isNormal());
        assertTrue(data.getMaterialListByStoryIndex(0).get(0).isNormal());
        // Indexes out of range, positive or negative, give null rather than throwing.
        assertNull(data.getImagesByTabIndex(1));
        assertNull(data.getMaterialListByStoryIndex(-1));
        // Lists present but without data_source make both readers return null.
        data = load("{\"tabs\":[{}],\"story_line\":[{}]}"); // no image lists
        assertNull(data.getImagesByTabIndex(0));
        assertNull(data.getMaterialListByStoryIndex(0));
    }

    @Test
    public void imageByIdUnlocksUnlockedIdsAndUnlimitedUser() throws Exception {
        row(DbHelper.TABLE_UNLOCK_IMAGE, "s1");
        ImageDataHelper data = load(JSON);
        assertTrue(data.getImageById(0, "s1").isNormal());
        assertEquals("c1", data.getImageById(0, "s1").getChapter_title());
        // Without an unlocked row t1 is not normal; setting unlimited_user makes the same lookup
        // normal.
        assertFalse(data.getImageById(1, "t1").isNormal());
        assertNull(data.getImageById(1, "x"));
        PrefUtil.setKey("unlimited_user", true);
        assertTrue(data.getImageById(1, "t1").isNormal());
    }

    @Test
    public void randomImageIsFirstNormalNotInMyWorkStoryFirst() throws Exception {
        ImageDataHelper data = load(JSON);
        // The pick is the first image with unlock_type 0 that is not in my work: s2 for true and
        // t2 for false. Once s2 is in my work, true falls back to the tabs and gives t2.
        assertEquals("s2", data.getRandomImageBeanByType(true).getId());
        assertEquals("t2", data.getRandomImageBeanByType(false).getId());
        row(DbHelper.TABLE_MY_WORK, "s2");
        assertEquals("t2", data.getRandomImageBeanByType(true).getId());
        row(DbHelper.TABLE_MY_WORK, "t2");
        // With both candidates in my work, none remains and the result is null.
        assertNull(data.getRandomImageBeanByType(false));
    }

    @Test
    public void refreshesReloadTheJsonAndTheUnlockedIds() throws Exception {
        ImageDataHelper data = load(JSON);
        row(DbHelper.TABLE_UNLOCK_IMAGE, "t1");
        // A row inserted after loading is not seen until refreshDataIfUnlockImageFromAd rereads
        // the unlocked ids.
        assertFalse(data.getImageById(0, "t1").isNormal());
        data.refreshDataIfUnlockImageFromAd();
        assertTrue(data.getImageById(0, "t1").isNormal());
        write("{\"tabs\":[]}");
        // The purchase refresh rereads the JSON file: an empty tabs array gives an empty list, and
        // the missing story_line key gives null.
        data.refreshDataIfPurchaseUnlimited();
        assertEquals(0, data.getTabs().size());
        assertNull(data.getStoryLine());
    }

    @Test
    public void withoutJsonEveryReaderIsNull() {
        // With no file written, updateData leaves every reader returning null.
        ImageDataHelper data = ImageDataHelper.get();
        data.updateData();
        assertNull(data.getTabs());
        assertNull(data.getStoryLine());
        assertNull(data.getImagesByTabIndex(0));
        assertNull(data.getMaterialListByStoryIndex(0));
        assertNull(data.getImageById(0, "t1"));
        assertNull(data.getRandomImageBeanByType(true));
        assertNull(data.getRandomImageBeanByType(false));
    }
}
