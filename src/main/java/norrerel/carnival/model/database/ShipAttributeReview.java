/*
 * Holds one rated text review of a ship attribute as an Android Parcelable that StorIO also maps
 * to the ship_attribute_reviews table. Instances come from three paths. newInstance converts an
 * SDK entity through the Builder, the Parcel constructor restores what writeToParcel wrote, and
 * the StorIO get resolver fills the package-private fields through the no-argument constructor.
 * Only the first two paths can fill the nested shipAttribute; rows read from the table carry just
 * shipAttributeId. Whenever the attribute is set through setShipAttribute, shipAttributeId is
 * taken from it, so the two stay in step.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeReviewEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * StorIO takes the table name, and each column name below, from
 * ShipAttributeReviewSQLiteTypeMapping rather than from a generated table class.
 */
@StorIOSQLiteType(
    table = ShipAttributeReviewSQLiteTypeMapping.TABLE,
    generateTableClass = false)
public class ShipAttributeReview implements Parcelable {

  /**
   * Primary key; the delete and update queries both match rows on this column.
   */
  @StorIOSQLiteColumn(
      name = ShipAttributeReviewSQLiteTypeMapping.Columns.ID,
      key = true)
  long id;

  /**
   * Whole seconds since the Unix epoch, as produced by toEpochSecond in newInstance.
   */
  @StorIOSQLiteColumn(name = ShipAttributeReviewSQLiteTypeMapping.Columns.CREATED_DATE)
  long createdDateEpochSeconds;

  @StorIOSQLiteColumn(name = ShipAttributeReviewSQLiteTypeMapping.Columns.TEXT)
  String text;

  @StorIOSQLiteColumn(name = ShipAttributeReviewSQLiteTypeMapping.Columns.RATING)
  int rating;

  @StorIOSQLiteColumn(name = ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_REVIEW_ID)
  long shipReviewId;

  /**
   * Set to shipAttribute.getId() whenever setShipAttribute runs; for rows read from the database
   * it is the only link to the attribute.
   */
  @StorIOSQLiteColumn(name = ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_ATTRIBUTE_ID)
  long shipAttributeId;

  /**
   * Not a column, so StorIO neither stores nor loads it; it is carried only by the Builder and the
   * Parcel.
   */
  private ShipAttribute shipAttribute;

  /**
   * The get resolver calls this and then assigns each column field directly, which leaves
   * shipAttribute null.
   */
  ShipAttributeReview() {
    // Required by StorIO
  }

  private ShipAttributeReview(Builder builder) {
    this.id = builder.id;
    this.createdDateEpochSeconds = builder.createdDateEpochSeconds;
    this.text = builder.text;
    this.rating = builder.rating;
    this.shipReviewId = builder.shipReviewId;
    this.shipAttributeId = builder.shipAttributeId;
    // Goes through the setter, so shipAttributeId ends up as the attribute's id whatever the
    // builder held, and the builder must hold a non-null attribute or getId throws
    // NullPointerException.
    setShipAttribute(builder.shipAttribute);
  }

  /**
   * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
   * value. shipAttribute is assigned directly, so shipAttributeId keeps its parceled value.
   */
  protected ShipAttributeReview(Parcel in) {
    id = in.readLong();
    createdDateEpochSeconds = in.readLong();
    text = in.readString();
    rating = in.readInt();
    shipReviewId = in.readLong();
    shipAttributeId = in.readLong();
    shipAttribute = in.readParcelable(ShipAttribute.class.getClassLoader());
  }

  public static ShipAttributeReview newInstance(ShipAttributeReviewEntity shipAttributeReviewEntity) {

    // Incoming SDK time
    ZonedDateTime createdDateZonedDateTime = ThreeTenUtils.getZonedDateTime(shipAttributeReviewEntity.getCreatedDate());
    // toEpochSecond drops any fraction, so an instant 90.5 seconds after the epoch becomes 90,
    // whatever the zone.
    long createdDateSeconds = createdDateZonedDateTime.toEpochSecond();

    // Nested entities
    ShipAttribute shipAttribute = ShipAttribute.newInstance(shipAttributeReviewEntity.getShipAttributeEntity());

    // No shipAttributeId is passed here; build routes the nested attribute through
    // setShipAttribute, which fills it.
    return new Builder()
        .id(shipAttributeReviewEntity.getId())
        .createdDateEpochSeconds(createdDateSeconds)
        .text(shipAttributeReviewEntity.getText())
        .rating(shipAttributeReviewEntity.getRating())
        .shipReviewId(shipAttributeReviewEntity.getShipReviewId())
        .shipAttribute(shipAttribute)
        .build();
  }

