package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.model.database.User;
import org.junit.Test;

/** The ship mates of my next cruise, page by page, each opening their profile. */
public class RollcallMembersTest extends AppTestCase {

  @Test
  public void shipMatesComeInPagesAndEachOpensTheirProfile() throws Exception {
    for (int i = 1; i <= 11; i++) {
      signUpAndJoinTheNextCruise("mate_" + i);
    }
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    Driver.tap(MyCruisesScreens.hub(main).binding.rollcallButton);
    RollcallMemberListActivity mates = Driver.open(RollcallMemberListActivity.class);
    assertEquals("13 ship mates", mates.getTitle().toString());

    RecyclerView list = MyCruisesScreens.list(mates);
    Driver.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
    // Scrolling down to the fifth row from the end asks once for the next page (each later showing of that row would
    // ask again and drop the answer on its way).
    list.scrollToPosition(7);
    Driver.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 15);
    List<String> rows = Driver.rowTexts(list);
    assertTrue(rows.toString(), rows.containsAll(List.of("captain_ann", "deckhand_bob", "mate_1", "mate_11")));

    Driver.tapRow(list, "deckhand_bob");
    ProfileActivity profile = Driver.open(ProfileActivity.class);
    User shown = profile.getIntent().getParcelableExtra("USER_ARG");
    assertEquals("deckhand_bob", shown.getUsername());
  }

  /** Another passenger signs up on the server and adds ann's next cruise (rollcall 1). */
  private static void signUpAndJoinTheNextCruise(String name) throws Exception {
    HttpClient http = HttpClient.newHttpClient();
    String form = "displayname=" + name + "&email=" + name + "%40example.com&password=" + URLEncoder.encode("secret12", StandardCharsets.UTF_8);
    String session = http.send(HttpRequest.newBuilder(URI.create(Driver.server().baseUrl() + "user"))
        .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
    String token = JsonParser.parseString(session).getAsJsonObject().getAsJsonObject("response").get("token").getAsString();
    http.send(HttpRequest.newBuilder(URI.create(Driver.server().baseUrl() + "rollcall/1/join"))
        .header("Authorization", "Bearer " + token).GET().build(), HttpResponse.BodyHandlers.ofString());
  }
}
