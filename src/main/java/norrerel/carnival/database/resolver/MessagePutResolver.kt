/*
 * Saves a Message with the generated put resolver, then puts its fromUser and toUser separately,
 * skipping whichever one has the current user's id. The message is written first. The user puts
 * name no resolver, so they rely on the User type mapping registered with StorIO.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Message
import norrerel.carnival.model.database.MessageStorIOSQLitePutResolver
import norrerel.carnival.model.database.User

class MessagePutResolver : PutResolver<Message>() {

    override fun performPut(storIOSQLite: StorIOSQLite, message: Message): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(message)
                .withPutResolver(MessageStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()

        // process embedded objects

        // store the from user and to user unless it is the current user
        if (User.CurrentUser.getUserId() != message.fromUser.id) {
            // Each user put's result is ignored; only the message's put result is returned.
            storIOSQLite.put()
                    .`object`(message.fromUser)
                    .prepare()
                    .executeAsBlocking()
        }

        if (User.CurrentUser.getUserId() != message.toUser.id) {
            storIOSQLite.put()
                    .`object`(message.toUser)
                    .prepare()
                    .executeAsBlocking()
        }

        return putResult!!
    }

}
