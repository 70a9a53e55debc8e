/*
 * Fills the contact form step by step. It checks that each invalid attempt shows the input warning
 * and sends nothing, and that the first valid one sends the expected fields.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;

/** Contact a travel agent: a name and a valid phone or email, sent to the server. */
public class ContactAgentTest extends AppTestCase {

  @Test
  public void aNameAndAValidPhoneOrEmailAreNeededAndTheRequestReachesTheServer() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.explore));
    Driver.tap(main.findViewById(R.id.contact_agent_button));
    ContactAgentActivity form = Driver.open(ContactAgentActivity.class);
    String warning = form.getString(R.string.contact_agent_input_warning);

    assertEquals(View.VISIBLE, form.findViewById(R.id.phone_edit_text).getVisibility());
    // A phone number alone, with no name, is refused with the warning.
    form.<EditText>findViewById(R.id.phone_edit_text).setText("+13055550199");
    Driver.tap(form.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().contains(warning));

    form.<EditText>findViewById(R.id.name_edit_text).setText("Ann Sailor");
    form.<EditText>findViewById(R.id.phone_edit_text).setText("555 0199");
    Driver.tap(form.findViewById(R.id.email_radio));
    assertEquals(View.VISIBLE, form.findViewById(R.id.email_edit_text).getVisibility());
    // With a name set and email chosen, an address with no dot in its domain is still refused. The
    // outbox stays empty after both tries.
    form.<EditText>findViewById(R.id.email_edit_text).setText("ann@example");
    Driver.tap(form.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().contains(warning));
    assertEquals(List.of(), Driver.server().outbox());

    form.<EditText>findViewById(R.id.email_edit_text).setText("ann@example.com");
    // Entry 10 of the destination list, which the sent request must name as Caribbean. idle lets
    // the selection reach the form before saving.
    form.<Spinner>findViewById(R.id.destination_spinner).setSelection(10);
    Driver.idle();
    Driver.tap(form.findViewById(R.id.save_button));
    Driver.waitUntil("the answer", () -> Driver.dialogTexts().contains(form.getString(R.string.request_sent_an_agent_will)));
    String sent = Driver.server().outbox().toString();
    // The month spinner is left untouched, so its placeholder text must not be sent.
    assertTrue(sent, sent.contains("\"name\":\"Ann Sailor\"") && sent.contains("\"email\":\"ann@example.com\"")
        && sent.contains("\"contact_method\":\"email\"") && sent.contains("\"destination\":\"Caribbean\"")
        && !sent.contains("Select Departure Month"));
  }
}
