/*
 * Lets the reviewer pick how many cruises they have taken (one to four) and what kind of party
 * they travelled with (five choices). Each choice is written into the host activity's review in
 * progress and saved at once. Saved values are restored onto the view in onViewCreated before the
 * click listeners are attached. Every listener clears the sibling options itself, so one option
 * per group ends up selected. The review object is owned by WriteCruiseReviewActivity and is
 * shared with the other write-review steps that read it from the same activity.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norrerel.carnival.databinding.FragmentShareAboutYouBinding;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

public class ShareAboutYouFragment extends BaseFragment<WriteCruiseReviewPresenter> {

    public static final String TAG = "ShareAboutYouFragment";

    /**
     * Only valid between onCreateView and onDestroyView; it is nulled there, so listeners must not
     * touch it after the view is gone.
     */
    FragmentShareAboutYouBinding binding;
    /**
     * Assigned in onViewCreated; every click handler below reads the review through it.
     */
    WriteCruiseReviewActivity activity;

    public ShareAboutYouFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentShareAboutYouBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if this fragment is hosted by any activity other than
        // WriteCruiseReviewActivity.
        activity = (WriteCruiseReviewActivity) requireActivity();

        // A stored count of 1 to 4 preselects the matching button; any other value, such as 0 for
        // a question not yet answered, leaves all four unselected.
        switch (activity.getReviewInProgress().getNumberOfCruises()) {
            case 1:
                binding.cruiseCount1.setSelected(true);
                break;
            case 2:
                binding.cruiseCount2.setSelected(true);
                break;
            case 3:
                binding.cruiseCount3.setSelected(true);
                break;
            case 4:
                binding.cruiseCount4.setSelected(true);
                break;
            default:
                binding.cruiseCount1.setSelected(false);
                binding.cruiseCount2.setSelected(false);
                binding.cruiseCount3.setSelected(false);
                binding.cruiseCount4.setSelected(false);
        }

        // Each handler updates the buttons, then the model, then saves, so the choice is persisted
        // even if the reviewer leaves this step right away.
        binding.cruiseCount1.setOnClickListener(view1 -> {
            binding.cruiseCount1.setSelected(true);
            binding.cruiseCount2.setSelected(false);
            binding.cruiseCount3.setSelected(false);
            binding.cruiseCount4.setSelected(false);
            activity.getReviewInProgress().setNumberOfCruises(1);
            activity.saveReview();
        });

        binding.cruiseCount2.setOnClickListener(view1 -> {
            binding.cruiseCount1.setSelected(false);
            binding.cruiseCount2.setSelected(true);
            binding.cruiseCount3.setSelected(false);
            binding.cruiseCount4.setSelected(false);
            activity.getReviewInProgress().setNumberOfCruises(2);
            activity.saveReview();
        });

        binding.cruiseCount3.setOnClickListener(view1 -> {
            binding.cruiseCount1.setSelected(false);
            binding.cruiseCount2.setSelected(false);
            binding.cruiseCount3.setSelected(true);
            binding.cruiseCount4.setSelected(false);
            activity.getReviewInProgress().setNumberOfCruises(3);
            activity.saveReview();
        });

        binding.cruiseCount4.setOnClickListener(view1 -> {
            binding.cruiseCount1.setSelected(false);
            binding.cruiseCount2.setSelected(false);
            binding.cruiseCount3.setSelected(false);
            binding.cruiseCount4.setSelected(true);
            activity.getReviewInProgress().setNumberOfCruises(4);
            activity.saveReview();
        });

        // Restores the party type by clicking the option views: 1 singles, 2 couple, 3 young
        // family, 4 older family, 5 large group. The row listeners below are not attached yet at
        // this point, so this restore does not run them or save.
        if (activity.getReviewInProgress().getTravelingParty() > 0) {
            switch (activity.getReviewInProgress().getTravelingParty()) {
                case 1:
                    binding.singles.performClick();
                    break;
                case 2:
                    binding.couple.performClick();
                    break;
                case 3:
                    binding.familyYoung.performClick();
                    break;
                case 4:
                    binding.familyOlder.performClick();
                    break;
                case 5:
                    binding.largeGroup.performClick();
                    break;
                default:
                    // do nothing
            }
        }

        // Listeners sit on the surrounding row layouts, so tapping anywhere on a row selects it;
        // each checks its own option, unchecks the other four by hand, and stores its code from 1
        // to 5.
        binding.singlesLayout.setOnClickListener(view1 -> {
            binding.singles.setChecked(true);
            binding.couple.setChecked(false);
            binding.familyYoung.setChecked(false);
            binding.familyOlder.setChecked(false);
            binding.largeGroup.setChecked(false);

            activity.getReviewInProgress().setTravelingParty(1);
            activity.saveReview();

        });

        // Couple row, stored as 2.
        binding.coupleLayout.setOnClickListener(view1 -> {
            binding.singles.setChecked(false);
            binding.couple.setChecked(true);
            binding.familyYoung.setChecked(false);
            binding.familyOlder.setChecked(false);
            binding.largeGroup.setChecked(false);

            activity.getReviewInProgress().setTravelingParty(2);
            activity.saveReview();
        });

        binding.familyYoungLayout.setOnClickListener(view1 -> {
            binding.singles.setChecked(false);
            binding.couple.setChecked(false);
            binding.familyYoung.setChecked(true);
            binding.familyOlder.setChecked(false);
            binding.largeGroup.setChecked(false);

            activity.getReviewInProgress().setTravelingParty(3);
            activity.saveReview();
        });

        binding.familyOlderLayout.setOnClickListener(view1 -> {
            binding.singles.setChecked(false);
            binding.couple.setChecked(false);
            binding.familyYoung.setChecked(false);
            binding.familyOlder.setChecked(true);
            binding.largeGroup.setChecked(false);

            activity.getReviewInProgress().setTravelingParty(4);
            activity.saveReview();
        });

        // Large group is stored as 5, the highest code the restore switch above understands.
        binding.largeGroupLayout.setOnClickListener(view1 -> {
            binding.singles.setChecked(false);
            binding.couple.setChecked(false);
            binding.familyYoung.setChecked(false);
            binding.familyOlder.setChecked(false);
            binding.largeGroup.setChecked(true);

            activity.getReviewInProgress().setTravelingParty(5);
            activity.saveReview();
        });
    }
}
