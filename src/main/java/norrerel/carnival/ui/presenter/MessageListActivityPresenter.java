/*
 * Keeps a local table of messages in step with the server and shows it one row per thread. The
 * database query is registered with results going to setAdapter, while server fetches only write
 * pages of messages into the same table. StorIO's observable query emits again after those writes,
 * and that is how server data reaches the screen. lastMessageEpochSeconds is the paging cursor,
 * and canLoadMore turns false after a short page.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import org.threeten.bp.ZonedDateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.MessageListActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class MessageListActivityPresenter extends NetworkingPresenter<MessageListActivity> {

    private final static int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
    private final static int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    /**
     * PER_PAGE is both the page size sent to the server and the threshold for detecting the last
     * page.
     */
    private final static int PER_PAGE = 50;

    /**
     * The paging cursor, sent as the first argument of getMessageList.
     */
    private long lastMessageEpochSeconds;
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerFetchFromServerRestartable();
        registerFetchFromDatabaseRestartable();

        fetchMessages();
    }

    private void fetchMessages() {
        lastMessageEpochSeconds = ZonedDateTime.now().toEpochSecond();
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        // The local query always starts. The server is asked only when online, so stored messages
        // still show offline.
        if(isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getMessageService()
                        .getMessageList(lastMessageEpochSeconds, PER_PAGE)
                        .flatMap(response -> {
                            ArrayList<Message> messages = Message
                                    .newMessages(response.getResponseBody());

                            // A page shorter than PER_PAGE counts as the last one. For example, 30
                            // messages against 50 sets canLoadMore to false, while exactly 50
                            // leaves it true.
                            if(messages.size() < PER_PAGE) {
                                canLoadMore = false;
                            }


                            // The success action is empty because saving is enough: the observed
                            // database query picks up the new rows.
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(messages)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), (activity, putResultses) -> {
        }, getOnNetworkErrorAction(null));
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Message.class)
                        .withQuery(Query.builder()
                                .table("messages")
                                .groupBy("thread_id")
                                .orderBy("created_date DESC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .map(ArrayList::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                MessageListActivity::setAdapter, BaseActivity::showGenericErrorDialog);
    }

    public void deleteMessageThread(int position, Message message) {
        // Each deletion is registered and started under its own new id from getDisposableId.
        int disposableId = getDisposableId();
        restartableFirst(disposableId,
                () -> ApiClient.getMessageService()
                        .deleteMessageThread(message.getMessageThreadId())
                        .flatMap(response -> DatabaseModule.getStorIOSQLite()
                                .delete()
                                .byQuery(DeleteQuery.builder()
                                        .table("messages")
                                        .where("thread_id = ?")
                                        .whereArgs(message.getMessageThreadId())
                                        .build())
                                .prepare()
                                .asRxObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), (activity, deleteResult) ->
                {
                },
                getOnNetworkErrorAction(null, (activity, error) ->
                        activity.restoreMessage(position, message)));
        start(disposableId);
    }

    public void requestNextPage(long epochSeconds) {
        // The cursor is updated even when no fetch starts. The registered pipeline reads it when
        // it runs.
        this.lastMessageEpochSeconds = epochSeconds;
        if(canLoadMore) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Stores one page starting from the given time under a new id. It leaves
     * lastMessageEpochSeconds and canLoadMore unchanged.
     */
    public void fetchMessageList(long epochSeconds) {
        int disposableId = getDisposableId();
        restartableFirst(disposableId,
            () -> ApiClient.getMessageService()
                .getMessageList(epochSeconds, PER_PAGE)
                .flatMap(response -> {
                    ArrayList<Message> messages = Message
                        .newMessages(response.getResponseBody());

                    return DatabaseModule.getStorIOSQLite()
                        .put()
                        .objects(messages)
                        .prepare()
                        .asRxObservable();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), (activity, results) -> {},
                getOnNetworkErrorAction(null));

        start(disposableId);
    }
}
