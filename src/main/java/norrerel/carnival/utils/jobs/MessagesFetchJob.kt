/*
 * Runs a background job that asks the message service for up to 50 messages, turns the response
 * into Message rows and writes them to SQLite through StorIO. The companion schedules one
 * immediate run under a fixed tag. The run blocks on the RxJava chain, and the subscriber turns
 * completion or error into the job's result through a shared holder.
 */
package norrerel.carnival.utils.jobs

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults
import org.threeten.bp.ZonedDateTime
import rx.Subscriber
import rx.schedulers.Schedulers
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.model.database.Message
import timber.log.Timber

class MessagesFetchJob : Job() {

    companion object {
        const val TAG = "MessagesFetchJob"

        fun startJob() {
            JobRequest.Builder(TAG)
                    .startNow()
                    .setUpdateCurrent(true)
                    .build()
                    .schedule()
        }
    }

    override fun onRunJob(params: Params): Result {

        // The subscriber writes the outcome here, and it is read once the blocking subscribe
        // returns.
        val wrapper = ResultWrapper()

        // Fetch the messages and store them, blocking until the whole chain has finished
        ApiClient.getMessageService()
                .getMessageList(ZonedDateTime.now().toEpochSecond(), 50)
                .flatMap{ response ->
                    val list: List<Message> = Message.newMessages(response.responseBody)
                    DatabaseModule.getStorIOSQLite().put().objects(list).prepare().asRxObservable()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .toBlocking()
                .subscribe(object : Subscriber<PutResults<Message>>() {
                    override fun onCompleted() {
                        wrapper.result = Result.SUCCESS;
                    }

                    // A failure in the fetch, the conversion or the write all ends here.
                    override fun onError(e: Throwable) {
                        Timber.e(e);
                        wrapper.result = Result.FAILURE;
                    }

                    override fun onNext(messagePutResults: PutResults<Message>) {}
                })

        return wrapper.result;
    }
}
