/*
 * Stand-in for the host's base library (com.daltedex.dialer.base): the common base of its
 * screens, a plain Activity here (AppCompat is an AAR that Maven can't put on a class path).
 */
package com.daltedex.dialer.base.activity;

import android.app.Activity;

public class BaseAppCompatActivity extends Activity {
}
