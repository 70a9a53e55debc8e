/*
 * Copies the six @State fields of PhotoDetailActivityPresenter into a Bundle and back, each under
 * a key equal to its field name, through the state library's InjectionHelper. save and restore
 * must use the same key and type for each field, or that value does not survive recreation.
 */
package norrerel.carnival.ui.presenter;

public class PhotoDetailActivityPresenter$$StateSaver<T extends norrerel.carnival.ui.presenter.PhotoDetailActivityPresenter> extends com.evernote.android.state.Injector.Object<T> {
    /**
     * No custom bundlers are registered, so every field goes through the helper's typed put and
     * get methods.
     */
    private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<>();
    private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.PhotoDetailActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, android.os.Bundle state) {
        HELPER.putBoolean(state, "canLoadMore", target.canLoadMore);
        HELPER.putInt(state, "nextPage", target.nextPage);
        HELPER.putString(state, "photoListId", target.photoListId);
        HELPER.putLong(state, "reviewId", target.reviewId);
        HELPER.putBoolean(state, "shouldFetch", target.shouldFetch);
        HELPER.putBoolean(state, "showButtons", target.showButtons);
    }

    @Override
    public void restore(T target, android.os.Bundle state) {
        // Fields are assigned directly, so they must stay non-private and in this package.
        target.canLoadMore = HELPER.getBoolean(state, "canLoadMore");
        target.nextPage = HELPER.getInt(state, "nextPage");
        target.photoListId = HELPER.getString(state, "photoListId");
        target.reviewId = HELPER.getLong(state, "reviewId");
        target.shouldFetch = HELPER.getBoolean(state, "shouldFetch");
        target.showButtons = HELPER.getBoolean(state, "showButtons");
    }
}
