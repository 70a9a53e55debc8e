/*
 * Loads one cruise's rollcall members into a list screen: page by page from the server when
 * online, or all at once from the local rollcall_members table when offline. Both loaders are
 * registered in onCreate under fixed ids and read cruise when their query is built, so
 * fetchRollcallMembers sets cruise before starting either one. nextPage and canLoadMore control
 * server paging, and members holds a list the view saved for display on the next view.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.RollcallMember;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.RollcallMemberListActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.io;

public class RollcallListMemberListActivityPresenter extends NetworkingPresenter<RollcallMemberListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
    /**
     * Sent as the page size; a page shorter than this clears canLoadMore.
     */
    private static final int PER_PAGE = 10;

    Cruise cruise;
    private ArrayList<RollcallMember> members;
    private int nextPage;
    /**
     * Starts false, so the flag stays off until fetchRollcallMembers runs while online.
     */
    private boolean canLoadMore;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromServerRestartable();
        registerFetchFromDatabaseRestartable();
    }

    @Override
    protected void onTakeView(RollcallMemberListActivity view) {
        // Saved members take priority; otherwise, if a cruise is known and the adapter is empty,
        // the first fetch is issued here, as after recreation restored only the cruise.
        if (members != null && !members.isEmpty()) {
            view.setAdapter(members);
        } else if (cruise != null && !view.isAdapterPopulated()) {
            fetchRollcallMembers(cruise);
        }
        super.onTakeView(view);
    }

    public void fetchRollcallMembers(Cruise cruise) {
        this.cruise = cruise;
        if (isOnline()) {
            nextPage = 1;
            canLoadMore = true;
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        } else {
            // Paging is switched off offline because the database query returns every member of
            // the cruise in one result.
            canLoadMore = false;
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        }
    }

    private void registerFetchFromDatabaseRestartable() {
        // Reads every stored member for the cruise, newest joined_date first, with no page limit;
        // errors show the generic dialog instead of going through the network error action.
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(RollcallMember.class)
                        .withQuery(Query.builder()
                                .table("rollcall_members")
                                .where("cruise_id = ?")
                                .whereArgs(cruise.getId())
                                .orderBy("joined_date DESC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .map(rollcallMembers -> new ArrayList<>(rollcallMembers))
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                RollcallMemberListActivity::addRollcallMembers,
                BaseActivity::showGenericErrorDialog);
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService().getRollcallMembers(cruise.getId(), nextPage, PER_PAGE)
                        .map(response -> {
                            final ArrayList<RollcallMember> rollcallMembers = RollcallMember.newRollcallMembers(response.getResponseBody().getMembers());

                            // Each page is cached before it is passed on, ahead of the switch to
                            // the main thread.
                            DatabaseUtils.cacheItems(rollcallMembers);

                            return rollcallMembers;
                        })
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, rollcallMembers) -> {
                    // Advanced with the delivered page, just before the view receives it, so a
                    // request that a restart dropped (the first fetch restarted by onTakeView)
                    // skips no page. A failed request leaves it unchanged, e.g. after a full
                    // page 1 the next request asks for page 2.
                    nextPage++;
                    // A page of 7 ends paging. A full final page of 10 keeps the flag on, so one
                    // more request returns 0 members and clears it then.
                    if (rollcallMembers.size() < PER_PAGE) {
                        canLoadMore = false;
                    }
                    view.addRollcallMembers(rollcallMembers);
                },
                getOnNetworkErrorAction(null));
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Checks neither canLoadMore nor connectivity, so callers must check canLoadMore first.
     */
    public void requestNextPage() {
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Kept only in memory; onTakeView shows a non-empty list instead of fetching.
     */
    public void saveMembers(ArrayList<RollcallMember> members) {
        this.members = members;
    }
}
