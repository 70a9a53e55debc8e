/*
 * Maps a Port to the ports table for StorIO put operations; the insert and update queries both
 * target that table, and the content values carry all thirteen columns that the Port get resolver
 * reads back.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class PortStorIOSQLitePutResolver extends DefaultPutResolver<Port>
{
    @Override
    public InsertQuery mapToInsertQuery(Port port)
    {
        return InsertQuery.builder()
                .table("ports")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Port port)
    {
        // The default put checks for a row with this id and updates it, or inserts a new row when
        // none exists.
        return UpdateQuery.builder()
                .table("ports")
                .where("id = ?")
                .whereArgs(port.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Port port)
    {
        // Capacity 13 equals the number of columns put below.
        ContentValues contentValues = new ContentValues(13);

        // The id is written explicitly, so the row key comes from the Port itself.
        contentValues.put("id", port.id);
        contentValues.put("name", port.name);
        contentValues.put("slug", port.slug);
        contentValues.put("destination_name", port.destinationName);
        contentValues.put("image_url", port.imageURL);
        contentValues.put("rating", port.rating);
        contentValues.put("review_count", port.reviewCount);
        contentValues.put("rating_count", port.ratingCount);
        contentValues.put("photo_count", port.photoCount);

        contentValues.put("excursion_count", port.excursionCount);
        contentValues.put("shop_count", port.shopCount);

        contentValues.put("lat", port.lat);
        contentValues.put("lng", port.lng);

        return contentValues;
    }
}
