/*
 * Deletes photo list rows whose created date is more than two days in the past. startJob replaces
 * any pending run with one that starts at once. onRunJob reads the expired rows, deletes them in
 * one batch and blocks the job thread until the stream ends. The subscriber callbacks write the
 * outcome into a ResultWrapper, which is returned as the job result.
 */
package norrerel.carnival.utils.jobs;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.PhotoListItemStorIOSQLiteGetResolver;

/**
 * Job to clean up old expired data that is stored in the app's database
 */

public class DatabaseCleanUpJob extends Job {
    public static final String TAG = "DatabaseCleanUpJob";

    private static final String PREFS_NAME = "DATABASE_CLEAN_UP_PREFS";
    private static final String VERSION_CODE_PREFS_KEY = "version_code";
    private static final String DATE_PREFS_KEY = "date";

    public static void startJob(Context context) {
        // Cancel any pending clean up job before scheduling a new one
        JobManager.create(context).cancelAllForTag(TAG);
        // setUpdateCurrent lets the new request replace a matching scheduled one rather than
        // adding a second run.
        new JobRequest.Builder(TAG)
                .startNow()
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @Override
    protected Result onRunJob(Params params) {
        final ResultWrapper resultWrapper = new ResultWrapper();

        // The cutoff is now minus 172,800,000 ms (two days); a row created 49 hours ago falls
        // below it and is deleted, one created 47 hours ago stays. take(1) keeps only the first
        // query result, because a StorIO get observable keeps emitting on table changes and
        // without it the stream would never complete and toBlocking would never return.
        DatabaseModule.getStorIOSQLite().get()
                .listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("photo_list_item_created_date < ?")
                        .whereArgs(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)) // Older than 2 days old
                        .build())
                .withGetResolver(new PhotoListItemStorIOSQLiteGetResolver())
                .prepare()
                .asRxObservable()
                .take(1)
                .flatMap(photoListItems -> DatabaseModule.getStorIOSQLite()
                        .delete()
                        .objects(photoListItems)
                        .prepare()
                        .asRxObservable()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toBlocking()
                .subscribe(new Subscriber<DeleteResults<PhotoListItem>>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after the delete for the fetched rows has finished,
                        // including when that list was empty.
                        resultWrapper.setResult(Result.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error from either the query or the delete ends the stream here and
                        // marks the run as failed.
                        resultWrapper.setResult(Result.FAILURE);
                    }

                    @Override
                    public void onNext(DeleteResults<PhotoListItem> photoListItemDeleteResults) {
                    }
                });

        // The blocking subscribe returns only after onCompleted or onError has run, so the wrapper
        // already holds the outcome here.
        return resultWrapper.getResult();
    }
}
