/*
 * Holds one cruise destination as a row of the "destinations" SQLite table and as a Parcelable
 * that can be passed between Android components. Instances are built from the remote entity
 * through newInstance or newDestinationList, which fill a Builder that is then copied into the
 * fields. The StorIO resolvers in this package read and write the package-private fields directly,
 * so the column names in these annotations must match the literal strings used there. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.DestinationEntity;

@StorIOSQLiteType(table = "destinations", generateTableClass = false)
public class Destination implements Parcelable {

  /* ============================================================================================ *
   * Declarations
   * ============================================================================================ */

  @StorIOSQLiteColumn(name = "id", key = true)
  long id;
  @StorIOSQLiteColumn(name = "name")
  String name;
  @StorIOSQLiteColumn(name = "slug")
  String slug;
  @StorIOSQLiteColumn(name = "image_url")
  String imageURL;
  @StorIOSQLiteColumn(name = "excursion_count")
  int excursionCount;
  @StorIOSQLiteColumn(name = "shop_count")
  int shopCount;


  /* ============================================================================================ *
   * Initialization
   * ============================================================================================ */

  // Model for storio needs default constructor
  Destination() {

  }

  /**
   * Copies every Builder field as is, so a field the builder never set keeps its Java default of 0
   * or null.
   */
  private Destination(final Builder builder) {
    this.id               = builder.id;
    this.name             = builder.name;
    this.slug             = builder.slug;
    this.imageURL         = builder.imageURL;
    this.excursionCount   = builder.excursionCount;
    this.shopCount        = builder.shopCount;
  }


  /**
   * Reads in exactly the order writeToParcel writes (a long, three strings, then two ints);
   * reordering either side shifts every later field.
   */
  protected Destination(final Parcel in) {
    this.id               = in.readLong();
    this.name             = in.readString();
    this.slug             = in.readString();
    this.imageURL         = in.readString();
    this.excursionCount   = in.readInt();
    this.shopCount        = in.readInt();
  }

  /**
   * Maps each entity getter one to one, and a null entity throws NullPointerException on the first
   * getter.
   */
  public static Destination newInstance(final DestinationEntity destinationEntity) {
    return new Builder()
      .id(destinationEntity.getId())
      .name(destinationEntity.getName())
      .slug(destinationEntity.getSlug())
      .imageURL(destinationEntity.getImageUrl())
      .excursionCount(destinationEntity.getExcursionCount())
      .shopCount(destinationEntity.getShopCount())
      .build();
  }

  /**
   * The capacity is the input size even though entities with no name are dropped, so the result
   * can be shorter. For example, three entities where one has a null name yield a list of two. An
   * empty input gives an empty list.
   */
  public static ArrayList<Destination> newDestinationList(final List<DestinationEntity> destinationEntityList) {
    final ArrayList<Destination> destinationList = new ArrayList<>(destinationEntityList.size());

    for (final DestinationEntity destinationEntity : destinationEntityList) {
      // Skip destinations without a name
      if (destinationEntity.getName() != null) {
        destinationList.add(Destination.newInstance(destinationEntity));
      }
    }

    return destinationList;
  }


  /* ============================================================================================ *
   * Public Methods - Getters
   * ============================================================================================ */

  public long getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Returns "" instead of null so callers need no null check, but equals, hashCode and the parcel
   * still use the raw field, which can be null.
   */
  public String getSlug() {
    return (this.slug == null) ? "" : this.slug;
  }

  public String getImageURL() {
    return this.imageURL;
  }


  /* ============================================================================================ *
   * Public Methods - Parcelable
   * ============================================================================================ */

  @Override
  public int describeContents() { return 0; }

  /**
   * This field order is the contract that the parcel constructor reads back.
   */
  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.name);
    dest.writeString(this.slug);
    dest.writeString(this.imageURL);
    dest.writeInt(this.excursionCount);
    dest.writeInt(this.shopCount);
  }

  /**
   * Parcelable requires this static CREATOR to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<Destination> CREATOR = new Creator<Destination>() {
    @Override
    public Destination createFromParcel(final Parcel in) {
      return new Destination(in);
    }

    @Override
    public Destination[] newArray(final int size) {
      return new Destination[size];
    }
  };

  /* ============================================================================================ *
   * Builder
   * ============================================================================================ */

  public static final class Builder {
    /**
     * These mirror the Destination fields one for one.
     */
    private long id;
    private String name;
    private String slug;
    private String imageURL;
    private int excursionCount;
    private int shopCount;

    @SuppressWarnings("WeakerAccess")
    public Builder() { }

    public Builder id(final long id) {
      this.id = id;
      return this;
    }

    public Builder name(final String name) {
      this.name = name;
      return this;
    }

    public Builder slug(final String slug) {
      this.slug = slug;
      return this;
    }

    public Builder imageURL(final String imageURL) {
      this.imageURL = imageURL;
      return this;
    }

    public Builder excursionCount(final int excursionCount) {
      this.excursionCount = excursionCount;
      return this;
    }

    public Builder shopCount(final int shopCount) {
      this.shopCount = shopCount;
      return this;
    }

    /**
     * Each call creates a new Destination, so one Builder can produce several independent
     * instances.
     */
    public Destination build(){ return new Destination(this); }
  }


  /* ============================================================================================ *
   * Overrides
   * ============================================================================================ */

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // plain Destination.
    if (o == null || getClass() != o.getClass()) return false;

    final Destination that = (Destination) o;

    if (this.id != that.id) return false;
    if (this.excursionCount != that.excursionCount) return false;
    if (this.shopCount != that.shopCount) return false;
    // Objects.equals treats two null names as equal, which matches the 0 that hashCode uses for
    // null.
    if (!Objects.equals(this.name, that.name)) return false;
    if (!Objects.equals(this.slug, that.slug)) return false;
    return Objects.equals(this.imageURL, that.imageURL);

  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
    // 4294967297 (high 1, low 1) hashes to 0 here. Each later field is then mixed in with the
    // multiplier 31.
    int result = (int) (this.id ^ (this.id >>> 32));
    result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
    result = 31 * result + (this.slug != null ? this.slug.hashCode() : 0);
    result = 31 * result + (this.imageURL != null ? this.imageURL.hashCode() : 0);
    result = 31 * result + this.excursionCount;
    result = 31 * result + this.shopCount;
    return result;
  }
}
