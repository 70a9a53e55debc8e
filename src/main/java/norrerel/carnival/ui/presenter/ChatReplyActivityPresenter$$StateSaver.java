/*
 * Saves four fields of ChatReplyActivityPresenter into a Bundle and reads them back. save writes
 * parentComment as a Parcelable, both ids as boxed longs and source as a Serializable. restore
 * reads the same keys and casts source back to ChatService.Source.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.model.database.ChatComment;

public class ChatReplyActivityPresenter$$StateSaver<T extends ChatReplyActivityPresenter> extends Injector.Object<T> {

    /**
     * Passed to HELPER. Nothing is added to it here, so every field goes through the helper's own
     * put and get methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ChatReplyActivityPresenter$$StateSaver", BUNDLERS);

    /**
     * Reads the presenter's package-private fields directly, so those fields must stay visible
     * within this package.
     */
    public void save(T injectable, Bundle state) {
        InjectionHelper bundleHelper = HELPER;
        bundleHelper.putParcelable(state, "parentComment", injectable.parentComment);
        bundleHelper.putBoxedLong(state, "parentCommentId", injectable.parentCommentId);
        bundleHelper.putSerializable(state, "source", injectable.source);
        bundleHelper.putBoxedLong(state, "sourceObjectId", injectable.sourceObjectId);
    }

    /**
     * Each key must match the string used in save; a renamed key on one side would make restore
     * look up an entry that save never wrote.
     */
    public void restore(T injectable, Bundle state) {
        InjectionHelper bundleHelper = HELPER;

        injectable.parentComment = bundleHelper.<ChatComment>getParcelable(state, "parentComment");
        injectable.parentCommentId = bundleHelper.getBoxedLong(state, "parentCommentId");
        injectable.source = (ChatService.Source) bundleHelper.getSerializable(state, "source");
        injectable.sourceObjectId = bundleHelper.getBoxedLong(state, "sourceObjectId");
    }
}
