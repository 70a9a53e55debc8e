/*
 * Lets a screen report the id of the view that hosts its fragments.
 */
package norrerel.carnival.ui.view.base;

import androidx.annotation.IdRes;

public interface FragmentContainerView {
    @IdRes
    int getFragmentViewId();
}
