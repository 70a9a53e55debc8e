/*
 * Holds one cabin both as a StorIO row of the cabins table and as a Parcelable. newInstance turns
 * a CabinEntity into a Cabin and takes its ship and deck ids from the converted Deck. newCabinList
 * does this for a whole list and then hands the list to DatabaseUtils.cacheItems. Only id, number,
 * shipId and deckId are columns; the attached Deck exists only in memory and in parcels, so cabins
 * read back from the database carry a null deck.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CabinEntity;
import norrerel.carnival.utils.DatabaseUtils;

@StorIOSQLiteType(table = "cabins", generateTableClass = false)
public class Cabin implements Parcelable {


    /**
     * Primary key; the update and delete resolvers both match rows on this id.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;

    @StorIOSQLiteColumn(name = "number")
    String number;
    @StorIOSQLiteColumn(name = "ship_id")
    Long shipId;
    @StorIOSQLiteColumn(name = "deck_id")
    Long deckId;

    private Deck deck;

    Cabin() {
    }

    private Cabin(Builder builder) {
        this.id = builder.id;
        this.number = builder.number;
        this.shipId = builder.shipId;
        this.deckId = builder.deckId;
        this.deck = builder.deck;
    }


    /**
     * The ship id comes from the deck rather than from the entity, so a cabin built here has a
     * shipId and deckId that agree with its attached deck.
     */
    public static Cabin newInstance(CabinEntity cabinEntity) {

        Deck deck = Deck.newInstance(cabinEntity.getDeckEntity());

        return new Cabin.Builder()
                .id(cabinEntity.getId())
                .number(cabinEntity.getNumber())
                .shipId(deck.getShipId())
                .deckId(deck.getId())
                .deck(deck)
                .build();
    }

    /**
     * Converts the entities in list order and then tries to cache the whole list. An empty input
     * still returns an empty list, and a null input fails at size().
     */
    public static ArrayList<Cabin> newCabinList(List<CabinEntity> cabinEntities) {

        ArrayList<Cabin> cabins = new ArrayList<>(cabinEntities.size());
        for (CabinEntity entity : cabinEntities) {
            cabins.add(newInstance(entity));
        }

        try {
            DatabaseUtils.cacheItems(cabins);
        } catch (Exception e) {
            // caching is best-effort; the list is returned either way
        }


        return cabins;
    }


    // Simple getters
    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public Long getShipId() {
        return shipId;
    }

    public Long getDeckId() {
        return deckId;
    }

    public Deck getDeck() {
        return deck;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order on one
     * side without the other scrambles every field after the change.
     */
    protected Cabin(Parcel in) {
        id = in.readLong();
        number = in.readString();
        shipId = (Long) in.readValue(Long.class.getClassLoader());
        deckId = (Long) in.readValue(Long.class.getClassLoader());
        deck = in.readParcelable(Deck.class.getClassLoader());
    }


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        // writeValue is used instead of writeLong so that a null ship or deck id arrives as null
        // on the other side instead of failing on unboxing.
        dest.writeValue(shipId);
        dest.writeValue(deckId);
        dest.writeParcelable(deck, flags);
    }

    public static final Creator<Cabin> CREATOR = new Creator<Cabin>() {
        @Override
        public Cabin createFromParcel(Parcel in) {
            return new Cabin(in);
        }

        @Override
        public Cabin[] newArray(int size) {
            return new Cabin[size];
        }
    };


    /**
     * Two cabins are equal only when every field matches, including the attached deck.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Cabin cabin = (Cabin) o;
        if (id != cabin.id) return false;
        if (!Objects.equals(number, cabin.number)) return false;
        if (!Objects.equals(shipId, cabin.shipId)) return false;
        if (!Objects.equals(deckId, cabin.deckId)) return false;
        return Objects.equals(deck, cabin.deck);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. For id 4294967297
        // this gives 4294967297 ^ 1 = 4294967296, which truncates to 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (shipId != null ? shipId.hashCode() : 0);
        result = 31 * result + (deckId != null ? deckId.hashCode() : 0);
        result = 31 * result + (deck != null ? deck.hashCode() : 0);
        return result;
    }

    public static final class Builder {

        private long id;
        private String number;
        private Long shipId;
        private Long deckId;
        private Deck deck;


        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder number(String number) {
            this.number = number;
            return this;
        }

        public Builder shipId(Long shipId) {
            this.shipId = shipId;
            return this;
        }

        public Builder deckId(Long deckId) {
            this.deckId = deckId;
            return this;
        }

        public Builder deck(Deck deck) {
            this.deck = deck;
            return this;
        }


        public Cabin build() {
            return new Cabin(this);
        }
    }
}
