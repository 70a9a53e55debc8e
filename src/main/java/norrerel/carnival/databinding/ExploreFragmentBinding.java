/*
 * Binds the explore screen, a scrolling layout of text entries, to typed fields. inflate detaches
 * the inflated tree from parent, optionally adds it afterwards and hands it to bind. bind requires
 * eight TextViews by id in a fixed order and reuses the root itself as scrollView. The first
 * missing id ends the lookup with a NullPointerException naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.ScrollView;

import norrerel.carnival.R;

public final class ExploreFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView adviceNews;

  @NonNull
  public final TextView contactAgentButton;

  @NonNull
  public final TextView cruiseDeals;

  @NonNull
  public final TextView exploreDeckCams;

  @NonNull
  public final TextView exploreExcursions;

  @NonNull
  public final TextView explorePorts;

  @NonNull
  public final TextView exploreShipTracking;

  @NonNull
  public final TextView exploreShips;

  /**
   * Same object as rootView, since bind fills both from the root view, so scrolling through either
   * reference acts on one view.
   */
  @NonNull
  public final ScrollView scrollView;

  private ExploreFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView adviceNews,
      @NonNull TextView contactAgentButton, @NonNull TextView cruiseDeals,
      @NonNull TextView exploreDeckCams, @NonNull TextView exploreExcursions,
      @NonNull TextView explorePorts, @NonNull TextView exploreShipTracking,
      @NonNull TextView exploreShips, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.adviceNews = adviceNews;
    this.contactAgentButton = contactAgentButton;
    this.cruiseDeals = cruiseDeals;
    this.exploreDeckCams = exploreDeckCams;
    this.exploreExcursions = exploreExcursions;
    this.explorePorts = explorePorts;
    this.exploreShipTracking = exploreShipTracking;
    this.exploreShips = exploreShips;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is a separate addView,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.explore_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.advice_news;
      // findChildViewById is generic, so its result is cast to TextView on assignment; a view of
      // another type under this id throws ClassCastException rather than the missing-view error.
      TextView adviceNews = ViewBindings.findChildViewById(rootView, id);
      if (adviceNews == null) {
        break missingId;
      }

      id = R.id.contact_agent_button;
      TextView contactAgentButton = ViewBindings.findChildViewById(rootView, id);
      if (contactAgentButton == null) {
        break missingId;
      }

      id = R.id.cruise_deals;
      TextView cruiseDeals = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDeals == null) {
        break missingId;
      }

      id = R.id.explore_deck_cams;
      TextView exploreDeckCams = ViewBindings.findChildViewById(rootView, id);
      if (exploreDeckCams == null) {
        break missingId;
      }

      id = R.id.explore_excursions;
      TextView exploreExcursions = ViewBindings.findChildViewById(rootView, id);
      if (exploreExcursions == null) {
        break missingId;
      }

      id = R.id.explore_ports;
      TextView explorePorts = ViewBindings.findChildViewById(rootView, id);
      if (explorePorts == null) {
        break missingId;
      }

      id = R.id.explore_ship_tracking;
      TextView exploreShipTracking = ViewBindings.findChildViewById(rootView, id);
      if (exploreShipTracking == null) {
        break missingId;
      }

      id = R.id.explore_ships;
      TextView exploreShips = ViewBindings.findChildViewById(rootView, id);
      if (exploreShips == null) {
        break missingId;
      }

      // The root is not looked up by id but cast to carbon's ScrollView, so a root of any other
      // class throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new ExploreFragmentBinding((ScrollView) rootView, adviceNews, contactAgentButton,
          cruiseDeals, exploreDeckCams, exploreExcursions, explorePorts, exploreShipTracking,
          exploreShips, scrollView);
    }
    // If both advice_news and explore_ports are absent, the break fires at advice_news first, so
    // only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
