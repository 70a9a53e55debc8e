/*
 * Tests that adding an item on the packing checklist screen schedules an upload job tagged for
 * cruise 1, and that running that job brings the server's list in line with it. addAndLeave drives
 * the app from My Cruises into the checklist, adds an item, leaves the screen and returns the
 * scheduled request. run executes that request the way the job service would, and onServer reads
 * cruise 1's list back from the server. The second test runs the job offline first to get a
 * reschedule. It then has the server saved later and expects that newer copy to survive the retry.
 */
package norrerel.carnival.utils.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.PackingChecklistResponse;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.model.database.PackingChecklist;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.PackingChecklistActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An edited packing checklist is uploaded by a job that needs the network, one job per cruise. */
public class PackingChecklistUploadTest extends AppTestCase {
  /** Adds an item to the next cruise's packing checklist from My Cruises, and leaves the screen; returns the job. */
  private static JobRequest addAndLeave(String item) {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.my_cruises);
    Driver.waitUntil("the next cruise", () -> Driver.texts(main).contains("Packing checklist"));
    // The tap only records the intent for the checklist screen; buildActivity then creates the
    // activity from that intent, so whatever the intent carries reaches it.
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "Packing checklist"));
    ActivityController<PackingChecklistActivity> screen = Robolectric.buildActivity(PackingChecklistActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    PackingChecklistActivity checklist = screen.get();
    Driver.waitUntil("the checklist", () -> checklist.findViewById(R.id.item_name_input) != null);
    ((EditText) checklist.findViewById(R.id.item_name_input)).setText(item);
    Driver.tap(checklist.findViewById(R.id.add_button));
    // The screen is taken through back, pause, stop and destroy before the job is awaited, as when
    // a user leaves it.
    checklist.onBackPressed();
    screen.pause().stop().destroy();
    // Polls until at least one request exists under cruise 1's tag; the next line takes the first
    // one found.
    Driver.waitUntil("the upload job", () -> !JobManager.instance().getAllJobRequestsForTag(PostPackingChecklistToServerJob.getJobTag(1)).isEmpty());
    return JobManager.instance().getAllJobRequestsForTag(PostPackingChecklistToServerJob.getJobTag(1)).iterator().next();
  }

  /** Runs the job as the system's job service does when it starts it. */
  private static Job.Result run(JobRequest request) {
    // Looks up the pending request by its job id and marks it starting before executing it, the
    // order the job service keeps; the returned Job.Result is the job's own outcome.
    JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"), request.getJobId());
    JobRequest pending = common.getPendingRequest(true, true);
    common.markStarting(pending);
    return common.executeJobRequest(pending, null);
  }

  private static List<String> onServer() {
    // Blocks for the first answer of the read for cruise 1 and maps its items down to their names.
    PackingChecklistResponse response = ApiClient.getPackingChecklistService().getPackingChecklist(1).toBlocking().first()
        .getResponseBody();
    return PackingChecklist.getInstance(response.getPackingChecklistEntity()).getPackingItems().stream()
        .map(PackingItem::getName).collect(Collectors.toList());
  }

  @Test
  public void anEditIsUploadedWhenTheJobRuns() {
    JobRequest job = addAndLeave("Sunscreen");
    // The job may only run with a connected network.
    assertEquals(JobRequest.NetworkType.CONNECTED, job.requiredNetworkType());

    assertEquals(Job.Result.SUCCESS, run(job));
    assertEquals(List.of("Sunscreen"), onServer());
  }

  @Test
  public void offlineItWaitsAndANewerServerCopyIsKept() throws InterruptedException {
    JobRequest job = addAndLeave("Sunscreen");
    Driver.setOnline(false);
    // Offline the job asks to be rescheduled and nothing reaches the server, so the list there is
    // still empty.
    assertEquals(Job.Result.RESCHEDULE, run(job));
    assertEquals(List.of(), onServer());

    Driver.setOnline(true);
    Thread.sleep(1100); // another device saves the list a second after this edit
    ApiClient.getPackingChecklistService().savePackingChecklist(1, "[{\"name\":\"Passport\"}]").toBlocking().first();
    // The request is looked up again by tag after the reschedule rather than reusing the first
    // one.
    JobRequest retry = JobManager.instance().getAllJobRequestsForTag(PostPackingChecklistToServerJob.getJobTag(1)).iterator().next();
    assertEquals(Job.Result.SUCCESS, run(retry));
    // The retry succeeds yet the server keeps Passport and not Sunscreen: the save made after the
    // edit wins.
    assertEquals(List.of("Passport"), onServer());
  }
}
