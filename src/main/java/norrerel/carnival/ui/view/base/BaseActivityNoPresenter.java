/*
 * Gives presenter-less activities a shared set of UI helpers: up navigation in the action bar,
 * toasts and snackbars that replace one another, soft-keyboard control, a network-and-login gate,
 * and error, no-network and log-in dialogs. Every dialog goes through showDialog or
 * showDialogFragment. Both call hideDialog first, so the activity tracks at most one plain Dialog
 * and one DialogFragment tag at a time. Rx subscriptions registered with addSubscription are
 * collected in one CompositeSubscription and unsubscribed together in onDestroy.
 * canPerformUserAction checks connectivity, then login, and opens the matching dialog when a check
 * fails.
 */
package norrerel.carnival.ui.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.dialog.GenericErrorDialogFragment;
import norrerel.carnival.ui.view.dialog.LogInDialog;

import timber.log.Timber;

public class BaseActivityNoPresenter extends AppCompatActivity {
  /**
   * Created lazily by addSubscription. It stays null if nothing was ever added, which onDestroy
   * checks for.
   */
  private CompositeSubscription compositeSubscription;
  /**
   * The plain dialog currently shown through showDialog, or null; hideDialog dismisses and clears
   * it.
   */
  private Dialog dialog;
  /**
   * Tag of the last DialogFragment passed to showDialogFragment, which hideDialog uses to look the
   * fragment up in the support fragment manager.
   */
  private String dialogFragTag;
  /**
   * Kept so each new toast, like each new snackbar below, cancels the previous one instead of
   * queuing behind it.
   */
  private Toast toast;
  private Snackbar snackbar;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getSupportActionBar returns null when the theme has no action bar. The NullPointerException
    // is caught so such activities skip the up-button setup instead of crashing.
    try {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } catch (NullPointerException ignored) {
    }
  }

  @Override protected void onDestroy() {
    if (compositeSubscription != null) {
      // Unsubscribes every subscription added so far, so Rx callbacks stop reaching the destroyed
      // activity. In RxJava 1, a subscription added to an already unsubscribed composite is
      // unsubscribed at once.
      compositeSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  public void showSnackBar(CoordinatorLayout layout,String message){
    if(snackbar != null){
      snackbar.dismiss();
    }
    snackbar = Snackbar.make(layout,message, Snackbar.LENGTH_LONG);
    snackbar.show();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // The action-bar up arrow enabled in onCreate is handled exactly like the system Back button.
    if (item.getItemId() == android.R.id.home) {
      // back button pressed
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void showToast(String message) {
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
    toast.show();
  }

  public void showToast(@StringRes int resId) {
    String message = getString(resId);
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
    toast.show();
  }

  public boolean isOnline() {
    ConnectivityManager cm =
        (ConnectivityManager) NorreRelApp.getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Resolved through the application context. getActiveNetworkInfo returns null when no network
    // is active, which counts as offline.
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnected();
  }

  public void addSubscription(Subscription subscription) {
    if (compositeSubscription == null) {
      compositeSubscription = new CompositeSubscription();
    }
    compositeSubscription.add(subscription);
  }

  public void showGenericErrorDialog(Throwable t) {
    showGenericErrorDialog(t, null);
  }

  public void showGenericErrorDialog(Throwable t, String extraInfo) {
    // extraInfo may be null, as the one-argument overload passes. A timeout gets a fixed
    // bad-connection message, an SSL handshake failure gets the dialog's default content, and any
    // other error shows its full stack trace as detail. All three share one tag.
    Timber.e(t, extraInfo);
    if (t instanceof SocketTimeoutException) {
      showDialogFragment(
          GenericErrorDialogFragment.newCustomMessageInstance(
              getString(R.string.error_dialog_bad_connection_message)),
          "GENERIC_ERROR_DIALOG_TAG");
    } else if (t instanceof SSLHandshakeException) {
      showDialogFragment(GenericErrorDialogFragment.newInstance(), "GENERIC_ERROR_DIALOG_TAG");
    } else {
      showDialogFragment(
          GenericErrorDialogFragment.newInstance(Log.getStackTraceString(t)),
          "GENERIC_ERROR_DIALOG_TAG");
    }
  }

  public void showGenericErrorDialog(final Throwable t, final JSONObject request,
      final HashMap<String, String> headers) {
    // request and headers must not be null, because both are dereferenced before any check.
    Timber.e(t, request.toString());
    final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
    firebaseCrashlytics.recordException(t);

    // The detail text is the request JSON, a blank line, then the stack trace.
    String extraInfo = request + "\n\n" + Log.getStackTraceString(t);

    String headerMessage = null;
    if (!headers.isEmpty()) {
      // Takes the value of whichever key the HashMap iterates first; with a single header, that is
      // its only value.
      headerMessage = headers.get(headers.keySet().iterator().next());
    }
    // A header value becomes the dialog message only when it is non-empty and starts with neither
    // "{" nor "Solr". For example, a single header whose value is "Email taken" is shown as the
    // message. An empty map, or a value beginning with a brace, falls back to the generic dialog
    // carrying the detail text.
    if (TextUtils.isEmpty(headerMessage) || headerMessage.startsWith("{") || headerMessage.startsWith("Solr")) {
      showDialogFragment(GenericErrorDialogFragment.newInstance(extraInfo), "GENERIC_ERROR_DIALOG_TAG");
    } else {
      showDialogFragment(GenericErrorDialogFragment.newCustomMessageInstance(headerMessage, extraInfo), "GENERIC_ERROR_DIALOG_TAG");
    }
  }

  public void showKeyboard(final EditText editText) {
    editText.requestFocus();
    // Focus is requested at once, but the soft input is shown 200 ms later from the view's message
    // queue.
    editText.postDelayed(() -> {
      final InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, 0);
    }, 200);
  }

  public void hideKeyboard() {
    // Acts only when some view has focus, since that view's window token is needed to hide the
    // keyboard.
    final View view = getCurrentFocus();
    if (view != null) {
      view.postDelayed(() -> {
        final InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }, 200);
    }
  }

  public boolean canPerformUserAction() {
    // Network is checked before login, so an offline, logged-out user sees only the no-network
    // dialog. Each false result has already put a dialog on screen.
    if (!isOnline()) {
      onNoNetwork();
      return false;
    }
    if (!User.CurrentUser.isLoggedIn()) {
      showLogInDialog();
      return false;
    }

    return true;
  }

  public void onNoNetwork() {
    showNoNetworkDialog();
  }

  public void showNoNetworkDialog() {
    Dialog dialog = new AlertDialog.Builder(this)
        .setTitle(getString(R.string.error_dialog_no_network_title))
        .setMessage(getString(R.string.error_dialog_no_network_message))
        .setPositiveButton(R.string.okay,
            (DialogInterface dialogInterface, int i) -> dialogInterface.dismiss())
        .setNeutralButton(R.string.open_settings, (DialogInterface dialogInterface, int i) -> {
          startActivity(new Intent(Settings.ACTION_SETTINGS));
        })
        .create();
    // The neutral button opens the system settings screen. Routing the dialog through showDialog
    // lets a later dialog replace it.
    showDialog(dialog);
  }

  public void showDialog(Dialog dialog) {
    // Dismisses whatever dialog or dialog fragment is tracked before taking over, so only one
    // stays on screen.
    hideDialog();

    this.dialog = dialog;
    this.dialog.show();
  }

  public void hideDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    // The fragment is found by tag because the DialogFragment object itself is not kept. Both
    // references are cleared afterwards, even when nothing was found.
    if (!TextUtils.isEmpty(dialogFragTag)) {
      final DialogFragment dialogFragment =
          (DialogFragment) getSupportFragmentManager().findFragmentByTag(
              dialogFragTag);
      if (dialogFragment != null) {
        dialogFragment.dismiss();
      }
    }

    dialogFragTag = null;
    dialog = null;
  }

  public void showFragment(Fragment fragment) {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    // The first fragment goes in without a back-stack entry, so Back leaves the activity instead
    // of showing an empty container. Later fragments animate in and are pushed on the back stack,
    // so Back returns to the previous one.
    if (getSupportFragmentManager().getFragments() == null
        || getSupportFragmentManager().getFragments().isEmpty()) {
      transaction.replace(getFragmentViewId(), fragment);
    } else {
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(getFragmentViewId(), fragment)
          .addToBackStack(null);
    }

    transaction.commit();
  }

  private int getFragmentViewId() {
    return R.id.fragment_container;
  }

  public void showLogInDialog() {
    showDialogFragment(LogInDialog.newInstance(), "LogInDialog");
  }

  public void showDialogFragment(DialogFragment dialogFragment, String dialogFragTag) {
    hideDialog();

    // The tag is stored even when the activity is finishing and nothing is shown. hideDialog then
    // finds no fragment and simply clears the tag.
    this.dialogFragTag = dialogFragTag;
    if (!isFinishing()) {
      dialogFragment.show(getSupportFragmentManager(), this.dialogFragTag);
    }
  }
}
