/*
 * Stand-in for the Android support library's Fragment (an AAR that Maven can't put on a class
 * path): Glide 3.7.0's with() overloads name it, so it must exist to compile. Nothing uses it.
 */
package android.support.v4.app;

public class Fragment {
}
