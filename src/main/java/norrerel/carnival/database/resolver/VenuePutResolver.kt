/*
 * Saves a venue with its decks. The venue row goes through the generated resolver, then, if decks
 * are present, the decks are saved and one VenueDeck link row per deck is written with the venue's
 * id and shipId. Only the venue's result is returned, so deck and link writes are not counted.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Venue
import norrerel.carnival.model.database.VenueDeck
import norrerel.carnival.model.database.VenueStorIOSQLitePutResolver

class VenuePutResolver : PutResolver<Venue>() {
    override fun performPut(storIOSQLite: StorIOSQLite, `object`: Venue): PutResult {
        // Save the venue itself
        val putResult: PutResult = storIOSQLite.put().`object`(`object`).withPutResolver(VenueStorIOSQLitePutResolver()).prepare().executeAsBlocking()

        // Save the decks
        if (`object`.decks != null && !`object`.decks!!.isEmpty()) {
            // Decks are written before their links. A null or empty list skips both and leaves any
            // existing links for this venue as they are.
            storIOSQLite.put().objects(`object`.decks!!).prepare().executeAsBlocking()

            val venueDecks = ArrayList<VenueDeck>()
            for (deck in `object`.decks!!) {
                val venueDeck = VenueDeck.Builder().deckId(deck.id).venueId(`object`.id).shipId(`object`.shipId).build()
                venueDecks.add(venueDeck)
            }
            storIOSQLite.put().objects(venueDecks).prepare().executeAsBlocking()
        }

        return putResult
    }
}
