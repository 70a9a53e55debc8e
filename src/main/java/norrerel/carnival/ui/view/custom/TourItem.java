/*
 * Card with a title, icon, body text, an action button and a close control, each filled from a
 * resource id. Every constructor inflates the layout into this FrameLayout and caches the five
 * children, so the setters can rely on them being present. Click handling is handed to
 * caller-provided listeners for the button and the close control.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import norrerel.carnival.databinding.TourViewBinding;

public class TourItem extends FrameLayout {

    TextView title;
    ImageView icon;
    TextView body;
    Button button;
    TextView close;

    public TourItem(Context context) {
        super(context);
        initializeViews(context);
    }

    public TourItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public TourItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public TourItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TourViewBinding binding = TourViewBinding.inflate(inflater, this, true);

        title = binding.title;
        icon = binding.icon;
        body = binding.body;
        button = binding.button;
        // The close control is a TextView bound from closeButton, so any text click listener works
        // on it.
        close = binding.closeButton;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id, not text; an id that does not resolve throws
     * Resources.NotFoundException.
     */
    public void setTitle(int res) {
        title.setText(res);
    }

    public void setBody(int res) {
        body.setText(res);
    }

    /**
     * Expects a drawable resource id.
     */
    public void setIcon(int res) {
        icon.setImageResource(res);
    }

    public void setButtonText(int res) {
        button.setText(res);
    }
}
