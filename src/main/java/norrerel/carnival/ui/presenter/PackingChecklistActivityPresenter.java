/*
 * Presenter for a cruise's packing checklist that keeps a local SQLite copy in step with the
 * server copy. onCreate registers two restartables. fetchPackingChecklist starts the server one
 * when online and the database one when offline. The server path waits for pending upload jobs,
 * loads both copies, and then compares timestamps. From that it caches the server copy, pushes the
 * local copy, or asks the user to choose. Edits change the in-memory checklist through
 * savePackingItems; postToServer writes it to the database and then queues an upload job. cruise
 * and packingChecklist are kept in saved state.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.resolver.PackingChecklistAfterEditPutResolver;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PackingChecklist;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.PackingChecklistActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.jobs.PostPackingChecklistToServerJob;

import timber.log.Timber;

public class PackingChecklistActivityPresenter extends NetworkingPresenter<PackingChecklistActivity> {

    /**
     * Restartable ids must differ from each other; getDisposableId supplies the ids used by
     * resolvePackingChecklistConflict.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
    /**
     * Upper bound checked by maxReached.
     */
    private static final int MAX_PACKING_ITEM_COUNT = 200;

    @State Cruise cruise;
    @State PackingChecklist packingChecklist;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Both restartables must be registered before any start call, which is why they are set up
        // ahead of fetchPackingChecklist.
        registerFetchFromServerRestartable();
        registerFetchFromDatabaseRestartable();

        // When cruise is already set at this point, as after restoring saved state, the checklist
        // is loaded again at once. Otherwise the view must call fetchPackingChecklist.
        if (cruise != null) {
            fetchPackingChecklist(cruise);
        }
    }

    @Override
    protected void onTakeView(PackingChecklistActivity packingChecklistActivity) {
        // A checklist held from an earlier load is shown to a reattached view right away, without
        // a new fetch.
        if (packingChecklist != null) packingChecklistActivity.setAdapter(packingChecklist.getPackingItems());
        super.onTakeView(packingChecklistActivity);
    }

    public void fetchPackingChecklist(Cruise cruise) {
        // also handles finishing any existing jobs and getting fresh data from server
        // along with any updates made offline
        this.cruise = cruise;
        // Connectivity is checked once, when the call is made; the path chosen does not switch if
        // the network changes while it runs.
        if (isOnline()) start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        else start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID, () -> {
            // ensure all jobs complete before getting from server
            return Observable.fromCallable(() -> {
                // Upload jobs are tagged per cruise id, so only this cruise's pending uploads are
                // waited on.
                String jobTag = PostPackingChecklistToServerJob.getJobTag(cruise.getId());
                Set<Job> jobs = JobManager.create(NorreRelApp.getAppContext()).getAllJobsForTag(jobTag);
                if (!jobs.isEmpty()) {
                    boolean allJobsCompleted;
                    // Re-checks every job until all report finished, holding the io thread until
                    // then. The server copy read next therefore already includes uploads queued by
                    // saveLocallyAndPostToServer.
                    do {
                        allJobsCompleted = true;
                        for (Job job : jobs) {
                            if (!job.isFinished()) allJobsCompleted = false;
                        }
                    } while (!allJobsCompleted);
                }
                // The emitted value is ignored; it only orders the wait before the reads in
                // flatMap.
                return null;
            })
            .flatMap((v) -> {
                Observable<PackingChecklist> fromServer = ApiClient.getPackingChecklistService().getPackingChecklist(cruise.getId())
                        .map(response -> PackingChecklist.getInstance(response.getResponseBody().getPackingChecklistEntity()));

                // The query may give null when no row exists for this cruise; the next step treats
                // null as having no local copy.
                Observable<PackingChecklist> fromDatabase = DatabaseModule.getStorIOSQLite().get()
                        .object(PackingChecklist.class)
                        .withQuery(Query.builder()
                                .table("packing_checklists")
                                .where("cruise_id = ?")
                                .whereArgs(cruise.getId())
                                .build())
                        .prepare()
                        .asRxSingle()
                        .toObservable();
                // zip emits one pair only once both the database read and the server read have
                // emitted.
                return Observable.zip(fromDatabase, fromServer, (packingChecklistFromDb, packingChecklistFromServer)
                        -> Pair.create(packingChecklistFromDb, packingChecklistFromServer));
            })
            .<Pair<PackingChecklist, PackingChecklist>>flatMap(packingChecklistPair -> {
                PackingChecklist packingChecklistFromDb = packingChecklistPair.first;
                PackingChecklist packingChecklistFromServer = packingChecklistPair.second;

                // Decides by timestamps. With local server-time 100, local edit-time 100 and
                // server time 120, nothing is pending, so the server copy is cached. With local
                // edit-time 130 against server 120, the local copy wins and is pushed. With local
                // server-time 100, local edit-time 110 and server 120, there are local edits but
                // the server is newer, so both copies go to the view. The first two cases put null
                // as the second element of the pair.
                if (packingChecklistFromDb == null
                        || (packingChecklistFromDb.getUpdatedOnServerSeconds() == packingChecklistFromDb.getUpdatedLocallySeconds()
                            && packingChecklistFromDb.getUpdatedLocallySeconds() <= packingChecklistFromServer.getUpdatedOnServerSeconds())) {
                    // no pending local changes: cache the server copy and show it
                    return DatabaseModule.getStorIOSQLite().put().object(packingChecklistFromServer).prepare()
                            .asRxObservable()
                            .map(putResult -> Pair.create(packingChecklistFromServer, null));

                } else if (packingChecklistFromDb.getUpdatedLocallySeconds() > packingChecklistFromServer.getUpdatedOnServerSeconds()) {
                    // local copy is newer: push it to the server
                    return ApiClient.getPackingChecklistService()
                            .savePackingChecklist(cruise.getId(), packingChecklistFromDb.getPackingItemListJson())
                            .map(response -> Pair.create(packingChecklistFromDb, null));

                } else if (packingChecklistFromDb.getUpdatedOnServerSeconds() != packingChecklistFromDb.getUpdatedLocallySeconds()
                        && packingChecklistFromDb.getUpdatedLocallySeconds() <= packingChecklistFromServer.getUpdatedOnServerSeconds()) {
                    // local copy has pending changes but the server copy is newer: hand both to the view
                    return Observable.just(Pair.create(packingChecklistFromDb, packingChecklistFromServer));
                } else throw new RuntimeException("Condition Not Met");

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
            },
            (packingChecklistActivity, pairs) -> {
                // A non-null second element marks a conflict; a null one means the first element
                // is the checklist to show.
                if (pairs.second != null) {
                    // conflict: ask the user which version wins
                    packingChecklistActivity.showConflictDialog(pairs.first, pairs.second);
                } else {
                    // Keeping it as the current checklist lets onTakeView, savePackingItems and
                    // postToServer use it later.
                    packingChecklist = pairs.first;
                    packingChecklistActivity.setAdapter(packingChecklist.getPackingItems());
                }
            },
            getOnNetworkErrorAction());
    }

    /**
     * Offline path. It reads only the cached checklist for the current cruise.
     */
    private void registerFetchFromDatabaseRestartable() {
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get()
                        .object(PackingChecklist.class)
                        .withQuery(Query.builder()
                                .table("packing_checklists")
                                .where("cruise_id = ?")
                                .whereArgs(cruise.getId())
                                .build())
                        .prepare()
                        .asRxSingle()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (packingChecklistActivity, packingChecklist) -> {
                    // A null result means nothing is cached and there is no network, so the
                    // progress dialog is closed and the no-network state is shown.
                    if (packingChecklist != null) {
                        this.packingChecklist = packingChecklist;
                        packingChecklistActivity.setAdapter(packingChecklist.getPackingItems());
                    } else {
                        packingChecklistActivity.hideDialog();
                        packingChecklistActivity.onNoNetwork();
                    }
                },
                BaseActivity::showGenericErrorDialog);
    }

    /**
     * Changes only the in-memory checklist; nothing is written to the database or sent anywhere.
     * The call is ignored if no checklist has been loaded yet.
     */
    public void savePackingItems(ArrayList<PackingItem> packingItems) {
        if (packingChecklist != null) {
            packingChecklist.setPackingItems(packingItems);
        }
    }

    /**
     * Needs packingChecklist and cruise to be set already, that is, after a successful fetch.
     */
    public void postToServer(ArrayList<PackingItem> packingItems) {
        packingChecklist.setPackingItems(packingItems);
        saveLocallyAndPostToServer(packingChecklist, cruise.getId());
    }

    /**
     * Sends the version the user picked in the conflict dialog. The parameter shadows the field,
     * which is why the success callback assigns through this.
     */
    public void resolvePackingChecklistConflict(PackingChecklist packingChecklist) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId, () -> ApiClient.getPackingChecklistService()
                .savePackingChecklist(cruise.getId(), packingChecklist.getPackingItemListJson())
                .map(response -> {
                    // Built from the server's response, so the cached and shown copy carries the
                    // server's timestamps.
                    PackingChecklist packingChecklist1 = PackingChecklist.getInstance(response.getResponseBody()
                            .getPackingChecklistEntity());
                    DatabaseUtils.cacheItem(packingChecklist1);
                    return packingChecklist1;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (packingChecklistActivity, packingChecklistReturned) -> {
                    this.packingChecklist = packingChecklistReturned;
                    packingChecklistActivity.setAdapter(this.packingChecklist.getPackingItems());
                },
                BaseActivity::showGenericErrorDialog);
        // Each resolution uses a new id, registered and started straight away.
        start(restartableId);
    }



    /**
     * Static, so it reads nothing from the presenter. The write runs on the io scheduler and is
     * not tied to any view.
     */
    private static void saveLocallyAndPostToServer(PackingChecklist packingChecklist, long cruiseId) {
        DatabaseModule.getStorIOSQLite().put()
                .object(packingChecklist)
                .withPutResolver(new PackingChecklistAfterEditPutResolver())
                .prepare()
                .asRxSingle()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PutResult>() {
                    @Override
                    public void onCompleted() {
                        // The upload job is queued only after the local write completes, so a
                        // failed write, which is only logged, never queues one.
                        PostPackingChecklistToServerJob.startJob(cruiseId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(PutResult putResult) {}
                });
    }

    /**
     * Inclusive: 199 items gives false, 200 gives true.
     */
    public boolean maxReached(int itemCount) {
        return itemCount >= MAX_PACKING_ITEM_COUNT;
    }
}
