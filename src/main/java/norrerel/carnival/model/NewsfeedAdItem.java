/*
 * Holds one newsfeed advertisement as an immutable value. newInstance copies an AdEntity field by
 * field through the Builder and maps the entity's ad type to a display label. The private
 * constructor is where the builder's values land. The Parcel constructor and writeToParcel move
 * the same nine fields in the same order, because a Parcel carries no field names. The
 * two-argument getContentUrl derives a URL from the stored one by appending query parameters.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.AdEntity;

public class NewsfeedAdItem implements NewsfeedItem.NewsfeedTypeObject
{
    private final long id;
    private final String title;
    /**
     * Holds the mapped label "Ad" or "Excursion", not the entity's raw type, and is null for any
     * other entity type.
     */
    private final String type;
    private final String description;
    private final String buttonText;
    private final String imageUrl;
    private final String companyLogoUrl;
    private final String companyName;
    private final String contentUrl;

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<NewsfeedAdItem> CREATOR = new Creator<NewsfeedAdItem>()
    {
        @Override
        public NewsfeedAdItem createFromParcel(Parcel source)
        {
            return new NewsfeedAdItem(source);
        }

        @Override
        public NewsfeedAdItem[] newArray(int size)
        {
            return new NewsfeedAdItem[size];
        }
    };

    /**
     * Copies the builder's values unchanged with no validation, so any string may be null and id
     * is 0 if it was never set.
     */
    private NewsfeedAdItem(Builder builder)
    {
        id = builder.id;
        title = builder.title;
        type = builder.type;
        description = builder.description;
        buttonText = builder.buttonText;
        imageUrl = builder.imageUrl;
        companyLogoUrl = builder.companyLogoUrl;
        companyName = builder.companyName;
        contentUrl = builder.contentUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the long id, then the eight strings from
     * title to contentUrl. Adding or reordering a field means changing both methods together;
     * otherwise values land in the wrong fields.
     */
    protected NewsfeedAdItem(Parcel in)
    {
        this.id = in.readLong();
        this.title = in.readString();
        this.type = in.readString();
        this.description = in.readString();
        this.buttonText = in.readString();
        this.imageUrl = in.readString();
        this.companyLogoUrl = in.readString();
        this.companyName = in.readString();
        this.contentUrl = in.readString();
    }

    /**
     * Nothing written holds file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.imageUrl);
        dest.writeString(this.companyLogoUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.contentUrl);
    }

    /**
     * Requires adEntity and its type to be non-null, since equals is called on the type. For
     * example, an entity of type "tour" yields an item whose getType returns "Excursion", while a
     * type such as "banner" leaves the type null but still builds the item.
     */
    public static NewsfeedAdItem newInstance(AdEntity adEntity)
    {
        String adType = null;
        if (adEntity.getType().equals("standard"))
            adType = "Ad";
        else if (adEntity.getType().equals("tour"))
            adType = "Excursion";


        // Every other field is copied straight through, with the entity's company logo stored as
        // companyLogoUrl.
        return new Builder().id(adEntity.getId())
                            .title(adEntity.getTitle())
                            .type(adType)
                            .description(adEntity.getDescription())
                            .buttonText(adEntity.getButtonText())
                            .imageUrl(adEntity.getImageUrl())
                            .companyLogoUrl(adEntity.getCompanyLogo())
                            .companyName(adEntity.getCompanyName())
                            .contentUrl(adEntity.getContentUrl())
                            .build();
    }

    public long getId()
    {
        return this.id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public String getDescription()
    {
        return description;
    }

    public String getButtonText()
    {
        return buttonText;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getCompanyLogoUrl()
    {
        return companyLogoUrl;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getContentUrl()
    {
        return this.contentUrl;
    }

    /**
     * 	Returns URL with the device ID and user ID parameters appended to the URL.
     */
    public String getContentUrl(String UDID, String userId)
    {
        // The device parameter is always added and the user parameter only when userId is
        // non-null. With contentUrl "base", UDID "abc" and userId "7" this returns
        // "base?d=abc&u=7", and with a null userId it returns "base?d=abc". Values are appended
        // exactly as given.
        String contentString = this.contentUrl + "?d=" + UDID;

        if(userId != null) {
            contentString = contentString + "&u=" + userId;
        }
        return contentString;
    }


    /**
     * Collects values for the private constructor; each setter returns the same builder so calls
     * chain, and build can be called repeatedly to make separate, equal items.
     */
    public static final class Builder
    {
        private long id;
        private String title;
        private String type;
        private String description;
        private String buttonText;
        private String imageUrl;
        private String companyLogoUrl;
        private String companyName;
        private String contentUrl;

        public Builder id(long id)
        {
            this.id = id;
            return this;
        }

        public Builder title(String title)
        {
            this.title = title;
            return this;
        }

        public Builder type(String type)
        {
            this.type = type;
            return this;
        }

        public Builder description(String description)
        {
            this.description = description;
            return this;
        }

        public Builder buttonText(String buttonText)
        {
            this.buttonText = buttonText;
            return this;
        }

        public Builder imageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder companyLogoUrl(String companyLogoUrl)
        {
            this.companyLogoUrl = companyLogoUrl;
            return this;
        }

        public Builder companyName(String companyName)
        {
            this.companyName = companyName;
            return this;
        }

        public Builder contentUrl(String contentUrl)
        {
            this.contentUrl = contentUrl;
            return this;
        }

        public NewsfeedAdItem build()
        {
            return new NewsfeedAdItem(this);
        }
    }

    /**
     * Ads carry no creation time, so they report 0 to the NewsfeedTypeObject contract.
     */
    @Override
    public long getCreatedDateEpochSeconds()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        // Every one of the nine fields takes part, and nulls are compared through Objects.equals,
        // so two items with the same null field still match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsfeedAdItem that = (NewsfeedAdItem) o;
        if (id != that.id) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(buttonText, that.buttonText)) return false;
        if (!Objects.equals(imageUrl, that.imageUrl)) return false;
        if (!Objects.equals(companyLogoUrl, that.companyLogoUrl))
            return false;
        if (!Objects.equals(companyName, that.companyName)) return false;
        return Objects.equals(contentUrl, that.contentUrl);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half: id
        // 0x100000005 gives 1 ^ 5 = 4. The string fields are then mixed in with multiplier 31, and
        // a null string counts as 0 to match equals.
        int result = (int) (id ^ id >>> 32);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (buttonText != null ? buttonText.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (companyLogoUrl != null ? companyLogoUrl.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        return result;
    }
}
