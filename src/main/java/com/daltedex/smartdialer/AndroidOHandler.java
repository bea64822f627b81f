/*
 * Keeps one app-wide AndroidOHandler that stores an application context in init, registers an
 * inner receiver for six of the app's own actions, and, on Android O and later with a target SDK
 * of O or higher, registers many of the app's other receivers at runtime. Every receiver
 * registered here requires the sender to hold a permission built from the package name.
 * sendBroadcastReceiver rebuilds an intent as a broadcast limited to this package. The inner
 * receiver gets that broadcast when its action is one of the six. It opens the lock screen or
 * forwards a wrapped intent to an ad receiver, then starts RService and binds TService. init must
 * run first, because the broadcast, bind and unregister paths read the stored context.
 */
package com.daltedex.smartdialer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.looop.LooopReceiver;
import com.daltedex.presentation.service.PresentationServiceReceiver;
import com.daltedex.smartdialer.attached.AttachedPackageReceiver;
import com.daltedex.smartdialer.attached.SkinStatusReceiver;
import com.daltedex.smartdialer.bibiproxy.AndesSystemReceiver;
import com.daltedex.smartdialer.commercial.ots.HomeKeyReceiver;
import com.daltedex.smartdialer.commercial.ots.NetworkReceiver;
import com.daltedex.smartdialer.commercial.ots.ScreenReceiver;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenActivity;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenEventCollector;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenFateActivity;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenUtil;
import com.daltedex.smartdialer.feedsNew.NewsPushUtil;
import com.daltedex.smartdialer.feedsNew.PushHotNewsReceiver;
import com.daltedex.smartdialer.inappmessage.ActionCallbackReceiver;
import com.daltedex.smartdialer.listener.AlarmTrigger;
import com.daltedex.smartdialer.listener.BatteryTrigger;
import com.daltedex.smartdialer.listener.BootReceiver;
import com.daltedex.smartdialer.listener.CallStateReceiver;
import com.daltedex.smartdialer.listener.HangupReceiver;
import com.daltedex.smartdialer.listener.LaunchWebViewReceiver;
import com.daltedex.smartdialer.listener.ProfileChangeDialerReceiver;
import com.daltedex.smartdialer.listener.SMSSentResultListener;
import com.daltedex.smartdialer.listener.TServiceAutoStarter;
import com.daltedex.smartdialer.model.SocketInfoReceiver;
import com.daltedex.smartdialer.net.android.DownloadReceiver;
import com.daltedex.smartdialer.touchlife.NotificationClickReceiver;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.smartdialer.websearch.WebSearchReceiver;
import com.daltedex.telecom.looop.LooopLAReceiver;
import com.daltedex.telecom.looop.ProxyProvider;
import com.daltedex.telecom.voip.receiver.LogSizeCheckReceiver;
import com.daltedex.telecom.voip.receiver.WakelockReceiver;
import com.daltedex.usage.InternetReceiver;
import com.daltedex.usage.UsageAlarmReceiver;
import com.eguan.monitor.receiver.SystemStartReceiver;
import com.game.matrix_pixelpaint.officialpush.MeizuReceiver;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

