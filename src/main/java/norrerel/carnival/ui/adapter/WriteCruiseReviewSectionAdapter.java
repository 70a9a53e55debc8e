/*
 * Renders cruise review sections for a spinner, using one layout for both the closed view and the
 * drop-down rows. Each row shows the section name plus a completed or required marker chosen from
 * the section's state.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import norrerel.carnival.databinding.LayoutWriteCruiseReviewSpinnerBinding;
import norrerel.carnival.model.WriteReviewSection;

/**
 * Custom Adapter for the spinner used on the Cruise Review screen.
 */
public class WriteCruiseReviewSectionAdapter extends ArrayAdapter<WriteReviewSection> {
    /**
     * These hold the views of whichever row was built last; each call to getCustomView overwrites
     * them.
     */
    TextView completedFlag;
    TextView requiredFlag;
    TextView sectionName;
    List<WriteReviewSection> sections;

    public WriteCruiseReviewSectionAdapter(Context context, List<WriteReviewSection> sections) {
        // Resource id 0 is passed because the base layout is never used, since both view methods
        // are overridden.
        super(context, 0, sections);
        this.sections = sections;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {

        final WriteReviewSection section = sections.get(position);

        // convertView is not reused, so a new layout is inflated for every row request.
        final LayoutWriteCruiseReviewSpinnerBinding binding =
                LayoutWriteCruiseReviewSpinnerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        sectionName = binding.sectionTitle;
        requiredFlag = binding.requiredFlag;
        completedFlag = binding.completedFlag;

        //Show the section's name and the icon used to mark it as required/completed
        sectionName.setText(section.getName());

        // Completed takes priority, so a completed required section shows only the completed
        // marker. When a section is not completed, the required marker appears only if the section
        // asks for it; otherwise neither marker shows.
        if (section.isCompleted()) {
            completedFlag.setVisibility(View.VISIBLE);
            requiredFlag.setVisibility(View.GONE);
        } else {
            if (section.isShowRequiredFlag()) {
                completedFlag.setVisibility(View.GONE);
                requiredFlag.setVisibility(View.VISIBLE);;
            } else {
                completedFlag.setVisibility(View.GONE);
                requiredFlag.setVisibility(View.GONE);
            }
        }

        section.isShowDropDownView();

        return binding.getRoot();
    }
}
