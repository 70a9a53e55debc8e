/*
 * Builds a BrandVideo from the cursor's current row, finding each column by name. brand_id is read
 * as a long and the rest as strings.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

/**
 * The three mapping methods in this resolver are protected rather than public, which is enough for
 * DefaultGetResolver to call them.
 */
public class BrandVideoStorIOSQLiteGetResolver extends DefaultGetResolver<BrandVideo>{
    @NonNull
    @Override
    public BrandVideo mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        BrandVideo brandVideo = new BrandVideo();

        brandVideo.id = cursor.getString(cursor.getColumnIndex("id"));
        // The field videoId is stored in the youtube_id column, so any change to the name must be
        // made here and in the put resolver together.
        brandVideo.videoId = cursor.getString(cursor.getColumnIndex("youtube_id"));
        brandVideo.brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
        brandVideo.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        brandVideo.imageFilePath = cursor.getString(cursor.getColumnIndex("image_file_path"));
        brandVideo.description = cursor.getString(cursor.getColumnIndex("description"));
        brandVideo.videoType = cursor.getString(cursor.getColumnIndex("video_type"));

        return brandVideo;
    }
}
