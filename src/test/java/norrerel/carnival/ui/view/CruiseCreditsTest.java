/*
 * Runs a cruise credit through its screens as ann: the Credits tab lists it, and the detail screen
 * adds, edits and deletes it. Each step is checked against the server's /user/cruise_credit
 * answer. openCredits opens the tab and waits for its rows, choose picks a value from a field's
 * dialog, and onServer fetches the credits as text.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The My Cruises "Credits" tab and a credit's add, edit and delete screen. */
public class CruiseCreditsTest extends AppTestCase {

  private static CruiseCreditsFragment openCredits(MainActivity main) {
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "Credits"));
    CruiseCreditsFragment credits = MyCruisesScreens.child(main, CruiseCreditsFragment.class);
    // The adapter is checked for null before its count, and the list counts as loaded only with
    // more than one item.
    Driver.waitUntil("the credits", () -> credits.binding.recyclerView.getAdapter() != null
        && credits.binding.recyclerView.getAdapter().getItemCount() > 1);
    return credits;
  }

  private static String onServer() {
    return Driver.asUser("captain_ann", "anchors1", "GET", "/user/cruise_credit");
  }

  private static void choose(CruiseCreditDetailActivity detail, int layout, String choice) {
    Driver.tap(detail.findViewById(layout));
    Driver.tapInDialog(choice);
  }

  @Test
  public void aCreditIsAddedEditedAndDeleted() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseCreditsFragment credits = openCredits(main);
    RecyclerView list = credits.binding.recyclerView;
    Driver.waitUntil("the seeded credit shown", () -> Driver.rowTexts(list).contains("Ann"));

    // Add: the cruise line comes from the line list, the book-by date from the picker.
    Driver.tap(credits.binding.fabAdd);
    ActivityController<CruiseCreditDetailActivity> screen = Driver.start(CruiseCreditDetailActivity.class);
    CruiseCreditDetailActivity add = screen.get();
    // The form is used only once its progress bar is no longer visible.
    Driver.waitUntil("the credit types", () -> add.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE);
    Driver.tap(add.findViewById(R.id.cruise_line_layout));
    SelectCruiseLineActivity lines = Driver.open(SelectCruiseLineActivity.class);
    Driver.waitUntil("the cruise lines", () -> Driver.texts(lines).contains("Northstar Line"));
    Driver.tap(Driver.withText(lines.findViewById(R.id.fragment_container), "Northstar Line"));
    // The picked line comes back to the add screen as an activity result.
    Driver.returnResult(lines, add);
    choose(add, R.id.type_layout, "Onboard Credit");
    choose(add, R.id.status_layout, "Unused");
    ((EditText) add.findViewById(R.id.amount_value)).setText("75");
    ((EditText) add.findViewById(R.id.certificate_id_value)).setText("OBC-2002");
    ((EditText) add.findViewById(R.id.assigned_to_value)).setText("Bob");
    Driver.tap(add.findViewById(R.id.book_by_layout));
    LocalDate bookBy = LocalDate.now().plusDays(90);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months start at 0, so the month value is lowered by one. The chosen day is 90
    // days ahead.
    picker.updateDate(bookBy.getYear(), bookBy.getMonthValue() - 1, bookBy.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
    Driver.tap(add.findViewById(R.id.save_button));
    Driver.waitUntil("the credit added", add::isFinishing);
    // The server must hold the certificate id and the book-by day in ISO form, as
    // LocalDate.toString prints it.
    assertTrue(onServer(), onServer().contains("OBC-2002") && onServer().contains(bookBy.toString()));
    Driver.waitUntil("the new row", () -> Driver.rowTexts(list).contains("Bob"));
    // The picked day is the day listed, shown and, after a save that leaves it, still stored.
    String listed = "Book by: " + bookBy.format(DateTimeFormatter.ofPattern("MMM d, yyyy"));
    // The list prints the day without a leading zero while the detail screen below pads it, so any
    // day below 10 looks different on the two screens.
    assertTrue(Driver.rowTexts(list).toString(), Driver.rowTexts(list).contains(listed));

    // Edit: the amount changes.
    Driver.tapRow(list, "Bob");
    CruiseCreditDetailActivity edit = Driver.open(CruiseCreditDetailActivity.class);
    Driver.waitUntil("the credit types", () -> edit.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE);
    assertEquals("Northstar Line", ((TextView) edit.findViewById(R.id.cruiseline_value)).getText().toString());
    // The amount typed as 75 comes back with two decimals, 75.00. The edited 80 is then stored on
    // the server as 80.0.
    assertEquals("75.00", ((EditText) edit.findViewById(R.id.amount_value)).getText().toString());
    assertEquals(bookBy.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")), ((TextView) edit.findViewById(R.id.book_by_value)).getText().toString());
    ((EditText) edit.findViewById(R.id.amount_value)).setText("80");
    Driver.tap(edit.findViewById(R.id.save_button));
    Driver.waitUntil("the credit saved", edit::isFinishing);
    assertTrue(onServer(), onServer().contains("80.0") && onServer().contains(bookBy.toString()));

    // Delete, from the detail's menu, once confirmed.
    Driver.tapRow(list, "Bob");
    CruiseCreditDetailActivity delete = Driver.open(CruiseCreditDetailActivity.class);
    // Deleting uses the detail menu item with id clear_notifications, confirmed with Remove.
    Driver.tapMenuItem(delete, R.id.clear_notifications);
    Driver.tapInDialog("Remove");
    Driver.waitUntil("the credit deleted", delete::isFinishing);
    // Checked right after the screen closes. The list is then waited on until the row goes.
    assertFalse(onServer().contains("OBC-2002"));
    Driver.waitUntil("the row gone", () -> !Driver.rowTexts(list).contains("Bob"));
  }

  /**
   * Saving with only an amount shows Missing information, turns the four required titles red, and
   * sends nothing.
   */
  @Test
  public void requiredFieldsTurnRedAndNothingIsSent() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    Driver.tap(openCredits(main).binding.fabAdd);
    CruiseCreditDetailActivity add = Driver.open(CruiseCreditDetailActivity.class);
    Driver.waitUntil("the credit types", () -> add.findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE);
    ((EditText) add.findViewById(R.id.amount_value)).setText("20");
    Driver.tap(add.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Missing information"));
    int red = ContextCompat.getColor(add, R.color.warning_red);
    for (int title : new int[] {R.id.cruiseline_name, R.id.certificate_id_title, R.id.type_title, R.id.status_title}) {
      assertEquals(red, ((TextView) add.findViewById(title)).getCurrentTextColor());
    }
    // The amount was filled in, so its title must not be red.
    assertFalse(((TextView) add.findViewById(R.id.amount_title)).getCurrentTextColor() == red);
    assertFalse(add.isFinishing());
    // Counts certificate_id in the server's answer by splitting on it. A count of 1 means only the
    // seeded credit is held.
    assertEquals(1, onServer().split("certificate_id").length - 1);
  }
}
