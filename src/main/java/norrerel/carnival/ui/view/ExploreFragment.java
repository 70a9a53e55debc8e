/*
 * Hub screen of buttons that each open another feature: ship details, ports, excursions, deck
 * cams, advice and news, cruise deals, ship tracking and a contact-agent screen. The binding is
 * inflated in onCreateView, listeners are wired in onViewCreated, and the binding is dropped in
 * onDestroyView, so views are touched only between those calls. Each handler starts its screen and
 * then logs a matching ExploreAnalytics event.
 */
package norrerel.carnival.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ExploreAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.databinding.ExploreFragmentBinding;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.TitledFragment;
import norrerel.carnival.ui.view.fac.FindACruiseActivity;
import norrerel.carnival.utils.WebViewUtil;

public class ExploreFragment extends BaseFragment implements TitledFragment {
    ExploreFragmentBinding binding;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExploreFragmentBinding.inflate(inflater, container, false);

        // On Amazon devices the ship-tracking entry is hidden; its listener is still set at 437
        // but a GONE view takes no taps.
        if (NorreRelApp.isAmazonDevice()) {
            binding.exploreShipTracking.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wired here rather than in onCreateView, once the inflated binding is in place.
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no views after they are destroyed; any use of binding
        // after this point would fail.
        binding = null;
    }

    private void setListeners() {
        binding.exploreShips.setOnClickListener(v -> exploreShips());
        binding.explorePorts.setOnClickListener(v -> explorePorts());
        binding.exploreExcursions.setOnClickListener(v -> exploreExcursions());
        binding.exploreDeckCams.setOnClickListener(v -> exploreDeckCams());
        binding.adviceNews.setOnClickListener(v -> openAdviceAndNews());
        binding.cruiseDeals.setOnClickListener(v -> openCruiseDeals());
        binding.exploreShipTracking.setOnClickListener((v) -> exploreShipLocation());
        binding.contactAgentButton.setOnClickListener(v -> openContactAgent());
    }

    void exploreShips() {
        // Source.Explore tells the target screen it was opened from this hub.
        startActivity(ShipDetailSelectCruiseShipActivity.getActivityStartIntent(requireActivity(), Source.Explore));
        ExploreAnalytics.logShips(getContext());
    }

    void explorePorts() {
        // Opens the port flow at the destination picker rather than at a port list.
        startActivity(PortDetailSelectPortActivity.getSelectDestinationIntent(requireActivity(), Source.Explore));
        ExploreAnalytics.logPorts(getContext());
    }

    void exploreExcursions() {
        startActivity(ExcursionSelectPortActivity.getActivityStartIntent(getContext()));
        ExploreAnalytics.logExcursions(getContext());
    }

    void exploreDeckCams() {
        startActivity(CamsSelectCruiseShipActivity.getActivityStartIntent(getContext()));
        ExploreAnalytics.logDeckCams(getContext());
    }

    void openAdviceAndNews() {
        // Opens a web page whose URL comes from a string resource, not a screen inside the app.
        WebViewUtil.openWebpage(getContext(), getString(R.string.advice_news_url));
        ExploreAnalytics.logAdviceAndNews(getContext());
    }

    void openCruiseDeals() {
        startActivity(FindACruiseActivity.getActivityStartIntent(getActivity()));
        ExploreAnalytics.logCruiseDeals(getContext());
    }

    void exploreShipLocation() {
        startActivity(ShipTrackingMapActivity.getActivityStartIntent(getContext(), Source.Explore));
        ExploreAnalytics.logShipTracking(getContext());
    }

    void openContactAgent() {
        // Started with a plain explicit intent, with no factory method and no extras.
        startActivity(new Intent(getContext(), ContactAgentActivity.class));
        ExploreAnalytics.logContactAgent(getContext());
    }

    @Override
    public int getTitle() {
        // Gives TitledFragment a string resource id, not text, for the host to resolve.
        return R.string.explore;
    }
}
