/*
 * Asks the user for the name of a cruise line that is not listed and passes the typed name to the
 * host activity. The submit button and the keyboard action key only submit while the field is
 * non-empty. A TextWatcher keeps this in step by toggling the button and the IME action.
 * setAdapter fills the field's suggestion dropdown from a list of strings. The host must implement
 * OnFragmentInteractionListener, which onAttach casts and onDetach clears.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddCruiseSubmitNameViewBinding;
import norrerel.carnival.ui.presenter.AddCruiseInputCruiseLineFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(AddCruiseInputCruiseLineFragmentPresenter.class)
public class AddCruiseInputCruiseLineFragment extends BaseFragment<AddCruiseInputCruiseLineFragmentPresenter> {

    /**
     * Valid only between onCreateView and onDestroyView; the listeners and setAdapter dereference
     * it.
     */
    AddCruiseSubmitNameViewBinding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddCruiseInputCruiseLineFragment() {
    }

    public static AddCruiseInputCruiseLineFragment newInstance() {
        return new AddCruiseInputCruiseLineFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // A host that lacks the interface fails here, with the interface's full class name
                // in the message.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " + OnFragmentInteractionListener.class.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddCruiseSubmitNameViewBinding.inflate(inflater, container, false);
        ScrollView root = binding.getRoot();

        // Sets the host activity's title, so each step fragment relabels the same screen when its
        // view is created.
        requireActivity().setTitle(R.string.cruise_line_not_shown);
        binding.titleDescription.setText(R.string.add_cruise_cruise_line_title_desc);
        binding.editText.setHint(R.string.enter_cruise_line_name);
        // The initial state matches an empty field: the button is disabled and the action is DONE
        // until afterTextChanged sees text.
        binding.submitButton.setEnabled(false);
        binding.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // NEXT or DONE submits only while the text is non-empty, so the keyboard cannot
            // submit an empty name.
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)
                    && !TextUtils.isEmpty(binding.editText.getText())) {
                fragmentInteractionListener.onCruiseLineNameSubmitted(binding.editText.getText().toString());
                // Returning true consumes the key action; the false below leaves other actions and
                // empty text to default handling.
                return true;
            }
            return false;
        });

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button and sets DONE. Any text, even a single space,
                // enables it and switches to NEXT.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.submitButton.setEnabled(false);
                    binding.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    binding.submitButton.setEnabled(true);
                    binding.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
            }
        });

        // The button is only clickable while enabled, so the text sent here is non-empty, though
        // it is not trimmed.
        binding.submitButton.setOnClickListener(v -> fragmentInteractionListener.onCruiseLineNameSubmitted(binding.editText.getText().toString()));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view hierarchy, so setAdapter must only be called while the view
        // exists.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    public void setAdapter(List<String> list) {
        // Each call replaces the suggestion adapter; items use the basic_textview_item layout and
        // show their text in its text view.
        binding.editText.setAdapter(new ArrayAdapter<>(getContext(), R.layout.basic_textview_item, R.id.text, list));
    }

    public interface OnFragmentInteractionListener {
        void onCruiseLineNameSubmitted(String cruiseLineName);
    }
}
