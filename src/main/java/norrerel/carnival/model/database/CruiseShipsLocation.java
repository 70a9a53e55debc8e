/*
 * Holds one cruise ship as a row of cruise_ships_location_table and as a Parcelable that can be
 * passed between Android components. newInstance copies a network CruiseShipEntity into a Builder,
 * which then fills the fields through a private constructor. The fields are package-private, so
 * StorIO resolvers in this package read and write them directly, as the delete resolver does with
 * id. The Parcel constructor and writeToParcel must list the fields in exactly the same order.
 * equals and hashCode cover the same 26 fields, so two objects compare equal only when every
 * stored value matches.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * generateTableClass is false, so the table named here must already exist under this exact name;
 * the delete resolver uses the same string.
 */
@StorIOSQLiteType(table = "cruise_ships_location_table", generateTableClass = false) public class CruiseShipsLocation implements Parcelable {

  /**
   * key = true marks id as the row identity, which the delete resolver's where clause relies on.
   */
  @StorIOSQLiteColumn(name = "id", key = true) long id;

  @StorIOSQLiteColumn(name = "name") String name;

  @StorIOSQLiteColumn(name = "slug") String slug;

  @StorIOSQLiteColumn(name = "small_img_url")
  String smallImageURL;

  @StorIOSQLiteColumn(name = "medium_img_url")
  String mediumImageURL;

  @StorIOSQLiteColumn(name = "large_img_url")
  String largeImageURL;

  @StorIOSQLiteColumn(name = "cruise_line_slug")
  String cruiseLineSlug;

  @StorIOSQLiteColumn(name = "cruise_line_name")
  String cruiseLineName;

  @StorIOSQLiteColumn(name = "rating") float rating;

  @StorIOSQLiteColumn(name = "review_count") int reviewCount;

  @StorIOSQLiteColumn(name = "photo_count") int photoCount;

  @StorIOSQLiteColumn(name = "cam_count") int camCount;

  @StorIOSQLiteColumn(name = "cabin_count") int cabinCount;

  /**
   * cost and draught are never set by newInstance, so objects made from an entity keep 0 here
   * unless the values came from a cursor or a Parcel.
   */
  @StorIOSQLiteColumn(name = "cost") int cost;

  @StorIOSQLiteColumn(name = "draught") int draught;

  /**
   * Held as a double, but newInstance stores a rounded whole number.
   */
  @StorIOSQLiteColumn(name = "weight") double weight;

  /**
   * Kept as the text form of a ZonedDateTime, so it can be saved as a plain string column and
   * parsed again by getDateBuilt.
   */
  @StorIOSQLiteColumn(name = "date_built") String dateBuilt;

  @StorIOSQLiteColumn(name = "capacity") int capacity;

  @StorIOSQLiteColumn(name = "crew_count") int crewCount;

  @StorIOSQLiteColumn(name = "beam") String beam;

  @StorIOSQLiteColumn(name = "length") String length;

  @StorIOSQLiteColumn(name = "average_speed")
  String averageSpeed;

  @StorIOSQLiteColumn(name = "dining_bars_count") int barCount;

  @StorIOSQLiteColumn(name = "dining_venues_count") int diningCount;

  @StorIOSQLiteColumn(name = "dining_entertainment_count")
  int entertainmentCount;

  @StorIOSQLiteColumn(name = "is_retired") boolean isRetired;

  /**
   * The no-argument constructor lets code in this package create an empty instance and set the
   * fields one by one, as a get resolver does.
   */
  CruiseShipsLocation() {}

  /**
   * Any value not set on the builder arrives as the Java default: 0, 0.0, false or null.
   */
  private CruiseShipsLocation(Builder builder) {
    id = builder.id;
    name = builder.name;
    slug = builder.slug;
    smallImageURL = builder.smallImageURL;
    mediumImageURL = builder.mediumImageURL;
    largeImageURL = builder.largeImageURL;
    cruiseLineSlug = builder.cruiseLineSlug;
    cruiseLineName = builder.cruiseLineName;
    rating = builder.rating;
    reviewCount = builder.reviewCount;
    photoCount = builder.photoCount;
    camCount = builder.camCount;
    cabinCount = builder.cabinCount;
    cost = builder.cost;
    draught = builder.draught;
    weight = builder.weight;
    dateBuilt = builder.dateBuilt;
    capacity = builder.capacity;
    crewCount = builder.crewCount;
    beam = builder.beam;
    length = builder.length;
    averageSpeed = builder.averageSpeed;
    barCount = builder.barCount;
    diningCount = builder.diningCount;
    entertainmentCount = builder.entertainmentCount;
    isRetired = builder.isRetired;
  }

