/*
 * Shows a fixed-size prize dialog with the prize image and text, plus an ad area that stays hidden
 * until InfoFlowAdHelper returns either a feed ad view or an image ad. The ad request starts in
 * the constructor and both callbacks drop results that arrive while the dialog is not showing.
 * Closing through the action button calls dismiss, which also destroys the helper.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.util.Util;

public class LotteryPrizeDialog extends Dialog {

    private Context mContext;
    private int mDrawable;
    private String mText;
    private InfoFlowAdHelper adHelper;

    public LotteryPrizeDialog(Context context, int drawable, String text) {
        this(context, 0, drawable, text);
    }

    public LotteryPrizeDialog(Context context, int themeResId, int drawable, String text) {
        super(context, R.style.dialog_ad);
        mContext = context;
        mDrawable = drawable;
        mText = text;
        // Each dialog owns its helper, bound to the lottery prize ad slot constant.
        adHelper = new InfoFlowAdHelper(context, Constants.AD_LOTTERY_PRIZE_DIALOG_TU);
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 500 by 352 dp, converted to pixels for the current screen density.
        lp.height = Util.dip2px(getContext(), 500);
        lp.width = Util.dip2px(getContext(), 352);
        getWindow().setAttributes(lp);
    }

    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_lottery_prize, null);
        setContentView(view);
        // Back key and outside touches do not close it; the action button does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView btnAct = view.findViewById(R.id.btn_act);
        ImageView img = view.findViewById(R.id.img);
        TextView tvPrize = view.findViewById(R.id.tv_prize);
        // These lookups search the content view set above, so they must come after setContentView.
        ImageView adImage = findViewById(R.id.adimage);
        FrameLayout mAdView = findViewById(R.id.adview);
        RelativeLayout adViewContainer = findViewById(R.id.adviewcontainer);
        // Hidden until a callback has an ad to place.
        adViewContainer.setVisibility(View.GONE);

        tvPrize.setText(mText);
        // mDrawable must be a valid drawable resource id, or the resource lookup throws.
        img.setImageDrawable(getContext().getResources().getDrawable(mDrawable));

        btnAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adHelper.setCallback(new InfoFlowAdHelper.ICallback() {
            @Override
            public void onVideoSuccess(AD ad, View adView) {
                // An ad that arrives before show or after dismiss is dropped, so one returned
                // before the dialog appears is never shown.
                if (!isShowing()) {
                    return;
                }
                if (ad != null) {
                    // Only a TTFeedAd of type 1 fills the view slot; other feed ads are ignored.
                    if (ad.getRaw() instanceof TTFeedAd && ad.getType() == 1) {
                        adViewContainer.setVisibility(View.VISIBLE);
                        TTFeedAd tt = (TTFeedAd) ad.getRaw();
                        // A View can have only one parent and addView throws if it already has
                        // one, so the ad view is first detached from any earlier container.
                        ViewParent v = tt.getAdView().getParent();
                        if (v instanceof ViewGroup && v != null) {
                            ((ViewGroup) v).removeView(tt.getAdView());
                        }
                        // Clears any earlier ad so only one ad view is in the slot.
                        mAdView.removeAllViews();
                        mAdView.addView(tt.getAdView());
                        mAdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adHelper.click(mAdView, ad);
                            }
                        });
                        // Exposure is reported after the view is attached.
                        adHelper.expose(mAdView, ad);
                    }
                }
            }

            @Override
            public void onImageSuccess(AD ad) {
                if (!isShowing()) {
                    return;
                }
                if (ad != null) {
                    if (!TextUtils.isEmpty(ad.getImageUrl())) {
                        adViewContainer.setVisibility(View.VISIBLE);
                        // Glide loads the URL into adImage asynchronously; the container is made
                        // visible before the image arrives.
                        Glide.with(mContext).load(ad.getImageUrl()).into(adImage);
                        adImage.setVisibility(View.VISIBLE);
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adHelper.click(adImage, ad);
                            }
                        });
                        adHelper.expose(adImage, ad);
                    }
                }
            }
        });
        // Fetched once per dialog, so showing this dialog again does not request a new ad.
        adHelper.fetchAd();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The helper is destroyed on every dismiss, after the window is closed.
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }
}
