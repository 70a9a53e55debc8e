/*
 * Shows one excursion booking taken from the fragment arguments: its photo, the guest email, a
 * stack of info rows, price rows, optional e-ticket and vendor-contact rows, plus share and
 * e-ticket buttons. onCreateView inflates the binding and then runs setUpView. setUpView appends
 * rows to the info container one at a time through addInfoItem and addPriceInfoItem, so the order
 * of rows on screen follows the order of calls there. Every read of booking data goes back to the
 * arguments through getExcursionBooking. The share dialog reports the user's choice through the
 * Listener callbacks, and each one shares the booking's content URL.
 */
package norrerel.carnival.ui.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Map;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ExcursionBookingDetailFragmentBinding;
import norrerel.carnival.databinding.ExcursionBookingInfoItemBinding;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.ShareDialogFragment;
import norrerel.carnival.ui.view.dialog.VendorContactDialogFragment;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.ExcursionUtils;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Implements ShareDialogFragment.Listener so the share dialog opened by shareExcursion can call
 * back into this fragment.
 */
public class ExcursionBookingDetailFragment extends BaseFragment implements ShareDialogFragment.Listener {

    /**
     * Key under which newInstance stores the booking Parcelable and getExcursionBooking reads it
     * back.
     */
    protected static final String EXCURSION_BOOKING_ARG = "EXCURSION_BOOKING_ARG";
    protected static final String CAME_FROM_BOOKING_ARG = "CAME_FROM_BOOKING_ARG";

    ExcursionBookingDetailFragmentBinding binding;

    /**
     * Every later read of booking data depends on these arguments, so the fragment has to be built
     * through this factory or given the same arguments by other means.
     */
    public static ExcursionBookingDetailFragment newInstance(ExcursionBooking excursionBooking) {
        Bundle args = new Bundle();
        args.putParcelable(EXCURSION_BOOKING_ARG, excursionBooking);
        ExcursionBookingDetailFragment fragment = new ExcursionBookingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the root is returned to the framework, which adds it to
        // the container itself.
        binding = ExcursionBookingDetailFragmentBinding.inflate(inflater, container, false);
        ScrollView root = binding.getRoot();
        requireActivity().setTitle(R.string.booked_excursion);
        // setUpView must run after binding is assigned, since every step writes into its views.
        setUpView();
        return root;
    }

