/*
 * Holds one ship deck, which can be saved to the "deck" table, passed between Android components
 * as a Parcelable, and built from the SDK's DeckEntity. The hand-written deck resolvers in this
 * package read and write its package-private fields directly. The Parcel constructor and
 * writeToParcel must keep the same field order. Values enter through the Builder, the factory
 * methods, the Parcel constructor or the get resolver.
 */
package norrerel.carnival.model.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.DeckEntity;

/**
 * Table class generation is turned off, and the deck resolvers in this package do the column
 * mapping by hand.
 */
@StorIOSQLiteType(table = "deck", generateTableClass = false)
public class Deck implements Parcelable {

	/**
	 * Android uses CREATOR to rebuild decks and deck arrays from a Parcel, delegating each deck to
	 * the Parcel constructor.
	 */
	public static final Creator<Deck> CREATOR = new Creator<Deck>() {
		@Override
		public Deck createFromParcel(Parcel in) {
			return new Deck(in);
		}

		@Override
		public Deck[] newArray(int size) {
			return new Deck[size];
		}
	};
	/**
	 * The numeric fields are boxed types so that a null can survive the database and Parcel round
	 * trips instead of turning into 0.
	 */
	@StorIOSQLiteColumn(name = "id", key = true)
	Long id;
	@StorIOSQLiteColumn(name = "name")
	String name;
	@StorIOSQLiteColumn(name = "deck_number")
	Integer deckNumber;
	@StorIOSQLiteColumn(name = "level")
	Integer level;
	@StorIOSQLiteColumn(name = "code")
	String code;
	@StorIOSQLiteColumn(name = "description")
	String description;
	@StorIOSQLiteColumn(name = "ship_id")
	Long shipId;
	@StorIOSQLiteColumn(name = "deck_map_url")
	String deckMapURL;

	/**
	 * DeckStorIOSQLiteGetResolver needs this package-private no-argument constructor so it can
	 * fill in the fields after creating the object.
	 */
	Deck() {

	}

	private Deck(Builder builder) {
		this.id = builder.id;
		this.name = builder.name;
		this.deckNumber = builder.deckNumber;
		this.level = builder.level;
		this.code = builder.code;
		this.description = builder.description;
		this.shipId = builder.shipId;
		this.deckMapURL = builder.deckMapURL;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. readValue is used for the boxed
	 * fields so that a written null comes back as null.
	 */
	protected Deck(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.deckNumber = (Integer) in.readValue(Integer.class.getClassLoader());
		this.level = (Integer) in.readValue(Integer.class.getClassLoader());
		this.code = in.readString();
		this.description = in.readString();
		this.shipId = (Long) in.readValue(Long.class.getClassLoader());
		this.deckMapURL = in.readString();
	}

	/**
	 * Drops any entity whose deck number is null, so the result can be shorter than the input. For
	 * example, three entities with one null deck number give two decks. A null list throws
	 * NullPointerException.
	 */
	public static ArrayList<Deck> newDeckList(List<DeckEntity> deckEntityArrayList) {
		ArrayList<Deck> decksArrayList = new ArrayList<>(deckEntityArrayList.size());
		for (int i = 0; i < deckEntityArrayList.size(); i++) {
			if (deckEntityArrayList.get(i).getDeckNumber() != null) {
				decksArrayList.add(Deck.newInstance(deckEntityArrayList.get(i)));
			}
		}
		return decksArrayList;
	}

	/**
	 * The deck map entity is optional. When it is absent, deckMapURL stays null rather than
	 * failing.
	 */
	public static Deck newInstance(DeckEntity deckEntity) {
		String deckMapURL = null;
		if(null != deckEntity.getDeckMapEntity()) {
			deckMapURL = deckEntity.getDeckMapEntity().getDeckMapURL();
		}
		return new Deck.Builder()
				.id(deckEntity.getId())
				.name(deckEntity.getName())
				.deckNumber(deckEntity.getDeckNumber())
				.level(deckEntity.getLevel())
				.code(deckEntity.getCode())
				.description(deckEntity.getDescription())
				.shipId(deckEntity.getShipId())
				.deckMapURL(deckMapURL)
				.build();
	}

	/**
	 * Needs NorreRelApp.getAppContext() to be set. getDir returns a private app directory and
	 * creates it if it does not exist.
	 */
	public static File getDeckMapsCacheDir() {
		// Wraps the application context only to reach getDir. If that context has not been set,
		// the call fails.
		ContextWrapper contextWrapper = new ContextWrapper(NorreRelApp.getAppContext());
		return contextWrapper.getDir("Deck Maps", Context.MODE_PRIVATE);
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getDeckNumber() {
		return deckNumber;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Integer getLevel() {
		return level;
	}

	public Long getShipId() {
		return shipId;
	}

	public String getDeckMapURL() {
		return deckMapURL;
	}

	/**
	 * Strips "/" so that a deck name cannot add a directory level to the file path. For example,
	 * ship id 12 and name "Lido/Pool" give "12 - Lido Pool.png" with the slash removed, that is
	 * "12 - LidoPool.png". A null name throws, and a null ship id appears as "null".
	 */
	public String getDeckMapCacheFileName() {
		String sanitizedDeckName = getName().replace("/", "");
		return getShipId() + " - " + sanitizedDeckName + ".png";
	}

	@Override
	public String toString() {
		// Returns the name as is, which may be null; adapters that display the deck through
		// toString show this name.
		return this.getName();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeValue(this.id);
		parcel.writeString(this.name);
		parcel.writeValue(this.deckNumber);
		parcel.writeValue(this.level);
		parcel.writeString(this.code);
		parcel.writeString(this.description);
		parcel.writeValue(this.shipId);
		parcel.writeString(this.deckMapURL);
	}

	@Override
	public boolean equals(Object o) {
		// Two decks are equal only if all eight fields match, with null equal to null.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Deck deck = (Deck) o;

		if (!Objects.equals(id, deck.id)) return false;
		if (!Objects.equals(name, deck.name)) return false;
		if (!Objects.equals(deckNumber, deck.deckNumber)) return false;
		if (!Objects.equals(level, deck.level)) return false;
		if (!Objects.equals(code, deck.code)) return false;
		if (!Objects.equals(description, deck.description))
			return false;
		if (!Objects.equals(shipId, deck.shipId)) return false;
		return Objects.equals(deckMapURL, deck.deckMapURL);
	}

	@Override
	public int hashCode() {
		// Combines the same eight fields that equals compares, with 0 for a null, so equal decks
		// always get equal hash codes.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (deckNumber != null ? deckNumber.hashCode() : 0);
		result = 31 * result + (level != null ? level.hashCode() : 0);
		result = 31 * result + (code != null ? code.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (shipId != null ? shipId.hashCode() : 0);
		result = 31 * result + (deckMapURL != null ? deckMapURL.hashCode() : 0);
		return result;
	}

	/**
	 * Every setter is optional and build does no checking, so any field left unset stays null.
	 */
	public static final class Builder {
		private Long id;
		private String name;
		private Integer deckNumber;
		private Integer level;
		private String code;
		private String description;
		private Long shipId;
		private String deckMapURL;

		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder deckNumber(Integer deckNumber) {
			this.deckNumber = deckNumber;
			return this;
		}

		public Builder level(Integer level) {
			this.level = level;
			return this;
		}

		public Builder code(String code) {
			this.code = code;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		public Builder shipId(Long shipId) {
			this.shipId = shipId;
			return this;
		}

		public Builder deckMapURL(String deckMapURL) {
			this.deckMapURL = deckMapURL;
			return this;
		}

		public Deck build() {
			return new Deck(this);
		}
	}
}
