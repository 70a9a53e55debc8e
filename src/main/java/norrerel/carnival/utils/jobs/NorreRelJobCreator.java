/*
 * Maps a job tag to a new job instance. The clean-up and messages-fetch tags must match exactly,
 * while checklist sync is matched by prefix because its tags end in a cruise id. Any other tag
 * gives null.
 */
package norrerel.carnival.utils.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Creates jobs based on their tag
 */

public class NorreRelJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        if (tag.equals(DatabaseCleanUpJob.TAG)) {
            return new DatabaseCleanUpJob();
        } else if (tag.startsWith(PostPackingChecklistToServerJob.TAG)) {
            return new PostPackingChecklistToServerJob();
        } else if (tag.equals(MessagesFetchJob.TAG)) {
            return new MessagesFetchJob();
        }
        return null;
    }
}
