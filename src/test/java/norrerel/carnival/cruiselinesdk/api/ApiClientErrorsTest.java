package norrerel.carnival.cruiselinesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

/**
 * The presenters pick their reaction from getErrors: LogInMainFragmentPresenter marks the
 * password field on "1009", NetworkingPresenter shows the generic dialog when the map is empty.
 */
public class ApiClientErrorsTest {

    @Test
    public void errorEnvelopeGivesCodeToMessage() throws Exception {
        HashMap<String, String> errors = ApiClient.getErrors(new JSONObject(
                "{\"code\":401,\"errors\":{\"1009\":\"Wrong password\",\"1002\":[\"Name taken\",\"Too short\"]},\"response\":null}"));

        assertEquals(2, errors.size());
        assertEquals("Wrong password", errors.get("1009"));
        assertEquals("Name taken", errors.get("1002"));
        assertTrue(ApiClient.getErrors(new JSONObject("{\"code\":500,\"errors\":[],\"response\":null}")).isEmpty());
    }
}
