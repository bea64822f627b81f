/*
 * Checks start-up and the first lottery screen. The application must be TPApplication, registered
 * as BaseUtil's context, with AndroidOHandler's receiver registered. LotteryActivity must then
 * show the wheel, a fragment counter of zero out of ten and the check-in label once the server's
 * data arrives.
 */
package com.daltedex.module_pixelpaint;

import android.app.Application;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.server.LotteryServer;
import com.daltedex.smartdialer.AndroidOHandler;
import com.daltedex.smartdialer.TPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheLotteryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TPApplication);
        assertEquals(app, BaseUtil.getAppContext());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AndroidOHandler.AndroidOHandlerBroadcastReceiver));

        LotteryServer server = new LotteryServer(new Random());
        server.useAsProxy();
        // The policy-granted key is stored before the activity is built, so its start-up already
        // reads it as true.
        PrefUtil.setKey(MessageEvent.POLICY_ASK_HAS_GRANTED, true);
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        TextView fragments = activity.findViewById(R.id.cj_suipian);
        // Blocks until the fragment counter has any text, so the assertions below see loaded
        // values rather than the empty start; the server is stopped only after that.
        Loopers.runUntil(() -> fragments.getText().length() > 0);
        server.stop();

        assertNotNull(activity.findViewById(R.id.luckpan));
        assertEquals("当前已有0/10个碎片", fragments.getText().toString());
        assertEquals("签到", ((TextView) activity.findViewById(R.id.btn_checkin_exchange)).getText().toString());
    }
}
