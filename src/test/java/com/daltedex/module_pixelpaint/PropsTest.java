/*
 * Tests DrawActivity's prop tools and the dialogs they open; the shared GamePropsCountHelper
 * singleton holds the counts. Tapping a tool opens a dialog. Claim adds an award, double starts a
 * 180-second round in which the four-award button adds 4, and close dismisses the dialog. The
 * multiplier is reset before each test, and the After step runs past the round's end, so no
 * multiplier or timer carries over. The last test checks the award table on the helper directly.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropsTest {
    /**
     * The same instance the activity uses, so counts set here appear on the tool labels and counts
     * granted there are read here.
     */
    private final GamePropsCountHelper props = GamePropsCountHelper.getInstance();

    @Before
    public void resetMultiplier() {
        // Runs at the start of every test, so no double-award state is carried in through the
        // singleton.
        props.resetAwardMulti();
    }

    /** Ends any double-award round a test started: its timer would outlive the test. */
    @After
    public void endRound() {
        // 181 seconds is one second past the 180-second round, so its end-of-round work runs here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(181));
    }

    private DrawActivity draw() {
        // DrawActivity for material m1 with no other extras.
        return Robolectric.buildActivity(DrawActivity.class, new Intent().putExtra("materialId", "m1")).setup().get();
    }

    /**
     * When the tool opens a dialog, that dialog is the latest one recorded.
     */
    private static Dialog tap(Activity activity, int tool) {
        activity.findViewById(tool).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets posted work, such as label refreshes, finish before the
        // caller checks.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensForMaterialWithCountsAndFinishesOnEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // Three of prop 0 before the activity opens: the spray-gun label shows prop 0's 3 and the
        // paint bucket's shows 0.
        props.sendLotteryProp(0, 3);
        // Started from the application context, the intent carries FLAG_ACTIVITY_NEW_TASK;
        // startActivity2 from an activity leaves the flag off.
        DrawActivity.startActivity(app, "m1", false, true, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        assertEquals("m1", text(activity, R.id.tv_material_id));
        assertEquals("3", text(activity, R.id.tool_spray_gun));
        assertEquals("0", text(activity, R.id.tool_paint_bucket));

        DrawActivity.startActivity2(activity, "m2", true);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("m2", intent.getStringExtra("materialId"));
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only the close event finishes the activity; REFRESH_IMAGE leaves it open.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_IMAGE, ""));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void claimAddsVideoAwardAndRefreshesTools() {
        DrawActivity activity = draw();
        Dialog dialog = tap(activity, R.id.tool_paint_bucket);
        ImageView icon = dialog.findViewById(R.id.img_property_icon);
        // getCreatedFromResId shows that the dialog's icon is the big paint-bucket drawable.
        assertEquals(R.drawable.popup_daoju_youqitong_big_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Claim dismisses the dialog and raises the paint bucket from 0 to 2.
        click(dialog, R.id.tv_click_to_claim_prop);
        assertFalse(dialog.isShowing());
        assertEquals("2", text(activity, R.id.tool_paint_bucket));
    }

    @Test
    public void doubleAwardQuadruplesClaimsUntilRoundEnds() {
        DrawActivity activity = draw();
        Dialog dialog = tap(activity, R.id.tool_spray_gun);
        // Double keeps the dialog open, hides claim and double, and shows a countdown from 03:00
        // through the prop_is_in_double string.
        click(dialog, R.id.tv_click_to_double_award);
        assertTrue(dialog.isShowing());
        assertFalse(shown(dialog, R.id.tv_click_to_claim_prop) || shown(dialog, R.id.tv_click_to_double_award));
        assertEquals(activity.getString(R.string.prop_is_in_double, "03:00"),
                ((TextView) dialog.findViewById(R.id.count_down_text)).getText().toString());
        // Within the round the four-award button raises the spray gun from 0 to 4.
        click(dialog, R.id.tv_click_to_four_award);
        assertEquals("4", text(activity, R.id.tool_spray_gun));

        // A dialog opened in the round starts in double mode; after the round claims give 2 again.
        assertTrue(shown(tap(activity, R.id.tool_spray_gun), R.id.tv_click_to_four_award));
        // The second dialog is dismissed so that only the clock runs; after 180 seconds the round
        // is over and a plain claim adds 2, so 4 + 2 = 6.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(180));
        click(tap(activity, R.id.tool_spray_gun), R.id.tv_click_to_claim_prop);
        assertEquals("6", text(activity, R.id.tool_spray_gun));
    }

    @Test
    public void roundEndSwitchesOpenDialogBack() {
        Dialog dialog = tap(draw(), R.id.tool_spray_gun);
        click(dialog, R.id.tv_click_to_double_award);
        // When the round ends while the dialog is open, it switches back: claim and double
        // reappear, and the four-award button and countdown hide.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertTrue(shown(dialog, R.id.tv_click_to_claim_prop) && shown(dialog, R.id.tv_click_to_double_award));
        assertFalse(shown(dialog, R.id.tv_click_to_four_award) || shown(dialog, R.id.count_down_text));
    }

    @Test
    public void closeDismissesAndReleasesListenerAndAds() {
        DrawActivity activity = draw();
        Dialog dialog = tap(activity, R.id.tool_spray_gun);
        click(dialog, R.id.tv_click_to_double_award);
        // Close during a round dismisses the dialog, and its buttons stop acting: a later click on
        // four-award adds nothing.
        click(dialog, R.id.img_click_to_close);
        assertFalse(dialog.isShowing());
        click(dialog, R.id.tv_click_to_four_award);
        assertEquals(0, props.getPropCount(0));
        // At the round's end the closed dialog is not switched back, and its four-award view stays
        // visible, so its round listener was released on close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertTrue(shown(dialog, R.id.tv_click_to_four_award));
    }

    @Test
    public void failedVideoGrantsNothingAndKeepsDialog() {
        DrawActivity activity = draw();
        Dialog dialog = tap(activity, R.id.tool_spray_gun);
        // Finishing the activity first makes the claim's video fail; nothing is granted and the
        // dialog stays showing.
        activity.finish();
        click(dialog, R.id.tv_click_to_claim_prop);
        assertTrue(dialog.isShowing());
        assertEquals(0, props.getPropCount(0));
    }

    @Test
    public void awardAmountsFollowTypeAndMultiplier() {
        // Pairs of award type and expected gain at multiplier 1: 101 adds 2, 105 adds 1, 106 adds
        // 2, 107 adds 3, and unknown 999 adds nothing.
        int[] amounts = {101, 2, 105, 1, 106, 2, 107, 3, 999, 0};
        for (int i = 0; i < amounts.length; i += 2) {
            int before = props.getPropCount(2);
            props.sendAwardProp(2, amounts[i]);
            assertEquals(amounts[i + 1], props.getPropCount(2) - before);
        }
        props.startDoubleAward();
        props.sendAwardProp(2, 107);
        props.resetAwardMulti();
        props.sendAwardProp(2, 105);
        // 15 = 8 from the loop (2+1+2+3+0) + 6 for 107 in the double round + 1 for 105 after the
        // reset; a new instance reads the same total, so counts are stored outside the instance.
        assertEquals(8 + 6 + 1, new GamePropsCountHelper().getPropCount(2));
    }
}
