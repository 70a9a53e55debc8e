/*
 * Reads Message rows and attaches the sender and recipient as User objects, looked up by
 * fromUserId and toUserId in the users table. Queries pass straight to the low-level SQLite layer,
 * and each mapped row triggers two more blocking queries. MessagePutResolver is the counterpart
 * that writes those users.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.Message
import norrerel.carnival.model.database.MessageStorIOSQLiteGetResolver
import norrerel.carnival.model.database.User

class MessageGetResolver
    : GetResolver<Message>() {

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Message {
        val message = MessageStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // add the sender and recipient users to message
        val fromUser = getUser(storIOSQLite, message.fromUserId)
        // When both ids are equal, the same row is fetched twice into two separate User objects.
        val toUser = getUser(storIOSQLite, message.toUserId)

        message.fromUser = fromUser
        message.toUser = toUser

        return message
    }

    // Returns null when no users row has the id, leaving that side of the message null.
    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get()
                .`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

}
