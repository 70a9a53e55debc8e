package norrerel.carnival;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import com.evernote.android.job.JobManager;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.DatabaseOpenHelper;
import norrerel.carnival.notification.push.NotificationReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.plugins.RxJavaHooks;

/**
 * A test of a job run from the program's start: the stand-in server runs from before the app is created and is back
 * at its seed before each test; each test's app starts with an empty database of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
  /** The app's Rx work (a server call, a database write) running now, and when some was last queued, began or ended. */
  private static final AtomicInteger RUNNING = new AtomicInteger();
  private static volatile long lastWork;

  static {
    RxJavaHooks.setOnScheduleAction(action -> {
      lastWork = System.nanoTime();
      return () -> {
        RUNNING.incrementAndGet();
        try {
          action.call();
        } finally {
          lastWork = System.nanoTime();
          RUNNING.decrementAndGet();
        }
      };
    });
  }

  @BeforeClass
  public static void startServer() {
    Driver.server();
  }

  @Before
  public void resetServer() {
    Driver.server().reset();
  }

  /** Waits until the app's Rx work and the main looper have been idle for a tenth of a second. */
  protected static void waitForBackgroundWork() {
    Driver.waitUntil("the app's background work", () -> RUNNING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
        && System.nanoTime() - lastWork > 100_000_000L);
  }

  /** The database singletons outlive a test's application: close them so that the next app opens its own. */
  @After
  public void closeDatabase() throws ReflectiveOperationException {
    // What this test's app still has under way (a refresh set off by its last write, say) would store its answer in
    // the database DatabaseModule hands out next, the next test's: let it end first.
    waitForBackgroundWork();
    Field helper = DatabaseOpenHelper.class.getDeclaredField("dbOpenHelperInstance");
    helper.setAccessible(true);
    if (helper.get(null) != null) {
      ((DatabaseOpenHelper) helper.get(null)).close();
    }
    forgetDatabase(helper);
    // So does the job library's manager, with the jobs this app stored (a checklist upload, say): the next app
    // creates its own.
    Field jobs = JobManager.class.getDeclaredField("instance");
    jobs.setAccessible(true);
    jobs.set(null, null);
  }

  /**
   * Background work of the test before that ran past its end may have opened the singletons again, on that test's
   * application and its deleted files: this test's app then opens its own.
   */
  @Before
  public void forgetAnEarlierAppsDatabase() throws ReflectiveOperationException {
    Field helper = DatabaseOpenHelper.class.getDeclaredField("dbOpenHelperInstance");
    helper.setAccessible(true);
    Field context = SQLiteOpenHelper.class.getDeclaredField("mContext");
    context.setAccessible(true);
    if (helper.get(null) != null
        && ((Context) context.get(helper.get(null))).getApplicationContext() != RuntimeEnvironment.getApplication()) {
      forgetDatabase(helper);
    }
  }

  private static void forgetDatabase(Field helper) throws ReflectiveOperationException {
    helper.set(null, null);
    Field storIO = DatabaseModule.class.getDeclaredField("storIOSQLite");
    storIO.setAccessible(true);
    storIO.set(null, null);
  }

  /** A message screen still in front at a test's end would keep taking the next test's message pushes. */
  @After
  public void forgetMessageScreen() {
    NotificationReceiver.clearMessageNotificationReceiver();
  }

  /** A block sets the app-wide flags that make the feed and photos refresh; a new app starts without them. */
  @After
  public void forgetRefreshFlags() {
    NorreRelApp.refreshNewsfeed = false;
    NorreRelApp.refreshPhotos = false;
  }
}