  /**
   * Reads values in the exact order writeToParcel writes them; adding, removing or reordering a
   * field in only one of the two methods shifts every later value.
   */
  protected CruiseShipsLocation(Parcel in) {
    id = in.readLong();
    name = in.readString();
    slug = in.readString();
    smallImageURL = in.readString();
    mediumImageURL = in.readString();
    largeImageURL = in.readString();
    cruiseLineSlug = in.readString();
    cruiseLineName = in.readString();
    rating = in.readFloat();
    reviewCount = in.readInt();
    photoCount = in.readInt();
    camCount = in.readInt();
    cabinCount = in.readInt();
    cost = in.readInt();
    draught = in.readInt();
    weight = in.readDouble();
    dateBuilt = in.readString();
    capacity = in.readInt();
    crewCount = in.readInt();
    beam = in.readString();
    length = in.readString();
    averageSpeed = in.readString();
    barCount = in.readInt();
    diningCount = in.readInt();
    entertainmentCount = in.readInt();
    // The boolean travels as a single byte; any non-zero byte reads back as true.
    isRetired = in.readByte() != 0;
  }

  /**
   * Copies an entity field by field, then fills the values that may be absent: cruise line slug
   * and name only when the entity has a cruise line, and dateBuilt only when the entity's date
   * could be turned into a ZonedDateTime. If it could not, dateBuilt stays null and getDateBuilt
   * later returns null.
   */
  public static CruiseShipsLocation newInstance(CruiseShipEntity cruiseShipEntity) {
    Builder builder = new Builder().id(cruiseShipEntity.getId())
        .name(cruiseShipEntity.getName())
        .slug(cruiseShipEntity.getSlug())
        .smallImageURL(cruiseShipEntity.getSmallImageURL())
        .mediumImageURL(cruiseShipEntity.getMediumImageURL())
        .largeImageURL(cruiseShipEntity.getLargeImageURL())
        .rating(cruiseShipEntity.getRating())
        .reviewCount(cruiseShipEntity.getReviewCount())
        .photoCount(cruiseShipEntity.getPhotoCount())
        .camCount(cruiseShipEntity.getCamsCount())
        .cabinCount(cruiseShipEntity.getCabinCount())
        .capacity(cruiseShipEntity.getCapacity())
        .crewCount(cruiseShipEntity.getCrewCount())
        .beam(cruiseShipEntity.getBeam())
        .length(cruiseShipEntity.getLength())
        .averageSpeed(cruiseShipEntity.getAverageSpeed())
        .weight(Math.round(cruiseShipEntity.getWeight()))
        .barCount(cruiseShipEntity.getBarCount())
        .diningCount(cruiseShipEntity.getDiningCount())
        .entertainmentCount(cruiseShipEntity.getEntertainmentCount())
        .isRetired(cruiseShipEntity.isRetired());
    // Without this check an entity with no cruise line would fail here; instead both cruise line
    // fields stay null.
    if (cruiseShipEntity.getCruiseLineEntity() != null) {
      builder.cruiseLineSlug(cruiseShipEntity.getCruiseLineEntity()
          .getSlug());
      builder.cruiseLineName(cruiseShipEntity.getCruiseLineEntity()
          .getName());
    }
    // Storing zonedDateTime.toString() keeps the ISO text that ZonedDateTime.parse accepts in
    // getDateBuilt.
    ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(cruiseShipEntity.getDateBuilt());
    if (zonedDateTime != null) {
      builder.dateBuilt(zonedDateTime.toString());
    }
    return builder.build();
  }

  public long getId() {
    return id;
  }

  public float getRating() {
    return rating;
  }

  public int getReviewCount() {
    return reviewCount;
  }

  public int getPhotoCount() {
    return photoCount;
  }

  public int getCamCount() {
    return camCount;
  }

