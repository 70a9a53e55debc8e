/*
 * Asks for the name of a cruise ship that is not listed for a given cruise line and passes the
 * typed name to the host activity. The line name arrives as a fragment argument and is shown in
 * the title description. On first creation it is also given to the presenter's fetchCruiseShips.
 * setAdapter fills the field's suggestion dropdown. Submission works as in the cruise line step:
 * the button and the keyboard action only submit non-empty text, kept in step by a TextWatcher.
 * The host must implement OnFragmentInteractionListener.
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
import norrerel.carnival.ui.presenter.AddCruiseInputCruiseShipFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(AddCruiseInputCruiseShipFragmentPresenter.class)
public class AddCruiseInputCruiseShipFragment extends BaseFragment<AddCruiseInputCruiseShipFragmentPresenter> {

    /**
     * Valid only between onCreateView and onDestroyView; the listeners and setAdapter dereference
     * it.
     */
    AddCruiseSubmitNameViewBinding binding;
    /**
     * Key shared by newInstance and onCreateView. onCreateView calls getArguments directly, so the
     * fragment must be created through newInstance.
     */
    private static final String CRUISE_LINE_NAME_ARG = "CRUISE_LINE_NAME_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddCruiseInputCruiseShipFragment() {
    }

    public static AddCruiseInputCruiseShipFragment newInstance(String cruiseLineName) {
        AddCruiseInputCruiseShipFragment fragment = new AddCruiseInputCruiseShipFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CRUISE_LINE_NAME_ARG, cruiseLineName);
        fragment.setArguments(bundle);
        return fragment;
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

        requireActivity().setTitle(R.string.cruise_ship_not_shown);
        // The line name fills the placeholder of the description string resource.
        binding.titleDescription.setText(getString(R.string.add_cruise_cruise_ship_title_desc, getArguments().getString(CRUISE_LINE_NAME_ARG)));
        binding.editText.setHint(R.string.enter_cruise_ship_name);
        // Starts in the empty-field state, with the button disabled and the action DONE, until the
        // TextWatcher sees text.
        binding.submitButton.setEnabled(false);
        binding.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // NEXT or DONE submits only while the text is non-empty, so empty names are never
            // sent from the keyboard.
            if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)
                    && !TextUtils.isEmpty(binding.editText.getText())) {
                fragmentInteractionListener.onCruiseShipNameSubmitted(binding.editText.getText().toString());
                // Consumes the key action; other actions and empty text fall through to default
                // handling.
                return true;
            }
            return false;
        });

        // Ships are fetched only on first creation. When the view is rebuilt from saved state the
        // fetch is skipped, so a rotation does not start another request.
        if (savedInstanceState == null) {
            getPresenter().fetchCruiseShips(getArguments().getString(CRUISE_LINE_NAME_ARG));
        }

        // Only clickable while enabled, so the name sent is non-empty, though untrimmed.
        binding.submitButton.setOnClickListener(v -> fragmentInteractionListener.onCruiseShipNameSubmitted(binding.editText.getText().toString()));

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button and sets DONE. Any text, even whitespace, enables
                // it and switches to NEXT.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.submitButton.setEnabled(false);
                    binding.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    binding.submitButton.setEnabled(true);
                    binding.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view hierarchy, so setAdapter must only run while the view exists.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    public void setAdapter(List<String> list) {
        // Each call replaces the suggestion list shown under the text field.
        binding.editText.setAdapter(new ArrayAdapter<>(getContext(), R.layout.basic_textview_item, R.id.text, list));
    }


    public interface OnFragmentInteractionListener {
        void onCruiseShipNameSubmitted(String cruiseShipName);
    }
}
