/*
 * Offers a prop in exchange for watching a rewarded video ad, with a second ad path that starts a
 * timed double-award mode. Each dialog creates two RewardVideoAdHelper instances with separate ad
 * unit constants. The claim helper's callback grants the prop, and the double helper's callback
 * starts the shared DoubleAwardManager timer. switchUI swaps between the claim/double buttons and
 * a four-times button with a countdown label, and it subscribes to timer ticks only while in that
 * mode. dismiss unsubscribes the countdown listener and calls onDestroy on both ad helpers.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.module_pixelpaint.view.double_award.DoubleAwardCountDownListener;
import com.daltedex.module_pixelpaint.view.double_award.DoubleAwardManager;

import java.util.List;

public class MorePropsDialog extends Dialog {

    private ImageView mImgClickToClose;
    private ImageView mImgPropertyIcon;
    private LinearLayout mTvClickToClaimProp;
    private RelativeLayout mTvClickToDoubleAward;
    private RelativeLayout mTvClickToFourAward;
    private TextView mCountDownText;
    private RewardVideoAdHelper getPropAdHelper;
    private RewardVideoAdHelper doubleAwardAdHelper;
    /**
     * Mirrors the mode most recently chosen by switchUI.
     */
    private boolean isInDoubleMode;
    private Activity mContext;
    private int mPropType;
    /**
     * Comes from DoubleAwardManager.getInstance, so its running state is shared across dialog
     * instances and other users of the singleton.
     */
    private DoubleAwardManager mTimeManager;

    public MorePropsDialog(Activity context, int propType) {
        super(context, R.style.dialog_ad);
        mContext = context;
        mPropType = propType;
        mTimeManager = DoubleAwardManager.getInstance();
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the screen's pixel width, truncated to an int; for example, 1080 px
        // gives 864. The height wraps the content.
        lp.width = (int) (metrics.widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more_props, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mImgClickToClose = findViewById(R.id.img_click_to_close);
        mImgPropertyIcon = findViewById(R.id.img_property_icon);
        mTvClickToClaimProp = findViewById(R.id.tv_click_to_claim_prop);
        mTvClickToDoubleAward = findViewById(R.id.tv_click_to_double_award);
        mTvClickToFourAward = findViewById(R.id.tv_click_to_four_award);
        mCountDownText      = findViewById(R.id.count_down_text);
        // Each button's ad result goes to its own callback through its own helper and ad unit.
        getPropAdHelper = new RewardVideoAdHelper(mContext, Constants.AD_REWARD_PROPERTY_TU);
        doubleAwardAdHelper = new RewardVideoAdHelper(mContext, Constants.AD_DOUBLE_AWARD_TU);
        getPropAdHelper.setCallback(getPropAdCallback);
        doubleAwardAdHelper.setCallback(doubleStartAdCallback);
        // Only prop types 0 and 4 get a specific big icon. Any other type keeps whatever image the
        // layout supplies.
        if (mPropType == 0){
            mImgPropertyIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_daoju_penqian_big_icon));
        } else if (mPropType == 4){
            mImgPropertyIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_daoju_youqitong_big_icon));
        }

        //如果定时器正在运行，切换为点击四倍按钮的UI
        switchUI(mTimeManager.isTimerRunning());


        mImgClickToClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorePropsDialog.this.dismiss();
                StatRecorder.record(StatConst.MATRIX_PATH, "more_prop_dialog_close_click", 1);
            }
        });
    }

    /**
     * In double mode the four-times button reuses claimPropClickListener, so it plays the same
     * prop-claim ad. Any larger award comes from the state set by startDoubleAward, not from this
     * dialog.
     */
    private void switchUI(boolean isInDouble){
        if (isInDouble){  //切换到点击四倍按钮的UI
            isInDoubleMode = true;
            mTvClickToClaimProp.setVisibility(View.GONE);
            mTvClickToDoubleAward.setVisibility(View.GONE);
            mTvClickToFourAward.setVisibility(View.VISIBLE);
            mCountDownText.setVisibility(View.VISIBLE);
            // The listener is removed again in the else branch and in dismiss.
            mTimeManager.addCountDownListener(countDownListener);
            mTvClickToFourAward.setOnClickListener(claimPropClickListener);
        } else {    //点击双倍按钮的UI
            isInDoubleMode = false;
            mTvClickToClaimProp.setVisibility(View.VISIBLE);
            mTvClickToDoubleAward.setVisibility(View.VISIBLE);
            mTvClickToFourAward.setVisibility(View.GONE);
            mCountDownText.setVisibility(View.GONE);
            mTvClickToClaimProp.setOnClickListener(claimPropClickListener);
            mTvClickToDoubleAward.setOnClickListener(clickToDoubleListener);
            // Stops tick updates once the countdown label is hidden.
            mTimeManager.removeCountDownListener(countDownListener);
        }
    }

    /**
     * 倒计时监听器
     */
    private DoubleAwardCountDownListener countDownListener = new DoubleAwardCountDownListener(){

        // Rewrites the countdown label with the remaining time on every tick from the shared
        // timer.
        @Override
        public void onTick(long millisUntilFinished) {
            if (mCountDownText != null)
                mCountDownText.setText(getProgressText(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // When the round ends, the dialog returns to the claim/double UI, which also
            // unregisters this listener, and then resets the award multiplier.
            switchUI(false);
            GamePropsCountHelper.getInstance().resetAwardMulti();
        }
    };

    /**
     * Converts the remaining milliseconds with DateUtil.parseCountDownInSec and inserts the result
     * into the prop_is_in_double format string.
     */
    private String getProgressText(long millUnit) {

        String progressCount = DateUtil.parseCountDownInSec(millUnit);
        return String.format(mContext.getResources().getString(R.string.prop_is_in_double), progressCount);
    }

    private View.OnClickListener clickToDoubleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ad's outcome arrives in doubleStartAdCallback, not here.
            doubleAwardAdHelper.startRewardAD(v, null);
            StatRecorder.record(StatConst.MATRIX_PATH, "more_prop_dialog_double_btn_click", 1);
        }
    };

    private View.OnClickListener claimPropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ad's outcome arrives in getPropAdCallback, which grants the prop and closes the
            // dialog.
            getPropAdHelper.startRewardAD(v, null);
            StatRecorder.record(StatConst.MATRIX_PATH, "more_prop_dialog_get_btn_click", 1);
        }
    };

    private IVideoRewardCallback getPropAdCallback = new IVideoRewardCallback() {
        @Override
        public void onVideoFull(View v, List plannedAdUnitIds) {

            // A full view grants the prop with the same arguments as onVideoClosed. Only this path
            // also launches the backup interaction ad.
            GamePropsCountHelper.getInstance().sendAwardProp(mPropType, 101);
            MorePropsDialog.this.dismiss();
            // The tool view is refreshed only when the host is a DrawActivity that is still alive,
            // because the ad can finish after the activity has gone away.
            if (mContext instanceof DrawActivity) {
                if (ContextUtil.activityIsAlive(mContext)) {
                    ((DrawActivity) mContext).refreshToolView();
                }
            }

            // This runs after the dialog has been dismissed and both helpers have been destroyed.
            InteractionAdHelper.startInteractionAd(mContext, Constants.AD_BACKUP_INTERACTION_AD);
        }

        @Override
        public void onVideoFailed(View v, List plannedAdUnitIds) {

        }

        @Override
        public void onVideoClosed(View v, List plannedAdUnitIds) {
            // Closing the video grants the prop and dismisses, as a full view does, but without
            // the interaction ad.
            GamePropsCountHelper.getInstance().sendAwardProp(mPropType, 101);
            MorePropsDialog.this.dismiss();
            if (mContext instanceof DrawActivity) {
                if (ContextUtil.activityIsAlive(mContext)) {
                    ((DrawActivity) mContext).refreshToolView();
                }
            }
        }
    };

    //双倍按钮看视频回调
    private IVideoRewardCallback doubleStartAdCallback = new IVideoRewardCallback() {
        @Override
        public void onVideoFull(View v, List plannedAdUnitIds) {

            // The dialog stays open: it starts the award, begins a new timer round and switches to
            // the four-times button, so the user can claim during the round.
            GamePropsCountHelper.getInstance().startDoubleAward();
            mTimeManager.startNewRound();
            switchUI(true);
            InteractionAdHelper.startInteractionAd(mContext, Constants.AD_BACKUP_INTERACTION_AD);
        }

        @Override
        public void onVideoFailed(View v, List plannedAdUnitIds) {

        }

        @Override
        public void onVideoClosed(View v, List plannedAdUnitIds) {
            // Same as the full-view path, except that no interaction ad is launched.
            GamePropsCountHelper.getInstance().startDoubleAward();
            mTimeManager.startNewRound();
            switchUI(true);
        }
    };

    @Override
    public void dismiss() {
        // Every dismissal path, including the close button and a granted prop, releases the timer
        // subscription and both ad helpers.
        super.dismiss();
        if (mTimeManager != null && countDownListener != null) {
            mTimeManager.removeCountDownListener(countDownListener);
        }

        if (getPropAdHelper != null) {
            getPropAdHelper.onDestroy();
        }

        if (doubleAwardAdHelper != null) {
            doubleAwardAdHelper.onDestroy();
        }

    }

    @Override
    public void show() {
        super.show();
        // The show event is recorded after the window has been displayed.
        StatRecorder.record(StatConst.MATRIX_PATH, "more_prop_dialog_show", 1);
    }
}
