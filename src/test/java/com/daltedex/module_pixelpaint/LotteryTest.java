/*
 * Drives LotteryActivity and LotteryExchangeActivity under Robolectric against a LotteryServer
 * started in setUp. The server's Random has nextInt always return the field pick, so each test
 * chooses the prize before a draw. Helpers open the activity and wait for the fragment label to
 * fill, click a view and advance the main looper, and run a whole spin through the normal-or-VIP
 * dialog. Counts kept in PrefUtil are seeded before open; per-day keys are TODAY followed by the
 * key name. Tests then check labels, lit wheel cells, prop counts and dialogs.
 */
package com.daltedex.module_pixelpaint;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.activity.LotteryExchangeActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.dialog.LotteryPrizeDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryRuleDialog;
import com.daltedex.module_pixelpaint.dialog.LotteryTipDialog;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.server.LotteryServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    /**
     * Computed once when the class loads; the per-day keys below, such as TODAY +
     * "cj_watchvideo_count", are built from it.
     */
    private static final String TODAY = DateUtil.today();
    /** The server's random pick: 0 gives prize type 1, 3 type 2, 11 type 7 (normal) or 8 (VIP). */
    private int pick;
    private LotteryServer server;
    private LotteryActivity activity;
    /**
     * Last MessageEvent that onEvent received while this test was registered on the default
     * EventBus; null if none arrived.
     */
    private MessageEvent posted;

    @Before
    public void setUp() throws Exception {
        // Marks the policy question as answered before any activity starts; PolicyAskTest shows
        // that LotteryActivity otherwise opens with PolicyAskDialog on top.
        PrefUtil.setKey(MessageEvent.POLICY_ASK_HAS_GRANTED, true);
        // The anonymous Random ignores bound and returns pick, which starts at 0 and is changed
        // between draws.
        server = new LotteryServer(new Random() {
            @Override
            public int nextInt(int bound) {
                return pick;
            }
        });
        // The server serves every request in the test until tearDown stops it;
        // unreachableServerSpendsNothing stops it early so that all requests fail.
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and starts a fresh LotteryActivity, replacing the field, then runs the main looper
     * until R.id.cj_suipian has text; the other labels are read only after that.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        Loopers.runUntil(() -> text(R.id.cj_suipian).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advancing the looper clock by 200 ms after the click lets posted and slightly delayed work
     * run before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Start, then the VIP dialog's normal or VIP option; runs until the wheel has stopped. */
    private Dialog draw(boolean vip) throws Exception {
        click(R.id.lottery_start);
        // The start click opens the mode dialog; one more second of looper time passes before its
        // normal option is checked as visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View normal = dialog.findViewById(R.id.lottery_normal);
        assertEquals(View.VISIBLE, normal.getVisibility());
        dialog.findViewById(vip ? R.id.lottery_vip : R.id.lottery_normal).performClick();
        // Waits until the start button is disabled, meaning the spin has begun, or a toast
        // appears, which is the failure path; runUntil gives up after about five seconds.
        Loopers.runUntil(() -> !activity.findViewById(R.id.lottery_start).isEnabled() || ShadowToast.getLatestToast() != null);
        // Five more seconds of looper time let the wheel stop and its result dialog appear; the
        // latest dialog is returned, so callers check its type.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Wheel cells are the children of R.id.luckpan in index order; the cell the wheel stopped on
     * is the selected child.
     */
    private boolean cellLit(int cell) {
        return ((ViewGroup) activity.findViewById(R.id.luckpan)).getChildAt(cell).isSelected();
    }

    @Test
    public void openShowsChancesFragmentsAndTasks() throws Exception {
        open();
        // With nothing seeded there is one chance and 0 of 10 fragments, so the exchange button is
        // disabled and the exchanged view is gone.
        assertEquals("抽奖\n剩余1次", text(R.id.lottery_start));
        assertEquals("当前已有0/10个碎片", text(R.id.cj_suipian));
        assertEquals("签到", text(R.id.btn_checkin_exchange));
        assertEquals("去完成", text(R.id.btn_paint1_exchange));
        assertEquals("去完成", text(R.id.btn_watchvideo_exchange));
        assertFalse(activity.findViewById(R.id.btnexchange).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.btnexchanged).getVisibility());
    }

    @Test
    public void normalDrawsSpendChancesAndGrantPrizes() throws Exception {
        // Two chances seeded, and each normal draw spends one: the label goes from 2 to 1, then
        // shows the video offer.
        PrefUtil.setKey("have_exchange_count", 2);
        open();
        // pick 3 lands the wheel on cell 2 and adds two of prop 0 through GamePropsCountHelper.
        pick = 3;
        assertTrue(draw(false) instanceof LotteryPrizeDialog);
        assertTrue(cellLit(2));
        assertEquals(2, GamePropsCountHelper.getInstance().getPropCount(0));
        assertEquals("抽奖\n剩余1次", text(R.id.lottery_start));
        // pick 0 lands on cell 0 and adds one fragment, so 0/10 becomes 1/10.
        pick = 0;
        assertTrue(draw(false) instanceof LotteryPrizeDialog);
        assertTrue(cellLit(0));
        assertEquals("当前已有1/10个碎片", text(R.id.cj_suipian));
        // No chance left and no video watched today: the button offers a video.
        assertEquals("看视频\n得机会", text(R.id.lottery_start));
        // The button stays enabled at zero chances because its click leads to the video offer that
        // noChancesOffersVideoUntilThreeThenTip covers.
        assertTrue(activity.findViewById(R.id.lottery_start).isEnabled());
    }

    @Test
    public void vipDrawPlaysVideoThenDrawsVip() throws Exception {
        open();
        // pick 11 with the VIP option stops the wheel on cell 1 and ends in a LotteryTipDialog
        // rather than a prize dialog.
        pick = 11;
        Dialog tip = draw(true);
        assertTrue(tip instanceof LotteryTipDialog && tip.isShowing());
        assertTrue(cellLit(1));
        // The default is 1, so the check fails both when the key is missing and when the one
        // chance was not spent.
        assertEquals(0, PrefUtil.getKeyInt("have_exchange_count", 1));
    }

    @Test
    public void noChancesOffersVideoUntilThreeThenTip() throws Exception {
        // No chances and no video today: clicking start plays a video and grants one chance, and
        // today's watch count becomes 1.
        PrefUtil.setKey("have_exchange_count", 0);
        open();
        assertEquals("看视频\n得机会", text(R.id.lottery_start));
        click(R.id.lottery_start);
        assertEquals("抽奖\n剩余1次", text(R.id.lottery_start));
        assertEquals(1, PrefUtil.getKeyInt(TODAY + "cj_watchvideo_count", 0));

        // Second round, with three videos already watched today: the label shows 0 chances and a
        // click opens the tip dialog instead of a video.
        PrefUtil.setKey("have_exchange_count", 0);
        PrefUtil.setKey(TODAY + "cj_watchvideo_count", 3);
        open();
        assertEquals("抽奖\n剩余0次", text(R.id.lottery_start));
        click(R.id.lottery_start);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("剩余0次抽奖机会", ((TextView) tip.findViewById(R.id.tip_text)).getText().toString());
        // The tip's action dismisses it and scrolls R.id.scroll down (scrollY above 0), granting
        // no chance.
        tip.findViewById(R.id.tip_action).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(tip.isShowing());
        assertTrue(((ScrollView) activity.findViewById(R.id.scroll)).getScrollY() > 0);
        assertEquals(0, PrefUtil.getKeyInt("have_exchange_count", 1));
    }

    @Test
    public void videoTaskAddsAChanceThreeTimesADay() throws Exception {
        // Each of three clicks adds one chance to the default one, giving 4; after the third, the
        // video task reads as claimed and is disabled.
        open();
        for (int i = 0; i < 3; i++) {
            assertTrue(activity.findViewById(R.id.btn_watchvideo_exchange).isEnabled());
            click(R.id.btn_watchvideo_exchange);
        }
        assertEquals("抽奖\n剩余4次", text(R.id.lottery_start));
        assertEquals("已领取", text(R.id.btn_watchvideo_exchange));
        assertFalse(activity.findViewById(R.id.btn_watchvideo_exchange).isEnabled());
    }

    @Test
    public void paintTasksClaimOnceADayOrGoPaint() throws Exception {
        // Two paintings completed today, as a comma-separated list, and the one-painting reward
        // already claimed; so task 1 reads claimed and task 2 claimable.
        PrefUtil.setKey(TODAY + "KEY_TODAY_COMPLATE_PAINT", "a,b");
        PrefUtil.setKey(TODAY + "cj_paint1", true);
        open();
        assertEquals("已领取", text(R.id.btn_paint1_exchange));
        assertEquals("领取", text(R.id.btn_paint2_exchange));
        // Claiming task 2 raises the chances from 1 to 2; reopening shows that the claim was
        // stored for today.
        click(R.id.btn_paint2_exchange);
        assertEquals("抽奖\n剩余2次", text(R.id.lottery_start));
        open();
        assertEquals("已领取", text(R.id.btn_paint2_exchange));
        assertFalse(activity.findViewById(R.id.btn_paint2_exchange).isEnabled());

        assertEquals("去完成", text(R.id.btn_paint4_exchange));
        // Registered only around the click, so posted holds what the unfinished four-painting task
        // sends: CLOSE_DRAWACTIVITY, and the lottery screen finishes.
        EventBus.getDefault().register(this);
        click(R.id.btn_paint4_exchange);
        EventBus.getDefault().unregister(this);
        assertEquals(MessageEvent.CLOSE_DRAWACTIVITY, posted.event);
        assertTrue(activity.isFinishing());
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted = event;
    }

    @Test
    public void rulesIconOpensRulesAndBackFinishes() throws Exception {
        open();
        // The rules icon opens a LotteryRuleDialog; the back button then finishes the activity
        // even with that dialog still showing.
        click(R.id.lottery_guize);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryRuleDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exchangeTakesTenFragmentsForOneWin() throws Exception {
        // Ten draw requests with type=0 go straight to the server before the activity exists;
        // read() makes each request complete.
        for (int i = 0; i < 10; i++) {
            try (InputStream in = new URL("http://service.example/lottery/draw?type=0").openStream()) {
                in.read();
            }
        }
        ActivityController<LotteryActivity> lottery = Robolectric.buildActivity(LotteryActivity.class).setup();
        activity = lottery.get();
        // Waits until the server's fragment count, once the activity has read it, enables the
        // exchange button.
        Loopers.runUntil(() -> activity.findViewById(R.id.btnexchange).isEnabled());
        click(R.id.btnexchange);
        // Robolectric records the started intent instead of launching it; building
        // LotteryExchangeActivity from that intent keeps its extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LotteryExchangeActivity exchange = Robolectric.buildActivity(LotteryExchangeActivity.class, intent).setup().get();
        View post = exchange.findViewById(R.id.ex_post);
        Loopers.runUntil(post::isEnabled);
        post.performClick();
        TextView record = exchange.findViewById(R.id.ex_record);
        // Posting the exchange records one exchange, leaves 0/10 fragments and disables the post
        // button.
        Loopers.runUntil(() -> record.getText().toString().equals("已兑换1次"));
        assertEquals("当前已有0/10个碎片", ((TextView) exchange.findViewById(R.id.ex_suipian)).getText().toString());
        assertFalse(post.isEnabled());

        // A pause and resume makes the lottery screen read the state again, after which it shows
        // one exchange and disables the exchange button.
        lottery.pause().resume();
        Loopers.runUntil(() -> text(R.id.btnexchanged).equals("已兑换1次"));
        assertFalse(activity.findViewById(R.id.btnexchange).isEnabled());
        // An exchange screen opened from the exchanged view has its post button gone.
        click(R.id.btnexchanged);
        intent = shadowOf(activity).getNextStartedActivity();
        exchange = Robolectric.buildActivity(LotteryExchangeActivity.class, intent).setup().get();
        assertEquals(View.GONE, exchange.findViewById(R.id.ex_post).getVisibility());
    }

    @Test
    public void unreachableServerSpendsNothing() throws Exception {
        // With the server stopped before the activity starts, every request fails: the draw shows
        // the network-error toast and spends no chance.
        server.stop();
        activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        draw(false);
        assertFalse(activity.findViewById(R.id.btnexchange).isEnabled());
        assertEquals("网络异常，请稍候重试~", ShadowToast.getTextOfLatestToast());
        assertEquals("抽奖\n剩余1次", text(R.id.lottery_start));
        // The default 1 matches the single unspent chance, so a missing key also passes here.
        assertEquals(1, PrefUtil.getKeyInt("have_exchange_count", 1));
        assertTrue(activity.findViewById(R.id.lottery_start).isEnabled());
    }
}