    /**
     * Rows are appended with addView and never cleared, so each call adds a full new set of rows
     * to infoContainer.
     */
    protected void setUpView() {
        binding.email.setText(getExcursionBooking().getGuestEmail());

        binding.shareButton.setOnClickListener(view1 -> shareExcursion());
        binding.completeButton.setOnClickListener(view12 -> complete());

        // The e-ticket button appears only when a URL exists. Its click opens the URL the same way
        // as the e-ticket row added further down.
        if (!TextUtils.isEmpty(getExcursionBooking().getEticketUrl())) {
            binding.eticketButton.setVisibility(View.VISIBLE);
            binding.eticketButton.setOnClickListener(view13 -> viewEticket());
        }

        // Only the first photo URL is used, and a null or empty list falls back to the placeholder
        // image.
        if (getExcursionBooking().getExcursionPhotoURLs() != null && !getExcursionBooking().getExcursionPhotoURLs().isEmpty()) {
            GlideUtil.loadImageUrl(getExcursionBooking().getExcursionPhotoURLs().get(0), binding.photo);
        } else {
            GlideUtil.loadExplorePlaceholder(binding.photo);
        }

        addInfoItem(getString(R.string.excursion), getExcursionBooking().getExcursionName());
        if (!TextUtils.isEmpty(getExcursionBooking().getPortName())) {
            addInfoItem(getString(R.string.port), getExcursionBooking().getPortName());
        }
        addInfoItem(getString(R.string.date), ExcursionUtils.getDisplayDate(getExcursionBooking().getDate()));
        addInfoItem(getString(R.string.time), getExcursionBooking().getTime());
        // Counts appear only when above zero. For example, 2 adults and 0 children give an Adults
        // row reading "2" and no Children row.
        if (getExcursionBooking().getAdultCount() > 0) {
            addInfoItem(getString(R.string.adults), Integer.toString(getExcursionBooking().getAdultCount()));
        }
        if (getExcursionBooking().getChildCount() > 0) {
            addInfoItem(getString(R.string.children), Integer.toString(getExcursionBooking().getChildCount()));
        }


        // Each option entry becomes its own row, with the key as title and the value as text, in
        // the map's iteration order.
        if (getExcursionBooking().getOptionsMap() != null) {
            for (Map.Entry<String, String> entry : getExcursionBooking().getOptionsMap().entrySet()) {
                addInfoItem(entry.getKey(), entry.getValue());
            }
        }

        // When paid differs from total, the remainder appears as a balance note under the paid
        // amount. For example, total 120.0 and paid 20.0 give a priceDiff of 100.0, which
        // getPriceString formats into the note. Equal amounts give a single paid row with no note.
        if (getExcursionBooking().getTotalPrice() != getExcursionBooking().getPaidPrice()) {
            double priceDiff = getExcursionBooking().getTotalPrice() - getExcursionBooking().getPaidPrice();
            String priceDiffString = ExcursionUtils.getPriceString(getContext(), priceDiff);
            // Vendor code "rfad" selects the balance-at-resort wording, and every other code gets
            // the paid-later wording.
            if (getExcursionBooking().getVendorCode().equals("rfad"))
                addPriceInfoItem(getString(R.string.paid),
                        ExcursionUtils.getPriceString(getContext(), getExcursionBooking().getPaidPrice()),
                        getString(R.string.balance_to_be_paid_at_resort, priceDiffString));
            else
                addPriceInfoItem(getString(R.string.paid),
                        ExcursionUtils.getPriceString(getContext(), getExcursionBooking().getPaidPrice()),
                        getString(R.string.balance_to_be_paid_later, priceDiffString));
        } else {
            addPriceInfoItem(getString(R.string.paid),
                    ExcursionUtils.getPriceString(getContext(), getExcursionBooking().getPaidPrice()));
        }

        // A second way to open the e-ticket, placed after the price rows. It uses the same scheme
        // handling as viewEticket.
        if (!TextUtils.isEmpty(getExcursionBooking().getEticketUrl())) {
            addInfoItem(R.drawable.icon_ticket, null, getString(R.string.view_my_e_ticket), view1 -> {
                String url = getExcursionBooking().getEticketUrl();
                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            });
        }

        // The contact row appears when either email or phone is present. The dialog receives both
        // values, and one of them may be empty.
        if (!TextUtils.isEmpty(getExcursionBooking().getVendorEmail()) ||
                !TextUtils.isEmpty(getExcursionBooking().getVendorPhoneNumber())) {
            addInfoItem(R.drawable.icon_phone_envelope, getString(R.string.need_help), getString(R.string.contact_us),
                    view1 -> showDialogFragment(VendorContactDialogFragment.newInstance(getExcursionBooking().getVendorEmail(),
                                    getExcursionBooking().getVendorPhoneNumber()), "VendorContactDialogFragment"));
        }

        // Every share path sends the content URL, so the button is removed when there is none.
        if (TextUtils.isEmpty(getExcursionBooking().getExcursionContentUrl())) {
            binding.shareButton.setVisibility(View.GONE);
        }
        // The thank-you view and the complete button start hidden and are revealed only through
        // the public show methods.
        hideThankYouView();
        hideCompleteButton();
    }

    private void addInfoItem(String title, String text) {
        addInfoItem(null, title, text, null);
    }

