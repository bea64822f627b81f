/*
 * Launches one activity and dumps its visible text to standard output. A LotteryServer takes over
 * network traffic, and the activity system property names the screen, LotteryActivity by default.
 * The materialId property goes in as an intent extra, null when unset. The main looper is idled
 * for about two seconds, then the activity's view tree and any showing dialog's tree are printed
 * before the server stops.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.server.LotteryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in Robolectric against the lottery server stand-in
 * and prints what the screen shows. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        LotteryServer server = new LotteryServer(new Random());
        server.useAsProxy();
        String name = System.getProperty("activity", "LotteryActivity");
        // A bare name such as LotteryActivity gets the activity package prepended; any name
        // containing a dot is used as a full class name.
        if (!name.contains(".")) {
            name = "com.daltedex.module_pixelpaint.activity." + name;
        }
        Intent intent = new Intent().setClassName("com.daltedex.module_pixelpaint", name);
        intent.putExtra("materialId", System.getProperty("materialId"));
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // Forty rounds of a 50 ms sleep followed by a main-looper idle give background work about
        // two seconds, and each idle runs whatever was posted to the main thread so far.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree; GONE and INVISIBLE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Views without an id print as a dash, since getResourceEntryName throws for NO_ID.
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
