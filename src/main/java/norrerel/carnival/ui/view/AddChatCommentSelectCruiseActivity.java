/*
 * Guides the user to one specific cruise so that a roll-call chat comment can be attached to it.
 * Logged-in users start from their own cruises. Others start from the cruise line picker, and so
 * does anyone whose cruise is not found. After that the flow goes ship, then year, then month,
 * then cruise, and each callback shows the next fragment. Picking a cruise opens
 * AddChatCommentActivity with the ROLLCALL source. A successful post closes this activity with
 * RESULT_OK as well.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.dialog.AddRollcallChatHelpDialogFragment;

public class AddChatCommentSelectCruiseActivity extends SelectCruiseShipActivity implements SelectMyCruiseFragment.OnFragmentInteractionListener,
        AddChatCommentSelectCruiseYearFragment.OnFragmentInteractionListener,
        AddChatCommentSelectCruiseMonthFragment.OnFragmentInteractionListener,
        AddChatCommentSelectCruiseFragment.OnFragmentInteractionListener {

    /**
     * Request code that onActivityResult matches to recognise the comment screen's result.
     */
    protected static final int REQUEST_CODE_ADD_CHAT_COMMENT = 1;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, AddChatCommentSelectCruiseActivity.class);
    }

    @Override
    protected void showFirstFragment() {
        // The help dialog is stacked over whichever first fragment is shown next; it does not
        // replace that fragment.
        if (AddRollcallChatHelpDialogFragment.shouldShowDialog(this)) {
            showDialogFragment(AddRollcallChatHelpDialogFragment.newInstance(), "ADD_CHAT_COMMENT_DIALOG_TAG");
        }
        if (User.CurrentUser.isLoggedIn()) {
            showFragment(SelectMyCruiseFragment.newInstance());
        } else {
            showCruiseLineFragment();
        }
    }

    @Override
    public void onCruiseNotFound() {
        showCruiseLineFragment();
    }

    @Override
    public void onCruiseShipSelected(CruiseShip cruiseShip) {
        // Only the ship's slug is passed on, and the year and month steps carry that slug forward
        // to the cruise list.
        showFragment(AddChatCommentSelectCruiseYearFragment.newInstance(cruiseShip.getSlug()));
    }

    @Override
    public void onYearSelected(String cruiseShipSlug, CruisesPerYear cruisesPerYear) {
        showFragment(AddChatCommentSelectCruiseMonthFragment.newInstance(cruiseShipSlug, cruisesPerYear));
    }

    @Override
    public void onMonthSelected(String cruiseShipSlug, int year, int month) {
        showFragment(AddChatCommentSelectCruiseFragment.newInstance(cruiseShipSlug, year, month));
    }

    @Override
    public void onCruiseSelected(Cruise cruise) {
        // The cruise id becomes the source object id for a ROLLCALL comment.
        startActivityForResult(AddChatCommentActivity.getStartActivityIntent(this, ChatService.Source.ROLLCALL, cruise.getId()),
                REQUEST_CODE_ADD_CHAT_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled comment leaves the user in the picker, while a posted one closes it. The new
        // empty intent does not forward the ADD_CHAT_COMMENT extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_CHAT_COMMENT) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
