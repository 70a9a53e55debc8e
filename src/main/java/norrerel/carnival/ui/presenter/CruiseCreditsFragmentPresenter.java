/*
 * Shows the logged-in user's cruise credits, reading them from the local database and refreshing
 * that table from the server. A login-status stream decides what runs: a newly seen user starts
 * the server fetch when online and the database query, and a logout stops both. The server fetch
 * only writes credits into the database; the database query emits again, and that emission updates
 * the view. The user field remembers the last user, so repeated emissions for the same id do
 * nothing.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseCredit;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CruiseCreditsFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class CruiseCreditsFragmentPresenter extends NetworkingPresenter<CruiseCreditsFragment> {

  private static final int CHECK_USER_LOGGED_IN_RESTARTABLE_ID = 0;
  private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
  private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

  private User user;
  private final ArrayList<CruiseCredit> cruiseCredits = new ArrayList<>();

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // Both are only registered here; fetchCredits starts them by id once a user is known.
    registerFetchFromDatabaseRestartable();
    registerFetchFromServerRestartable();
  }

  @Override protected void onTakeView(CruiseCreditsFragment view) {
    // Only an empty adapter triggers loading, so reattaching while credits are shown makes no new
    // requests.
    if (!view.isAdapterPopulated()) {
      view.showCruiseListView();
      view.showProgressBar();
      fetchCredits();
    }
    super.onTakeView(view);
  }

  public void fetchCredits() {
    restartableLatestCache(CHECK_USER_LOGGED_IN_RESTARTABLE_ID,
        () -> User.CurrentUser.getAndObserveLoginStaus()
            .observeOn(AndroidSchedulers.mainThread()),
        (view, user) -> {
          if (user == null) {
            this.user = null;
            stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
            stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);
            view.showNoCreditsView();
          } else if (this.user == null || !this.user.getId().equals(user.getId())) {
            this.user = user; // update the user instance
            // When offline only the database query starts, so the view shows whatever rows are
            // already stored.
            if (isOnline()) {
              start(FETCH_FROM_SERVER_RESTARTABLE_ID);
            }
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
          }
        },
        (view, throwable) -> {
          view.showNoCreditsView();
          view.showGenericErrorDialog(throwable);
        }
    );
    start(CHECK_USER_LOGGED_IN_RESTARTABLE_ID);
  }

  private void registerFetchFromDatabaseRestartable() {
    restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
        () -> DatabaseModule.getStorIOSQLite().get()
            .listOfObjects(CruiseCredit.class)
            .withQuery(Query.builder()
                .table("cruise_credits")
                .where("id > 0")
                .orderBy("BOOK_BY_SECONDS DESC")
                .build())
            .prepare()
            .asRxObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(cruiseCredits -> {
              // Null travels on to the view, where it selects the no-credits view.
              if (cruiseCredits.isEmpty()) {
                return null;
              }
              final List creditsWithStatusAsc = new ArrayList();
              final ArrayList creditsWithStatusOne = new ArrayList();
              for (CruiseCredit cruiseCredit : cruiseCredits) {
                // Credits at BOOK_BY_SECONDS 300, 200, 100 arrive in that descending order. The
                // non-past list is reversed to 100, 200, 300, while past credits stay descending
                // in the second list.
                if (cruiseCredit.getStatus() == CruiseCredit.PAST) {
                  creditsWithStatusOne.add(cruiseCredit);
                } else {
                  creditsWithStatusAsc.add(cruiseCredit);
                }
              }
              Collections.reverse(creditsWithStatusAsc);
              return new Pair<List, ArrayList>(creditsWithStatusAsc, creditsWithStatusOne);
            })
            .observeOn(AndroidSchedulers.mainThread()),
        (view, pair) -> {
          if (pair != null) {
            view.setCruiseCreditsAdapter(pair.first, pair.second);
          } else if (pair == null) {
            view.showNoCruiseCreditsView();
          } else if (isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID)) {
            view.showNoCreditsView();
          }
        },
        BaseFragment::showGenericErrorDialog
    );
  }

  private void registerFetchFromServerRestartable() {
    restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
        () -> ApiClient.getUserService()
            .getMyCruiseCredits()
            .flatMap(apiResponse -> {
              // A missing body or entity list completes without an item, so nothing is written and
              // the empty success handler is not reached.
              if (apiResponse.getResponseBody() == null
                  || apiResponse.getResponseBody().getCreditEntities() == null) {
                return Observable.empty();
              }
              final ArrayList<CruiseCredit> cruiseCredits =
                  CruiseCredit.newCreditList(apiResponse.getResponseBody().getCreditEntities());
              return DatabaseModule.getStorIOSQLite().put()
                  .objects(cruiseCredits)
                  .prepare()
                  .asRxObservable();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, putResult) -> {},    // fetch data is committed to db. db observer handles view update
        (view, throwable) -> {
          // A logged-out user gets the no-credits view first. The checks below then pick at most
          // one further message: offline, HTTP error, or a dialog for a logged-in user.
          if (!User.CurrentUser.isLoggedIn()) {

            view.showNoCreditsView();
          }
          if (!isOnline()) {
            view.onNoNetwork();
          } else if (throwable instanceof HttpException) {
            // The error body is parsed as JSON for the shared HTTP handling; any failure reading
            // or parsing it falls back to the generic dialog.
            try {
              JSONObject jsonObject = new JSONObject(((HttpException) throwable).response()
                  .errorBody().string());
              handleHttpExceptionGenerically(
                  view, throwable, jsonObject, ApiClient.getErrors(jsonObject));
            } catch (Exception e) {
              view.showGenericErrorDialog(throwable);
            }
          } else if (User.CurrentUser.isLoggedIn()) {
            view.showGenericErrorDialog(throwable);
          }
        }
    );
  }

  /**
   * Saves the credit locally before calling the delete endpoint. Only after the server call
   * succeeds is it passed to DatabaseUtils.removeItem and the view notified. If either step fails,
   * the error dialog is shown and the locally saved row stays.
   */
  public void removeCredit(CruiseCredit credit) {
    int dispId = getDisposableId();
    restartableFirst(dispId,
        () -> DatabaseModule.getStorIOSQLite().put()
            .object(credit)
            .prepare()
            .asRxObservable()
            .flatMap(putResult -> ApiClient.getUserService()
                .deleteCruiseCredit(credit.getId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, putResults) -> {
          DatabaseUtils.removeItem(credit);
          view.onCreditRemoved();
        },
        getOnNetworkErrorAction(null, BaseFragment::showGenericErrorDialog)
    );
    start(dispId);
  }
}
