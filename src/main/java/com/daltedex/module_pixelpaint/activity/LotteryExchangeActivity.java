/*
 * Loads the user's fragment count and exchange count from the lottery server when it opens, and on
 * a button tap asks the server to exchange. Both requests report to the same Callback, so the
 * answer to either one refreshes both texts and decides again whether the button is enabled. The
 * two request handles are kept so that onDestroy can cancel whichever one is still running.
 */
package com.daltedex.module_pixelpaint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.net.ApiSevice;

import io.reactivex.disposables.Disposable;

/**
 * Trades 10 phone fragments for one phone on the lottery server. With the extra "exchanged" = 1
 * it only shows the record.
 */
public class LotteryExchangeActivity extends BaseAppCompatActivity {
    private static final int EXCHANGE_PRIZE_SUIPIAN_COUNT = 10;
    private TextView txtSuiPian, txtRecord;
    private Button btnExchange;
    private Disposable mPrizeDisposable, mExchangeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_exchange);
        txtSuiPian = findViewById(R.id.ex_suipian);
        txtRecord = findViewById(R.id.ex_record);
        btnExchange = findViewById(R.id.ex_post);
        // With exchanged = 1 the button is hidden, but the prize request below still runs, so the
        // fragment and record texts are still filled.
        if (getIntent().getIntExtra("exchanged", 0) == 1) {
            btnExchange.setVisibility(View.GONE);
        }
        btnExchange.setOnClickListener(v -> {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_ex_post_click", 1);
            // Disabling the button before the request stops repeated taps from sending several
            // exchanges; the next successful answer sets the button again.
            btnExchange.setEnabled(false);
            mExchangeDisposable = ApiSevice.getInstance().exchangeLotteryPrize(new Callback());
        });
        mPrizeDisposable = ApiSevice.getInstance().getLotteryPrize(new Callback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DaltedexHttp.cancelSubscription(mPrizeDisposable);
        DaltedexHttp.cancelSubscription(mExchangeDisposable);
    }

    /** Shows the server's fragments and exchanges; the button is enabled at 10 fragments. */
    private class Callback extends SimpleCallBack<PrizeInfo> {
        @Override
        public void onError(CooHttpException e) {
            // A failed load or exchange only shows a toast; the texts and the button keep their
            // previous state.
            Toast.makeText(LotteryExchangeActivity.this, "网络异常，请稍候重试~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(PrizeInfo prizeInfo) {
            txtSuiPian.setText("当前已有" + prizeInfo.prize_count + "/" + EXCHANGE_PRIZE_SUIPIAN_COUNT + "个碎片");
            txtRecord.setText("已兑换" + prizeInfo.win_count + "次");
            // For example, prize_count 7 shows 7/10 and disables the button, while 10 or 12
            // enables it.
            btnExchange.setEnabled(prizeInfo.prize_count >= EXCHANGE_PRIZE_SUIPIAN_COUNT);
        }
    }
}
