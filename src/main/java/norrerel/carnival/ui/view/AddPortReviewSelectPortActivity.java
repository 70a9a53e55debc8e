/*
 * Port picker whose selection opens AddPortReviewActivity. When that review screen returns
 * RESULT_OK, this picker also returns RESULT_OK and finishes; any other result leaves the picker
 * open.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import norrerel.carnival.model.database.Port;

public class AddPortReviewSelectPortActivity extends SelectPortActivity {

    protected static final int REQUEST_CODE_ADD_REVIEW = 1;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, AddPortReviewSelectPortActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the review screen's request code is handled; other request codes are left
                // to the superclass call above.
                case REQUEST_CODE_ADD_REVIEW:
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onPortSelected(Port port) {
        Intent intent = AddPortReviewActivity.getActivityStartIntent(
                this, port.getSlug(), port.getId());
        startActivityForResult(intent, REQUEST_CODE_ADD_REVIEW);
    }
}
