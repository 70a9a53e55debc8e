/*
 * Represents one row of venue_deck, linking a venue to a deck of a ship. venue_id and deck_id
 * together form the key, so each venue and deck pair is one row, while ship_id is an ordinary
 * column. Instances come from the Builder or the package-private no-argument constructor. Equality
 * and hashing cover all three ids.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
@StorIOSQLiteType(table = "venue_deck", generateTableClass = false)
public class VenueDeck {

    @StorIOSQLiteColumn(name = "ship_id")
    Long shipId;
    @StorIOSQLiteColumn(name = "venue_id", key = true)
    Long venueId;
    @StorIOSQLiteColumn(name = "deck_id", key = true)
    Long deckId;


    /**
     * Copies the three ids as given; null is allowed for each because every id is a boxed Long.
     */
    private VenueDeck(Builder builder) {
        this.shipId = builder.shipId;
        this.venueId = builder.venueId;
        this.deckId = builder.deckId;
    }

    VenueDeck() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VenueDeck venueDeck = (VenueDeck) o;
        if (!Objects.equals(shipId, venueDeck.shipId)) return false;
        if (!Objects.equals(venueId, venueDeck.venueId)) return false;
        return Objects.equals(deckId, venueDeck.deckId);
    }

    @Override
    public int hashCode() {
        // Combines the ids in the same order equals compares them, multiplying by 31 at each step;
        // a null id contributes 0.
        int result = shipId != null ? shipId.hashCode() : 0;
        result = 31 * result + (venueId != null ? venueId.hashCode() : 0);
        result = 31 * result + (deckId != null ? deckId.hashCode() : 0);
        return result;
    }

    public static final class Builder {
        private Long shipId;
        private Long venueId;
        private Long deckId;

        public Builder shipId(Long val) {
            shipId = val;
            return this;
        }

        public Builder venueId(Long val) {
            venueId = val;
            return this;
        }

        public Builder deckId(Long val) {
            deckId = val;
            return this;
        }

        public VenueDeck build() {
            return new VenueDeck(this);
        }
    }
}
