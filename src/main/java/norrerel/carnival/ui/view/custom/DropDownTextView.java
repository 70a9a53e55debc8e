/*
 * Text field used as a picker: gaining focus opens the suggestion list, and choosing an item
 * leaves the text unchanged. Closing the list drops focus and notifies an optional listener.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class DropDownTextView extends AppCompatAutoCompleteTextView {

    private OnDismissDropDownListener onDismissDropDownListener;

    public DropDownTextView(Context context) {
        super(context);
    }

    public DropDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null) {
            // With empty text, it filters on the empty string first so the list holds unfiltered
            // suggestions before it opens.
            if (TextUtils.isEmpty(getText().toString())) {
                performFiltering("", 0);
                showDropDown();
            } else {
                showDropDown();
            }
        }
    }

    /**
     * Left empty, so selecting a suggestion never changes the field's text.
     */
    @Override
    protected void replaceText(CharSequence text) {
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();

        // Clearing focus means the next focus gain opens the list again.
        clearFocus();

        if (onDismissDropDownListener != null) {
            onDismissDropDownListener.onDropDownDismissed();
        }
    }

    public void setOnDismissDropDownListener(OnDismissDropDownListener listener) {
        onDismissDropDownListener = listener;
    }

    public interface OnDismissDropDownListener {
        void onDropDownDismissed();
    }

    /**
     * Any text length, even zero, is enough to run filtering.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
