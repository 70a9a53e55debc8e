package norrerel.carnival.cruiselinesdk.model.response;

import java.util.List;

/**
 * The choices for a cruise credit's type and status. Has no annotations, so the field names
 * "types" and "statuses" are the JSON keys.
 */
public class CreditTypesResponse {

    private List<String> types;

    private List<String> statuses;

    public List<String> getTypes() {
        return types;
    }

    public List<String> getStatuses() {
        return statuses;
    }
}
