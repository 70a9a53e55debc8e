/*
 * Posts a chat comment on an object and hands the created comment back to the activity.
 * postComment registers a restartable under a fixed id and starts it at once. isPosting reports
 * whether that id still holds a subscription, so the view can tell whether a post is under way.
 */
package norrerel.carnival.ui.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddChatCommentActivity;

public class AddChatCommentActivityPresenter extends NetworkingPresenter<AddChatCommentActivity> {

    private static final int POST_COMMENT_RESTARTABLE_ID = 1;

    public void postComment(ChatService.Source source, long objectId, String body) {
        restartableFirst(
                POST_COMMENT_RESTARTABLE_ID,
                () -> {
                    // The network call runs on an io thread and its result is delivered on the
                    // main thread, where the activity callback touches views.
                    return ApiClient.getChatService()
                            .postComment(source.objectType, objectId, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (addChatCommentActivity, chatPostResponse) -> {
                    addChatCommentActivity.onPostSuccess(
                            ChatComment.newInstance(
                                    chatPostResponse.getResponseBody().getChatCommentEntity(),
                                    false,
                                    true
                            )
                    );
                },
                getOnNetworkErrorAction(null)
        );
        start(POST_COMMENT_RESTARTABLE_ID);
    }

    /**
     * Negates isUnsubscribed for the post id, so this is true while that restartable still holds a
     * subscription.
     */
    public boolean isPosting() {
        return !isUnsubscribed(POST_COMMENT_RESTARTABLE_ID);
    }
}
