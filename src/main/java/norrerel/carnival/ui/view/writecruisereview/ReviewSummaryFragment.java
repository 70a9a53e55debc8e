/*
 * Edits the written summary of the review held by the hosting WriteCruiseReviewActivity. Each text
 * change stores the summary, calls saveReview, and updates a hint. Below MIN_SUMMARY_LENGTH the
 * hint shows how many characters are still needed, and at or above it a check mark shows instead.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import norrerel.carnival.databinding.FragmentReviewSummaryBinding;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

public class ReviewSummaryFragment extends BaseFragment<WriteCruiseReviewPresenter> implements TextWatcher {
    public static final String TAG = "ReviewSummaryFragment";

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    FragmentReviewSummaryBinding binding;
    WriteCruiseReviewActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReviewSummaryBinding.inflate(inflater, container, false);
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

        // Cached for afterTextChanged, which stores the summary on this activity's review.
        activity = (WriteCruiseReviewActivity) requireActivity();

        // The watcher is attached before the saved summary is set. Setting it runs
        // afterTextChanged once, which sets the counter or check for the restored text and saves
        // it again.
        binding.questionText.addTextChangedListener(this);
        binding.questionText.setText(activity.getReviewInProgress().getReviewSummary());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If MIN_SUMMARY_LENGTH were 50, 12 characters would show 38 and 50 or more would show the
        // check. After each edit exactly one of the two views is visible.
        if (s.length() >= WriteCruiseReviewActivity.MIN_SUMMARY_LENGTH) {
            binding.greenCheck.setVisibility(View.VISIBLE);
            binding.characterCount.setVisibility(View.GONE);
        } else {
            binding.characterCount.setVisibility(View.VISIBLE);
            binding.characterCount.setText(String.valueOf(WriteCruiseReviewActivity.MIN_SUMMARY_LENGTH - s.length()));
            binding.greenCheck.setVisibility(View.GONE);
        }

        // Every edit stores the full text and saves, so each keystroke writes the review.
        activity.getReviewInProgress().setReviewSummary(s.toString());
        activity.saveReview();
    }
}
