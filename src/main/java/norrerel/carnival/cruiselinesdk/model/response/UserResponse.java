/*
 * Holds a user payload read by Gson: a session token, the user under "login", a friendship entity,
 * loyalty badges and a list of email preferences. Three boolean helpers each scan the preference
 * list for one named preference and report its opt-in flag.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.UserEmailPreference;
import norrerel.carnival.cruiselinesdk.model.data.FriendShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.LoyaltyBadgeEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class UserResponse {
    @SerializedName("token")
    private String sessionToken;

    @SerializedName("login")
    private UserEntity userEntity;

    @SerializedName("friendship")
    private FriendShipEntity friendShipEntity;

    @SerializedName("badges")
    private ArrayList<LoyaltyBadgeEntity> loyaltyBadgeEntities;

    /**
     * Package-private, unlike the other fields; all three preference helpers below read it.
     */
    @SerializedName("user_email_preference")
    ArrayList<UserEmailPreference> emailPreferences;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public FriendShipEntity getFriendShipEntity() {
        return friendShipEntity;
    }

    public ArrayList<LoyaltyBadgeEntity> getLoyaltyBadgeEntities() {
        return loyaltyBadgeEntities;
    }

    public ArrayList<UserEmailPreference> getEmailPreferences() {
        return emailPreferences;
    }

    /**
     * Scans in order and returns the opt-in flag of the first entry whose name equals "deals",
     * ignoring case, so a later duplicate is never read. A null list or no match gives false, and
     * an entry with a null name throws NullPointerException. For example, a list with ("DEALS",
     * opted in) returns true.
     */
    public boolean getDealsPreference() {
        if (emailPreferences != null) {
            for (UserEmailPreference userEmailPreference : emailPreferences) {
                if (userEmailPreference.getPreference().equalsIgnoreCase("deals")) {
                    return userEmailPreference.isOptIn();
                }
            }
        }
        return false;
    }

    /**
     * Same first-match scan as the deals helper, matching "newsletter"; false when absent.
     */
    public boolean getNewsletterPreference() {
        if (emailPreferences != null) {
            for (UserEmailPreference userEmailPreference : emailPreferences) {
                if (userEmailPreference.getPreference().equalsIgnoreCase("newsletter")) {
                    return userEmailPreference.isOptIn();
                }
            }
        }
        return false;
    }

    /**
     * Same first-match scan, matching "luxury"; false when absent.
     */
    public boolean getLuxuryPreference() {
        if (emailPreferences != null) {
            for (UserEmailPreference userEmailPreference : emailPreferences) {
                if (userEmailPreference.getPreference().equalsIgnoreCase("luxury")) {
                    return userEmailPreference.isOptIn();
                }
            }
        }
        return false;
    }

}
