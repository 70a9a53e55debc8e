/*
 * Edits the review title, showing the title held by the host activity's review in progress and
 * saving it back after every edit. The text watcher is removed in onPause and re-added in onResume
 * around a fresh setText. Reloading the stored title therefore never fires afterTextChanged or
 * triggers a save.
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

import norrerel.carnival.databinding.FragmentTitleReviewBinding;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

public class TitleReviewFragment extends BaseFragment<WriteCruiseReviewPresenter> implements TextWatcher {

    public static final String TAG = "TitleReviewFragment";

    FragmentTitleReviewBinding binding;
    WriteCruiseReviewActivity activity;

    public TitleReviewFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTitleReviewBinding.inflate(inflater, container, false);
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

        activity = (WriteCruiseReviewActivity) requireActivity();

        // Loading is skipped when there is no review. afterTextChanged, however, assumes the
        // review is non-null.
        if (activity.getReviewInProgress() != null) {
            binding.reviewTitleEdittext.setText(activity.getReviewInProgress().getTitle());
        }
        binding.reviewTitleEdittext.addTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        activity = (WriteCruiseReviewActivity) requireActivity();

        // onViewCreated already added the watcher before the first onResume. Removing it first
        // keeps it from being registered twice and keeps the setText below from saving.
        binding.reviewTitleEdittext.removeTextChangedListener(this);
        if (activity.getReviewInProgress() != null) {
            binding.reviewTitleEdittext.setText(activity.getReviewInProgress().getTitle());
        }

        binding.reviewTitleEdittext.addTextChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.reviewTitleEdittext.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit writes the full title and saves at once, so the stored title always matches
        // the field.
        activity.getReviewInProgress().setTitle(editable.toString());
        activity.saveReview();
    }
}
