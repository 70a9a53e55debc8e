/*
 * Declares the network, account and error dialogs a presenter can ask its view to show;
 * BaseFragment implements each one, so presenters need not know the concrete screen.
 */
package norrerel.carnival.ui.view.base;

import java.util.HashMap;

import org.json.JSONObject;

public interface BaseView {

  void showNoNetworkDialog();

  void onNoNetwork();

  void showLogInDialog();

  void showBannedAccountDialog();

  void showActivateAccountDialog();

  void showGenericErrorDialog(Throwable error);

  void showGenericErrorDialog(Throwable error, String extraInfo);

  void showGenericErrorDialog(Throwable error, JSONObject requestBody, HashMap<String, String> headers);

}
