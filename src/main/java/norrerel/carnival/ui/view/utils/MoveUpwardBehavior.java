/*
 * Lifts the view it is attached to while a Snackbar shows in the same CoordinatorLayout, and eases
 * it back down when the Snackbar goes away. CoordinatorLayout uses layoutDependsOn to pick the
 * Snackbar, then calls onDependentViewChanged as it moves and onDependentViewRemoved when it
 * leaves.
 */
package norrerel.carnival.ui.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {
    public MoveUpwardBehavior() {
    }

    @SuppressWarnings("unused")
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: a 120px Snackbar at translation 0 gives -120, lifting the child by its full
        // height; while it slides in from translation 120 the offset is 0. Math.min caps the
        // result at 0, so the child never moves down.
        ViewCompat.setTranslationY(child, Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Animates back to the resting position instead of jumping there.
        ViewCompat.animate(child).translationY(0).start();
    }
}
