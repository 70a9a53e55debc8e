/*
 * Orders users for a friends list. Users with a null relationship status sort last, users with
 * status 2 sort first by username, and all other statuses compare as equal to each other.
 */
package norrerel.carnival.utils;

import java.util.Comparator;

import norrerel.carnival.model.database.User;

public class FriendsListUserComparator implements Comparator<User> {
    @Override
    public int compare(User first, User second) {
        // Two nulls compare as equal, and a null first user sorts after a non-null second user.
        if (first.getRelationshipStatus() == null) {
            return second.getRelationshipStatus() == null ? 0 : 1;
        } else if (second.getRelationshipStatus() == null) {
            return -1;
        } else if (first.getRelationshipStatus() == 2) {
            // Two users with status 2 are ordered by username ascending, so "amy" comes before
            // "bob".
            if (second.getRelationshipStatus() == 2) {
                return (first.getUsername().compareTo(second.getUsername()));
            } else {
                return -1;
            }
        } else if (second.getRelationshipStatus() == 2) {
            if (first.getRelationshipStatus() == 2) {
                return (second.getUsername().compareTo(first.getUsername()));
            } else  {
                return 1;
            }
        } else {
            return 0;
        }
    }
}
