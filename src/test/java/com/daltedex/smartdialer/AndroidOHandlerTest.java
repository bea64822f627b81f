/*
 * Tests AndroidOHandler. By the time a test starts, it has registered a dispatching receiver and
 * one receiver for each filter. It routes the app's own action broadcasts to other receivers,
 * LockScreenActivity and services. send limits each broadcast to the app's package, clears the log
 * first and idles the main looper; most checks then look for the receiver that logged onReceive
 * for the action. Lock-screen tests combine PrefUtil switch keys with sticky battery broadcasts to
 * decide whether LockScreenActivity starts.
 */
package com.daltedex.smartdialer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidOHandlerTest {
    /**
     * Common prefix of the app's custom actions, as in A + "NETWORK_CHANGE".
     */
    private static final String A = "com.daltedex.smartdialer.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private void send(Intent intent) {
        // Clearing first means logged sees only this broadcast's log lines.
        ShadowLog.clear();
        // setPackage limits delivery to receivers in this app's package.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tag must match exactly and the message only contain msg, over all logs since the last
     * clear.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the broadcast started LockScreenActivity and recorded lock_screen_send. */
    private boolean lockScreenStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees only what came
        // after the previous one.
        Intent started = shadowApp.getNextStartedActivity();
        boolean stat = logged("StatRecorder", "lock_screen_send=1");
        // The stat line and a started activity must come together: both or neither.
        assertEquals(stat, started != null);
        return started != null && started.getComponent().getClassName().equals(LockScreenActivity.class.getName());
    }

    @Test
    public void initRegistersDispatcherAndEveryReceiverForItsFilter() {
        List<ShadowApplication.Wrapper> wrappers = shadowApp.getRegisteredReceivers();
        // 36 registrations: the first is the dispatcher, with 6 actions, and each of the rest gets
        // an intent rebuilt from its filter's first action, first data scheme and all its
        // categories.
        assertEquals(36, wrappers.size());
        IntentFilter dispatcher = wrappers.get(0).getIntentFilter();
        assertTrue(wrappers.get(0).getBroadcastReceiver() instanceof AndroidOHandler.AndroidOHandlerBroadcastReceiver);
        assertEquals(6, dispatcher.countActions());
        for (ShadowApplication.Wrapper w : wrappers.subList(1, wrappers.size())) {
            IntentFilter filter = w.getIntentFilter();
            Intent intent = new Intent(filter.getAction(0));
            if (filter.countDataSchemes() > 0) {
                // A URI such as scheme:x is enough to match a filter that names a data scheme.
                intent.setData(android.net.Uri.parse(filter.getDataScheme(0) + ":x"));
            }
            for (int i = 0; i < filter.countCategories(); i++) {
                intent.addCategory(filter.getCategory(i));
            }
            send(intent);
            BroadcastReceiver receiver = w.getBroadcastReceiver();
            // Each receiver must log onReceive followed by the action, under its simple class
            // name.
            assertTrue(receiver + " " + intent, logged(receiver.getClass().getSimpleName(), "onReceive " + intent.getAction()));
        }
    }

    @Test
    public void sendBroadcastReceiverResendsActionAndInnerIntentToDispatcher() {
        // An explicit intent for TService carrying ADS_SCREEN and an inner SCREEN_OFF intent; once
        // resent, the dispatcher logs the action and ScreenReceiver gets the inner intent.
        Intent explicit = new Intent(app, TService.class).setAction(A + "ADS_SCREEN")
                .putExtra("intent", new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLog.clear();
        AndroidOHandler.getInst().sendBroadcastReceiver(explicit);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AndroidOHandler", " AndroidOHandlerBroadcastReceiver:" + A + "ADS_SCREEN"));
        assertTrue(logged("ScreenReceiver", "onReceive " + Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void openScreenLockActivityFollowsSwitchKeyAndUsbPower() {
        Intent open = new Intent(A + "ACTION_OPEN_SCREENLOCK_ACTIVITY");
        send(open); // net key 0, no battery broadcast yet
        assertFalse(lockScreenStarted());
        // AC power still starts nothing.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        send(open);
        assertFalse(lockScreenStarted());
        // USB power with the net key at its default 0 starts the lock screen.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        send(open);
        assertTrue(lockScreenStarted());
        // Net key -1 blocks it, and while the net switch is in use FATE_LOCK_SCREEN_TYPE_KEY is
        // ignored.
        PrefUtil.setKey("net_lock_screen_switch_key", -1);
        send(open);
        assertFalse(lockScreenStarted());
        PrefUtil.setKey("FATE_LOCK_SCREEN_TYPE_KEY", 1);
        send(open); // the net key (-1) still decides
        assertFalse(lockScreenStarted());
        // With the net switch off, type key 1 decides and starts the lock screen even with the
        // battery broadcast removed.
        PrefUtil.setKey("is_use_net_lock_screen_switch_key", false);
        app.removeStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        send(open);
        assertTrue(lockScreenStarted());
    }

    @Test
    public void adsNetworkAndHomeKeyActionsHandTheInnerIntentOn() {
        // Each action passes its inner intent to the named receiver; with no inner intent that
        // receiver logs no onReceive at all.
        String[][] cases = {{"ADS_SCREEN", "ScreenReceiver"}, {"NETWORK_CHANGE", "NetworkReceiver"},
                {"CLOSE_SYSTEM_DIALOGS", "HomeKeyReceiver"}};
        for (String[] c : cases) {
            send(new Intent(A + c[0]).putExtra("intent", new Intent("inner." + c[0])));
            assertTrue(c[0], logged(c[1], "onReceive inner." + c[0]));
            send(new Intent(A + c[0])); // no inner intent: nothing handed on
            assertFalse(c[0], logged(c[1], "onReceive"));
        }
    }

    @Test
    public void guideStartsLockScreenOnlyWhenOpenAndInFrontAndOpenLockscreenStartsIt() {
        Intent guide = new Intent(A + "ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY");
        // Defaults with no LockScreenActivity in front: the guide only logs all_user_connect_power
        // and starts nothing.
        send(guide);
        assertTrue(logged("StatRecorder", "all_user_connect_power"));
        assertNull(shadowApp.getNextStartedActivity());
        // With a LockScreenActivity resumed, the guide logs the alive stat and starts it again;
        // with lock_screen_open false it starts nothing.
        ActivityController<LockScreenActivity> front = Robolectric.buildActivity(LockScreenActivity.class).setup();
        send(guide);
        assertTrue(logged("StatRecorder", "native lock_screen_connect_power_alive"));
        assertEquals(LockScreenActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        PrefUtil.setKey("lock_screen_open", false);
        send(guide);
        assertNull(shadowApp.getNextStartedActivity());
        // Even after the activity is paused, ACTION_OPEN_LOCKSCREEN still starts
        // LockScreenActivity.
        front.pause();
        send(new Intent(A + "ACTION_OPEN_LOCKSCREEN"));
        assertEquals(LockScreenActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherAppsBroadcastsReachNoReceiver() throws Exception {
        // A second installed package sends from its own context: neither action reaches a
        // receiver, while the app's own START_SERVICE does.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        Context sender = app.createPackageContext(other.packageName, 0);
        ShadowLog.clear();
        sender.sendBroadcast(new Intent(A + "ACTION_OPEN_LOCKSCREEN"));
        sender.sendBroadcast(new Intent("com.daltedex.smartdialer.START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(logged("TServiceAutoStarter", "onReceive"));
        send(new Intent("com.daltedex.smartdialer.START_SERVICE")); // the app's own still arrives
        assertTrue(logged("TServiceAutoStarter", "onReceive"));
    }

    @Test
    public void eachBroadcastStartsRServiceAndBindsTServiceUntilUnregistered() {
        // A broadcast to the dispatcher starts RService and binds TService once.
        send(new Intent(A + "NETWORK_CHANGE"));
        assertEquals(new ComponentName(app, RService.class), shadowApp.getNextStartedService().getComponent());
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        int registered = shadowApp.getRegisteredReceivers().size();
        shadowApp.clearStartedServices();
        // unregisterReceiver removes one registration; after it NETWORK_CHANGE starts no service,
        // and the one binding made earlier remains.
        AndroidOHandler.getInst().unregisterReceiver();
        assertEquals(registered - 1, shadowApp.getRegisteredReceivers().size());
        send(new Intent(A + "NETWORK_CHANGE"));
        assertNull(shadowApp.getNextStartedService());
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
    }
}
