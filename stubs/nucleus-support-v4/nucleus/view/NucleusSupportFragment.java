/*
 * Stand-in for nucleus-support-v4's NucleusSupportFragment. The only served version (2.0.1) calls
 * PresenterLifecycleDelegate.onPause(boolean), which the served nucleus core (3.0.0) no longer has, so every
 * presenter fragment failed when it paused. This one keeps 2.0.1's lifecycle, which the fragments are written for,
 * on the 3.0.0 delegate and an androidx Fragment: the presenter comes from the class's @RequiresPresenter and keeps
 * its state in the fragment's saved state; it takes the view on resume and drops it on pause, so a fragment coming
 * back gets its view handed again (ChatListFragment's onActivityResult, for one, puts a new comment into the
 * presenter's list and relies on that to redraw it); it is destroyed when the fragment pauses with its activity
 * finishing.
 */
package nucleus.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import nucleus.factory.PresenterFactory;
import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;

public abstract class NucleusSupportFragment<P extends Presenter> extends Fragment implements ViewWithPresenter<P> {
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final PresenterLifecycleDelegate<P> presenterDelegate =
        new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onDropView();
        if (getActivity().isFinishing()) {
            presenterDelegate.onDestroy(true);
        }
    }
}
