/*
 * Wraps a Cruise as the newsfeed's countdown entry and stamps it with the wall-clock second at
 * which it was made. The stamp travels with the cruise through a Parcel and is part of equality. A
 * rebuilt item therefore equals its original, but two items made for the same cruise in different
 * seconds do not.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import norrerel.carnival.model.database.Cruise;

public class NewsfeedCruiseCountdownItem implements NewsfeedItem.NewsfeedTypeObject
{
    private final Cruise cruise;
    private final long createdDateEpochSeconds;

    public static final Creator<NewsfeedCruiseCountdownItem> CREATOR =
            new Creator<NewsfeedCruiseCountdownItem>()
            {
                @Override
                public NewsfeedCruiseCountdownItem createFromParcel(Parcel source)
                {
                    return new NewsfeedCruiseCountdownItem(source);
                }

                @Override
                public NewsfeedCruiseCountdownItem[] newArray(int size)
                {
                    return new NewsfeedCruiseCountdownItem[size];
                }
            };

    protected NewsfeedCruiseCountdownItem(Parcel in)
    {
        // The order must match writeToParcel, cruise first and then the timestamp; Cruise's class
        // loader lets the Parcel find its creator.
        this.cruise = in.readParcelable(Cruise.class.getClassLoader());
        this.createdDateEpochSeconds = in.readLong();
    }

    public NewsfeedCruiseCountdownItem(Cruise cruise)
    {
        this.cruise = cruise;
        // Integer division truncates the milliseconds, so 1999 ms becomes 1 s.
        this.createdDateEpochSeconds = System.currentTimeMillis() / 1000L;
    }

    public Cruise getCruise()
    {
        return this.cruise;
    }

    @Override
    public long getCreatedDateEpochSeconds()
    {
        return this.createdDateEpochSeconds;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.cruise, flags);
        dest.writeLong(this.createdDateEpochSeconds);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewsfeedCruiseCountdownItem that = (NewsfeedCruiseCountdownItem) o;
        // The timestamp is checked before the cruise, so items from different seconds differ even
        // when they hold the same cruise.
        if (this.createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
        return Objects.equals(this.cruise, that.cruise);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit timestamp onto 32 bits by XORing its high and low halves, then mixes in
        // the cruise's hash with multiplier 31; a null cruise counts as 0.
        int result = (int) (this.createdDateEpochSeconds ^ this.createdDateEpochSeconds >>> 32);
        result = 31 * result + (this.cruise != null ? this.cruise.hashCode() : 0);
        return result;
    }
}
