/*
 * Stand-in for Carbon's ScrollView (tk.zielony:carbon, not served here), used by a generated binding: a plain
 * android.widget.ScrollView, without Carbon's extra styling.
 */
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
