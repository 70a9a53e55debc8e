/*
 * Section with an icon, a title, a body that callers fill with their own views, and two optional
 * text buttons that stay hidden until set up. Content goes into the body just before its last
 * child, so it lands above whatever the layout puts at the end. An optional listener runs each
 * time the view is attached to a window; the one from newInstanceWithDefaultMargins gives the
 * section a bottom margin.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;
import norrerel.carnival.databinding.DetailViewItemBinding;

public class DetailViewItem extends FrameLayout {

    ImageView detailIcon;
    TextView detailTitle;
    LinearLayout detailBody;
    RelativeLayout buttonsView;
    TextView addButton;
    TextView allButton;
    private OnAttachedToWindowListener onAttachedToWindowListener;

    public DetailViewItem(@NonNull Context context) {
        super(context);
        initializeViews(context);
    }

    public DetailViewItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public DetailViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public DetailViewItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * For views built in code: the margin is applied on attach, once the parent has given the view
     * its layout params.
     */
    public static DetailViewItem newInstanceWithDefaultMargins(Context context) {
        final DetailViewItem detailView = new DetailViewItem(context);
        detailView.setonAttachedToWindowListener(new OnAttachedToWindowListener());
        return detailView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (onAttachedToWindowListener != null) {
            onAttachedToWindowListener.onAttachedToWindow(this);
        }
    }

    /**
     * Protected and called from every constructor, so a subclass override runs before the subclass
     * constructor body. The attribute set is not read here.
     */
    protected void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        DetailViewItemBinding binding = DetailViewItemBinding.bind(inflater.inflate(R.layout.detail_view_item, this));

        detailIcon = binding.detailIcon;
        detailTitle = binding.detailTitle;
        detailBody = binding.detailBody;
        buttonsView = binding.detailButtonsView;
        addButton = binding.detailAddButton;
        allButton = binding.detailAllButton;
        // Both buttons start gone; setUpAddButton and setUpAllButton make them visible.
        hideButtonsView();
    }

    public void setIconAndTitle(@DrawableRes int iconResId, @StringRes int titleResId) {
        detailIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResId));
        detailTitle.setText(titleResId);
    }

    /**
     * Hides the two buttons only; the buttonsView container keeps its own visibility.
     */
    public void hideButtonsView() {
        hideAddButton();
        hideAllButton();
    }

    public void hideAddButton() {
        addButton.setVisibility(GONE);
    }

    public void hideAllButton() {
        allButton.setVisibility(View.GONE);
    }

    public void setUpAllButton(@StringRes int text, OnClickListener listener) {
        allButton.setText(text);
        allButton.setOnClickListener(listener);
        allButton.setVisibility(VISIBLE);
    }

    public void setUpAllButton(String text, OnClickListener listener) {
        allButton.setText(text);
        allButton.setOnClickListener(listener);
        allButton.setVisibility(VISIBLE);
    }

    public void setUpAddButton(@StringRes int text, OnClickListener listener) {
        addButton.setText(text);
        addButton.setOnClickListener(listener);
        addButton.setVisibility(VISIBLE);
    }

    public void setUpAddButton(String text, OnClickListener listener) {
        addButton.setText(text);
        addButton.setOnClickListener(listener);
        addButton.setVisibility(VISIBLE);
    }

    /**
     * Example: with 3 children the view goes in at index 2, ahead of the old last child. Repeated
     * calls keep that child last and the added views in call order. With no children the index is
     * -1, which addView treats as append.
     */
    public void addDetailBodyItem(View view) {
        int index = detailBody.getChildCount() - 1;
        detailBody.addView(view, index);
    }

    public void setonAttachedToWindowListener(OnAttachedToWindowListener onAttachedToWindowListener) {
        this.onAttachedToWindowListener = onAttachedToWindowListener;
    }

    public LinearLayout getDetailBody() {
        return detailBody;
    }

    public static class OnAttachedToWindowListener {
        public void onAttachedToWindow(DetailViewItem view) {
            // The cast needs a parent whose layout params support margins, such as LinearLayout or
            // FrameLayout; left, top and right margins are reset to 0.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, view.getContext().getResources().getDimensionPixelOffset(R.dimen.quadruple_margin));
            view.setLayoutParams(params);
        }
    }
}
