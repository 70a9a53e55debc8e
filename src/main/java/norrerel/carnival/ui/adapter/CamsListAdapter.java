/*
 * Shows a list of cam images with a single banner ad placed among them, choosing between two row
 * layouts by position. getItemViewType marks position 1 as the ad, and every other position is a
 * cam row. onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads an
 * ad or loads a cam image through GlideUtil. There is one more row than there are cams because the
 * ad takes a slot.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.CamsListItemBinding;
import norrerel.carnival.databinding.GoogleAdListItemBinding;
import norrerel.carnival.model.database.Cam;
import norrerel.carnival.utils.glide.GlideUtil;

public class CamsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View-type codes returned by getItemViewType and checked in both onCreateViewHolder and
	 * onBindViewHolder. Both methods must agree on them, or a holder would be cast to the wrong
	 * class.
	 */
	public static final int AD_TYPE = 1;
	public static final int CAM_TYPE = 2;

	private final List<Cam> cams;
	private final Context context;

	// The first cam is the first item of the list and the ad is the second item.
	public CamsListAdapter(List<Cam> cams, Context context) {
		this.cams = cams;
		this.context = context;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == AD_TYPE) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.google_ad_list_item, parent, false);
			return new AdViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.cams_list_item, parent, false);
			return new CamViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The ad row gets a fresh request each time it is bound, including when a recycled holder
		// scrolls back into view.
		if (getItemViewType(position) == AD_TYPE) {
			AdViewHolder adViewHolder = (AdViewHolder) holder;
			// Create an ad request.
			List<String> testDeviceIds = Collections.singletonList("9D709147171223EF4CE570896BE153C8");
			RequestConfiguration configuration = new
					RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
			MobileAds.setRequestConfiguration(configuration);
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adViewHolder.binding.adView.loadAd(adRequest);
		} else if (getItemViewType(position) == CAM_TYPE) {
			CamViewHolder camHolder = (CamViewHolder) holder;

			// If there are no cams, notify the user.
			if (cams == null || cams.isEmpty()) {
				camHolder.binding.noCamsText.setVisibility(View.VISIBLE);
				camHolder.binding.camImage.setVisibility(View.GONE);
			} else {
				// Position 1 is the ad, so cam rows after it shift back by one. With 3 cams there
				// are 4 rows: 0 shows cam 0, 1 is the ad, 2 shows cam 1 and 3 shows cam 2.
				if (position == 0) {
					GlideUtil.loadDeckCamImage(cams.get(position).getImageURL(), camHolder.binding.camImage);
				} else {
					GlideUtil.loadDeckCamImage(cams.get(position - 1).getImageURL(), camHolder.binding.camImage);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// The extra slot is the ad row.
		return cams.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 1)
			return AD_TYPE;
		else
			return CAM_TYPE;
	}

	/**
	 * Holds the view binding, so bind calls reach the cam views without repeated lookups.
	 */
	static class CamViewHolder extends RecyclerView.ViewHolder {
		CamsListItemBinding binding;

		public CamViewHolder(View itemView) {
			super(itemView);
			binding = CamsListItemBinding.bind(itemView);
		}
	}

	static class AdViewHolder extends RecyclerView.ViewHolder {
		GoogleAdListItemBinding binding;

		public AdViewHolder(View itemView) {
			super(itemView);
			binding = GoogleAdListItemBinding.bind(itemView);
		}
	}
}
