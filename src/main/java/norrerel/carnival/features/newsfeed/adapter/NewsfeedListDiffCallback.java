package norrerel.carnival.features.newsfeed.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;

/**
 * Diffs one flattened list: the current user and then the upcoming cruise, each when non-null,
 * then the newsfeed items. The old and new fields must describe the list as bound
 * before and after the update.
 */
public class NewsfeedListDiffCallback extends DiffUtil.Callback {
    private final User oldCurrentUser;
    private final Cruise oldUpcomingCruise;
    private final ArrayList<NewsfeedItem> oldNewsfeedItems;

    private final User newCurrentUser;
    private final Cruise newUpcomingCruise;
    private final ArrayList<NewsfeedItem> newNewsfeedItems;

    public NewsfeedListDiffCallback(User oldCurrentUser,
                                    Cruise oldUpcomingCruise,
                                    ArrayList<NewsfeedItem> oldNewsfeedItems,
                                    User newCurrentUser,
                                    Cruise newUpcomingCruise,
                                    ArrayList<NewsfeedItem> newNewsfeedItems) {
        this.oldCurrentUser = oldCurrentUser;
        this.oldUpcomingCruise = oldUpcomingCruise;
        this.oldNewsfeedItems = oldNewsfeedItems;

        this.newCurrentUser = newCurrentUser;
        this.newUpcomingCruise = newUpcomingCruise;
        this.newNewsfeedItems = newNewsfeedItems;
    }

    @Override
    public int getOldListSize() {
        // Each non-null header adds one row, e.g. 5 newsfeed items plus both user and cruise gives
        // 7.
        int oldListSize = oldNewsfeedItems.size();

        if (oldCurrentUser != null) {
            oldListSize++;
        }

        if (oldUpcomingCruise != null) {
            oldListSize++;
        }

        return oldListSize;
    }

    @Override
    public int getNewListSize() {
        int newListSize = newNewsfeedItems.size();

        if (newCurrentUser != null) {
            newListSize++;
        }

        if (newUpcomingCruise != null) {
            newListSize++;
        }

        return newListSize;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldObject = getOldObject(oldItemPosition);
        Object newObject = getNewObject(newItemPosition);

        // Rows of different classes are never the same item, and this check must precede the casts
        // below, which would otherwise throw ClassCastException.
        if (oldObject.getClass().equals(newObject.getClass())) {
            if (oldObject instanceof User) {
                User oldUser = (User) oldObject;
                User newUser = (User) newObject;

                // User ids are boxed, so they are compared with equals; == would compare
                // references.
                return oldUser.getId().equals(newUser.getId());
            } else if (oldObject instanceof Cruise){
                Cruise oldCruise = (Cruise) oldObject;
                Cruise newCruise = (Cruise) newObject;

                return oldCruise.getId() == newCruise.getId();
            } else {
                NewsfeedItem oldNewsfeedItem = (NewsfeedItem) oldObject;
                NewsfeedItem newNewsfeedItem = (NewsfeedItem) newObject;

                return oldNewsfeedItem.getId() == newNewsfeedItem.getId();
            }
        }

        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldObject = getOldObject(oldItemPosition);
        Object newObject = getNewObject(newItemPosition);
        // DiffUtil calls this only after areItemsTheSame returned true, so both objects share a
        // class and that class's equals decides whether the row is rebound.
        return oldObject.equals(newObject);
    }

    private Object getOldObject(int itemPosition) {
        // The first item is the current user item
        if (itemPosition == 0 && oldCurrentUser != null) {
            return oldCurrentUser;
        }

        // The next item is the upcoming cruise item
        if (itemPosition == (oldCurrentUser != null ? 1 : 0) && oldUpcomingCruise != null) {
            return oldUpcomingCruise;
        }

        return oldNewsfeedItems.get(getOldNewsfeedItemsIndex(itemPosition));
    }

    private Object getNewObject(int itemPosition) {
        // The first item is the current user item
        if (itemPosition == 0 && newCurrentUser != null) {
            return newCurrentUser;
        }

        // The next item is the upcoming cruise item
        if (itemPosition == (newCurrentUser != null ? 1 : 0) && newUpcomingCruise != null) {
            return newUpcomingCruise;
        }

        return newNewsfeedItems.get(getNewNewsfeedItemsIndex(itemPosition));
    }

    /**
     * Maps an adapter position to an index in oldNewsfeedItems, e.g. position 7 with both headers
     * present gives index 5.
     */
    private int getOldNewsfeedItemsIndex(int itemPosition) {
        int newsfeedItemsIndex = itemPosition;

        // Decrement the index if we have a user item
        if (oldCurrentUser != null) {
            newsfeedItemsIndex--;
        }

        // Decrement the index if we have an upcoming cruise item
        if (oldUpcomingCruise != null) {
            newsfeedItemsIndex--;
        }

        return newsfeedItemsIndex;
    }

    /**
     * Same mapping as getOldNewsfeedItemsIndex, but using the new headers, which may differ from
     * the old ones.
     */
    private int getNewNewsfeedItemsIndex(int itemPosition) {
        int newsfeedItemsIndex = itemPosition;

        // Decrement the index if we have a user item
        if (newCurrentUser != null) {
            newsfeedItemsIndex--;
        }

        // Decrement the index if we have an upcoming cruise item
        if (newUpcomingCruise != null) {
            newsfeedItemsIndex--;
        }

        return newsfeedItemsIndex;
    }
}
