/*
 * Base for presenter-backed fragments, supplying the dialog, toast, snackbar, keyboard and
 * connectivity helpers that the BaseView and UserActionPresenter contracts require. Every dialog
 * passes through showDialog or showDialogFragment, which call hideDialog first, so the fragment
 * tracks one plain Dialog and one DialogFragment tag at a time. Dialog fragments live in the child
 * fragment manager. The tag is an @State field written to the saved-state bundle, so after
 * recreation hideDialog can still find and dismiss a dialog fragment the framework restored. Rx
 * subscriptions are gathered in one CompositeSubscription that onDestroy unsubscribes.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusSupportFragment;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.UserActionPresenter;
import norrerel.carnival.ui.view.dialog.BannedAccountDialog;
import norrerel.carnival.ui.view.dialog.GenericErrorDialogFragment;
import norrerel.carnival.ui.view.dialog.LogInDialog;
import norrerel.carnival.ui.view.dialog.ProgressDialogFragment;

import timber.log.Timber;

public abstract class BaseFragment <PresenterType extends Presenter>
    extends NucleusSupportFragment<PresenterType>
    implements BaseView, UserActionPresenter.Contract {
  private CompositeSubscription compositeSubscription;
  private Dialog dialog;
  /**
   * Package-private so the state saver can read and write it; null means no dialog fragment is
   * tracked.
   */
  @State String dialogFragTag;
  private Toast toast;
  private Snackbar snackbar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StateSaver.restoreInstanceState(this, savedInstanceState);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Pairs with the restore in onCreate. Without it the tag would be lost on recreation, and
    // hideDialog could not dismiss a restored dialog fragment.
    StateSaver.saveInstanceState(this, outState);
  }

  @Override public void onDestroy() {
    if (compositeSubscription != null) {
      // Stops all added subscriptions before the fragment goes away; later additions to the
      // unsubscribed composite are unsubscribed at once.
      compositeSubscription.unsubscribe();
    }

    super.onDestroy();
  }

  public void addSubscription(Subscription subscription) {
    if (compositeSubscription == null) {
      compositeSubscription = new CompositeSubscription();
    }
    compositeSubscription.add(subscription);
  }

  public void showDialog(Dialog dialog) {
    // Keeps a single slot: the tracked Dialog and any tracked dialog fragment are dismissed before
    // the new dialog is shown.
    hideDialog();

    this.dialog = dialog;
    this.dialog.show();
  }

  public void hideDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    if (!TextUtils.isEmpty(dialogFragTag)) {
      final DialogFragment dialogFragment =
          (DialogFragment) getChildFragmentManager().findFragmentByTag(dialogFragTag);
      if (dialogFragment != null) {
        // dismissAllowingStateLoss() removes the dialog even once state has been saved. Any other
        // IllegalStateException is dropped and the tag is cleared regardless.
        try {
          dialogFragment.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
      }
    }

    // Cleared even when no fragment was found or dismissal threw, so the next show starts with
    // nothing tracked.
    dialogFragTag = null;
    dialog = null;
  }

  public void showDialogFragment(DialogFragment dialogFragment, String dialogFragTag) {
    hideDialog();

    this.dialogFragTag = dialogFragTag;
    // There is no isFinishing check here; the fragment is handed straight to the child fragment
    // manager.
    dialogFragment.show(getChildFragmentManager(), this.dialogFragTag);
  }

  /**
   * Same steps as showDialogFragment.
   */
  public void showDialogFragmentAndroidX(DialogFragment dialogFragment, String dialogFragTag) {
    hideDialog();

    this.dialogFragTag = dialogFragTag;
    dialogFragment.show(getChildFragmentManager(), this.dialogFragTag);
  }

  public void showProgressDialogFragment(String message) {
    // Because all dialogs share one slot, the progress dialog is removed by the next
    // showDialogFragment, showDialog or hideDialog call. For example, an error dialog shown
    // afterwards replaces it.
    showDialogFragment(ProgressDialogFragment.newInstance(message), "PROGRESS_DIALOG_TAG");
  }

  @Override public void showGenericErrorDialog(Throwable t) {
    showGenericErrorDialog(t, null);
  }

  @Override public void showGenericErrorDialog(Throwable t, String extraInfo) {
    // Every error is logged and recorded in Crashlytics before a dialog is chosen. A timeout gets
    // the bad-connection message, an SSL handshake failure gets default content, and anything else
    // gets its stack trace as detail.
    Timber.e(t, extraInfo);
    FirebaseCrashlytics.getInstance().recordException(t);

    if (t instanceof SocketTimeoutException) {
      showDialogFragment(
          GenericErrorDialogFragment.newCustomMessageInstance(
              getString(R.string.error_dialog_bad_connection_message)),
          "GENERIC_ERROR_DIALOG_TAG");
    } else if (t instanceof SSLHandshakeException) {
      showDialogFragment(GenericErrorDialogFragment.newInstance(), "GENERIC_ERROR_DIALOG_TAG");
    } else {
      showDialogFragment(GenericErrorDialogFragment.newInstance(Log.getStackTraceString(t)),
          "GENERIC_ERROR_DIALOG_TAG");
    }
  }


  @Override public void showGenericErrorDialog(final Throwable t, final JSONObject request,
      final HashMap<String, String> headers) {
    // request and headers must not be null; both are dereferenced before any check.
    Timber.e(t, request.toString());

    FirebaseCrashlytics.getInstance().recordException(t);

    // The detail text is the request JSON, a blank line, then the stack trace.
    String extraInfo = request + "\n\n" + Log.getStackTraceString(t);

    String headerMessage = null;
    if (!headers.isEmpty()) {
      // Uses the value of whichever key the HashMap iterates first; with one header, that is its
      // only value.
      headerMessage = headers.get(headers.keySet().iterator().next());
    }

    // A single header valued "Email taken" becomes the dialog message. An empty map, an empty
    // value, or one starting with "{" or "Solr" shows the generic dialog with the detail text
    // instead.
    if (TextUtils.isEmpty(headerMessage)|| headerMessage.startsWith("{") || headerMessage.startsWith("Solr")) {
      showDialogFragment(GenericErrorDialogFragment.newInstance(extraInfo), "GENERIC_ERROR_DIALOG_TAG");
    } else {
      showDialogFragment(GenericErrorDialogFragment.newCustomMessageInstance(headerMessage, extraInfo), "GENERIC_ERROR_DIALOG_TAG");
    }
  }

  @Override public void onNoNetwork() {
    showNoNetworkDialog();
  }

  @Override public void showNoNetworkDialog() {
    // Built with getContext(), so this must run while the fragment is attached.
    Dialog dialog = new AlertDialog.Builder(getContext())
        .setTitle(getString(R.string.error_dialog_no_network_title))
        .setMessage(getString(R.string.error_dialog_no_network_message))
        .setPositiveButton(R.string.okay,
            (DialogInterface dialogInterface, int i) -> dialogInterface.dismiss())
        .setNeutralButton(R.string.open_settings, (DialogInterface dialogInterface, int i) -> {
          startActivity(new Intent(Settings.ACTION_SETTINGS));
        })
        .create();
    showDialog(dialog);
  }

  @Override public void showLogInDialog() {
    showDialogFragment(LogInDialog.newInstance(), "LogInDialog");
  }

  @Override public void showActivateAccountDialog() {
    // The send-again button asks User.CurrentUser to resend the activation email. Either button
    // closes the dialog, as AlertDialog buttons do by default.
    final Dialog dialog = new AlertDialog.Builder(getContext())
        .setTitle(getString(R.string.activate_dialog_title))
        .setMessage(getString(R.string.activate_dialog_message))
        .setPositiveButton(R.string.okay,
            (DialogInterface dialogInterface, int i) -> dialogInterface.dismiss())
        .setNeutralButton(R.string.send_again,
            (DialogInterface dialogInterface, int i) -> User.CurrentUser.sendActivationEmail())
        .create();

    showDialog(dialog);
  }

  public void showFeatureNotReadyDialog() {
    final Dialog dialog = new AlertDialog.Builder(getContext())
        .setTitle(getString(R.string.feature_not_ready_dialog_title))
        .setMessage(getString(R.string.feature_not_ready_dialog_message))
        .setPositiveButton(R.string.okay,
            (DialogInterface dialogInterface, int i) -> dialogInterface.dismiss())
        .create();

    showDialog(dialog);
  }

  @Override public void showBannedAccountDialog() {
    showDialogFragment(BannedAccountDialog.Companion.newInstance(), "BannedAccountDialog");
  }

  public void showKeyboard(final EditText editText) {
    editText.requestFocus();
    editText.postDelayed(() -> {
      // the fragment may have been detached before the delayed call runs
      if (getActivity() != null) {
        // Any exception from the service lookup or the call is dropped, so a failed keyboard
        // request does not crash the screen.
        try {
          final InputMethodManager imm =
              (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(editText, 0);
        } catch (Exception e) {
        }
      }
    }, 200);
  }

  public void hideKeyboard() {
    // An attached activity is needed to find the focused view. The delayed action then uses the
    // view's own context, so it does not depend on the fragment during the 200 ms wait.
    if (getActivity() != null) {
      final View view = requireActivity().getCurrentFocus();
      if (view != null) {
        view.postDelayed(() -> {
          final InputMethodManager imm =
              (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }, 200);
      }
    }
  }

  public boolean isOnline() {
    ConnectivityManager cm =
        (ConnectivityManager) NorreRelApp.getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network counts as offline.
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnected();
  }

  public boolean canPerformUserAction() {
    // Network is checked before login, so an offline, logged-out user sees only the no-network
    // dialog; each false result has already shown a dialog.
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

  public void showToast(String message) {
    // The previous toast is cancelled so only the newest message is visible.
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
    toast.show();
  }

  public void showSnackBar(CoordinatorLayout layout,String message){
    if(snackbar != null){
      snackbar.dismiss();
    }
    snackbar = Snackbar.make(layout,message, Snackbar.LENGTH_LONG);
    snackbar.show();
  }
}
