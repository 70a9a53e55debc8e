/*
 * Stores the app's models through the StorIOSQLite instance from DatabaseModule and reads them
 * back with its queries. The cases cover the upcoming-cruise query with and without requested
 * cruises, and the same query observed through insert, update and delete. They also cover messages
 * with both of their users, a packing checklist written by its after-edit resolver, and the
 * start-up clean-up of photo list items. Before each test, FreshDatabase drops the singletons and
 * deletes the file, so each test begins on an empty database.
 */
package norrerel.carnival.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.database.query.CruiseQuery;
import norrerel.carnival.database.resolver.PackingChecklistAfterEditPutResolver;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.PackingChecklist;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** DatabaseModule's StorIOSQLite storing, reading back, observing and deleting the app's own models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseModuleTest {

    /**
     * Held in epoch seconds to match the Cruise builder's *Seconds fields. The clean-up test uses
     * milliseconds instead.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    private static final long DAY = TimeUnit.DAYS.toSeconds(1);

    private StorIOSQLite storIOSQLite;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // As the app's start does: left to its default, the time library refuses the app's own start in a later test.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication());
        // This must come before getStorIOSQLite, so the instance fetched is built on the emptied
        // file and not kept from an earlier test.
        FreshDatabase.reset();
        storIOSQLite = DatabaseModule.getStorIOSQLite();
    }

    @After
    public void tearDown() {
        // Undoes the immediate IO scheduler set in the clean-up test, so it does not leak into
        // later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void upcomingCruisesAreTheAddedOnesNotYetOverSoonestFirst() {
        // Every cruise arrives seven days after it departs. "Under way" left yesterday and arrives
        // in six days, while "Over" arrived 23 days ago.
        putCruise(cruise(1, "Later", NOW + 30 * DAY, true, false));
        putCruise(cruise(2, "Under way", NOW - DAY, true, false));
        putCruise(cruise(3, "Over", NOW - 30 * DAY, true, false));
        putCruise(cruise(4, "Not added", NOW + DAY, false, false));
        putCruise(cruise(5, "Requested", NOW + 2 * DAY, true, true));

        // With requested cruises excluded, "Not added", "Over" and "Requested" drop out. What is
        // left is ordered by departure: "Under way" (NOW - DAY) comes before "Later" (NOW + 30
        // days).
        assertEquals(Arrays.asList("Under way", "Later"), names(upcoming(true)));
        // Including requested cruises puts "Requested" (NOW + 2 days) between the other two by
        // departure time.
        assertEquals(Arrays.asList("Under way", "Requested", "Later"), names(upcoming(false)));
    }

    @Test
    public void theUpcomingCruisesAreObservedThroughPutUpdateAndDelete() {
        // The observable emits the query's result once on subscribe and again after each change to
        // the table, so emissions can be counted.
        TestSubscriber<List<Cruise>> observer = new TestSubscriber<>();
        storIOSQLite.get().listOfObjects(Cruise.class).withQuery(CruiseQuery.getUpcomingCruisesQuery(true))
                .prepare().asRxObservable().subscribe(observer);

        putCruise(cruise(1, "Spring", NOW + DAY, true, false));
        // The same id 1 makes this an update of the row, not a second cruise, which is why the
        // third emission holds one name.
        putCruise(cruise(1, "Spring renamed", NOW + DAY, true, false));
        // The object deleted is built anew and matches only by id. The fourth emission is empty
        // once that row goes.
        storIOSQLite.delete().object(cruise(1, "Spring renamed", NOW + DAY, true, false)).prepare().executeAsBlocking();

        List<List<Cruise>> emitted = observer.getOnNextEvents();
        // There are four emissions: the empty start, the put, the update and the delete.
        assertEquals(4, emitted.size());
        assertTrue(emitted.get(0).isEmpty());
        assertEquals(Collections.singletonList("Spring"), names(emitted.get(1)));
        assertEquals(Collections.singletonList("Spring renamed"), names(emitted.get(2)));
        assertTrue(emitted.get(3).isEmpty());
    }

    @Test
    public void aMessageIsReadBackWithBothOfItsUsers() {
        // The message carries both users as objects as well as their ids. The asserts on their
        // usernames check that the stored users come back joined to the message.
        Message message = new Message.Builder().id(11).messageThreadId(5).createdSeconds(NOW).text("Hello")
                .fromUserId(21).toUserId(22)
                .fromUser(new User.Builder().id(21L).username("ann").build())
                .toUser(new User.Builder().id(22L).username("bob").build())
                .build();
        storIOSQLite.put().object(message).prepare().executeAsBlocking();

        // It is read by its thread id, 5, not by its own id.
        Message read = storIOSQLite.get().object(Message.class)
                .withQuery(Query.builder().table("messages").where("thread_id = ?").whereArgs(5).build())
                .prepare().executeAsBlocking();

        assertEquals("Hello", read.getText());
        assertEquals("ann", read.getFromUser().getUsername());
        assertEquals("bob", read.getToUser().getUsername());
    }

    @Test
    public void anEditedPackingChecklistIsSavedAsJsonAndReadBackAsItems() {
        PackingItem passport = PackingItem.newInstance("Passport");
        passport.setPacked(true);
        PackingChecklist checklist = new PackingChecklist.Builder().id(3).userId(21).cruiseId(8)
                .packingItems(new ArrayList<>(Arrays.asList(passport, PackingItem.newInstance("Sunscreen"))))
                .build();
        // The after-edit put resolver is passed explicitly, so this is the path that writes the
        // edited item list.
        storIOSQLite.put().object(checklist).withPutResolver(new PackingChecklistAfterEditPutResolver())
                .prepare().executeAsBlocking();

        PackingChecklist read = storIOSQLite.get().object(PackingChecklist.class)
                .withQuery(Query.builder().table("packing_checklists").where("cruise_id = ?").whereArgs(8).build())
                .prepare().executeAsBlocking();

        // Item order and the packed flag both survive the round trip. Passport was put first and
        // marked packed.
        assertEquals(2, read.getPackingItems().size());
        assertEquals("Passport", read.getPackingItems().get(0).getName());
        assertTrue(read.getPackingItems().get(0).isPacked());
        assertEquals("Sunscreen", read.getPackingItems().get(1).getName());
    }

    /** As at start-up: list items made more than two days ago go, with the photos no item uses any more. */
    @Test
    public void theCleanupRemovesOldPhotoListItemsAndTheirPhotos() {
        // Work scheduled on RxJava's IO scheduler runs at once on the calling thread instead, so
        // the clean-up's deletes are done before the reads below.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        User user = new User.Builder().id(21L).username("ann").build();
        long nowMillis = System.currentTimeMillis();
        // The PhotoListItem time is in milliseconds. Item 1 is three days old, past the two-day
        // limit, and item 2 was just made.
        storIOSQLite.put().objects(Arrays.asList(
                new PhotoListItem.Builder(photo(1), user, "ship", nowMillis - TimeUnit.DAYS.toMillis(3)).build(),
                new PhotoListItem.Builder(photo(2), user, "ship", nowMillis).build()))
                .prepare().executeAsBlocking();

        NorreRelApp.cleanupPhotoListItems();

        List<PhotoListItem> left = storIOSQLite.get().listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder().table("photo_list_items").build()).prepare().executeAsBlocking();
        assertEquals(1, left.size());
        assertEquals(2L, left.get(0).getPhotoId());
        assertEquals("ann", left.get(0).getUser().getUsername());
        // Photo 1 was used only by the removed item, so its row goes. Photo 2 is still used and
        // stays.
        assertNull(photoRow(1));
        assertEquals(Long.valueOf(2), photoRow(2).getId());
    }

    private static Cruise cruise(long id, String name, long departureSeconds, boolean added, boolean requested) {
        // Both zones are UTC and the ship is the same for all, so only the id, name, departure,
        // added and requested flags tell the test cruises apart.
        return new Cruise.Builder().id(id).name(name)
                .departureDateSeconds(departureSeconds).departureDateZoneId("UTC")
                .arrivalDateSeconds(departureSeconds + 7 * DAY).arrivalDateZoneId("UTC")
                .shipSlug("sea-star").shipName("Sea Star").added(added).requested(requested)
                .build();
    }

    private void putCruise(Cruise cruise) {
        storIOSQLite.put().object(cruise).prepare().executeAsBlocking();
    }

    private List<Cruise> upcoming(boolean excludeRequested) {
        // The flag is passed straight to the query: true leaves requested cruises out.
        return storIOSQLite.get().listOfObjects(Cruise.class)
                .withQuery(CruiseQuery.getUpcomingCruisesQuery(excludeRequested)).prepare().executeAsBlocking();
    }

    private static List<String> names(List<Cruise> cruises) {
        List<String> names = new ArrayList<>();
        for (Cruise cruise : cruises) {
            names.add(cruise.getName());
        }
        return names;
    }

    private static Photo photo(long id) {
        // Both URLs are built from the id, so each test photo has its own values.
        return new Photo.Builder().id(id).userId(21).photoURL("https://photos.test/" + id + ".jpg")
                .contentUrl("https://photos.test/" + id).uploadedDateEpochSecond(NOW).build();
    }

    private Photo photoRow(long id) {
        // Returns null when no row has the id, which is what the assertNull on photo 1 relies on.
        return storIOSQLite.get().object(Photo.class)
                .withQuery(Query.builder().table("photos").where("id = ?").whereArgs(id).build())
                .prepare().executeAsBlocking();
    }
}
