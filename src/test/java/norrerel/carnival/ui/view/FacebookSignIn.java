package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.FacebookInitProvider;
import java.lang.reflect.Method;
import norrerel.carnival.Driver;
import norrerel.carnival.utils.FacebookUtils;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Facebook's side of a sign-in, for tests. The served Facebook SDK runs as in the app, but its sign-in screen
 * (FacebookActivity) and its Graph API cannot reach Facebook here: the test answers the sign-in screen the app
 * started as Facebook's screen does (left without signing in, or signed in with a token), and Graph's /me with the
 * profile the test gives. Test classes that sign in use {@code @Config(shadows = FacebookSignIn.Graph.class)}.
 */
final class FacebookSignIn {
  private FacebookSignIn() {}

  /** Answers Graph's "me" requests with the signed-in profile; other Graph requests get no answer, as offline. */
  @Implements(GraphRequest.class)
  public static class Graph {
    static JSONObject me;
    @RealObject private GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
      JSONObject profile = me;
      if ("me".equals(request.getGraphPath()) && profile != null && request.getCallback() != null) {
        GraphResponse response = new GraphResponse(request, null, profile.toString(), profile);
        new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
      }
      return null;
    }
  }

  /** Starts the SDK as its manifest provider does when the app starts on a device (Robolectric makes no providers). */
  static void start() {
    Graph.me = null;
    Robolectric.setupContentProvider(FacebookInitProvider.class, "norrerel.carnival.FacebookInitProvider");
  }

  /** The Facebook sign-in screen the app started last. */
  private static Intent signInScreen() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** The user leaves Facebook's sign-in screen without signing in. */
  static void cancel(Activity host) {
    shadowOf(host).receiveResult(signInScreen(), Activity.RESULT_CANCELED, null);
    Driver.idle();
  }

  /** The user signs in to Facebook and grants what the app asked for; /me then answers with the given profile. */
  static void signIn(Activity host, JSONObject profile) throws Exception {
    Intent screen = signInScreen();
    Parcelable request = screen.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
    String facebookId = profile.getString("id");
    AccessToken token = new AccessToken("token-of-" + facebookId, FacebookSdk.getApplicationId(), facebookId,
        FacebookUtils.getFacebookLoginPermissionsList(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
    Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
    Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
    tokenResult.setAccessible(true);
    Graph.me = profile;
    Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
    shadowOf(host).receiveResult(screen, Activity.RESULT_OK, answer);
    Driver.idle();
  }
}
