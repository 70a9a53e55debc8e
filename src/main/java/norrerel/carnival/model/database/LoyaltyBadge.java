/*
 * Holds one row of the loyalty_badges table, with StorIO's column annotations mapping each field
 * to a column. Instances are made in three ways. The builder path is fed by newInstance from a
 * LoyaltyBadgeEntity. The package-private no-arg constructor is used by the get resolver, which
 * then fills the fields from a cursor. The parcel constructor reads back what writeToParcel wrote.
 * The fields are package-private so the resolvers in this package can read and write them
 * directly, without setters.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.LoyaltyBadgeEntity;

@StorIOSQLiteType(table = "loyalty_badges", generateTableClass = false)
public class LoyaltyBadge implements Parcelable {

	/**
	 * Boxed Long rather than long, so a row with a NULL id keeps id null instead of turning it
	 * into 0; the get resolver and the parcel code both preserve that null.
	 */
	@StorIOSQLiteColumn(name = "id", key = true)
	Long id;
	@StorIOSQLiteColumn(name = "level")
	int level;
	@StorIOSQLiteColumn(name = "name")
	String name;
	@StorIOSQLiteColumn(name = "icon_url")
	String iconUrl;
	@StorIOSQLiteColumn(name = "sprite")
	String sprite;
	@StorIOSQLiteColumn(name = "category")
	String category;

	public Long getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getSprite() {
		return sprite;
	}

	public String getCategory() {
		return category;
	}

	LoyaltyBadge() {
		// For StorIOSQLite
	}

	/**
	 * Copies every builder field; fields never set on the builder arrive as null for id and the
	 * strings, and 0 for level.
	 */
	private LoyaltyBadge(Builder builder) {
		id = builder.id;
		level = builder.level;
		name = builder.name;
		iconUrl = builder.iconUrl;
		sprite = builder.sprite;
		category = builder.category;
	}

	@SuppressWarnings("all")
	protected LoyaltyBadge(Parcel in) {
		id = (Long) in.readValue(Long.class.getClassLoader());
		level = in.readInt();
		name = in.readString();
		iconUrl = in.readString();
		sprite = in.readString();
		category = in.readString();
	}

	public static LoyaltyBadge newInstance(LoyaltyBadgeEntity loyaltyBadgeEntity) {
		return new Builder()
				.id(loyaltyBadgeEntity.getId())
				.level(loyaltyBadgeEntity.getLevel())
				.name(loyaltyBadgeEntity.getName())
				.iconUrl(loyaltyBadgeEntity.getIconUrl())
				.sprite(loyaltyBadgeEntity.getSprite())
				.category(loyaltyBadgeEntity.getCategory())
				.build();
	}

	/**
	 * Converts one entity at a time, keeping list order; an empty list gives an empty list, while
	 * a null list throws on size().
	 */
	public static ArrayList<LoyaltyBadge> newLoyaltyBadges(ArrayList<LoyaltyBadgeEntity> loyaltyBadgeEntities) {
		ArrayList<LoyaltyBadge> loyaltyBadges = new ArrayList<>(loyaltyBadgeEntities.size());
		for (LoyaltyBadgeEntity loyaltyBadgeEntity : loyaltyBadgeEntities) {
			loyaltyBadges.add(newInstance(loyaltyBadgeEntity));
		}
		return loyaltyBadges;
	}

	public static final Creator<LoyaltyBadge> CREATOR = new Creator<LoyaltyBadge>() {
		@Override
		public LoyaltyBadge createFromParcel(Parcel in) {
			return new LoyaltyBadge(in);
		}

		@Override
		public LoyaltyBadge[] newArray(int size) {
			return new LoyaltyBadge[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeInt(level);
		dest.writeString(name);
		dest.writeString(iconUrl);
		dest.writeString(sprite);
		dest.writeString(category);
	}

	/**
	 * Compares all six fields, using Objects.equals so two null values count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LoyaltyBadge that = (LoyaltyBadge) o;

		if (level != that.level) {
			return false;
		}
		if (!Objects.equals(id, that.id)) {
			return false;
		}
		if (!Objects.equals(name, that.name)) {
			return false;
		}
		if (!Objects.equals(iconUrl, that.iconUrl)) {
			return false;
		}
		if (!Objects.equals(sprite, that.sprite)) {
			return false;
		}

		return Objects.equals(category, that.category);
	}

	@Override
	public int hashCode() {
		// Combines the same six fields equals compares, with each null contributing 0, so badges
		// that are equal always hash equally.
		int result = (id != null ? id.hashCode() : 0);
		result = 31 * result + level;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
		result = 31 * result + (sprite != null ? sprite.hashCode() : 0);
		result = 31 * result + (category != null ? category.hashCode() : 0);
		return result;
	}

	public static final class Builder {
		private Long id;
		private int level;
		private String name;
		private String iconUrl;
		private String sprite;
		private String category;

		public Builder() {
		}

		public Builder id(Long id) {
			this.id = id;
			return this;
		}

		public Builder level(int level) {
			this.level = level;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder iconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
			return this;
		}

		public Builder sprite(String sprite) {
			this.sprite = sprite;
			return this;
		}

		public Builder category(String category) {
			this.category = category;
			return this;
		}

		public LoyaltyBadge build() {
			return new LoyaltyBadge(this);
		}
	}
}
