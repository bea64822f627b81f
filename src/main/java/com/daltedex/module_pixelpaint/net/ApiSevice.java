package com.daltedex.module_pixelpaint.net;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.common.Constants;

import io.reactivex.disposables.Disposable;

/**
 * The lottery server's calls. Each answers a PrizeInfo on the main looper.
 */
public class ApiSevice {
    private static final ApiSevice sInstance = new ApiSevice();

    public static ApiSevice getInstance() {
        return sInstance;
    }

    /**
     * Draws once: type 0 is a normal draw, 1 a VIP draw.
     */
    public Disposable getLotteryProbability(int type, SimpleCallBack<PrizeInfo> callBack) {
        return DaltedexHttp.get(Constants.SERVER_HOST + "lottery/draw?type=" + type, PrizeInfo.class, callBack);
    }

    public Disposable getLotteryPrize(SimpleCallBack<PrizeInfo> callBack) {
        return DaltedexHttp.get(Constants.SERVER_HOST + "lottery/prize", PrizeInfo.class, callBack);
    }

    /**
     * Trades 10 fragments for one win; the server answers an error below 10.
     */
    public Disposable exchangeLotteryPrize(SimpleCallBack<PrizeInfo> callBack) {
        return DaltedexHttp.get(Constants.SERVER_HOST + "lottery/exchange", PrizeInfo.class, callBack);
    }
}
