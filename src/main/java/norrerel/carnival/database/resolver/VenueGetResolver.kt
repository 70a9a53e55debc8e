/*
 * Reads venues and fills in their decks. The generated resolver maps each row, then a blocking raw
 * query joins deck with venue_deck to load the decks linked to that venue id. Reading N venues
 * therefore runs N extra deck queries, one per mapped row.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.database.table.DecksTable
import norrerel.carnival.database.table.VenueDeckTable
import norrerel.carnival.model.database.Deck
import norrerel.carnival.model.database.Venue
import norrerel.carnival.model.database.VenueStorIOSQLiteGetResolver

class VenueGetResolver : GetResolver<Venue>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Venue {
        // Get a basic venue...
        val venue = VenueStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // Get the decks for the venue
        val venueId = venue.id!!
        // venue.id must not be null; the !! on the previous line throws for a row without one.
        val decks = getDecksOfVenue(storIOSQLite, venueId)
        // The list is always replaced, so a venue with no linked decks ends up with an empty list,
        // not null.
        venue.decks = ArrayList(decks)

        return venue
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getDecksOfVenue(storIOSQLite: StorIOSQLite, venueId: Long): List<Deck> {
        // The query selects only deck columns, so each joined row maps back to a plain Deck. A
        // deck linked twice to the same venue comes back twice.
        val rawQuery = "SELECT deck.* " +
                "FROM deck " +
                "JOIN venue_deck ON " + DecksTable.dot("id") + " = " + VenueDeckTable.dot("deck_id") + " " +
                "WHERE " + VenueDeckTable.dot("venue_id") + " = " + venueId
        return storIOSQLite.get().listOfObjects(Deck::class.java).withQuery(
                RawQuery.builder().query(rawQuery).build()
        ).prepare().executeAsBlocking()
    }

}
