/*
 * Writes Deck rows with the generated mapping but drops the deck_map_url column when the deck has
 * no map URL.
 */
package norrerel.carnival.database.resolver

import android.content.ContentValues
import android.text.TextUtils
import norrerel.carnival.model.database.Deck
import norrerel.carnival.model.database.DeckStorIOSQLitePutResolver

class DeckPutResolver : DeckStorIOSQLitePutResolver() {

    override fun mapToContentValues(deck: Deck): ContentValues {
        val contentValues = super.mapToContentValues(deck)

        // Once the key is removed, an update leaves the stored URL as it was.
        if (TextUtils.isEmpty(deck.deckMapURL)) {
            contentValues.remove("deck_map_url")
        }

        return contentValues
    }

}
