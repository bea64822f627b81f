/*
 * Checks PolicyAskDialog, which LotteryActivity shows on a first start. One helper starts the
 * activity, takes the latest dialog and tears the activity down. The tests show that back presses
 * and outside touches keep the dialog, that both links open view intents, and that accepting
 * dismisses the dialog, logs a stat and stops it from coming back.
 */
package com.daltedex.module_pixelpaint;

import android.app.Application;
import android.content.Intent;

import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.dialog.PolicyAskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyAskTest {

    /**
     * Clearing the recorded dialog first makes getLatestDialog return null when this start showed
     * none, which acceptIsRecordedAndRemembered relies on.
     */
    private PolicyAskDialog start() {
        ShadowDialog.reset();
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        PolicyAskDialog dialog = (PolicyAskDialog) ShadowDialog.getLatestDialog();
        // The activity goes through pause, stop and destroy before returning; the tests then act
        // on the returned dialog alone, which still reports showing.
        controller.pause().stop().destroy();
        return dialog;
    }

    @Test
    public void firstStartShowsTheDialogThatBackAndOutsideTouchesKeep() {
        PolicyAskDialog dialog = start();
        assertTrue(dialog.isShowing());
        // Back leaves the dialog showing, and touches outside are set not to cancel it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void linksOpenTheirPagesAndTheDialogStays() {
        PolicyAskDialog dialog = start();
        Application app = RuntimeEnvironment.getApplication();
        dialog.findViewById(R.id.click_privacy_policy).performClick();
        // Both links start activities from the application, so their intents are read from the
        // application's shadow in click order.
        Intent privacy = shadowOf(app).getNextStartedActivity();
        dialog.findViewById(R.id.click_user_agreement).performClick();
        Intent agreement = shadowOf(app).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy_policy.html"));
        assertTrue(agreement.getDataString().endsWith("/user_agreement.html"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void acceptIsRecordedAndRemembered() {
        PolicyAskDialog dialog = start();
        dialog.findViewById(R.id.click_accept).performClick();

        assertFalse(dialog.isShowing());
        // Accepting is confirmed by a StatRecorder log line that contains the event name.
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").stream()
                .anyMatch(log -> log.msg.contains("policy_ask_dialog_accept")));
        // Once accept is stored, a second start shows no dialog at all.
        assertNull(start());
    }
}
