/*
 * Stand-in for the Android support library's GridLayout (an AAR that Maven can't put on a class
 * path): the platform's GridLayout does the same work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
