/*
 * Gson model for one page of a friends search, pairing the Pager read from "pager" with the
 * UserResponse list read from "friends".
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;

public class FriendsSearchCollection {

    private Pager pager;

    private  ArrayList<UserResponse> friends;

    public ArrayList<UserResponse> getFriends() {
        return friends;
    }

    public Pager getPager() {
        return pager;
    }
}
