/*
 * Abstract fragment that shows a read-only summary of an excursion booking before purchase and a
 * button labelled with the total price. The hosting activity supplies the excursion, port, cruise
 * and booking details through the nested listener interface, and onAttach fails if the host does
 * not implement it. onCreateView inflates the layout and calls setUpView, which appends one row
 * per fact to the info container. The button calls the subclass's complete(); the public methods
 * show progress, error dialogs and deposit or no-risk text, and pass a successful booking back to
 * the host.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.databinding.ExcursionBookingInfoItemBinding;
import norrerel.carnival.databinding.ExcursionBookingReviewBinding;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.ExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.ExcursionUtils;

public abstract class ExcursionBookingReviewFragment<Presenter extends ExcursionBookingReviewFragmentPresenter> extends BaseFragment<Presenter> {

    /**
     * Set in onAttach and cleared in onDetach; the getters dereference it, so calling them while
     * the fragment is detached throws a NullPointerException.
     */
    protected OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * Null after onDestroyView, so the view-updating methods must only run while the view exists.
     */
    ExcursionBookingReviewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = ExcursionBookingReviewBinding.inflate(inflater, container, false);
        ScrollView view = binding.getRoot();
        requireActivity().setTitle(R.string.excursion_booking_review);
        setUpView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Non-Activity contexts are ignored; the cast uses the host activity, and a failed cast is
        // rethrown with a message naming the context.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    /**
     * Rows appear in the order added: excursion, port, first cruise day, cruise length, tour date,
     * time. The cruise date and length rows are skipped when the value is null or empty;
     * registering the click listener partway through does not affect row order.
     */
    protected void setUpView() {
        addInfoItem(getString(R.string.excursion), fragmentInteractionListener.getExcursion().getName());
        addInfoItem(getString(R.string.port), fragmentInteractionListener.getPort().getName());

        if (!TextUtils.isEmpty(getBookingDetails().getCruiseDate())) {
            addInfoItem(getString(R.string.first_day_of_your_cruise), ExcursionUtils.getDisplayDate(getBookingDetails().getCruiseDate()));
        }

        binding.complete.setOnClickListener(v -> complete());

        if (!TextUtils.isEmpty(getBookingDetails().getCruiseLength())) {
            addInfoItem(getString(R.string.cruise_length), getBookingDetails().getCruiseLength());
        }

        addInfoItem(getString(R.string.tour_date), ExcursionUtils.getDisplayDate(getBookingDetails().getTourDate()));
        addInfoItem(getString(R.string.time), getBookingDetails().getTourTime());

        // The total-price string is substituted into the purchase_for format string to build the
        // button label.
        setPurchaseButtonText(String.format(NorreRelApp.getAppContext().getResources().getString(R.string.
                purchase_for), ExcursionUtils.getPriceString(getBookingDetails().getTotalUserHasToPay())));


    }

    /**
     * Generic error title with the given message; the OK button only dismisses the dialog.
     */
    public void showCardErrorDialog(String error) {

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.snackbar_error_generic_message))
                .setMessage(error)
                .setPositiveButton(R.string.okay, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .create();
        showDialog(dialog);
    }

    /**
     * Row without an icon, using the visibility rules of the icon variant.
     */
    protected void addInfoItem(String title, String text) {
        addInfoItem(null, title, text);
    }

    /**
     * color is a colour resource id resolved through ContextCompat. The icon and additional-info
     * views are always hidden, and title and text are set even when empty, unlike the icon
     * variant.
     */
    protected void addInfoItem(String title, String text, int color) {
        ExcursionBookingInfoItemBinding binding = ExcursionBookingInfoItemBinding.inflate(LayoutInflater.from(getContext()), this.binding.infoContainer, false);

        ImageView image = binding.image;
        TextView titleView = binding.title;
        TextView textView = binding.text;
        TextView additionalInfo = binding.additionalInfo;

        image.setVisibility(View.GONE);
        titleView.setText(title);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), color));
        additionalInfo.setVisibility(View.GONE);

        int singleMargin = DimenUtil.dimenToPx(R.dimen.single_margin);
        int doubleMargin = DimenUtil.dimenToPx(R.dimen.double_margin);
        binding.getRoot().setPadding(doubleMargin, singleMargin, doubleMargin, singleMargin);

        this.binding.infoContainer.addView(binding.getRoot());
    }

    /**
     * Icon, title and text views are each hidden when their value is null or empty, so the row
     * shrinks to what is present. The additional-info view always ends up hidden here.
     */
    protected void addInfoItem(Integer icon, String title, String text) {
        ExcursionBookingInfoItemBinding binding = ExcursionBookingInfoItemBinding.inflate(LayoutInflater.from(getContext()), this.binding.infoContainer, false);

        ImageView image = binding.image;
        TextView titleView = binding.title;
        TextView textView = binding.text;
        TextView additionalInfo = binding.additionalInfo;

        String additionalInfoString = null;

        if (icon != null) {
            image.setImageResource(icon);
        } else {
            image.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(additionalInfoString)) {
            additionalInfo.setText(additionalInfoString);
        } else {
            additionalInfo.setVisibility(View.GONE);
        }

        // Both margins are converted from dimension resources to pixels: double margin left and
        // right, single margin top and bottom.
        int singleMargin = DimenUtil.dimenToPx(R.dimen.single_margin);
        int doubleMargin = DimenUtil.dimenToPx(R.dimen.double_margin);
        binding.getRoot().setPadding(doubleMargin, singleMargin, doubleMargin, singleMargin);

        // The row is inflated without attaching, then appended here, so it goes at the end of the
        // container.
        this.binding.infoContainer.addView(binding.getRoot());

    }

    public void showBookingProgressDialog() {
        showProgressDialogFragment(getString(R.string.booking_excursion));
    }

    /**
     * riskRes is a string resource; the no-risk icon goes at the start of the text.
     */
    public void setNoRiskText(int riskRes) {
        binding.additionalInfo.setText(riskRes);
        binding.additionalInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no_risk, 0, 0, 0);
    }

    /**
     * Only the text changes, not visibility, so the view stays hidden after hideAdditionalInfo.
     */
    public void showDepositText() {
        binding.additionalInfo.setText(R.string.deposit_info_booking_review);
    }

    public void hideAdditionalInfo() {
        binding.additionalInfo.setVisibility(View.GONE);
    }

    /**
     * Called when the purchase button is clicked.
     */
    protected abstract void complete();

    /**
     * Contract the host activity must implement; it supplies the data shown and receives the
     * finished booking.
     */
    public interface OnFragmentInteractionListener {
        ExcursionEntity getExcursion();

        Port getPort();

        Cruise getCruise();

        ExcursionBookingDetails getBookingDetails();

        void onBookingSuccess(ExcursionBooking booking);
    }

    protected ExcursionBookingDetails getBookingDetails() {
        return this.fragmentInteractionListener.getBookingDetails();
    }

    public Port getPort() {
        return this.fragmentInteractionListener.getPort();
    }

    public Cruise getCruise() {
        return this.fragmentInteractionListener.getCruise();
    }

    /**
     * Hides the dialog before handing the booking to the host.
     */
    public void onBookingSuccess(ExcursionBooking excursionBooking) {
        hideDialog();
        this.fragmentInteractionListener.onBookingSuccess(excursionBooking);
    }

    public void setPurchaseButtonText(String purchaseText) {
        binding.complete.setText(purchaseText);
    }
}
