package norrerel.carnival;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.lang.reflect.Field;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.DatabaseOpenHelper;
import norrerel.carnival.notification.push.NotificationReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A test of a job run from the program's start: the stand-in server runs from before the app is created and is back
 * at its seed before each test; each test's app starts with an empty database of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

  @BeforeClass
  public static void startServer() {
    Driver.server();
  }

  @Before
  public void resetServer() {
    Driver.server().reset();
  }

  /** The database singletons outlive a test's application: close them so that the next app opens its own. */
  @After
  public void closeDatabase() throws ReflectiveOperationException {
    Field helper = DatabaseOpenHelper.class.getDeclaredField("dbOpenHelperInstance");
    helper.setAccessible(true);
    if (helper.get(null) != null) {
      ((DatabaseOpenHelper) helper.get(null)).close();
    }
    forgetDatabase(helper);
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
