/*
 * Logs Firebase Analytics events for chat screens and chat actions. Every method records the
 * source id as a string and maps the source (ship, port or roll call) to a category label. Reply
 * events use the separate "Reply" labels, and any other source leaves the category out. Viewing a
 * list or a single comment uses Firebase's standard list and item view events, while replies and
 * new chats are both logged under the custom "add_item" event.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.model.database.ChatComment;

public class ChatAnalytics {

    /**
     * Custom parameter key, filled by every method with the numeric source id converted to a
     * string.
     */
    private static final String SOURCE_ID = "source_id";
    private static final String ADD_ITEM = "add_item";
    private static final String SUBMITTED = "submitted";
    private static final String PORT_CHAT_CATEGORY_VALUE = "Port Chat";
    private static final String PORT_CHAT_REPLY_CATEGORY_VALUE = "Port Chat Reply";
    private static final String SHIP_CHAT_CATEGORY_VALUE = "Ship Chat";
    private static final String SHIP_CHAT_REPLY_CATEGORY_VALUE = "Ship Chat Reply";
    private static final String ROLL_CALL_CHAT_REPLY_CATEGORY_VALUE = "Roll Call Chat Reply";
    private static final String ROLL_CALL_CHAT_CATEGORY_VALUE = "Roll Call Chat";

    /**
     * Logs VIEW_ITEM_LIST with only the source id and category; a list has no item id to send.
     */
    public static void logViewChatList(Context context, ChatService.Source sourceType, long sourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_ID, String.valueOf(sourceId));

        if (sourceType == ChatService.Source.SHIP) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.PORT) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.ROLLCALL) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ROLL_CALL_CHAT_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Adds the comment's id as ITEM_ID, so views of individual comments can be told apart.
     */
    public static void logViewChatComment(Context context, ChatComment chatComment, ChatService.Source sourceType, long sourceId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));
        bundle.putString(SOURCE_ID, String.valueOf(sourceId));

        if (sourceType == ChatService.Source.SHIP) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.PORT) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.ROLLCALL) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ROLL_CALL_CHAT_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Same bundle as logViewChatComment, but with the reply labels and the add_item event. For
     * example, a port reply is logged as "Port Chat Reply" under add_item.
     */
    public static void logChatReply(Context context, ChatComment chatComment, ChatService.Source sourceType, long sourceId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));
        bundle.putString(SOURCE_ID, String.valueOf(sourceId));

        if (sourceType == ChatService.Source.SHIP) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_CHAT_REPLY_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.PORT) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_CHAT_REPLY_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.ROLLCALL) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ROLL_CALL_CHAT_REPLY_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }

    /**
     * A null commentId means no comment was created, so the event carries submitted "false" and no
     * item id. A commentId of 42 gives item id "42" and submitted "true". Both booleans are sent
     * as strings.
     */
    public static void logAddChat(Context context, Long commentId, ChatService.Source sourceType, long sourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_ID, String.valueOf(sourceId));

        if (sourceType == ChatService.Source.SHIP) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.PORT) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_CHAT_CATEGORY_VALUE);
        } else if (sourceType == ChatService.Source.ROLLCALL) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ROLL_CALL_CHAT_CATEGORY_VALUE);
        }

        if (commentId != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(commentId));
            bundle.putString(SUBMITTED, String.valueOf(true));
        } else {
            bundle.putString(SUBMITTED, String.valueOf(false));
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }
}
