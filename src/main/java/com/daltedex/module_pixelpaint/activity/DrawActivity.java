/*
 * Opens the drawing screen for one material id, shows that id and the current counts of two props
 * read through GamePropsCountHelper, and lets a tap on either count open MorePropsDialog for that
 * prop type, 0 or 4. The screen registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so while it lives a MessageEvent carrying CLOSE_DRAWACTIVITY closes it from anywhere.
 * Both launch methods build the same base intent and go through one start helper.
 */
package com.daltedex.module_pixelpaint.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.dialog.MorePropsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The drawing screen of one material. Painting itself is not part of this module: it shows the
 * material id and the counts of the tools (spray gun, prop type 0; paint bucket, type 4), and a
 * tap on a tool offers more of it in MorePropsDialog.
 */
public class DrawActivity extends BaseAppCompatActivity {
    private TextView mSprayGun;
    private TextView mPaintBucket;

    /** The flags are handed on as extras for the painting. */
    public static void startActivity(Context context, String id, boolean a, boolean b, boolean c) {
        // This launch sets extras a, b and c, while startActivity2 sets only a2, so the two
        // launches share no flag key.
        start(context, intent(context, id).putExtra("a", a).putExtra("b", b).putExtra("c", c));
    }

    public static void startActivity2(Context context, String id, boolean a) {
        start(context, intent(context, id).putExtra("a2", a));
    }

    private static Intent intent(Context context, String id) {
        return new Intent(context, DrawActivity.class).putExtra("materialId", id);
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application context; from an activity the new screen
        // joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        ((TextView) findViewById(R.id.tv_material_id)).setText(getIntent().getStringExtra("materialId"));
        mSprayGun = findViewById(R.id.tool_spray_gun);
        mPaintBucket = findViewById(R.id.tool_paint_bucket);
        mSprayGun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MorePropsDialog(DrawActivity.this, 0).show();
            }
        });
        mPaintBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MorePropsDialog(DrawActivity.this, 4).show();
            }
        });
        // The labels are filled once here and are not watched, so they change on screen only when
        // refreshToolView runs again.
        refreshToolView();
        EventBus.getDefault().register(this);
    }

    public void refreshToolView() {
        mSprayGun.setText(String.valueOf(GamePropsCountHelper.getInstance().getPropCount(0)));
        mPaintBucket.setText(String.valueOf(GamePropsCountHelper.getInstance().getPropCount(4)));
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Every MessageEvent reaches this subscriber; only the close event acts and any other is
        // ignored.
        if (MessageEvent.CLOSE_DRAWACTIVITY.equals(event.event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // This matches the register in onCreate; without it the bus would keep a reference to the
        // destroyed screen and still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
