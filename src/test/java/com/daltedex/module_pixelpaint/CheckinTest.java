/*
 * Exercises CheckinDialog under Robolectric. Each test seeds stored check-in dates in preferences
 * and opens the dialog either through LotteryActivity's check-in task button or directly on a
 * plain Activity. It then clicks the dialog button or day cells and asserts cell texts, prop
 * counts, toasts, the stored chance count and whether LotteryActivity gets started. A
 * LotteryServer runs around each test, and the policy-granted key is preset.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.dialog.CheckinDialog;
import com.daltedex.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    private LotteryServer server;
    private Activity activity;
    private CheckinDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = new LotteryServer(new Random());
        server.useAsProxy();
        PrefUtil.setKey(MessageEvent.POLICY_ASK_HAS_GRANTED, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stores the check-in days as CheckInUtil keeps them. */
    private static void checkedDays(String... dates) {
        // Writes one object per date, with commas only between entries; dates "1","2" give
        // {"checkin_info":[{"date":"1"},{"date":"2"}]}, and no dates give an empty list.
        StringBuilder json = new StringBuilder("{\"checkin_info\":[");
        for (int i = 0; i < dates.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"date\":\"").append(dates[i]).append("\"}");
        }
        PrefUtil.setKey(Constants.CHECKIN_INFO, json.append("]}").toString());
    }

    private void openFromLottery() {
        activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // The task button opens the dialog, so the latest dialog is the check-in one; the cast
        // would fail if another dialog had been shown last.
        task().performClick();
        dialog = (CheckinDialog) ShadowDialog.getLatestDialog();
    }

    private void openElsewhere() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity host means the dialog is not opened from the lottery screen, and this
        // changes what its go-to-lottery action does in the tests below.
        dialog = new CheckinDialog(activity);
        dialog.show();
    }

    private TextView task() {
        return activity.findViewById(R.id.btn_checkin_exchange);
    }

    private TextView button() {
        return dialog.findViewById(R.id.checkin_btn);
    }

    private ViewGroup item(int day) {
        // The day index is the child position in the container, starting at 0 for day one.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.checkin_item_container)).getChildAt(day);
    }

    private static String text(ViewGroup item) {
        // Child 1 of a cell holds its status or prize text.
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    @Test
    public void checkInFromLotteryAwardsDayTwoAndAChance() {
        // One earlier date makes today the second day of the cycle, which is why cells 0 and 1 are
        // checked below.
        checkedDays("20000101");
        openFromLottery();
        assertEquals("签到", task().getText().toString());
        assertEquals("签到领奖励", button().getText().toString());

        button().performClick();
        assertEquals("已签到", text(item(0)));
        assertEquals("去抽奖", text(item(1)));
        // Day two's prize raises prop type 3 from zero to one.
        assertEquals(1, GamePropsCountHelper.getInstance().getPropCount(3));
        assertEquals("获得1次抽奖机会", ShadowToast.getTextOfLatestToast());
        // The count read with default 1 now holds 2, so exactly one lottery chance was added,
        // matching the toast.
        assertEquals(2, PrefUtil.getKeyInt("have_exchange_count", 1));
        assertEquals("去抽奖", button().getText().toString());

        // Closing after a check-in turns the lottery task into its checked state and disables it.
        dialog.findViewById(R.id.close_btn).performClick();
        assertEquals("已签到", task().getText().toString());
        assertFalse(task().isEnabled());
    }

    @Test
    public void alreadyCheckedInKeepsTheFullCycleAndRefusesAgain() {
        String today = CheckInUtil.getTodayDateString();
        // Seven dates ending with today: a full cycle that was completed today.
        checkedDays("1", "2", "3", "4", "5", "6", today);
        openElsewhere();
        assertEquals("去抽奖", button().getText().toString());
        assertEquals("已签到", text(item(5)));
        assertEquals("去抽奖", text(item(6)));

        // Seeded true, so assertFalse passes only if the callback really ran and reported false.
        boolean[] answer = {true};
        CheckInUtil.checkIn(result -> answer[0] = result);
        assertFalse(answer[0]);
        // The refused check-in stores no eighth date.
        assertEquals(7, CheckInUtil.getCheckInInfo().getcheckin_info().size());
    }

    @Test
    public void goToLotteryOpensItOnlyWhenNotOpenedFromIt() {
        openFromLottery();
        // The first click checks in and the second acts as go-to-lottery; opened from the lottery
        // screen, that only closes the dialog and starts no activity.
        item(0).performClick();
        item(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("已签到", task().getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        openElsewhere();
        boolean[] reported = {false};
        // The close listener receives whether the user checked in, asserted true after the two
        // clicks.
        dialog.setDialogCloseListener(checked -> reported[0] = checked);
        button().performClick();
        button().performClick();
        assertFalse(dialog.isShowing());
        assertTrue(reported[0]);
        assertEquals(LotteryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextDayAfterSevenCheckInsStartsANewCycle() {
        // Seven stored days, none of them today: the cycle is complete, so opening the dialog
        // clears the history and starts over.
        checkedDays("1", "2", "3", "4", "5", "6", "7");
        openFromLottery();
        assertNull(CheckInUtil.getCheckInInfo());
        // Cell 5 shows a prize again instead of a checked state, since the cycle restarted.
        assertEquals("道具4 ×2", text(item(5)));

        item(0).performClick();
        assertEquals("去抽奖", text(item(0)));
        // Clicking the first cell checks in directly, giving day one's prop 0 and a one-entry
        // history.
        assertEquals(1, GamePropsCountHelper.getInstance().getPropCount(0));
        assertTrue(CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString()));
        assertEquals(1, CheckInUtil.getCheckInInfo().getcheckin_info().size());
    }

    @Test
    public void hiddenLotteryDisablesTheButtonAndAddsNoChance() {
        // With the lottery switch off, checking in adds no chance and shows no toast; a second
        // click neither closes the dialog nor starts LotteryActivity.
        PrefUtil.setKey(PixelPaintExpEntry.KEY_LOTTERY_SWITCH, false);
        openElsewhere();
        button().performClick();
        assertEquals("今日已签到", button().getText().toString());
        assertEquals("已签到", text(item(0)));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, PrefUtil.getKeyInt("have_exchange_count", 1));

        button().performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeCancelsWithoutCheckingIn() {
        openFromLottery();
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("签到", task().getText().toString());
        assertFalse(CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString()));
    }
}
