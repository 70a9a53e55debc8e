/*
 * Square photo slot with three states: an add-image prompt, a gray placeholder with a progress
 * bar, or a photo loaded from a URL with a delete button. Callers move between the states with
 * resetImageView, showProgressBar and setCabinPhoto, and attach click handlers to the image and
 * the delete button. A failed load returns the slot to the add-image state and logs the error only
 * while a network connection is active.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import norrerel.carnival.R;
import norrerel.carnival.databinding.CabinPhotoItemBinding;

import timber.log.Timber;

public class CabinPhotoItem extends FrameLayout {

    CabinPhotoItemBinding binding;

    public CabinPhotoItem(@NonNull Context context) {
        super(context);
        initializeViews(context);
    }

    public CabinPhotoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public CabinPhotoItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context, attrs);
    }

    public CabinPhotoItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context, attrs);
    }

    /**
     * True only when an active network exists and is connected or connecting; it tells an offline
     * load failure apart from one worth logging.
     */
    private static boolean isOnline(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec as the height spec too, so the view is measured as tall as it is
        // wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Inflates the layout with this view as its parent and fills binding; the context-only
     * constructor calls just this, so its description is never set.
     */
    private void initializeViews(Context context) {
        binding = CabinPhotoItemBinding.inflate(LayoutInflater.from(context), this);
    }

    private void initializeViews(Context context, AttributeSet attrs) {
        initializeViews(context);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CabinPhotoItem, 0, 0);

        String description = arr.getString(R.styleable.CabinPhotoItem_description);
        binding.description.setText(description);

        // Returns the TypedArray to the framework's pool; it must not be read after this.
        arr.recycle();
    }

    public void resetImageView() {
        binding.progressBar.setVisibility(GONE);
        binding.deleteButton.setVisibility(GONE);

        binding.image.setImageResource(R.drawable.selector_cabin_add_image);
    }

    /**
     * The delete button shows at once, with a gray placeholder until Glide delivers the image; the
     * transition animation is turned off.
     */
    public void setCabinPhoto(final String url) {
        binding.progressBar.setVisibility(GONE);
        binding.deleteButton.setVisibility(VISIBLE);
        RequestOptions options = new RequestOptions().placeholder(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.placeholder_gray)));

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (isOnline(getContext())) {
                    Timber.e(e);
                }
                resetImageView();
                // Returning true tells Glide the failure is handled, so it sets no error drawable
                // on the target and the add-image state set just above stays.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // False lets Glide put the loaded drawable into the image view as usual.
                return false;
            }
        };

        Glide.with(getContext()).load(url).apply(options.dontAnimate()).listener(requestListener).into(binding.image);
    }

    public void showProgressBar() {
        binding.image.setImageResource(R.color.placeholder_gray);

        binding.progressBar.setVisibility(VISIBLE);
        binding.deleteButton.setVisibility(GONE);
    }

    public void setImageOnClickListener(@Nullable OnClickListener l) {
        binding.image.setOnClickListener(l);
    }

    public void setDeleteButtonOnCLickListener(@Nullable OnClickListener l) {
        binding.deleteButton.setOnClickListener(l);
    }
}
