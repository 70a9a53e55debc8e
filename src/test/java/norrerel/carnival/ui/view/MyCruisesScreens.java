package norrerel.carnival.ui.view;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.List;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;

/** The way into the My Cruises tab and what the cruise tests read back from the database. */
public final class MyCruisesScreens {
  private MyCruisesScreens() {}

  /** Logs in, starts the app and taps the My Cruises tab; its "Next cruise" page is the hub. */
  public static MainActivity openMyCruises(String user, String password) {
    Driver.logIn(user, password);
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.my_cruises));
    return main;
  }

  /** The hub of the next cruise, once it shows its ship. */
  public static CruiseDetailFragment hub(MainActivity main) {
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "Next cruise"));
    CruiseDetailFragment hub = child(main, CruiseDetailFragment.class);
    Driver.waitUntil("the next cruise", () -> hub.binding.shipName.getText().length() > 0);
    return hub;
  }

  /**
   * The "All cruises" list once the server's cruises are in it: its rows show, and the server fetch that starts with
   * them (restartable 2) has stored its answer, which would otherwise add back a cruise removed meanwhile.
   */
  public static MyCruisesListFragment allCruises(MainActivity main, int rows) {
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "All cruises"));
    MyCruisesListFragment list = child(main, MyCruisesListFragment.class);
    Driver.waitUntil("my cruises", () -> list.binding.recyclerView.getAdapter() != null
        && list.binding.recyclerView.getAdapter().getItemCount() >= rows && list.getPresenter().isUnsubscribed(2));
    return list;
  }

  public static <T extends Fragment> T child(MainActivity main, Class<T> type) {
    for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
      if (tab instanceof MyCruisesFragment) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
          if (type.isInstance(page)) {
            return type.cast(page);
          }
        }
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " in My Cruises");
  }

  public static RecyclerView list(android.app.Activity activity) {
    return Driver.find(activity.getWindow().getDecorView(), RecyclerView.class);
  }

  /** The cruises the database holds as added. */
  public static List<Cruise> addedCruises() {
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Cruise.class)
        .withQuery(Query.builder().table("cruises").where("added = 1").build()).prepare().executeAsBlocking();
  }
}