  public int getCabinCount() {
    return cabinCount;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSlug() {
    return slug;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public String getSmallImageURL() {
    return smallImageURL;
  }

  public String getMediumImageURL() {
    return mediumImageURL;
  }

  public String getLargeImageURL() {
    return largeImageURL;
  }

  public String getCruiseLineSlug() {
    return cruiseLineSlug;
  }

  public String getCruiseLineName() {
    return cruiseLineName;
  }

  /**
   * Parses the stored text anew on every call. A null or empty string returns null. Text that is
   * not in ZonedDateTime's ISO form makes parse throw a DateTimeParseException.
   */
  public ZonedDateTime getDateBuilt() {
    if (!TextUtils.isEmpty(dateBuilt)) {
      return ZonedDateTime.parse(dateBuilt);
    }
    return null;
  }

  public int getCapacity() {
    return capacity;
  }

  public int getCrewCount() {
    return crewCount;
  }

  public String getBeam() {
    return beam;
  }

  public String getLength() {
    return length;
  }

  public String getAverageSpeed() {
    return averageSpeed;
  }

  public int getCost() {
    return cost;
  }

  public int getDraught() {
    return draught;
  }

  public double getWeight() {
    return weight;
  }

  public int getBarCount() {
    return barCount;
  }

  public int getDiningCount() {
    return diningCount;
  }

  public int getEntertainmentCount() {
    return entertainmentCount;
  }

  public boolean isRetired() {
    return isRetired;
  }

  /**
   * 0 states that the parcel holds no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order here is the read order of the Parcel constructor; both must change together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(name);
    dest.writeString(slug);
    dest.writeString(smallImageURL);
    dest.writeString(mediumImageURL);
    dest.writeString(largeImageURL);
    dest.writeString(cruiseLineSlug);
    dest.writeString(cruiseLineName);
    dest.writeFloat(rating);
    dest.writeInt(reviewCount);
    dest.writeInt(photoCount);
    dest.writeInt(camCount);
    dest.writeInt(cabinCount);
    dest.writeInt(cost);
    dest.writeInt(draught);
    dest.writeDouble(weight);
    dest.writeString(dateBuilt);
    dest.writeInt(capacity);
    dest.writeInt(crewCount);
    dest.writeString(beam);
    dest.writeString(length);
    dest.writeString(averageSpeed);
    dest.writeInt(barCount);
    dest.writeInt(diningCount);
    dest.writeInt(entertainmentCount);
    // The boolean is written as 1 or 0 because this code writes it as a byte.
    dest.writeByte((byte) (isRetired ? 1 : 0));
  }

  /**
   * Android looks up this public static CREATOR field to rebuild instances from a Parcel; it
   * delegates to the protected Parcel constructor.
   */
  public static final Creator<CruiseShipsLocation> CREATOR =
      new Creator<CruiseShipsLocation>() {
        @Override public CruiseShipsLocation createFromParcel(Parcel in) {
          return new CruiseShipsLocation(in);
        }

        @Override public CruiseShipsLocation[] newArray(int size) {
          return new CruiseShipsLocation[size];
        }
      };

  /**
   * Floating values use Float.compare and Double.compare, so NaN equals NaN while 0.0 and -0.0 are
   * unequal. Strings use Objects.equals, so two nulls count as equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CruiseShipsLocation that = (CruiseShipsLocation) o;
    return id == that.id
        && Float.compare(that.rating, rating) == 0
        && reviewCount == that.reviewCount
        && photoCount == that.photoCount
        && camCount == that.camCount
        && cabinCount == that.cabinCount
        && cost == that.cost
        && draught == that.draught
        && Double.compare(that.weight, weight) == 0
        && capacity == that.capacity
        && crewCount == that.crewCount
        && barCount == that.barCount
        && diningCount == that.diningCount
        && entertainmentCount == that.entertainmentCount
        && isRetired == that.isRetired
        && Objects.equals(name, that.name)
        && Objects.equals(slug, that.slug)
        && Objects.equals(smallImageURL, that.smallImageURL)
        && Objects.equals(mediumImageURL, that.mediumImageURL)
        && Objects.equals(largeImageURL, that.largeImageURL)
        && Objects.equals(cruiseLineSlug, that.cruiseLineSlug)
        && Objects.equals(cruiseLineName, that.cruiseLineName)
        && Objects.equals(dateBuilt, that.dateBuilt)
        && Objects.equals(beam, that.beam)
        && Objects.equals(length, that.length)
        && Objects.equals(averageSpeed, that.averageSpeed);
  }

  @Override public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half, e.g. id
    // 0x1_00000002 gives 3.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (slug != null ? slug.hashCode() : 0);
    result = 31 * result + (smallImageURL != null ? smallImageURL.hashCode() : 0);
    result = 31 * result + (mediumImageURL != null ? mediumImageURL.hashCode() : 0);
    result = 31 * result + (largeImageURL != null ? largeImageURL.hashCode() : 0);
    result = 31 * result + (cruiseLineSlug != null ? cruiseLineSlug.hashCode() : 0);
    result = 31 * result + (cruiseLineName != null ? cruiseLineName.hashCode() : 0);
    // -0.0f == +0.0f is true in Java, so both zeros hash to 0, which stays consistent with equals.
    result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
    result = 31 * result + reviewCount;
    result = 31 * result + photoCount;
    result = 31 * result + camCount;
    result = 31 * result + cabinCount;
    result = 31 * result + cost;
    result = 31 * result + draught;
    long temp;
    // The double's bits are folded into an int the same way as id, so equal weights always give
    // equal hashes.
    temp = Double.doubleToLongBits(weight);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (dateBuilt != null ? dateBuilt.hashCode() : 0);
    result = 31 * result + capacity;
    result = 31 * result + crewCount;
    result = 31 * result + (beam != null ? beam.hashCode() : 0);
    result = 31 * result + (length != null ? length.hashCode() : 0);
    result = 31 * result + (averageSpeed != null ? averageSpeed.hashCode() : 0);
    result = 31 * result + barCount;
    result = 31 * result + diningCount;
    result = 31 * result + entertainmentCount;
    result = 31 * result + (isRetired ? 1 : 0);
    return result;
  }

  /**
   * A mutable builder that is not synchronized; each setter returns the same builder, so calls can
   * be chained, and each field keeps its last assigned value.
   */
  public static final class Builder {
    private long id;
    private String name;
    private String slug;
    private String smallImageURL;
    private String mediumImageURL;
    private String largeImageURL;
    private String cruiseLineSlug;
    private String cruiseLineName;
    private float rating;
    private int reviewCount;
    private int photoCount;
    private int camCount;
    private int cabinCount;
    private int cost;
    private int draught;
    private double weight;
    private String dateBuilt;
    private int capacity;
    private int crewCount;
    private String beam;
    private String length;
    private String averageSpeed;
    private int barCount;
    private int diningCount;
    private int entertainmentCount;
    private boolean isRetired;

    public Builder id(long id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder smallImageURL(String smallImageURL) {
      this.smallImageURL = smallImageURL;
      return this;
    }

    public Builder mediumImageURL(String mediumImageURL) {
      this.mediumImageURL = mediumImageURL;
      return this;
    }

    public Builder largeImageURL(String largeImageURL) {
      this.largeImageURL = largeImageURL;
      return this;
    }

    public Builder cruiseLineSlug(String cruiseLineSlug) {
      this.cruiseLineSlug = cruiseLineSlug;
      return this;
    }

    public Builder cruiseLineName(String cruiseLineName) {
      this.cruiseLineName = cruiseLineName;
      return this;
    }

    public Builder rating(float rating) {
      this.rating = rating;
      return this;
    }

    public Builder reviewCount(int reviewCount) {
      this.reviewCount = reviewCount;
      return this;
    }

    public Builder photoCount(int photoCount) {
      this.photoCount = photoCount;
      return this;
    }

    public Builder camCount(int camCount) {
      this.camCount = camCount;
      return this;
    }

    public Builder cabinCount(int cabinCount) {
      this.cabinCount = cabinCount;
      return this;
    }

    public Builder cost(int cost) {
      this.cost = cost;
      return this;
    }

    public Builder draught(int draught) {
      this.draught = draught;
      return this;
    }

    public Builder weight(double weight) {
      this.weight = weight;
      return this;
    }

    public Builder dateBuilt(String dateBuilt) {
      this.dateBuilt = dateBuilt;
      return this;
    }

    public Builder capacity(int capacity) {
      this.capacity = capacity;
      return this;
    }

    public Builder crewCount(int crewCount) {
      this.crewCount = crewCount;
      return this;
    }

    public Builder beam(String beam) {
      this.beam = beam;
      return this;
    }

    public Builder length(String length) {
      this.length = length;
      return this;
    }

    public Builder averageSpeed(String averageSpeed) {
      this.averageSpeed = averageSpeed;
      return this;
    }

    public Builder barCount(int barCount) {
      this.barCount = barCount;
      return this;
    }

    public Builder diningCount(int diningCount) {
      this.diningCount = diningCount;
      return this;
    }

    public Builder entertainmentCount(int entertainmentCount) {
      this.entertainmentCount = entertainmentCount;
      return this;
    }

    public Builder isRetired(boolean isRetired) {
      this.isRetired = isRetired;
      return this;
    }

    /**
     * Each call creates a new object from the builder's current values, so the builder can be
     * changed and built again without affecting earlier results.
     */
    public CruiseShipsLocation build() {
      return new CruiseShipsLocation(this);
    }
  }
}
