/*
 * Stand-in for the Android support library's FragmentActivity (an AAR that Maven can't put on a
 * class path): Glide 3.7.0's with() overloads name it, so it must exist to compile.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
