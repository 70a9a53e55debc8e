package norrerel.carnival.utils.jobs;

import com.evernote.android.job.Job;

/**
 * Wrapper class to hold the job result. This is to avoid the error "Variable used in lambda
 * expression should be final or effectively final"
 */

public class ResultWrapper {
    /**
     * Null until a job's subscriber sets SUCCESS or FAILURE.
     */
    private Job.Result result;

    public Job.Result getResult() {
        return result;
    }

    public void setResult(Job.Result result) {
        this.result = result;
    }
}
