/*
 * Rebuilds a Tip from one tips row by column name, using the package-private constructor and
 * fields. The user is not a column, so it stays null here and must be attached afterwards with
 * setUser.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class TipStorIOSQLiteGetResolver extends DefaultGetResolver<Tip> {

    @Override
    public Tip mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Tip object = new Tip();

        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        object.tipMessage = cursor.getString(cursor.getColumnIndex("tip_message"));
        object.parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
        object.userId = cursor.getLong(cursor.getColumnIndex("user_id"));

        return object;
    }
}
