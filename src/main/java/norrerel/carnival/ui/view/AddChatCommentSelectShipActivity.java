/*
 * Reuses the cruise ship picker so that choosing a ship opens AddChatCommentActivity with the SHIP
 * source and that ship's id. When the comment is posted, this activity also finishes with
 * RESULT_OK, which passes success up to its own caller.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.model.database.CruiseShip;

public class AddChatCommentSelectShipActivity extends SelectCruiseShipActivity {

    /**
     * Matched in onActivityResult to recognise the comment screen's result.
     */
    protected static final int REQUEST_CODE_ADD_CHAT_COMMENT = 1;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, AddChatCommentSelectShipActivity.class);
    }

    @Override
    public void onCruiseShipSelected(CruiseShip cruiseShip) {
        startActivityForResult(AddChatCommentActivity.getStartActivityIntent(this, ChatService.Source.SHIP, cruiseShip.getId()),
                REQUEST_CODE_ADD_CHAT_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a posted comment closes the picker; a cancel keeps the user on the ship list. The
        // returned intent is empty, so the comment itself is not passed on.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_CHAT_COMMENT) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
