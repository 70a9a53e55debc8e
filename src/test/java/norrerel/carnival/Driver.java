package norrerel.carnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;
import norrerel.carnival.model.database.User;
import norrerel.carnival.notification.push.SMFirebaseMessagingService;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.NorreRelMainActivity;
import norrerel.stubserver.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric as a user does: starts the stand-in server, opens the launcher, follows the
 * activities the app starts, taps views, waits for the server's answers and reads what the screen shows.
 */
public final class Driver {
  private static StubServer server;
  /** The controllers of the activities open() started, to take them through later lifecycle steps. */
  private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

  private Driver() {}

  /** The stand-in server, started once for the JVM; the app's API setting points at it. Call before the app starts. */
  public static synchronized StubServer server() {
    if (server == null) {
      server = StubServer.start(0);
    }
    // Each Robolectric sandbox (one per distinct @Config) has a server of its own: point the app at this one.
    System.setProperty(ApiConfig.API_URL_PROPERTY, server.baseUrl());
    return server;
  }

  /** Runs what the main thread has queued (and is due). */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the given time pass on the main thread's clock. */
  public static void pass(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Idles the main thread until the condition holds, while the network calls answer on their threads. */
  public static void waitUntil(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20_000;
    while (true) {
      idle();
      // A screen not yet filled (a list without its adapter or data) counts as "not yet".
      RuntimeException notYet = null;
      try {
        if (condition.getAsBoolean()) {
          return;
        }
      } catch (RuntimeException e) {
        notYet = e;
      }
      if (System.currentTimeMillis() > end) {
        throw (AssertionError) new AssertionError("timed out waiting for " + what).initCause(notYet);
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Opens the app from its launcher: the splash, then, after its delay, the main screen. */
  public static MainActivity startApp() {
    Robolectric.buildActivity(NorreRelMainActivity.class).setup();
    pass(1500);
    return open(MainActivity.class);
  }

  /** The activity the app started last, created and shown; it must be of the given class. */
  public static <T extends Activity> T open(Class<T> expected) {
    return start(expected).get();
  }

  /** As open(), but gives the controller, so that the activity can be paused while another covers it. */
  public static <T extends Activity> ActivityController<T> start(Class<T> expected) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no activity was started", intent);
    if (!expected.getName().equals(intent.getComponent().getClassName())) {
      fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
    }
    ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
    CONTROLLERS.put(controller.get(), controller);
    idle();
    return controller;
  }

  /**
   * Goes back from an activity that has finished to the one that started it for a result, opened through open(): the
   * caller is stopped while the other was in front, gets the result, and comes to the front again.
   */
  public static void returnResult(Activity finished, Activity caller) {
    assertTrue(finished + " has not finished", finished.isFinishing());
    ActivityController<?> controller = CONTROLLERS.get(caller);
    controller.pause().stop();
    shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    controller.restart().resume();
    idle();
  }

  /** The user comes back from a finished activity to its (paused) caller: the caller gets its result and resumes. */
  public static void returnTo(ActivityController<?> caller, Activity finished) {
    shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
        shadowOf(finished).getResultIntent());
    caller.resume();
    idle();
  }

  /** Runs the service of the given class the app asked to start last (the system's part); other started services are passed over. */
  public static <T extends Service> T runStartedService(Class<T> service) {
    Intent intent;
    do {
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      assertNotNull(service.getSimpleName() + " was not started", intent);
    } while (!service.getName().equals(intent.getComponent().getClassName()));
    T started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    idle();
    return started;
  }

  /** Turns the device's network on (wifi) or off, as the app's isOnline checks see it. */
  public static void setOnline(boolean online) {
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
  }

  /** Logs the user in as the login screen does: the server's login, then the session stored by the app. */
  public static void logIn(String username, String password) {
    ApiClient.getUserService().login(username, password).flatMap(User.CurrentUser::logIn).toBlocking().first();
  }

  /**
   * Sends a request to the server as the given user (another user acting meanwhile, or the app's user to read what
   * the server now holds): logs in with the password, then sends it with that session. Parameters go in the path's
   * query. Returns the answer's "response" part as JSON text.
   */
  public static String asUser(String username, String password, String method, String path) {
    OkHttpClient http = new OkHttpClient();
    RequestBody login = new FormBody.Builder().add("username", username).add("password", password).build();
    String token = JsonParser.parseString(call(http, new Request.Builder().url(server().baseUrl() + "user/login")
        .post(login))).getAsJsonObject().get("token").getAsString();
    return call(http, new Request.Builder().url(server().baseUrl() + path.substring(1)).header("Authorization", "Bearer " + token)
        .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0])));
  }

  private static String call(OkHttpClient http, Request.Builder request) {
    try (Response response = http.newCall(request.build()).execute()) {
      JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
      if (!response.isSuccessful()) {
        throw new AssertionError(response.code() + " " + answer.get("errors"));
      }
      return answer.get("response").toString();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** Delivers the push the server sent last to the app's FirebaseMessagingService, as the system does. */
  public static void deliverLastPush() {
    List<String> outbox = server().outbox();
    JsonObject push = JsonParser.parseString(outbox.get(outbox.size() - 1)).getAsJsonObject();
    assertEquals("push", push.get("kind").getAsString());
    Map<String, String> data = new HashMap<>();
    push.getAsJsonObject("body").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
    Robolectric.setupService(SMFirebaseMessagingService.class)
        .onMessageReceived(new RemoteMessage.Builder(push.get("to").getAsString()).setData(data).build());
    idle();
  }

  /** Taps an item of the activity's toolbar menu, as a user taps its icon or its overflow entry. */
  public static void tapMenuItem(Activity activity, int itemId) {
    find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(itemId, 0);
    idle();
  }

  /** The texts of the dialog shown last (an AlertDialog or a DialogFragment's dialog), or none. */
  public static List<String> dialogTexts() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
  }

  /** Taps the view showing the given text (a button, a list choice) in the dialog shown last. */
  public static void tapInDialog(String text) {
    tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
  }

  /** The texts a user sees: every shown TextView (titles, tabs, list rows, dialogs) under the activity's window. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  /** The texts of a view and what it holds. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  /** The texts of every row of a list, scrolling it row by row as a user would. */
  public static List<String> rowTexts(RecyclerView list) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      idle();
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      if (holder != null) {
        texts.addAll(texts(holder.itemView));
      }
    }
    return texts;
  }

  /** Scrolls the list to the first row that shows the given text, as a user would, and taps that text. */
  public static void tapRow(RecyclerView list, String text) {
    tap(withText(row(list, text), text));
  }

  /** The row of a list that shows the given text, scrolled into view. */
  public static View row(RecyclerView list, String text) {
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      idle();
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      if (holder != null && texts(holder.itemView).contains(text)) {
        return holder.itemView;
      }
    }
    throw new AssertionError("no row shows \"" + text + "\" in " + rowTexts(list));
  }

  /** The first shown view of the given type under the root. */
  public static <T extends View> T find(View root, Class<T> type) {
    if (type.isInstance(root) && root.isShown()) {
      return type.cast(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The shown view whose text is exactly the given one. */
  public static View withText(View root, String text) {
    List<View> found = new ArrayList<>();
    find(root, text, found);
    if (found.isEmpty()) {
      fail("nothing shows \"" + text + "\" in " + texts(root));
    }
    return found.get(0);
  }

  /**
   * Taps the view (or, for a text inside a row, the nearest clickable view around it, or the ListView row it is in)
   * and runs what it queued.
   */
  public static void tap(View view) {
    View target = view;
    while (!target.isClickable() && target.getParent() instanceof View) {
      if (target.getParent() instanceof AdapterView) {
        // a row of a ListView (a dialog's items, say): the list takes the tap on the row
        AdapterView<?> list = (AdapterView<?>) target.getParent();
        int position = list.getPositionForView(target);
        list.performItemClick(target, position, list.getItemIdAtPosition(position));
        idle();
        return;
      }
      target = (View) target.getParent();
    }
    target.performClick();
    idle();
  }

  private static void find(View view, String text, List<View> found) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      found.add(view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        find(group.getChildAt(i), text, found);
      }
    }
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) {
        texts.add(text.toString().trim());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