  public static ArrayList<ShipAttributeReview> newShipAttributeReviews(List<ShipAttributeReviewEntity> shipAttributeReviewEntities) {
    // Sized to the input so adding never grows the list; output order follows the input, and an
    // empty input gives an empty list.
    ArrayList<ShipAttributeReview> shipAttributeReviews = new ArrayList<>(shipAttributeReviewEntities.size());
    for (ShipAttributeReviewEntity shipAttributeReviewEntity : shipAttributeReviewEntities) {
      shipAttributeReviews.add(newInstance(shipAttributeReviewEntity));
    }
    return shipAttributeReviews;
  }

  /**
   * Parcelable requires this public static field to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<ShipAttributeReview> CREATOR =
      new Creator<ShipAttributeReview>() {
        @Override
        public ShipAttributeReview createFromParcel(Parcel parcel) {
          return new ShipAttributeReview(parcel);
        }

        @Override
        public ShipAttributeReview[] newArray(int i) {
          return new ShipAttributeReview[i];
        }
      };


  public long getId() {
    return id;
  }

  public long getCreatedDateEpochSeconds() {
    return createdDateEpochSeconds;
  }

  public String getText() {
    return text;
  }

  public int getRating() {
    return rating;
  }

  public long getShipReviewId() {
    return shipReviewId;
  }

  public long getShipAttributeId() {
    return shipAttributeId;
  }

  public ShipAttribute getShipAttribute() {
    return shipAttribute;
  }

  /**
   * Also overwrites shipAttributeId with the given attribute's id, so the attribute must not be
   * null.
   */
  public void setShipAttribute(ShipAttribute shipAttribute) {
    this.shipAttribute = shipAttribute;
    this.shipAttributeId = shipAttribute.getId();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes in the fixed order the Parcel constructor reads, and passes flags on to the nested
   * attribute.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeLong(createdDateEpochSeconds);
    dest.writeString(text);
    dest.writeInt(rating);
    dest.writeLong(shipReviewId);
    dest.writeLong(shipAttributeId);
    dest.writeParcelable(shipAttribute, flags);
  }

  /**
   * Compares every field including the nested attribute, so a review loaded from the table, whose
   * attribute is null, differs from the same review built from the SDK.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ShipAttributeReview that = (ShipAttributeReview) o;

    if (id != that.id) return false;
    if (createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
    if (rating != that.rating) return false;
    if (shipReviewId != that.shipReviewId) return false;
    if (shipAttributeId != that.shipAttributeId) return false;
    if (!Objects.equals(text, that.text)) return false;
    return Objects.equals(shipAttribute, that.shipAttribute);
  }

  /**
   * Covers the same fields as equals with the 31-multiplier scheme; each long is folded by XOR of
   * its high and low halves, e.g. id 0x100000002 gives 1 ^ 2 = 3.
   */
  @Override
  public int hashCode() {
    int result;
    long temp;
    result = (int) (id ^ (id >>> 32));
    result = 31 * result + (int) (createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + rating;
    temp = shipReviewId;
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (shipAttributeId ^ (shipAttributeId >>> 32));
    result = 31 * result + (shipAttribute != null ? shipAttribute.hashCode() : 0);
    return result;
  }

  /**
   * Fluent builder used by newInstance; build needs shipAttribute to be set, see the private
   * constructor.
   */
  public static final class Builder {

    private long id;
    private long createdDateEpochSeconds;
    private String text;
    private int rating;
    private long shipReviewId;
    private long shipAttributeId;
    private ShipAttribute shipAttribute;

    public Builder id(long id) {
      this.id = id;
      return this;
    }

    public Builder createdDateEpochSeconds(long createdDateEpochSeconds) {
      this.createdDateEpochSeconds = createdDateEpochSeconds;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder rating(int rating) {
      this.rating = rating;
      return this;
    }

    public Builder shipReviewId(long shipReviewId) {
      this.shipReviewId = shipReviewId;
      return this;
    }

    public Builder shipAttributeId(long shipAttributeId) {
      this.shipAttributeId = shipAttributeId;
      return this;
    }

    public Builder shipAttribute(ShipAttribute shipAttribute) {
      this.shipAttribute = shipAttribute;
      return this;
    }

    public ShipAttributeReview build() {
      return new ShipAttributeReview(this);
    }
  }
}
