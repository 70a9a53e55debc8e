/*
 * Simulates new process starts by calling the Application's onCreate again, with the database and
 * preferences left by earlier steps. The first test logs in, seeds two photo list items, restarts,
 * and waits until old items are gone and messages and users with a relationship status are stored.
 * The second test lets the logged-out start's referrer look-up finish, then registers a store
 * package whose install-referrer service binds to a local stub. It restarts twice and expects the
 * stub to be asked exactly once. Database reads go through DatabaseModule's StorIO instance, and
 * each wait is a named condition passed to Driver.waitUntil.
 */
package norrerel.carnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.PhotoListItemStorIOSQLiteGetResolver;
import norrerel.carnival.model.database.PhotoListItemStorIOSQLitePutResolver;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app does each time its process starts (NorreRelApp.onCreate, run again here as a new start with
 * what the earlier run left behind).
 */
public class StartJobsTest extends AppTestCase {
  /**
   * One package name is shared by the PackageInfo, the service component and the resolve info, so
   * all three agree.
   */
  private static final String STORE = "com.android.vending";

  /** The store app's install-referrer service, answering as it does for an app installed from a link. */
  private static final class StoreReferrerService extends IGetInstallReferrerService.Stub {
    /**
     * This counts calls to c; the referrer test expects 1 after two starts.
     */
    int asked;

    @Override
    public Bundle c(Bundle request) {
      // Each call is counted and answered with a new Bundle whose install_referrer is a fixed
      // value.
      asked++;
      Bundle details = new Bundle();
      details.putString("install_referrer", "utm_source=friend_invite");
      return details;
    }
  }

  private static <T> List<T> rows(Class<T> type, String table) {
    // The query reads the whole table with no where clause, as a blocking call.
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(type)
        .withQuery(Query.builder().table(table).build()).prepare().executeAsBlocking();
  }

  private static List<Long> photoItems() {
    // An explicit get resolver is used, and only the photo ids are kept, in query order.
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(PhotoListItem.class)
        .withQuery(Query.builder().table("photo_list_items").build())
        .withGetResolver(new PhotoListItemStorIOSQLiteGetResolver()).prepare().executeAsBlocking()
        .stream().map(PhotoListItem::getPhotoId).collect(Collectors.toList());
  }

  private static Map<String, Integer> people() {
    // TreeMap sorts by username, so toString gives a stable string such as {banned_bill=4,
    // captain_ann=2}.
    Map<String, Integer> people = new TreeMap<>();
    for (User user : rows(User.class, "users")) {
      // Users with a null status are left out, so the expected count of 2 counts only users that
      // have a status.
      if (user.getRelationshipStatus() != null) {
        people.put(user.getUsername(), user.getRelationshipStatus());
      }
    }
    return people;
  }

  @Test
  public void aStartDropsOldPhotoItemsAndStoresMyMessagesShipMatesAndBlocks() {
    Driver.logIn("deckhand_bob", "portside2");
    long now = System.currentTimeMillis();
    // Item 1 is three days old and item 2 is one hour old, both in list "all". The test expects
    // only item 2 to remain after a start.
    for (long[] item : new long[][] {{1, now - TimeUnit.DAYS.toMillis(3)}, {2, now - TimeUnit.HOURS.toMillis(1)}}) {
      DatabaseModule.getStorIOSQLite().put()
          .object(new PhotoListItem.Builder().photoId(item[0]).photoListId("all").photoListItemCreatedDate(item[1]).build())
          .withPutResolver(new PhotoListItemStorIOSQLitePutResolver()).prepare().executeAsBlocking();
    }

    // onCreate runs again on the same Application instance, which acts as a new start over the
    // data already stored.
    RuntimeEnvironment.getApplication().onCreate();

    // All three conditions are awaited together because the start's work arrives over time.
    // Messages are checked only by count.
    Driver.waitUntil("the start's work", () -> photoItems().size() == 1 && rows(Message.class, "messages").size() == 2
        && people().size() == 2);
    assertEquals(List.of(2L), photoItems());
    assertEquals("{banned_bill=4, captain_ann=2}", people().toString());
  }

  /** Whether no other thread is still in the app's install referrer look-up (a start runs it on a thread of its own). */
  private static boolean noLookUpRunning() {
    // A frame matches if it is in NorreRelApp or a nested class of it (startsWith) with
    // InstallReferrer in the method name, or if it is in com.android.installreferrer. && binds
    // tighter than ||.
    return Thread.getAllStackTraces().entrySet().stream().filter(thread -> thread.getKey() != Thread.currentThread())
        .flatMap(thread -> Arrays.stream(thread.getValue()))
        .noneMatch(frame -> frame.getClassName().startsWith(NorreRelApp.class.getName()) && frame.getMethodName().contains("InstallReferrer")
            || frame.getClassName().startsWith("com.android.installreferrer"));
  }

  @Test
  public void theInstallReferrerIsReadOnceWhenTheStoreHasIt() {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    // the test's own (logged-out) start looks for the store on a thread of its own: let it finish
    Driver.waitUntil("the start's look-up", StartJobsTest::noLookUpRunning);
    // With a default of false, a key that was never written counts as not yet read.
    assertFalse("read without a store", prefs.getBoolean("checkedInstallReferrer", false));
    assertEquals("a logged-out start stores no one", 0, people().size());

    PackageInfo store = new PackageInfo();
    store.packageName = STORE;
    store.versionCode = 80837300;
    // The store package is installed in Robolectric's shadow PackageManager.
    shadowOf(app.getPackageManager()).installPackage(store);
    ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
    ResolveInfo resolved = new ResolveInfo();
    resolved.serviceInfo = new ServiceInfo();
    resolved.serviceInfo.packageName = STORE;
    resolved.serviceInfo.name = service.getClassName();
    // The bind intent now resolves to the store's referrer service component.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
    StoreReferrerService referrer = new StoreReferrerService();
    // Binding with this intent hands back the local stub as the service.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, referrer);

    app.onCreate();
    // The first start reads the referrer and sets checkedInstallReferrer, which is awaited here.
    Driver.waitUntil("the referrer read", () -> prefs.getBoolean("checkedInstallReferrer", false));
    // The second start finds the flag already set, so with the main looper idled the count must
    // still be 1.
    app.onCreate();
    Driver.idle();
    assertEquals(1, referrer.asked);
  }
}
