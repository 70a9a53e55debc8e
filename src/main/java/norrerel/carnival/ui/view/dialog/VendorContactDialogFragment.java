/*
 * Offers email and call options for a vendor, using the email and phone strings passed to
 * newInstance. onCreateDialog lists only the options whose value is non-empty. The item click
 * handler maps the tapped label back to an action: EmailUtil for email, or a dial intent for the
 * phone number. No host listener is required.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.utils.EmailUtil;

public class VendorContactDialogFragment extends DialogFragment {
    public static final String TAG = "VendorContactDialogFragment";

    private static final String VENDOR_EMAIL_ARG = "VENDOR_EMAIL_ARG";
    private static final String VENDOR_PHONE_ARG = "VENDOR_PHONE_ARG";

    /**
     * Either value may be null or empty; onCreateDialog then leaves out the matching option.
     */
    public static VendorContactDialogFragment newInstance(String vendorEmail, String vendorPhone) {
        Bundle args = new Bundle();
        args.putString(VENDOR_EMAIL_ARG, vendorEmail);
        args.putString(VENDOR_PHONE_ARG, vendorPhone);
        VendorContactDialogFragment fragment = new VendorContactDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get array of contact options.
        final ArrayList<String> contactOptions = new ArrayList<String>(2);
        // TextUtils.isEmpty treats both null and "" as empty. Email is added before call, so with
        // both present index 0 is email and index 1 is call; with only a phone number, index 0 is
        // call.
        if ( !TextUtils.isEmpty(getArguments().getString(VENDOR_EMAIL_ARG))) {
            contactOptions.add(getString(R.string.email));
        }
        if ( !TextUtils.isEmpty(getArguments().getString(VENDOR_PHONE_ARG))) {
            contactOptions.add(getString(R.string.call));
        }

        // If both values are empty, the list has no items and only Cancel is shown.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.contact_us)
                .setItems(contactOptions.toArray(new
                        String[contactOptions.size()]), (dialog, which) -> {
                    // The tapped item is matched by its label rather than its index, so the
                    // handler works whichever options were added. This relies on the email and
                    // call strings being different.
                    if ( contactOptions.get(which).equals(getString(R.string.email))) {
                        // Get vendor email address.
                        String vendorEmail = getArguments().getString(VENDOR_EMAIL_ARG);
                        EmailUtil.emailExcursionVendor(getContext(), vendorEmail);
                    } else if ( contactOptions.get(which).equals(getString(R.string.call))) {
                        // Get vendor phone number.
                        String vendorPhone = getArguments().getString(VENDOR_PHONE_ARG);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. Uri.fromParts encodes the number as the scheme-specific
                        // part of a tel: URI.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                                vendorPhone, null)));
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) ->
                        dialog.cancel())
                .create();
    }

}