public class AndroidOHandler {
  /**
   * Static references to the receivers created in registerReceiver(). Each call to that method
   * overwrites them with new instances, and nothing in this class unregisters them.
   */
  private static WebSearchReceiver mWebSearchReceiver;
  private static PushHotNewsReceiver mPushHotNewsReceiver;
  private static NotificationClickReceiver mNotificationClickReceiver;
  private static InternetReceiver mInternetReceiver;
  private static NetworkStatusReceiver mNetworkStatusReceiver;
  private static ProfileChangeDialerReceiver mProfileChangeDialerReceiver;
  private static MeizuReceiver mMeizuReceiver;
  private static SocketInfoReceiver mSocketInfoReceiver;
  private static SMSSentResultListener mSMSSentResultListener;
  private static SystemStartReceiver mSystemStartReceiver;
  private static ActionCallbackReceiver mActionCallbackReceiver;
  private static PresentationServiceReceiver mPresentationServiceReceiver;
  private static LogSizeCheckReceiver mLogSizeCheckReceiver;
  private static WakelockReceiver mWakelockReceiver;
  private static LooopLAReceiver mLooopLAReceiver;
  private static ProxyProvider mProxyProvider;
  private static HangupReceiver mHangupReceiver;
  private static LooopReceiver mLooopReceiver;
  private static UsageAlarmReceiver mUsageAlarmReceiver;
  private static DownloadReceiver mDownloadReceiver;
  private static SkinStatusReceiver mSkinStatusReceiver;
  private static AttachedPackageReceiver mAttachedPackageReceiver;
  private static BatteryTrigger mBatteryTrigger;
  private static AlarmTrigger mAlarmTrigger;
  private static TServiceAutoStarter mTServiceAutoStarter;
  private static CallStateReceiver mCallStateReceiver;
  private static LaunchWebViewReceiver mLaunchWebViewReceiver;
  private static AndesSystemReceiver mAndesSystemReceiver;
  private static BootReceiver mBootReceiver;
  /**
   * Set by initReceiver. unregisterReceiver unregisters only this receiver and leaves the ones
   * from registerReceiver() registered.
   */
  private AndroidOHandlerBroadcastReceiver mAndroidOHandlerBroadcastReceiver;

  /**
   * Handles the actions from initReceiver's filter. Whatever the action, even one that matches no
   * branch, it ends by starting RService and calling tryBindTService.
   */
  public class AndroidOHandlerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("AndroidOHandler", " AndroidOHandlerBroadcastReceiver:" + intent.getAction());
      String action = intent.getAction();

      if ("com.daltedex.smartdialer.action.OEM_SYSTEM_DIAL_OPEN".equals(intent.getAction())) {
        TLog.i(TService.class, "com.daltedex.smartdialer.action.OEM_SYSTEM_DIAL_OPEN");
      } else if ("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_ACTIVITY".equals(intent.getAction())) {
        // The first preference decides which key is read: by default (true) the switch comes from
        // net_lock_screen_switch_key, otherwise from FATE_LOCK_SCREEN_TYPE_KEY. Both default to 0.
        // For example, with no stored values, switchKey is 0, so the lock screen opens only while
        // USB is connected.
        int switchKey = PrefUtil.getKeyBoolean("is_use_net_lock_screen_switch_key", true) ? PrefUtil.getKeyInt("net_lock_screen_switch_key", 0) :
                PrefUtil.getKeyInt("FATE_LOCK_SCREEN_TYPE_KEY", 0);
        boolean isUsbConnected = LockScreenUtil.isUSBConnected(context);
        TLog.i(LockScreenFateActivity.TAG + "  isUsbConnected", "" + isUsbConnected);
        TLog.i(LockScreenFateActivity.TAG, "" + switchKey);
        LockScreenEventCollector.recordWithRechargeInfo("alive", isUsbConnected);
        // Switch values are handled as follows: 0 opens the lock screen only while USB is
        // connected, 1 opens it every time, and a negative value only logs. A value of 2 or more
        // matches no branch and does nothing.
        if (switchKey == 0 && isUsbConnected) {
          TLog.i(LockScreenFateActivity.TAG, "net充电锁屏广播");
          StatRecorder.record(StatConst.MATRIX_PATH, "lock_screen_send", 1);
          LockScreenActivity.startActivity(context);
        } else if (switchKey < 0) {
          TLog.i(LockScreenActivity.TAG, "net关闭锁屏广播");
        } else if (switchKey == 1) {
          TLog.i(LockScreenFateActivity.TAG, "net全时锁屏广播");
          StatRecorder.record(StatConst.MATRIX_PATH, "lock_screen_send", 1);
          LockScreenActivity.startActivity(context);
        }
      } else if ("com.daltedex.smartdialer.action.ADS_SCREEN".equals(intent.getAction())) {
        // These three branches call an ad receiver's onReceive directly with the intent carried in
        // the "intent" extra, rather than broadcasting it. Without that extra, nothing is
        // forwarded.
        Intent wrappedIntent = intent.getParcelableExtra("intent");
        if(wrappedIntent != null)
          mAdScreenReceiver.onReceive(mAppContext.getApplicationContext(),wrappedIntent);
      } else if("com.daltedex.smartdialer.action.NETWORK_CHANGE".equals(action)){
        Intent wrappedIntent = intent.getParcelableExtra("intent");
        if(wrappedIntent != null)
          mAdNetworkReceiver.onReceive(mAppContext,wrappedIntent);
      } else if("com.daltedex.smartdialer.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
        Intent wrappedIntent = intent.getParcelableExtra("intent");
        if (wrappedIntent != null)
          mAdHomeKeyReceiver.onReceive(mAppContext, wrappedIntent);
      } else if ("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY".equals(action)){
        LockScreenEventCollector.recordWithType("all_user_connect_power");
        if (LockScreenUtil.isOpen() && LockScreenUtil.isLockScreenForeground(context)) {
          LockScreenEventCollector.recordWithType("native lock_screen_connect_power_alive");
          if (LockScreenUtil.isOpen() && LockScreenUtil.isLockScreenForeground(context)) {
            LockScreenActivity.startActivity(context);
            LockScreenEventCollector.recordWithType("native lock_screen_connect_power_alive");
          }
        }
      } else if ("com.daltedex.smartdialer.action.ACTION_OPEN_LOCKSCREEN".equals(action)) {
        NewsPushUtil.doOpenLockscreen(context);
      }

