/*
 * Runs a daily lottery screen where the user spends persisted draw chances on a spinning prize
 * wheel and earns more chances by checking in, finishing paintings or watching reward videos.
 * Chance counts and per-day task flags live in PrefUtil, and most keys are prefixed with today's
 * date so they reset each day. A spin first asks the server for a result through
 * getLotteryProbability, then starts the wheel and stops it at the slot that prizePositionMap
 * gives for that result. onPanelStateStop then shows the prize. Fragment totals and the exchange
 * button come from getLotteryPrize on every resume.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.CheckinDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryPrizeDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryRuleDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryTipDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryVipDialog;
import com.daltedex.module_pixelpaint.dialog.PolicyAskDialog;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.module_pixelpaint.view.lottery.LotteryPanelStateListener;
import com.daltedex.module_pixelpaint.view.lottery.LuckyMonkeyPanelView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LotteryActivity extends BaseAppCompatActivity {
    private LuckyMonkeyPanelView luckPan;
    private TextView txtExchanged;
    private Button btnCheckInExTicket, btnPaint1ExTicket, btnPaint2ExTicket, btnPaint4ExTicket, btnPaint7ExTicket, btnPaint10ExTicket, btnWatchVideoExTicket, btnExchangePhone;
    private TextView txtSuiPian;
    /**
     * Maps the server's prize type to a wheel slot index; the delayed stop in
     * getLotteryProbability passes the looked-up slot to tryToStop.
     */
    private HashMap<Integer, Integer> prizePositionMap;
    private ArrayList<Button> exchangeBtn;
    /**
     * Set in getLotteryProbability's success callback before the wheel starts, and read when the
     * wheel stops, so the dialog shown always matches the last server result.
     */
    private PrizeInfo currentPrizeResult;
    private ScrollView mScrollView;
    private RewardVideoAdHelper exchangeAdHelper;
    private LinearLayout mMoreLinearLayout;
    private String strToday;
    /**
     * Persisted count of unspent draw chances; every read defaults to 1, so a user with no stored
     * value starts with one chance.
     */
    private static final String KEY_HAVEEXCHANGE_COUNT = "have_exchange_count";
    /**
     * Fragment total needed before the phone exchange button is enabled.
     */
    private final int EXCHANGE_PRIZE_SUIPIAN_COUNT = 10;
    /**
     * haveExchangeCount mirrors the persisted chance count and is written back on every change;
     * currentPrizeCount starts from the server and is raised locally when a fragment prize lands.
     */
    private int haveExchangeCount = 0, currentPrizeCount = 0;
    /**
     * Each disposable is cancelled before its request is re-sent and again in onDestroy, so at
     * most one call of each kind is in flight.
     */
    private Disposable mProbabilityDisposable;
    private Disposable mPrizeDisposable;

    private RewardVideoAdHelper mVipAdHelper;

    /**
     * Task keys are stored as DateUtil.today() + key, for example today + "cj_paint1", so each
     * task can be claimed once per day.
     */
    private final String KEY_CHECKIN = "cj_checkin";
    private final String KEY_PAINT1 = "cj_paint1";
    private final String KEY_PAINT2 = "cj_paint2";
    private final String KEY_PAINT4 = "cj_paint4";
    private final String KEY_PAINT7 = "cj_paint7";
    private final String KEY_PAINT10 = "cj_paint10";
    private final String KEY_WATCHVIDEO = "cj_watchvideo";
    /**
     * Per-day count of reward videos watched; three per day is the cap checked in several places.
     */
    private final String KEY_WATCHVIDEO_COUNT = "cj_watchvideo_count";

    /**
     * Button text doubles as button state: the paint-task click listener branches on whether the
     * text equals TITLE_LINGQU.
     */
    private final String TITLE_LINGQU = "领取";
    private final String TITLE_HAS_LINGQU = "已领取";
    private final String TITLE_GOTO_COMPLETE = "去完成";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_show", 1);
        // setupViews must run first because setupData reads luckPan and the task buttons it looks
        // up.
        setupViews();
        setupData();
        // Ad helpers are created after the views, and each use checks them for null before
        // starting an ad.
        exchangeAdHelper = new RewardVideoAdHelper(this, Constants.AD_LOTTERY_EXCHANGE_TU);
        mVipAdHelper = new RewardVideoAdHelper(this, Constants.AD_LOTTERY_VIP_TU);

        //记录今天的前台活跃日期
        PrefUtil.setKey("FOREGROUND_ACTIVE", CheckInUtil.getTodayDateLocal());

        // The policy dialog reappears on each launch until it has been closed once, since only its
        // close listener stores the granted flag.
        if (!PrefUtil.getKeyBoolean(MessageEvent.POLICY_ASK_HAS_GRANTED, false)) {
            PolicyAskDialog policyAskDialog = new PolicyAskDialog(this);
            policyAskDialog.setCloseListener(() -> PrefUtil.setKey(MessageEvent.POLICY_ASK_HAS_GRANTED, true));
            policyAskDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the fragment count on every resume, so a change made in the exchange screen
        // shows when the user returns.
        getLotteryPrize();
    }

    private void setupData() {
        strToday = DateUtil.today();

        haveExchangeCount = PrefUtil.getKeyInt(KEY_HAVEEXCHANGE_COUNT, 1);
        // Shows the real count when the user has chances left or has already used all three videos
        // today; otherwise passes -1. Example: 0 chances and 1 video watched gives -1, while 0
        // chances and 3 videos gives 0.
        if(PrefUtil.getKeyInt(DateUtil.today() + KEY_WATCHVIDEO_COUNT,0) >= 3 || haveExchangeCount != 0) {
            luckPan.updateActionButton(haveExchangeCount);
        } else {
            luckPan.updateActionButton(-1);
        }

        //绘本任务的领取按钮
        exchangeBtn = new ArrayList<>();
        exchangeBtn.add(btnPaint1ExTicket);
        exchangeBtn.add(btnPaint2ExTicket);
        exchangeBtn.add(btnPaint4ExTicket);
        exchangeBtn.add(btnPaint7ExTicket);
        exchangeBtn.add(btnPaint10ExTicket);

        // Shared by the five paint-task buttons. A button reading TITLE_LINGQU grants one chance
        // and marks that tier claimed for today; any other text sends the user off to paint.
        View.OnClickListener onClickExchange = v -> {
            Button button = (Button) v;
            if (button.getText().equals(TITLE_LINGQU)) {//领取抽奖机会
                button.setText(TITLE_HAS_LINGQU);
                button.setEnabled(false);
                // The chance is persisted right away so it survives leaving the screen before
                // spinning.
                haveExchangeCount ++;
                PrefUtil.setKey(KEY_HAVEEXCHANGE_COUNT, haveExchangeCount);
                luckPan.updateActionButton(haveExchangeCount);

                // The dated flag written here is what setupData reads to show this tier as already
                // claimed on later visits today.
                int id = button.getId();
                if (id == R.id.btn_paint1_exchange) {
                    PrefUtil.setKey(DateUtil.today() + KEY_PAINT1, true);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_acquire", KEY_PAINT1);
                } else if (id == R.id.btn_paint2_exchange) {
                    PrefUtil.setKey(DateUtil.today() + KEY_PAINT2, true);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_acquire", KEY_PAINT2);
                } else if (id == R.id.btn_paint4_exchange) {
                    PrefUtil.setKey(DateUtil.today() + KEY_PAINT4, true);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_acquire", KEY_PAINT4);
                } else if (id == R.id.btn_paint7_exchange) {
                    PrefUtil.setKey(DateUtil.today() + KEY_PAINT7, true);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_acquire", KEY_PAINT7);
                } else if (id == R.id.btn_paint10_exchange) {
                    PrefUtil.setKey(DateUtil.today() + KEY_PAINT10, true);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_acquire", KEY_PAINT10);
                }
                Toast.makeText(LotteryActivity.this, "收获1次抽手机机会", Toast.LENGTH_SHORT).show();
            } else {//去完成绘本
                int id = button.getId();
                if (id == R.id.btn_paint1_exchange) {
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", KEY_PAINT1);
                } else if (id == R.id.btn_paint2_exchange) {
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", KEY_PAINT2);
                } else if (id == R.id.btn_paint4_exchange) {
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", KEY_PAINT4);
                } else if (id == R.id.btn_paint7_exchange) {
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", KEY_PAINT7);
                } else if (id == R.id.btn_paint10_exchange) {
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", KEY_PAINT10);
                }

                EventBus.getDefault().post(new MessageEvent("close_drawActivity",""));

                finish();
            }
        };

        for (int i = 0; i < exchangeBtn.size(); i++) {
            exchangeBtn.get(i).setOnClickListener(onClickExchange);
        }

        // Types 7 and 8 both mean no prize but sit on different slots, so either can land.
        prizePositionMap = new HashMap<>();//奖品类型 -> 转盘位置
        prizePositionMap.put(1, 0);//1：碎片
        prizePositionMap.put(8, 1);//8：未中奖
        prizePositionMap.put(2, 2);//2：喷枪
        prizePositionMap.put(4, 3);//4：1个油漆桶
        prizePositionMap.put(7, 4);//7：未中奖
        prizePositionMap.put(6, 5);//6：2个碎片
        prizePositionMap.put(5, 6);//5：3个油漆桶
        prizePositionMap.put(3, 7);//3：GPS

        // The check-in button is disabled for the rest of the day once today's check-in is
        // recorded.
        if (CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString())) {
            btnCheckInExTicket.setText("已签到");
            btnCheckInExTicket.setEnabled(false);
        } else {
            btnCheckInExTicket.setText("签到");
            btnCheckInExTicket.setEnabled(true);
        }

        // Today's finished paintings are stored as one comma-joined string. The length check is
        // needed because splitting an empty string yields one element, which would count as one
        // painting. Example: "a,b,c" gives 3.
        String sCompleted = PrefUtil.getKeyString(DateUtil.today() + "KEY_TODAY_COMPLATE_PAINT", "");
        int completeCount = 0;
        if (sCompleted.length() > 0) {
            completeCount = sCompleted.split(",").length;
        }

        // Each tier becomes claimable once completeCount reaches its threshold (1, 2, 4, 7 or 10).
        // With completeCount 3, tiers 1 and 2 offer a claim unless already claimed, and tiers 4, 7
        // and 10 stay on TITLE_GOTO_COMPLETE and remain enabled so they can send the user to
        // paint.
        boolean isExchanged1 = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_PAINT1, false);
        if (completeCount >= 1) {
            btnPaint1ExTicket.setText(isExchanged1 ? TITLE_HAS_LINGQU : TITLE_LINGQU);
            btnPaint1ExTicket.setEnabled(!isExchanged1);
        } else {
            btnPaint1ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint1ExTicket.setEnabled(true);
        }

        boolean isExchanged2 = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_PAINT2, false);
        if (completeCount >= 2) {
            btnPaint2ExTicket.setText(isExchanged2 ? TITLE_HAS_LINGQU : TITLE_LINGQU);
            btnPaint2ExTicket.setEnabled(!isExchanged2);
        } else {
            btnPaint2ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint2ExTicket.setEnabled(true);
        }

        boolean isExchanged4 = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_PAINT4, false);
        if (completeCount >= 4) {
            btnPaint4ExTicket.setText(isExchanged4 ? TITLE_HAS_LINGQU : TITLE_LINGQU);
            btnPaint4ExTicket.setEnabled(!isExchanged4);
        } else {
            btnPaint4ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint4ExTicket.setEnabled(true);
        }

        boolean isExchanged7 = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_PAINT7, false);
        if (completeCount >= 7) {
            btnPaint7ExTicket.setText(isExchanged7 ? TITLE_HAS_LINGQU : TITLE_LINGQU);
            btnPaint7ExTicket.setEnabled(!isExchanged7);
        } else {
            btnPaint7ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint7ExTicket.setEnabled(true);
        }

        boolean isExchanged10 = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_PAINT10, false);
        if (completeCount >= 10) {
            btnPaint10ExTicket.setText(isExchanged10 ? TITLE_HAS_LINGQU : TITLE_LINGQU);
            btnPaint10ExTicket.setEnabled(!isExchanged10);
        } else {
            btnPaint10ExTicket.setText(TITLE_GOTO_COMPLETE);
            btnPaint10ExTicket.setEnabled(true);
        }

        resetWatchVideoButtonStatus();
    }

    /**
     * Reads today's video count and locks the video button as claimed once it reaches three.
     */
    private void resetWatchVideoButtonStatus() {
        int watchVideoCount = PrefUtil.getKeyInt(DateUtil.today() + KEY_WATCHVIDEO_COUNT, 0);
        boolean isWatched = PrefUtil.getKeyBoolean(DateUtil.today() + KEY_WATCHVIDEO + watchVideoCount, false);
        if (watchVideoCount < 3) {
            btnWatchVideoExTicket.setText(TITLE_GOTO_COMPLETE);
        }else {
            btnWatchVideoExTicket.setText(TITLE_HAS_LINGQU);
            btnWatchVideoExTicket.setEnabled(false);
        }

    }

    private void setupViews() {
        luckPan = findViewById(R.id.luckpan);
        luckPan.setPanelStateListener(new LotteryPanelStateListener() {
            @Override
            public void onPanelStateStart(View view) {
                int watchVideoCount = PrefUtil.getKeyInt(DateUtil.today() + KEY_WATCHVIDEO_COUNT, 0);
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_draw", 1);
                if(haveExchangeCount > 0) {
                    showLotteryVipDialog(view);
                } else if(watchVideoCount < 3) {
                    showVideoAd(view);
                    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_luckpan_show_video", 1);
                } else {
                    // The tip's action scrolls down to the ways of earning more chances. It is
                    // posted to the ScrollView so it runs on its next pass rather than inside the
                    // dialog callback.
                    LotteryTipDialog dialog = new LotteryTipDialog(LotteryActivity.this, "剩余0次抽奖机会","赚抽奖机会");
                    dialog.setCallBack(new LotteryTipDialog.callback() {
                        @Override
                        public void onAction() {
                            mScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.scrollTo(0, mMoreLinearLayout.getTop());
                                }
                            });
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onPanelStateStop() {
                // The wheel can finish after the activity is gone; the alive check skips
                // re-enabling the button and showing dialogs in that case.
                if(!ContextUtil.activityIsAlive(LotteryActivity.this)) {
                    return;
                }
                luckPan.changeStartBtnStatus(true);
                // With no stored server result there is nothing to award, so only the start button
                // is restored.
                if(currentPrizeResult == null) {
                    return;
                }
                int prize = currentPrizeResult.prize;
                switch (prize) {
                    // Fragment prizes update the local count and label right away, without a new
                    // server request.
                    case 1://碎片
                        currentPrizeCount += 1;
                        txtSuiPian.setText("当前已有" + currentPrizeCount + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_shoujisuipian_icon, "恭喜抽到华为P30手机碎片！\n当前累积获得" + currentPrizeCount + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个\n即可兑换手机！").show();
                        break;
                    case 2://喷枪
                        // Item prizes are handed to GamePropsCountHelper with fixed arguments per
                        // case, and the dialog tells the user they already apply.
                        GamePropsCountHelper.getInstance().sendLotteryProp(0, 2);
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_penqiang_icon, "恭喜抽到2个喷枪道具\n已经自动生效，赶快去涂色吧~").show();
                        break;
                    case 3://GPS
                        GamePropsCountHelper.getInstance().sendLotteryProp(2, 2);
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_tishi_icon, "恭喜抽到2个GPS道具\n已经自动生效，赶快去涂色吧~").show();
                        break;
                    case 4://油漆桶
                        GamePropsCountHelper.getInstance().sendLotteryProp(4, 1);
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_youqitong_icon, "恭喜抽到1个油漆桶道具\n已经自动生效，赶快去涂色吧~").show();
                        break;
                    case 5://3个油漆桶
                        GamePropsCountHelper.getInstance().sendLotteryProp(4, 3);
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_youqitong_icon, "恭喜抽到3个油漆桶道具\n已经自动生效，赶快去涂色吧~").show();
                        break;
                    case 6://2个碎片
                        currentPrizeCount += 2;
                        txtSuiPian.setText("当前已有" + currentPrizeCount + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");
                        new LotteryPrizeDialog(LotteryActivity.this, R.drawable.huodong_shoujisuipian_icon, "恭喜抽到华为P30手机碎片！\n当前累积获得" + currentPrizeCount + "个，集满" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个\n即可兑换手机！").show();
                        break;
                    case 7:
                    case 8:
                        new LotteryTipDialog(LotteryActivity.this, "没有抽到奖品,\n下次中奖概率更高哦~","我知道了").show();
                        break;
                }
                // Logged after the switch for every prize value, including values that match no
                // case.
                StatRecorder.record(StatConst.MATRIX_PATH, "lottery_get_prize_success", prize);
            }
        });

        txtExchanged = findViewById(R.id.btnexchanged);
        // Underlined so the exchanged-count label reads as a link to the exchange screen.
        txtExchanged.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtExchanged.getPaint().setAntiAlias(true);//抗锯齿
        txtExchanged.setOnClickListener(v -> {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_hasexchange_click", 1);
            Intent intent = new Intent(LotteryActivity.this, LotteryExchangeActivity.class);
            // The "exchanged" extra of 1 sets this entry apart from the exchange button below,
            // which opens the same activity without it.
            intent.putExtra("exchanged", 1);
            startActivity(intent);
        });

        btnCheckInExTicket = findViewById(R.id.btn_checkin_exchange);
        btnPaint1ExTicket = findViewById(R.id.btn_paint1_exchange);
        btnPaint2ExTicket = findViewById(R.id.btn_paint2_exchange);
        btnPaint4ExTicket = findViewById(R.id.btn_paint4_exchange);
        btnPaint7ExTicket = findViewById(R.id.btn_paint7_exchange);
        btnPaint10ExTicket = findViewById(R.id.btn_paint10_exchange);
        btnWatchVideoExTicket = findViewById(R.id.btn_watchvideo_exchange);

        btnExchangePhone = findViewById(R.id.btnexchange);
        txtSuiPian = findViewById(R.id.cj_suipian);

        mScrollView = findViewById(R.id.scroll);
        mMoreLinearLayout = findViewById(R.id.moreexchange);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.lottery_guize).setOnClickListener(v -> {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_rule", 1);
            new LotteryRuleDialog(LotteryActivity.this).show();
        });
        btnExchangePhone.setOnClickListener(v -> {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_exchange", 1);
            Intent intent = new Intent(LotteryActivity.this, LotteryExchangeActivity.class);
            startActivity(intent);
        });

        btnCheckInExTicket.setOnClickListener(v -> {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_checkin", 1);
            CheckinDialog checkinDialog = new CheckinDialog(LotteryActivity.this);
            checkinDialog.setIsInLottery(true);
            checkinDialog.setDialogCloseListener(new CheckinDialog.DialogCloseListener() {
                @Override
                public void onClose(boolean hasCheckedin) {
                    // On a successful check-in, the chance count is reloaded from prefs rather
                    // than incremented here, so whatever was stored while the dialog was open
                    // becomes the on-screen count.
                    if (hasCheckedin){
                        haveExchangeCount = PrefUtil.getKeyInt(KEY_HAVEEXCHANGE_COUNT, 1);
                        luckPan.updateActionButton(haveExchangeCount);
                        // Scrolls back to the top so the user sees the wheel with the new chance.
                        mScrollView.fullScroll(ScrollView.FOCUS_UP); //ScrollView 滚动到顶部
                        btnCheckInExTicket.setText("已签到");
                        btnCheckInExTicket.setEnabled(false);
                    }

                }
            });
            checkinDialog.show();
        });

        // Logs the tap and starts a reward video; the chance is granted only in the ad callback.
        btnWatchVideoExTicket.setOnClickListener(v -> {

            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_video_complete", 1);

            showVideoAd(v);

        });
    }



    /**
     * Requests a spin result. type is 0 for a normal draw and 1 after the VIP video. A failed
     * request only shows a toast and spends no chance. A successful one spends a chance, updates
     * the wheel button, stores the result, starts the wheel and stops it 3000 ms later.
     */
    private void getLotteryProbability(int type) {
        DaltedexHttp.cancelSubscription(mProbabilityDisposable);
        mProbabilityDisposable= ApiSevice.getInstance().getLotteryProbability(type, new SimpleCallBack<PrizeInfo>() {
            @Override
            public void onError(CooHttpException e) {
                Toast.makeText(LotteryActivity.this,"网络异常，请稍候重试~",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(PrizeInfo result) {
                // Only a successful server reply spends a chance, and the decrement is persisted
                // at once.
                haveExchangeCount--;
                PrefUtil.setKey(KEY_HAVEEXCHANGE_COUNT, haveExchangeCount);
                // Uses the same rule as setupData. Example: going from 1 chance to 0 with 2 videos
                // watched passes -1.
                if(PrefUtil.getKeyInt(DateUtil.today() + KEY_WATCHVIDEO_COUNT,0) >= 3 || haveExchangeCount != 0) {
                    luckPan.updateActionButton(haveExchangeCount);
                } else {
                    luckPan.updateActionButton(-1);
                }
                currentPrizeResult = result;
                luckPan.startGame();

                //3s 后停止转盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads currentPrizeResult when the timer fires, not when it was posted,
                        // so it uses whatever result is stored by then.
                        luckPan.tryToStop(prizePositionMap.get(currentPrizeResult.prize));
                    }
                }, 3000);
            }
        });
    }

    /**
     * Loads the server's fragment total and win count. It enables the exchange button only when at
     * least 10 fragments are held, and disables it on any request error.
     */
    private void getLotteryPrize() {
        DaltedexHttp.cancelSubscription(mPrizeDisposable);
        mPrizeDisposable= ApiSevice.getInstance().getLotteryPrize(new SimpleCallBack<PrizeInfo>() {
            @Override
            public void onError(CooHttpException e) {
                btnExchangePhone.setEnabled(false);
            }

            @Override
            public void onSuccess(PrizeInfo prizeInfo) {
                if (null != prizeInfo) {
                    currentPrizeCount = prizeInfo.prize_count;
                    txtSuiPian.setText("当前已有" + prizeInfo.prize_count + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");
                    if (currentPrizeCount >= EXCHANGE_PRIZE_SUIPIAN_COUNT) {
                        btnExchangePhone.setEnabled(true);
                    } else {
                        btnExchangePhone.setEnabled(false);
                    }

                    // The exchanged-count link is shown only after at least one completed
                    // exchange.
                    if (prizeInfo.win_count > 0) {
                        txtExchanged.setVisibility(View.VISIBLE);
                        txtExchanged.setText("已兑换" + prizeInfo.win_count + "次");
                    } else {
                        txtExchanged.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Adds to the persisted chance count without an activity instance, treating a missing value as
     * 1. Example: no stored value plus 2 stores 3. An open screen's haveExchangeCount field is not
     * changed by this call.
     */
    public static void addExchangeCount(int count) {
        PrefUtil.setKey(KEY_HAVEEXCHANGE_COUNT, PrefUtil.getKeyInt(KEY_HAVEEXCHANGE_COUNT, 1) + count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both ad helpers and cancels both pending requests so no callback reaches a
        // destroyed screen.
        if (exchangeAdHelper != null) {
            exchangeAdHelper.onDestroy();
        }
        DaltedexHttp.cancelSubscription(mPrizeDisposable);
        DaltedexHttp.cancelSubscription(mProbabilityDisposable);

        if(mVipAdHelper != null) {
            mVipAdHelper.onDestroy();
        }
    }

    /**
     * Closing the video and watching it in full both grant a chance; a failed video grants
     * nothing. A full watch also starts a backup interstitial ad.
     */
    private void showVideoAd(View view) {
        if (exchangeAdHelper != null) {
            exchangeAdHelper.setCallback(new IVideoRewardCallback() {
                @Override
                public void onVideoClosed(View adView, List plannedAdUnitIds) {
                    updateAfterVideo();
                }

                @Override
                public void onVideoFull(View adView, List plannedAdUnitIds) {
                    updateAfterVideo();
                    InteractionAdHelper.startInteractionAd(LotteryActivity.this, Constants.AD_BACKUP_INTERACTION_AD);
                }

                @Override
                public void onVideoFailed(View adView, List plannedAdUnitIds) {
                }
            });
            exchangeAdHelper.startRewardAD(view, null);
        }
    }

    /**
     * Raises today's video count, grants one chance, and stores a per-index watched flag. Example:
     * going from 2 to 3 videos sets today + "cj_watchvideo3" and locks the video button.
     */
    private void updateAfterVideo() {
        int watchVideoCount = PrefUtil.getKeyInt(DateUtil.today() + KEY_WATCHVIDEO_COUNT, 0);
        watchVideoCount += 1;
        PrefUtil.setKey(DateUtil.today() + KEY_WATCHVIDEO_COUNT, watchVideoCount);
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_video_acquire", 1);

        haveExchangeCount++;
        PrefUtil.setKey(KEY_HAVEEXCHANGE_COUNT, haveExchangeCount);
        luckPan.updateActionButton(haveExchangeCount);

        PrefUtil.setKey(DateUtil.today() + KEY_WATCHVIDEO + watchVideoCount, true);

        Toast.makeText(LotteryActivity.this, "收获1次抽手机机会", Toast.LENGTH_SHORT).show();

        // The button refresh runs 100 ms later instead of inline inside the ad callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetWatchVideoButtonStatus();
            }
        }, 100);
    }



    /**
     * Offers a normal draw, which requests type 0 at once, or a VIP draw, which first plays a
     * reward video and then requests type 1.
     */
    private void showLotteryVipDialog(View view) {
        LotteryVipDialog dialog = new LotteryVipDialog(this);
        if(dialog != null) {
            dialog.show();
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_dialog_show", 1);
            dialog.setOnLotteryClickListener(new LotteryVipDialog.OnLotteryClickListener() {
                @Override
                public void onLotteryNormal() {
                    getLotteryProbability(0);
                }

                @Override
                public void onLotteryVip() {
                    showVipVideoAd(view);
                }
            });
        }
    }

    /**
     * Any close or full watch of the VIP video requests a type 1 result; a failed video starts no
     * draw and spends no chance.
     */
    private void showVipVideoAd(View view) {
        if (mVipAdHelper != null) {
            mVipAdHelper.setCallback(new IVideoRewardCallback() {
                @Override
                public void onVideoClosed(View adView, List plannedAdUnitIds) {
                    getLotteryProbability(1);
                }

                @Override
                public void onVideoFull(View adView, List plannedAdUnitIds) {
                    getLotteryProbability(1);
                    InteractionAdHelper.startInteractionAd(LotteryActivity.this, Constants.AD_BACKUP_INTERACTION_AD);
                }

                @Override
                public void onVideoFailed(View adView, List plannedAdUnitIds) {
                }
            });
            mVipAdHelper.startRewardAD(view, null);
        }
    }
}