    /**
     * Builds one row. The icon, title and text views are hidden, not left blank, when their value
     * is null or empty. Rows with a click listener get double-margin padding on all four sides,
     * while plain rows use single margin top and bottom. The row goes to the end of infoContainer.
     */
    private void addInfoItem(@DrawableRes Integer imageId, String title, String text, @Nullable View.OnClickListener onClickListener) {
        ExcursionBookingInfoItemBinding b = ExcursionBookingInfoItemBinding.inflate(LayoutInflater.from(getContext()), binding.infoContainer, false);
        ImageView image = b.image;
        TextView titleText = b.title;
        TextView infoText = b.text;
        TextView additional = b.additionalInfo;
        // The icon id is a boxed Integer so that null can mean no icon.
        if (imageId != null) image.setImageResource( imageId);
        else image.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) titleText.setText(title);
        else titleText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) infoText.setText(text);
        else infoText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(null)) additional.setText(null);
        else additional.setVisibility(View.GONE);
        if (onClickListener != null) b.getRoot().setOnClickListener(onClickListener);

        if (onClickListener != null) {
            int padding = DimenUtil.dimenToPx(R.dimen.double_margin);
            b.getRoot().setPadding(padding, padding, padding, padding);
        } else {
            int topBottomPadding = DimenUtil.dimenToPx(R.dimen.single_margin);
            int leftRightPadding = DimenUtil.dimenToPx(R.dimen.double_margin);
            b.getRoot().setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        }
        binding.infoContainer.addView(b.getRoot());
    }

    private void addPriceInfoItem(String title, String text) {
        addPriceInfoItem(title, text, null);
    }

    /**
     * Price row: no icon, with the amount drawn large, green and in the medium font. The extra
     * line appears only when additionalInfoText is non-null.
     */
    private void addPriceInfoItem(String title, String text, String additionalInfoText) {
        ExcursionBookingInfoItemBinding b = ExcursionBookingInfoItemBinding.inflate(LayoutInflater.from(getContext()), binding.infoContainer, false);
        ImageView image = b.image;
        TextView titleText = b.title;
        TextView infoText = b.text;
        TextView addInfoText = b.additionalInfo;
        image.setVisibility(View.GONE);
        titleText.setText(title);
        infoText.setText(text);
        if (additionalInfoText != null) {
            addInfoText.setText(additionalInfoText);
            addInfoText.setVisibility(View.VISIBLE);
        } else
            addInfoText.setVisibility(View.GONE);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x_large_text));
        infoText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        // The font file is loaded from the app assets each time a price row is built.
        infoText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_medium.ttf"));

        int topBottomPadding = DimenUtil.dimenToPx(R.dimen.single_margin);
        int leftRightPadding = DimenUtil.dimenToPx(R.dimen.double_margin);
        b.getRoot().setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);

        binding.infoContainer.addView(b.getRoot());
    }

    public void showThankYouView() {
        binding.thankYouView.setVisibility(View.VISIBLE);
    }

    public void hideThankYouView() {
        binding.thankYouView.setVisibility(View.GONE);
    }

    public void showCompleteButton() {
        binding.completeButton.setVisibility(View.VISIBLE);
    }

    public void hideCompleteButton() {
        binding.completeButton.setVisibility(View.GONE);
    }

    /**
     * The user's choice in the dialog comes back through shareOnFacebook, shareViaEmail or
     * shareViaOtherApps.
     */
    void shareExcursion() {
        showDialogFragment(ShareDialogFragment.newInstance(getString(R.string.share_excursion)), "ShareDialogFragment");
    }

    void complete() {

    }

    /**
     * Only wired when the e-ticket URL is non-empty, so url is a non-empty string here.
     */
    void viewEticket() {
        String url = getExcursionBooking().getEticketUrl();
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Reads the booking from the arguments on every call instead of keeping it in a field.
     */
    public ExcursionBooking getExcursionBooking() {
        return getArguments().getParcelable(EXCURSION_BOOKING_ARG);
    }

    @Override
    public void shareOnFacebook() {
        // Uses the content URL, which setUpView required to be non-empty before showing the share
        // button.
        FacebookUtils.shareLink(requireActivity(), getExcursionBooking().getExcursionContentUrl());
    }

    @Override
    public void shareViaEmail() {
        EmailUtil.shareExcursion(getContext(), getExcursionBooking().getExcursionName(), getExcursionBooking().getExcursionContentUrl());
    }

    @Override
    public void shareViaOtherApps() {
        ShareUtils.shareUrl(requireActivity(), getExcursionBooking().getExcursionContentUrl());
    }

    @Override
    public void finishOnCancel() {

    }
}
