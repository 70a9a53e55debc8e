/*
 * Saves PhotoLikesActivityPresenter's one @State field, photoId, into a Bundle under the key
 * "photoId" and writes it back on restore. The cursor and loaded likes are not saved, so after
 * recreation paging starts again from the current time.
 */
package norrerel.carnival.ui.presenter;

public class PhotoLikesActivityPresenter$$StateSaver<T extends norrerel.carnival.ui.presenter.PhotoLikesActivityPresenter> extends com.evernote.android.state.Injector.Object<T> {
    private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<>();
    private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.PhotoLikesActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, android.os.Bundle state) {
        HELPER.putLong(state, "photoId", target.photoId);
    }

    @Override
    public void restore(T target, android.os.Bundle state) {
        target.photoId = HELPER.getLong(state, "photoId");
    }
}
