/*
 * Stand-in for Carbon's RelativeLayout (tk.zielony:carbon, not served here), used by a generated binding: a plain
 * android.widget.RelativeLayout, without Carbon's extra styling.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
