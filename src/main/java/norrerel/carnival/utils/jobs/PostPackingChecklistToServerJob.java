/*
 * Uploads the stored packing checklist for one cruise when the local copy is at least as new as
 * the server's, then saves the server's reply to the database. startJob schedules one
 * network-bound run per cruise and replaces any pending run for it. onRunJob loads the local row
 * and the server checklist together and compares their timestamps. It blocks until the chain ends
 * and returns success or failure.
 */
package norrerel.carnival.utils.jobs;

import androidx.core.util.Pair;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.PackingChecklist;

import timber.log.Timber;

/**
 * Job to sync the packing checklist a user has with the server.
 */

public class PostPackingChecklistToServerJob extends Job {
    public static final String TAG = "PostPackingChecklistToServerJob";
    private static final String CRUISE_ID_ARG = "CRUISE_ID_ARG";

    /**
     * The tag is TAG plus the cruise id, e.g. cruise 42 gives "PostPackingChecklistToServerJob42".
     * This allows one pending sync per cruise, and NorreRelJobCreator matches it by prefix.
     */
    public static String getJobTag(long cruiseId) {
        return TAG + cruiseId;
    }

    public static void startJob(long cruiseId) {
        String jobTag = getJobTag(cruiseId);
        // Cancelling first means repeated edits to one cruise's checklist collapse into a single
        // pending sync instead of queuing several.
        JobManager.create(NorreRelApp.getAppContext()).cancelAllForTag(jobTag);

        PersistableBundleCompat bundle = new PersistableBundleCompat();
        bundle.putLong(CRUISE_ID_ARG, cruiseId);
        // The one-to-two millisecond window asks for a run as soon as possible, and enforced
        // requirements hold it until a network connection is available. The cruise id travels in
        // the extras because the creator builds the job with no arguments.
        new JobRequest.Builder(jobTag)
                .setExecutionWindow(1, 2)
                .setUpdateCurrent(true)
                .setExtras(bundle)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        // If the extra is missing, the id defaults to -1 and that value is used for both the
        // database query and the server request.
        final long cruiseId = params.getExtras().getLong(CRUISE_ID_ARG, -1L);
        final ResultWrapper resultWrapper = new ResultWrapper();

        // Each server response is converted to the same checklist model as the database row so the
        // two can be compared.
        Observable<PackingChecklist> packingChecklistFromServerObservable = ApiClient.getPackingChecklistService()
                .getPackingChecklist(cruiseId)
                .map(apiResponse -> PackingChecklist.getInstance(apiResponse.getResponseBody().getPackingChecklistEntity()));

        // zip waits for both the database read and the server fetch and pairs the results; an
        // error from either one fails the whole chain.
        Observable.zip(
                DatabaseModule.getStorIOSQLite().get()
                .object(PackingChecklist.class)
                .withQuery(Query.builder()
                        .table("packing_checklists")
                        .where("cruise_id = ?")
                        .whereArgs(cruiseId)
                        .build())
                .prepare()
                .asRxSingle()
                .toObservable(),
                packingChecklistFromServerObservable, (checklistFromDb, checklistFromServer) -> {
                    return new Pair<>(checklistFromDb, checklistFromServer);
                }
        )
        .flatMap(packingChecklists -> {
            PackingChecklist localPackingChecklist = packingChecklists.first;
            PackingChecklist serverPackingChecklist = packingChecklists.second;

            // Only send packing checklist to server if the server date is older than what is in the
            // local database
            long deviceUpdatedDateSeconds = localPackingChecklist.getUpdatedLocallySeconds();
            long serverUpdatedDateSeconds = serverPackingChecklist.getUpdatedOnServerSeconds();
            // A tie counts as the device being current, so local 1000 against server 1000 uploads,
            // while local 999 against server 1000 skips the upload.
            if (deviceUpdatedDateSeconds >= serverUpdatedDateSeconds) {
                return ApiClient.getPackingChecklistService()
                        .savePackingChecklist(localPackingChecklist.getCruiseId(), localPackingChecklist.getPackingItemListJson())
                        .flatMap(packingChecklistEntityApiResponse -> {
                            // The checklist returned by the save is written over the local row, so
                            // the database then holds the server's copy and timestamps.
                            PackingChecklist packingChecklistUpdated = PackingChecklist
                                    .getInstance(packingChecklistEntityApiResponse.getResponseBody().getPackingChecklistEntity());

                            // Save updated packing checklist info to database
                            return DatabaseModule.getStorIOSQLite().put()
                                    .object(packingChecklistUpdated)
                                    .prepare()
                                    .asRxObservable();
                        });
            }
            // When the upload is skipped, one null is emitted and the stream completes, so the run
            // still counts as a success.
            return Observable.just(null);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.immediate())
        .toBlocking()
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                resultWrapper.setResult(Result.SUCCESS);
            }

            @Override
            public void onError(Throwable error) {
                // Errors are logged before failing, because the subscriber is the only place that
                // sees them.
                Timber.e(error);
                resultWrapper.setResult(Result.FAILURE);
            }

            @Override
            public void onNext(Object o) {}
        });

        // The blocking subscribe has already reached a terminal callback, so the result is set
        // before it is returned.
        return resultWrapper.getResult();
    }
}
