/*
 * Shows a cruise ship's statistics as a vertical list of name/value rows. The ship arrives as a
 * Parcelable extra packed by getActivityStartIntent. onCreate inflates the scroll layout, titles
 * the screen with the ship's name, then adds one row for each statistic that has a value.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DecimalFormat;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicScrollViewBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.DetailViewUtil;

public class ShipStatsActivity extends BaseActivity {

    private final static String SHIP_ARG = "SHIP_ARG";

    public static Intent getActivityStartIntent(Context context, CruiseShip ship) {
        Intent intent = new Intent(context, ShipStatsActivity.class);
        intent.putExtra(SHIP_ARG, ship);
        return intent;
    }

    BasicScrollViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BasicScrollViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CruiseShip ship = getIntent().getParcelableExtra(SHIP_ARG);
        setTitle(ship.getName());

        addStatViews(ship);
    }

    private void addStatViews(CruiseShip ship) {
        // Groups digits in thousands using the default locale's separator, so a capacity of 3500
        // prints as "3,500" and 1234567 as "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        // Rows are added in the order of these checks, which fixes their order on screen.
        if (ship.getDateBuilt() != null) {
            // Only the year part of the build date is displayed.
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.year_built, Integer.toString(ship.getDateBuilt().getYear())));
        }

        // A zero number is treated as unknown and gets no row. Cost goes through Integer.toString
        // rather than the formatter, so 1200 prints as "1200".
        if (ship.getCost() != 0) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.cost, Integer.toString(ship.getCost())));
        }

        if (ship.getCapacity() != 0) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.passengers, formatter.format(ship.getCapacity())));
        }

        if (ship.getCrewCount() != 0) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.crew, formatter.format(ship.getCrewCount())));
        }

        if (ship.getWeight() != 0) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.weight_in_tons, formatter.format(ship.getWeight())));
        }

        // TextUtils.isEmpty is true for both null and "", so text stats are skipped in either
        // case. They are shown as given, with no formatting.
        if (!TextUtils.isEmpty(ship.getLength())) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.length, ship.getLength()));
        }

        if (!TextUtils.isEmpty(ship.getBeam())) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.beam, ship.getBeam()));
        }

        if (!TextUtils.isEmpty(ship.getAverageSpeed())) {
            binding.linearLayout.addView(DetailViewUtil.DetailBodyItem.getNameValueItemView(binding.linearLayout, R.string.speed, ship.getAverageSpeed()));
        }
    }
}
