/*
 * Backs an ExpandableListView with three structures that all use the cruise line name as key. The
 * list fixes the group order. The ship map supplies each group's children and the count it shows,
 * and the location map supplies the logo URL. Each view is bound by looking these up on every
 * call, reusing the recycled view when one is passed in. Every name in the list needs an entry in
 * both maps; otherwise a lookup returns null and the dereference throws.
 */
package norrerel.carnival.ui.view.brandshopping.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LayoutSeaLocationItemBinding;
import norrerel.carnival.databinding.ShipLocationItemBinding;
import norrerel.carnival.model.database.BrandLocation;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * A brand's shipboard locations: one group per cruise line, showing its logo, name and ship count,
 * which expands to the names of the line's ships that carry the brand.
 */
public class SeaLocationAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<String> cruiseLines;
	private final HashMap<String, List<String>> cruiseLineShipMap;
	private final HashMap<String, BrandLocation> cruiseLocationMap;

	/**
	 * Both maps are keyed by the cruise line names of the list; the location map gives the
	 * location whose cruise line logo the group shows.
	 */
	public SeaLocationAdapter(Context context, List<String> cruiseLines,
	                          HashMap<String, List<String>> cruiseLineShipMap,
	                          HashMap<String, BrandLocation> cruiseLocationMap) {
		this.inflater = LayoutInflater.from(context);
		this.cruiseLines = cruiseLines;
		this.cruiseLineShipMap = cruiseLineShipMap;
		this.cruiseLocationMap = cruiseLocationMap;
	}

	@Override
	public int getGroupCount() {
		return cruiseLines.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty ship list gives a group with no children, and its count reads zero.
		return cruiseLineShipMap.get(getGroup(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return cruiseLines.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return cruiseLineShipMap.get(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; because hasStableIds is false, the list does not rely on them
		// surviving data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is re-bound rather than inflated, so it still holds the old line's text
		// and logo until every field below is set again.
		LayoutSeaLocationItemBinding binding = convertView == null
				? LayoutSeaLocationItemBinding.inflate(inflater, parent, false)
				: LayoutSeaLocationItemBinding.bind(convertView);

		String cruiseLine = getGroup(groupPosition);
		int shipCount = getChildrenCount(groupPosition);
		binding.cruiselineName.setText(cruiseLine);
		// The count picks the plural form and is also the format argument, so 1 gives the singular
		// text and 3 the plural with 3 filled in.
		binding.shipCount.setText(binding.shipCount.getResources()
				.getQuantityString(R.plurals.ship_plural, shipCount, shipCount));
		GlideUtil.loadCruiseLineIcon(cruiseLocationMap.get(cruiseLine).getCruiselineImageUrl(), binding.cruiselineLogo);
		// The arrow points the other way while the ships are shown.
		binding.arrowIcon.setRotation(isExpanded ? 180 : 0);

		return binding.getRoot();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ShipLocationItemBinding binding = convertView == null
				? ShipLocationItemBinding.inflate(inflater, parent, false)
				: ShipLocationItemBinding.bind(convertView);

		binding.shipName.setText(getChild(groupPosition, childPosition));

		return binding.getRoot();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Ship rows are display only; tapping one does not select it.
		return false;
	}
}
