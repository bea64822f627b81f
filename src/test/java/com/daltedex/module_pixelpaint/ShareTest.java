/*
 * Tests ShareActivity: it draws a finished painting from the material's cache.json under the app
 * root, replays its steps, saves it to the gallery and can start a new painting. Each test writes
 * the files it needs and opens the screen through open. It then checks private fields by
 * reflection, Robolectric's record of canvas calls, the content resolver's inserts and events on
 * the default EventBus. events takes both bus events and replay callbacks in order, so its string
 * form shows the sequence.
 */
package com.daltedex.module_pixelpaint;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.ShareActivity;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ShareCanvasView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.event);
    }

    /**
     * Parent directories are made first so the write works under a fresh app root; the file is
     * replaced with the text's UTF-8 bytes.
     */
    private void write(String path, String text) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * If the field is renamed, getDeclaredField throws NoSuchFieldException and the calling test
     * fails.
     */
    private static Object field(ShareActivity a, String name) throws Exception {
        java.lang.reflect.Field f = ShareActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /** Opens the share screen of m1: two cells in one row, the left painted red, the right not. */
    private ShareActivity open(String materialId) throws Exception {
        // Always writes m1's cache whatever id is passed, so open("none") finds no cache for its
        // id; the JSON uses unquoted keys and single-quoted strings.
        write(Util.getAppRoot(app) + "m1/cache.json", "{col:2,row:1,colors:[['#FF0000','#00FF00']],"
                + "map:[[{id:0,curId:0,selected:true},{id:0,curId:0,selected:false}]]}");
        // storyline is always true in these tests; only materialId varies.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("materialId", materialId)
                .putExtra("storyline", true);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void openDrawsPaintedCellsFullAndOthersFadedWithTheSign() throws Exception {
        ShareActivity a = open("m1");
        // Robolectric's default graphics keeps what was drawn on the canvas, not pixels.
        ShadowCanvas canvas = shadowOf((Canvas) field(a, "canvas"));
        // One rect per cell: the painted cell in full red at alpha 255, and the other in its own
        // green at alpha 100.
        assertEquals(2, canvas.getRectPaintHistoryCount());
        Paint painted = canvas.getDrawnRect(0).paint;
        Paint faded = canvas.getDrawnRect(1).paint;
        assertEquals(0xFFFF0000, painted.getColor());
        assertEquals(255, painted.getAlpha());
        assertEquals(0x00FF00, faded.getColor() & 0xFFFFFF);
        assertEquals(100, faded.getAlpha());
        // The second cell starts 600 px in, one cell width in this two-column row.
        assertEquals(600f, canvas.getDrawnRect(1).left, 0);
        // sign.png (200 x 60) at 30% of the width, at the bottom right, 2 px up
        assertTrue(canvas.getDescription().contains("drawable/sign transformed by Matrix[pre=[], set={}, "
                + "post=[scale 1.8 1.8, translate 840.0 490.0]]"));
        assertEquals(View.GONE, a.findViewById(R.id.frame_ad).getVisibility());
    }

    @Test
    public void playReplaysTheStepsFromBlankToDone() throws Exception {
        // A step list of two entries; the test relies only on the effect of the replay on the two
        // cells.
        write(Util.getAppRoot(app) + "m1/opstream.json", "[[0,1,0],[0,0,0]]");
        ShareActivity a = open("m1");
        final RoundData data = (RoundData) field(a, "roundData");
        assertTrue(data.map.get(0).get(0).selected); // shown done
        ShareCanvasView sv = a.findViewById(R.id.share_canvas_view);
        // The view's callback is replaced with one that records start and finish in events, so
        // their order can be checked.
        sv.setData(data, new OpStreamManager(a, "m1"), new ShareCanvasView.CallBack() {
            public void onStart() {
                events.add("start");
            }

            public void onFinish() {
                events.add("finish");
            }
        });
        // Play starts at once: only start is logged, the left cell reads unselected and the right
        // cell selected.
        a.findViewById(R.id.image_play).performClick();
        assertEquals("[start]", events.toString());
        assertTrue(data.map.get(0).get(1).selected);
        assertFalse(data.map.get(0).get(0).selected);
        // One second of looper time runs the rest of the replay; finish follows start and the left
        // cell is selected again.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("[start, finish]", events.toString());
        assertTrue(data.map.get(0).get(0).selected);
    }

    @Test
    public void saveAsksForThePermissionThenSavesOnce() throws Exception {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Denied beforehand, so the first save click requests the permission instead of saving.
        shadowOf(app).denyPermissions(write);
        ShareActivity a = open("m1");
        a.findViewById(R.id.image_save).performClick();
        assertEquals(write, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getLatestToast());
        // The result is fed in by hand with code 100; on DENIED nothing is inserted and no toast
        // appears.
        a.onRequestPermissionsResult(100, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getLatestToast()); // denied: nothing saved
        assertEquals(0, shadowOf(app.getContentResolver()).getInsertStatements().size());
        shadowOf(app).grantPermissions(write);
        // Granted, the result saves once and shows the saved toast; a second click only reports
        // that it was already saved, so one insert stays.
        a.onRequestPermissionsResult(100, new String[]{write}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.toast_save_to_album), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.image_save).performClick();
        assertEquals(app.getString(R.string.toast_already_save), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size()); // one gallery entry
    }

    @Test
    public void repaintOpensDrawActivityOnAnImageElseStays() throws Exception {
        // With no material data loaded, repaint starts nothing and the screen stays.
        ImageDataHelper.get().updateData(); // no materials
        ShareActivity a = open("m1");
        a.findViewById(R.id.button_repaint).performClick();
        assertFalse(a.isFinishing());
        // Story items s1 (unlock_type 1) and s2 and tab item t1; after reloading, repaint starts
        // DrawActivity, posts close_drawActivity and finishes.
        write(app.getExternalFilesDir(null) + "/materials/material_data_source.json", "{story_line:[{data_source:"
                + "[{id:'s1',unlock_type:1},{id:'s2',chapter_title:'c'}]}],tabs:[{data_source:[{id:'t1'}]}]}");
        ImageDataHelper.get().updateData();
        // Registered only around the click, so events holds only what repaint posts.
        EventBus.getDefault().register(this);
        a.findViewById(R.id.button_repaint).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(DrawActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[close_drawActivity]", events.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backButtonsGoBack() throws Exception {
        ShareActivity a = open("m1");
        EventBus.getDefault().register(this);
        // image_back posts close_drawActivity and finishes; btn_back on a second screen finishes
        // too, without a bus check.
        a.findViewById(R.id.image_back).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("[close_drawActivity]", events.toString());
        assertTrue(a.isFinishing());
        ShareActivity b = open("m1");
        b.findViewById(R.id.btn_back).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void withoutCacheJsonTheScreenStaysWithNothingWired() throws Exception {
        // With no cache.json for this id the activity stays open, but the play button gets no
        // listener.
        ShareActivity a = open("none");
        assertFalse(a.isFinishing());
        assertFalse(a.findViewById(R.id.image_play).hasOnClickListeners());
    }
}