      // The service start runs inside try/catch, so a failure is only logged and the bind below
      // still happens.
      TLog.i(TService.class,"looop log.setup Rservice");

      try {
        Intent serviceIntent = new Intent(TPApplication.getAppContext(), RService.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AndroidOAdapter.startService(mAppContext, serviceIntent);
      } catch (Exception e) {
        TLog.e(TService.class, "start service fail with exception=[%s]", e.getMessage());
      }

      tryBindTService();
    }
  }

  /**
   * Non-null once a bind has been attempted. init clears it, and a bind that throws clears it too,
   * which lets the next broadcast try again.
   */
  private ServiceConnection mTServiceConnection;

  /**
   * Called after every broadcast, but the null guard means the bind runs at most once per init. A
   * false return from bindService leaves the field set, so only an exception causes a retry.
   */
  public void tryBindTService() {
    if (mTServiceConnection != null)
      return;
    try {
      Intent intent = new Intent(mAppContext, TService.class);
      // The field is assigned inside the call, so it is already set by the time bindService runs.
      // The callbacks are empty and the binder is never used. BIND_AUTO_CREATE creates TService if
      // needed and keeps it alive while the binding lasts.
      mAppContext.getApplicationContext().bindService(intent, mTServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
      }, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      mTServiceConnection = null;
      e.printStackTrace();
    }
  }

  /**
   * These are created with the instance and receive only the intents unwrapped from ADS_SCREEN,
   * NETWORK_CHANGE and CLOSE_SYSTEM_DIALOGS. They are never registered with the system here.
   */
  private final BroadcastReceiver mAdScreenReceiver = new ScreenReceiver();
  private final BroadcastReceiver mAdNetworkReceiver = new NetworkReceiver();
  private final BroadcastReceiver mAdHomeKeyReceiver = new HomeKeyReceiver();

  /** Appended to the package name: the manifest's signature permission that a sender must hold, so the
   *  receivers take no other app's broadcast where Context.RECEIVER_NOT_EXPORTED is ignored (before API 33). */
  private static final String NOT_EXPORTED_PERMISSION = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

  /**
   * Created eagerly when the class loads. Its context stays null until init is called.
   */
  private static AndroidOHandler instance = new AndroidOHandler();

  public static AndroidOHandler getInst() {
    return instance;
  }

  private AndroidOHandler() {
  }

  /**
   * The application context from init. sendBroadcastReceiver, tryBindTService and the inner
   * receiver dereference it without a check, so they need init to have run first.
   */
  private Context mAppContext;

  /**
   * Stores the context before both registration steps, and clears the bind marker so the new
   * context can bind again. Calling it again registers a fresh inner receiver.
   */
  public void init(Context context) {
    mAppContext = context.getApplicationContext();
    mTServiceConnection = null; // a new context has bound nothing yet
    initReceiver(mAppContext);
    registerReceiver();
  }

  /**
   * The intent must have a component, because its class name is read for the log. The rebuilt
   * broadcast keeps only the action and the "intent" extra; other extras and the component are
   * dropped. setPackage limits delivery to receivers in this app.
   */
  public void sendBroadcastReceiver(Intent intent) {
    Log.d("AndroidOHandler", "sendBroadcastReceiver:" + intent.getComponent().getClassName());
    String action = intent.getAction();
    Log.d("AndroidOHandler", "sendBroadcastReceiver action:" + action);
    Intent wrappedIntent = intent.getParcelableExtra("intent");
    Intent broadcastIntent = new Intent();
    broadcastIntent.setPackage(mAppContext.getPackageName());
    // A null action is left unset. A broadcast without an action matches none of the inner
    // receiver's filters.
    if (action != null)
      broadcastIntent.setAction(action);
    if (wrappedIntent != null)
      broadcastIntent.putExtra("intent", wrappedIntent);
    mAppContext.sendBroadcast(broadcastIntent);
  }

  /**
   * Registers the inner receiver for six actions. OEM_SYSTEM_DIAL_OPEN, which onReceive also
   * checks, is not among them. For a package p, the required sender permission is
   * p.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
   */
  private void initReceiver(Context context) {
    Log.d("AndroidOAdapter", " init AndroidOHandlerBroadcastReceiver...");
    mAndroidOHandlerBroadcastReceiver = new AndroidOHandlerBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.daltedex.smartdialer.action.ADS_SCREEN");
    intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY");
    intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_ACTIVITY");
    intentFilter.addAction("com.daltedex.smartdialer.action.CLOSE_SYSTEM_DIALOGS");
    intentFilter.addAction("com.daltedex.smartdialer.action.NETWORK_CHANGE");
    intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_LOCKSCREEN");
    // On O and later, the overload that takes flags is used so RECEIVER_NOT_EXPORTED can be
    // passed. Older releases lack that overload and get the four-argument form, which has the same
    // permission and no handler.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.registerReceiver(mAndroidOHandlerBroadcastReceiver, intentFilter,
              context.getPackageName() + NOT_EXPORTED_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(mAndroidOHandlerBroadcastReceiver, intentFilter,
              context.getPackageName() + NOT_EXPORTED_PERMISSION, null);
    }
  }

  /**
   * Safe to call before init because of the null check. Calling it again, or calling it without a
   * registered receiver, lets Context.unregisterReceiver throw IllegalArgumentException.
   */
  public void unregisterReceiver() {
    if (mAppContext != null)
      mAppContext.unregisterReceiver(mAndroidOHandlerBroadcastReceiver);
  }

  /**
   * Does nothing unless both the device and the app's targetSdkVersion are O or higher. It uses
   * TPApplication's context rather than mAppContext, so it does not depend on init having stored
   * one.
   */
  public void registerReceiver() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    if (TPApplication.getAppContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
      return;
    }
    mPushHotNewsReceiver = new PushHotNewsReceiver();
    IntentFilter intentFilter = new IntentFilter();
    // CONNECTIVITY_ACTION is registered for several receivers (this one, InternetReceiver,
    // NetworkStatusReceiver, LooopLAReceiver and HangupReceiver), so each connectivity broadcast
    // reaches all of them.
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction("com.daltedex.smartdialer.action.OPEN_HOTNEWS_RECIEVER");
    registerReceiver(TPApplication.getAppContext(), mPushHotNewsReceiver, intentFilter);

    mNotificationClickReceiver = new NotificationClickReceiver();
    IntentFilter intentFilter1 = new IntentFilter();
    intentFilter1.addAction("com.daltedex.smartdialer.yellowpage.action.CLICK_NOTI");
    registerReceiver(TPApplication.getAppContext(),
            mNotificationClickReceiver, intentFilter1);

    mInternetReceiver = new InternetReceiver();
    IntentFilter intentFilter2 = new IntentFilter();
    intentFilter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(TPApplication.getAppContext(),
            mInternetReceiver, intentFilter2);

    mNetworkStatusReceiver = new NetworkStatusReceiver();
    IntentFilter intentFilter3 = new IntentFilter();
    intentFilter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // A category on a filter does not narrow matching. Android only checks that every category of
    // the incoming intent appears in the filter, so an intent with no category still matches. The
    // same holds for the categories added further down.
    intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
    registerReceiver(TPApplication.getAppContext(), mNetworkStatusReceiver,
            intentFilter3);

    mProfileChangeDialerReceiver = new ProfileChangeDialerReceiver();
    IntentFilter intentFilter4 = new IntentFilter();
    intentFilter4.addAction("com.daltedex.walkietalkie.profile_change");
    registerReceiver(TPApplication.getAppContext(), mProfileChangeDialerReceiver,
            intentFilter4);

    mMeizuReceiver = new MeizuReceiver();
    IntentFilter intentFilter5 = new IntentFilter();
    intentFilter5.addAction("com.meizu.flyme.push.intent.MESSAGE");
    intentFilter5.addAction("com.meizu.flyme.push.intent.REGISTER.FEEDBACK");
    intentFilter5.addAction("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK");
    intentFilter5.addAction("com.meizu.c2dm.intent.REGISTRATION");
    intentFilter5.addAction("com.meizu.c2dm.intent.RECEIVE");
    intentFilter5.addAction("com.daltedex.smartdialer.officialpush");
    registerReceiver(TPApplication.getAppContext(), mMeizuReceiver,
            intentFilter5);

    mSystemStartReceiver = new SystemStartReceiver();
    IntentFilter intentFilter6 = new IntentFilter();
    // BOOT_COMPLETED is also in the filters for PresentationServiceReceiver, LooopReceiver and
    // TServiceAutoStarter, so one boot broadcast is delivered to each of them.
    intentFilter6.addAction(Intent.ACTION_BOOT_COMPLETED);
    intentFilter6.addAction(Intent.ACTION_USER_PRESENT);
    intentFilter6.addAction(Intent.ACTION_POWER_CONNECTED);
    intentFilter6.addAction(Intent.ACTION_POWER_DISCONNECTED);
    registerReceiver(TPApplication.getAppContext(), mSystemStartReceiver,
            intentFilter6);

    mSocketInfoReceiver = new SocketInfoReceiver();
    IntentFilter intentFilter7 = new IntentFilter();
    intentFilter7.addAction("com.daltedex.smartdialer.SOCKET_SETUP");
    registerReceiver(TPApplication.getAppContext(), mSocketInfoReceiver,
            intentFilter7);

    mSMSSentResultListener = new SMSSentResultListener();
    IntentFilter intentFilter8 = new IntentFilter();
    intentFilter8.addAction("com.daltedex.smartdialer.SMS_SENT_RESULT");
    registerReceiver(TPApplication.getAppContext(), mSMSSentResultListener,
            intentFilter8);

    /**
     * WebSearchReceiver
     */
    mWebSearchReceiver = new WebSearchReceiver();
    IntentFilter intentFilter9 = new IntentFilter();
    intentFilter9.addAction("com.daltedex.smartdialer.websearch.DUALSIM");
    registerReceiver(TPApplication.getAppContext(), mWebSearchReceiver, intentFilter9);

    mActionCallbackReceiver = new ActionCallbackReceiver();
    IntentFilter intentFilter10 = new IntentFilter();
    intentFilter10.addAction("com.daltedex.presentation.action.NEED_TOKEN");
    intentFilter10.addAction("com.daltedex.presentation.action.REFRESH_TOKEN");
    intentFilter10.addAction("com.daltedex.presentation.action.MESSAGE_READY");
    intentFilter10.addAction("com.daltedex.presentation.action.STATUSBAR");
    intentFilter10.addAction("com.daltedex.presentation.delete.STATUSBAR");
    intentFilter10.addAction("com.daltedex.presentation.failed.DOWNLOAD");
    intentFilter10.addAction("com.daltedex.presentation.failed.START_INIT");
    intentFilter10.addAction("com.daltedex.presentation.action.CHECK_DUMMY_TOAST");
    registerReceiver(TPApplication.getAppContext(), mActionCallbackReceiver, intentFilter10);

    mPresentationServiceReceiver = new PresentationServiceReceiver();
    IntentFilter intentFilter11 = new IntentFilter();
    intentFilter11.addAction("com.daltedex.presentation.action.CHECK_DESKTOP_SHORTCUT_TOAST");
    intentFilter11.addAction("com.daltedex.presentation.action.REMOVE_DESKTOP_SHORTCUT_TOAST");
    intentFilter11.addAction("com.daltedex.presentation.action.CONFIG_UPDATE");
    intentFilter11.addAction(Intent.ACTION_BOOT_COMPLETED);
    registerReceiver(TPApplication.getAppContext(), mPresentationServiceReceiver, intentFilter11);

    mLogSizeCheckReceiver = new LogSizeCheckReceiver();
    IntentFilter intentFilter12 = new IntentFilter();
    intentFilter12.addAction("com.daltedex.telecom.action.log_size_check");
    registerReceiver(TPApplication.getAppContext(), mLogSizeCheckReceiver, intentFilter12);

    mWakelockReceiver = new WakelockReceiver();
    IntentFilter intentFilter13 = new IntentFilter();
    intentFilter13.addAction("com.daltedex.telecom.voip.action.incoming");
    intentFilter13.addAction("com.daltedex.telecom.voip.action.checklock");
    intentFilter13.addAction("com.daltedex.telecom.voip.action.STATE_DISCONNECTED");
    registerReceiver(TPApplication.getAppContext(), mWakelockReceiver, intentFilter13);

    mLooopLAReceiver = new LooopLAReceiver();
    IntentFilter intentFilter14 = new IntentFilter();
    intentFilter14.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter14.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter14.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter14.addAction("com.daltedex.smartdialer.LOOOPLA.move_foreground");
    intentFilter14.addAction("com.daltedex.smartdialer.LOOOPLA.move_background");
    intentFilter14.addAction("com.daltedex.smartdialer.LOOOPLA.ALARM");
    registerReceiver(TPApplication.getAppContext(), mLooopLAReceiver, intentFilter14);

    mProxyProvider = new ProxyProvider();
    IntentFilter intentFilter15 = new IntentFilter();
    intentFilter15.addAction("com.daltedex.smartdialer.LOOOP.HTTP_PROXY");
    registerReceiver(TPApplication.getAppContext(), mProxyProvider, intentFilter15);

    mHangupReceiver = new HangupReceiver();
    IntentFilter intentFilter16 = new IntentFilter();
    intentFilter16.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(TPApplication.getAppContext(), mHangupReceiver, intentFilter16);

    mLooopReceiver = new LooopReceiver();
    // The package events need a "package" data scheme, and a filter that declares a scheme rejects
    // intents without data. The battery and media actions therefore go in a separate filter, and
    // LooopReceiver is registered twice.
    IntentFilter intentFilter17 = new IntentFilter();
    {
      intentFilter17.addAction(Intent.ACTION_BOOT_COMPLETED);
      intentFilter17.addAction(Intent.ACTION_BATTERY_LOW);
      intentFilter17.addAction(Intent.ACTION_BATTERY_OKAY);
      intentFilter17.addAction(Intent.ACTION_POWER_CONNECTED);
      intentFilter17.addAction(Intent.ACTION_POWER_DISCONNECTED);
      // The media actions in this scheme-less filter only match intents that carry no data.
      intentFilter17.addAction(Intent.ACTION_MEDIA_CHECKING);
      intentFilter17.addAction(Intent.ACTION_MEDIA_EJECT);
      intentFilter17.addAction(Intent.ACTION_MEDIA_MOUNTED);
      intentFilter17.addAction(Intent.ACTION_MEDIA_REMOVED);
      intentFilter17.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
      intentFilter17.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intentFilter17.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
      intentFilter17.addAction(Intent.ACTION_MEDIA_SHARED);
      intentFilter17.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
      intentFilter17.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    }

    IntentFilter intentFilter18 = new IntentFilter();
    {
      intentFilter18.addAction(Intent.ACTION_PACKAGE_ADDED);
      intentFilter18.addAction(Intent.ACTION_PACKAGE_CHANGED);
      intentFilter18.addAction(Intent.ACTION_PACKAGE_REMOVED);
      intentFilter18.addAction(Intent.ACTION_PACKAGE_REPLACED);
      // Package broadcasts carry a package: URI. Without this scheme they would not match.
      intentFilter18.addDataScheme("package");
    }
    registerReceiver(TPApplication.getAppContext(), mLooopReceiver, intentFilter17);
    registerReceiver(TPApplication.getAppContext(), mLooopReceiver, intentFilter18);

    mUsageAlarmReceiver = new UsageAlarmReceiver();
    IntentFilter intentFilter19 = new IntentFilter();
    {
      intentFilter19.addAction("com.daltedex.usage.alarm_operation");
    }
    registerReceiver(TPApplication.getAppContext(), mUsageAlarmReceiver, intentFilter19);


    //下载通知
    mDownloadReceiver = new DownloadReceiver();
    IntentFilter intentFilter20 = new IntentFilter();
    {
      intentFilter20.addAction("com.daltedex.smartdialer.action.download_notification.run");
      intentFilter20.addAction("com.daltedex.smartdialer.action.download_notification.cancel");
    }
    registerReceiver(TPApplication.getAppContext(), mDownloadReceiver, intentFilter20);

    // 皮肤广播
    mSkinStatusReceiver = new SkinStatusReceiver();

    IntentFilter intentFilter21 = new IntentFilter();
    {
      // The external-applications and skin actions carry no data, so they go in their own filter.
      // The media events are split off below.
      intentFilter21.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
      intentFilter21.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
      intentFilter21.addAction("com.daltedex.smartdialer.websearch.SKIN_SET"); // 皮肤安装广播
      intentFilter21.addAction("com.daltedex.smartdialer.action.SKINLIST_CHANGED");
      intentFilter21.addAction("com.nd.android.pandahome.THEME_INFO");
      intentFilter21.addAction("com.daltedex.smartdialer.websearch.SKIN_REMOVED"); // 皮肤删除广播
    }

    IntentFilter intentFilter22 = new IntentFilter();
    {
      intentFilter22.addAction(Intent.ACTION_MEDIA_EJECT);
      intentFilter22.addAction(Intent.ACTION_MEDIA_MOUNTED);
      // Media mount and eject broadcasts carry a file: URI, so this scheme is needed for them to
      // match. AttachedPackageReceiver gets an identical filter below.
      intentFilter22.addDataScheme("file");
    }

    registerReceiver(TPApplication.getAppContext(), mSkinStatusReceiver, intentFilter21);
    // 注册监听SD卡状态改变事件
    registerReceiver(TPApplication.getAppContext(), mSkinStatusReceiver, intentFilter22);

    mAttachedPackageReceiver = new AttachedPackageReceiver();
    IntentFilter intentFilter23 = new IntentFilter();
    {
      intentFilter23.addAction(Intent.ACTION_MEDIA_EJECT);
      intentFilter23.addAction(Intent.ACTION_MEDIA_MOUNTED);
      intentFilter23.addDataScheme("file");
    }
    registerReceiver(TPApplication.getAppContext(), mAttachedPackageReceiver, intentFilter23);

    mBatteryTrigger = new BatteryTrigger();
    IntentFilter intentFilter24 = new IntentFilter();
    {
      intentFilter24.addAction("com.daltedex.smartdialer.listener.batterytrigger.set_up");
    }
    registerReceiver(TPApplication.getAppContext(), mBatteryTrigger, intentFilter24);

    mAlarmTrigger = new AlarmTrigger();
    IntentFilter intentFilter25 = new IntentFilter();
    {
      intentFilter25.addAction("com.daltedex.smartdialer.listener.alarmtrigger.set_up");
      intentFilter25.addAction("com.daltedex.smartdialer.listener.alarmtrigger.wake_up");
    }
    registerReceiver(TPApplication.getAppContext(), mAlarmTrigger, intentFilter25);

    mTServiceAutoStarter = new TServiceAutoStarter();
    // TServiceAutoStarter is registered with three filters, one for boot, one for shutdown and one
    // for the app's own START_SERVICE action. The LAUNCHER category only widens what each filter
    // accepts.
    IntentFilter intentFilter26 = new IntentFilter();
    {
      intentFilter26.addAction(Intent.ACTION_BOOT_COMPLETED);
      intentFilter26.addCategory(Intent.CATEGORY_LAUNCHER);
    }
    IntentFilter intentFilter27 = new IntentFilter();
    {
      intentFilter27.addAction(Intent.ACTION_SHUTDOWN);
      intentFilter27.addCategory(Intent.CATEGORY_LAUNCHER);
    }
    IntentFilter intentFilter28 = new IntentFilter();
    {
      intentFilter28.addAction("com.daltedex.smartdialer.START_SERVICE");
    }
    registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, intentFilter26);
    registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, intentFilter27);
    registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, intentFilter28);

    mCallStateReceiver = new CallStateReceiver();
    // The constructor sets the filter's first action. Outgoing-call and phone-state events go to
    // CallStateReceiver through two separate registrations.
    IntentFilter intentFilter29 = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
    intentFilter29.addCategory(Intent.CATEGORY_DEFAULT);

    IntentFilter intentFilter30 = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    {
      // Extra phone-state actions alongside the standard one, including two of the app's own call
      // actions.
      intentFilter30.addAction("android.intent.action.DUAL_PHONE_STATE");
      intentFilter30.addAction("android.intent.action.PHONE_STATE_2");
      intentFilter30.addAction("com.daltedex.smartdialer.action.PHONE_STATE");
      intentFilter30.addAction("com.daltedex.smartdialer.action.INCOMING_CALL");
    }

    registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, intentFilter29);
    registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, intentFilter30);

    mLaunchWebViewReceiver = new LaunchWebViewReceiver();
    IntentFilter intentFilter31 = new IntentFilter();
    {
      intentFilter31.addAction("com.daltedex.walkietalkie.action.LAUNCH_DIALER_WEB");
    }
    registerReceiver(TPApplication.getAppContext(), mLaunchWebViewReceiver, intentFilter31);

    mAndesSystemReceiver = new AndesSystemReceiver();
    IntentFilter intentFilter32 = new IntentFilter();
    {
      intentFilter32.addAction("com.daltedex.smartdialer.andes.kickoff");
      intentFilter32.addCategory("kickoff");
    }
    registerReceiver(TPApplication.getAppContext(), mAndesSystemReceiver, intentFilter32);

    mBootReceiver = new BootReceiver();
    // Package add and remove events need the package scheme, while LOCALE_CHANGED carries no data,
    // so BootReceiver is registered with two filters.
    IntentFilter intentFilter33 = new IntentFilter();
    {
      intentFilter33.addAction(Intent.ACTION_PACKAGE_ADDED);
      intentFilter33.addAction(Intent.ACTION_PACKAGE_REMOVED);
      intentFilter33.addCategory(Intent.CATEGORY_DEFAULT);
      intentFilter33.addDataScheme("package");
    }
    IntentFilter intentFilter34 = new IntentFilter();
    {
      intentFilter34.addAction(Intent.ACTION_LOCALE_CHANGED);
    }
    registerReceiver(TPApplication.getAppContext(), mBootReceiver, intentFilter33);
    registerReceiver(TPApplication.getAppContext(), mBootReceiver, intentFilter34);
  }

  /**
   * Always uses the five-argument overload with RECEIVER_NOT_EXPORTED and the package-based
   * permission, with no handler. Its only callers are in registerReceiver(), after the O check.
   */
  void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
    context.registerReceiver(receiver, intentFilter,
            context.getPackageName() + NOT_EXPORTED_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
  }

}
