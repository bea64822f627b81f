/*
 * Shows a finished pixel painting rebuilt from its cached round data, lets the user replay, save
 * or leave it, and fills an ad slot. onCreate reads cache.json for the material id and renders
 * every cell into an in-memory bitmap with a signature in the corner. It then resets the grid and
 * hands it, with an OpStreamManager, to ShareCanvasView for replay. The save button passes through
 * a storage-permission check, and both the direct path and the permission callback end in
 * saveMyWork, which inserts the bitmap into the gallery at most once per instance. The
 * InfoFlowAdHelper created in onCreate is released in finish.
 */
package com.daltedex.module_pixelpaint.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ShareCanvasView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BaseAppCompatActivity
{
    ImageView play, save, back;

    ShareCanvasView sv;
    /**
     * Edge length in pixels of one grid cell in the rendered bitmap, derived from the column count
     * in onCreate.
     */
    int size;

    RoundData roundData;
    Canvas canvas;
    /**
     * Finished picture rendered once in onCreate; saveImg and generateShare both write it out.
     */
    Bitmap bitmap;
    OpStreamManager opStreamManager;
    Toast toast;
    boolean saved = false;
    String materialId;
    /**
     * Read from the "storyline" extra and passed to the random image pick when repaint is chosen.
     */
    boolean storyLine;
    private InfoFlowAdHelper adHelper;
    /**
     * Set in each onResume; sendRoundData measures stay time from it.
     */
    private long mStartTime;
    /**
     * Only set by requestBackToShareAds; onResume checks it.
     */
    private boolean clickShareButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        play = findViewById(R.id.image_play);
        save = findViewById(R.id.image_save);
        back = findViewById(R.id.image_back);
        materialId = getIntent().getStringExtra("materialId");
        storyLine = getIntent().getBooleanExtra("storyline", false);

        opStreamManager = new OpStreamManager(this, materialId);
        // Round data comes from cache.json inside the material's folder under the app root. Gson
        // yields null for a null or empty JSON string, and onCreate then returns at the next
        // check, leaving the buttons without listeners and no ad helper.
        String json = Util.readSdCardFile(Util.getAppRoot(this) + materialId + "/cache.json");
        Gson gson = new Gson();
        roundData = gson.fromJson(json, RoundData.class);
        if (null == roundData)
        {
            return;
        }

        // Integer division caps the width at 1200 pixels: 40 columns give 30-pixel cells and a
        // 1200-pixel width, while 70 columns give 17-pixel cells and a 1190-pixel width.
        size = 1200 / roundData.col;
        float bit_width = roundData.col * size;
        float bit_height = roundData.row * size;

        // ARGB_4444 uses two bytes per pixel, so a 1200 by 1200 picture takes about 2.9 MB; the
        // white fill shows behind the translucent cells.
        bitmap = Bitmap.createBitmap((int) bit_width, (int) bit_height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The draw filter adds anti-aliasing and bitmap filtering to paints used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setDither(true);
        for (int row = 0; row < roundData.row; row++)
        {
            for (int col = 0; col < roundData.col; col++)
            {
                // An unpainted cell takes the second colour string of its target id at alpha 100;
                // a painted cell takes the first string of the id actually applied, fully opaque.
                // setAlpha must follow setColor, because setColor replaces the alpha with the
                // colour's own.
                if (!roundData.map.get(row).get(col).selected)
                {
                    paint.setColor(Color.parseColor(
                            roundData.colors.get(roundData.map.get(row).get(col).id)[1]));
                    paint.setAlpha(100);
                }
                else
                {
                    paint.setColor(Color.parseColor(
                            roundData.colors.get(roundData.map.get(row).get(col).curId)[0]));
                    paint.setAlpha(255);
                }
                // Cell (row, col) covers a size-by-size square, so cell (2, 3) with 30-pixel cells
                // spans x 90 to 120 and y 60 to 90.
                canvas.drawRect(col * size, row * size, (col + 1) * size, (row + 1) * size, paint);
            }
        }

        // 添加签名
        Bitmap sign = BitmapFactory.decodeResource(getResources(), R.drawable.sign);
        Matrix matrix = new Matrix();
        // The signature is scaled to 30% of the bitmap width and placed in the bottom-right
        // corner, 2 pixels above the bottom edge. With a 1200-pixel width and a 400-pixel sign,
        // the ratio is 0.9 and it is drawn 360 pixels wide from x = 840; the scale must come
        // before the translate for these offsets to hold.
        float scaleRatio = roundData.col * size * 0.3f / sign.getWidth();
        matrix.postScale(scaleRatio, scaleRatio);

        matrix.postTranslate(bit_width - sign.getWidth() * scaleRatio,
                bit_height - sign.getHeight() * scaleRatio - 2);
        canvas.drawBitmap(sign, matrix, null);

        for (int row = 0; row < roundData.row; row++)
        {
            for (int col = 0; col < roundData.col; col++)
            {
                // Runs only after the bitmap is drawn, since it clears the painted state the
                // render loop reads; ShareCanvasView then receives a grid where every cell is
                // unselected and shows its own target id.
                roundData.map.get(row).get(col).selected = false;// 全部设置为未选中
                roundData.map.get(row).get(col).curId = roundData.map.get(row).get(col).id;

            }
        }

        sv = findViewById(R.id.share_canvas_view);
        // Both callbacks are empty, so nothing on this screen reacts to replay start or end.
        sv.setData(roundData, opStreamManager, new ShareCanvasView.CallBack()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {

            }
        });

        play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sv.restart();
                StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_play_click", 1);
            }
        });

        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatRecorder.record(StatConst.MATRIX_PATH, "my_work_complete_savephoto", 1);
                // Without the grant a request starts, and saving continues in
                // onRequestPermissionsResult if the user allows it.
                if (hasPermission()) {
                    saveMyWork();
                }else{
                    requestPermission();
                }
                StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_save_click", 1);
            }
        });
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The close_drawActivity event goes out on EventBus before going back, so any
                // subscriber to that message can act on it; repaint posts the same event.
                EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));

                StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_back_home", 1);
                onBackPressed();
            }
        });
        StatRecorder.record(StatConst.MATRIX_PATH, "my_work_complete", 1);

        TextView adLabel = findViewById(R.id.text_ad);
        FrameLayout fl = findViewById(R.id.frame_ad);
        ImageView iv = findViewById(R.id.image_ad);
        // The ad views are made visible by startShowAd's callbacks once an ad arrives.
        startShowAd(adLabel, this, fl, iv);
    }


    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }



    /**
     * Writes the finished bitmap as PNG to share.png under the app root, replacing any earlier
     * file; PNG is lossless, so the quality value of 100 has no effect.
     */
    private void generateShare()
    {
        FileOutputStream fos = null;
        String path = Util.getAppRoot(this) + "share.png";

        try
        {
            fos = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private boolean saveImg()
    {
        // MediaStore returns the new image's URL, or null when the insert fails; the title is the
        // material id. A media-scanner broadcast is sent only for a non-null URL.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, materialId,
                "Pixel Art");
        if (null != url)
        {
            ShareActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
        }
        return null != url;
    }

    /**
     * One Toast is reused, so repeated taps replace its text instead of queueing new toasts; the
     * String overload below shares the same instance.
     */
    private void toast(int strId)
    {
        if (toast == null)
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(strId);
        toast.show();
    }

    private void toast(String text)
    {
        if (toast == null)
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * Dispatches on the clicked view's id for the back and repaint buttons.
     */
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_back)
        {
            SoundManager.getSoundManager(this).playShort(14);
            StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_back_click", 1);
            onBackPressed();
        }
        else if (id == R.id.button_repaint)
        {
            StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_repaint_click", 1);
            // When no random image is found, nothing happens and the screen stays open.
            ImagesInfo.ImagesBean imagesBean = ImageDataHelper.get().getRandomImageBeanByType(storyLine);
            if (imagesBean != null) {
                EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));

                // A non-empty chapter title selects startActivity, otherwise startActivity2; in
                // both cases this screen finishes after the new drawing screen is started.
                if (imagesBean.getChapter_title() != null && imagesBean.getChapter_title().length() > 0) {
                    DrawActivity.startActivity(this, imagesBean.getId(), false, true, true);
                } else {
                    DrawActivity.startActivity2(this, imagesBean.getId(), true);
                }
                finish();
            }
        }
    }

    private void requestBackToShareAds() {
        this.clickShareButton = true;
    }

    /**
     * Stay time spans from the last onResume to this pause. is_first_open is true only when the
     * FIRST_OPEN_STATUS pref equals 0; -1 is the default when it is unset.
     */
    private void sendRoundData() {
        boolean isFirstOpen = PrefUtil.getKeyInt("FIRST_OPEN_STATUS", -1) == 0;
        long stayTimeMs = System.currentTimeMillis() - mStartTime;
        Map<String,Object> data = new HashMap<>();
        data.put("stay_time",stayTimeMs);
        data.put("is_first_open", isFirstOpen);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sendRoundData();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if (clickShareButton) {

        }
        // Resetting the start on every resume pairs with sendRoundData in onPause, so each span
        // covers one visible period.
        mStartTime = System.currentTimeMillis();
    }


    /**
     * Below Android 6.0 storage permission is granted at install, so this returns true there.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Request code 100 must match the check in onRequestPermissionsResult; this path is only
     * reached on Android 6.0 and later, because hasPermission returns true below it.
     */
    private void requestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code must match the one passed in requestPermission, and the user must grant it.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveMyWork();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void saveMyWork() {
        // The sound plays on every tap, including taps after the image is already saved.
        SoundManager.getSoundManager(this).playShort(16);
        // The saved flag keeps this activity instance to one gallery entry. Later taps only show a
        // toast. A failed insert shows nothing and leaves the next tap to try again.
        if (saved) {
            toast(R.string.toast_already_save);
            return;
        }
        if (saveImg()) {
            toast(R.string.toast_save_to_album);
            saved = true;
        }
    }

    /**
     * Requests one ad for the share placement; the callback fills either the frame with a video
     * view or the image view with a picture.
     */
    private void startShowAd(final View adLabel, final Activity activity, final FrameLayout adView, final ImageView adImage) {
        adHelper = new InfoFlowAdHelper(activity, Constants.AD_SHARE_DRAW_TU);
        adHelper.setCallback(new InfoFlowAdHelper.ICallback() {
            @Override
            public void onVideoSuccess(final AD ad, final View mediaView) {
                // Ad results can arrive after the activity has closed, so both callbacks stop if
                // it is no longer alive.
                if (!ContextUtil.activityIsAlive(activity)) {
                    return;
                }
                if (adLabel != null) {
                    adLabel.setVisibility(View.VISIBLE);
                }
                adView.setVisibility(View.VISIBLE);
                // Only a raw feed ad of type 1 is attached; any other video result leaves the
                // frame visible with its current content.
                if (ad.getRaw() instanceof TTFeedAd && ad.getType() == 1) { // Pangolin feed ad
                    adView.setVisibility(View.VISIBLE);
                    TTFeedAd sourceAd = (TTFeedAd) ad.getRaw();
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the ad view is detached from any earlier container first.
                    ViewParent viewParent = sourceAd.getAdView().getParent();
                    if (viewParent instanceof ViewGroup && viewParent != null) {
                        ((ViewGroup) viewParent).removeView(sourceAd.getAdView());
                    }
                    // Clearing the frame keeps a single ad view in it if a result arrives more
                    // than once.
                    adView.removeAllViews();
                    adView.addView(sourceAd.getAdView());
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adHelper.click(adView, ad);
                        }
                    });
                    // Exposure is reported only after the view is attached, and clicks on the
                    // frame are forwarded to the helper.
                    adHelper.expose(adView, ad);
                }
            }

            @Override
            public void onImageSuccess(final AD ad) {
                if (!ContextUtil.activityIsAlive(activity)) {
                    return;
                }
                if (adLabel != null) {
                    adLabel.setVisibility(View.VISIBLE);
                }
                // Glide loads the ad image from its URL straight into the slot; the click listener
                // and exposure report follow.
                Glide.with(activity).load(ad.getImageUrl()).into(adImage);
                adImage.setVisibility(View.VISIBLE);
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adHelper.click(adImage, ad);
                    }
                });
                adHelper.expose(adImage, ad);
            }
        });
        adHelper.fetchAd();
    }

    @Override
    public void finish() {
        super.finish();
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }

    /**
     * Declares the same two ad-result callbacks as InfoFlowAdHelper.ICallback; startShowAd
     * implements the helper's interface.
     */
    public interface ICallback {
        void onVideoSuccess(final AD ad, final View iv);
        void onImageSuccess(final AD ad);
    }
}
