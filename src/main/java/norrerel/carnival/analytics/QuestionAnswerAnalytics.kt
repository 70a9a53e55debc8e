/*
 * Sends question-and-answer events to Firebase Analytics from companion functions that each fill a
 * new Bundle and log it under one fixed event name. Ship-based functions record the ship's
 * cruiseLineName and name under the line and ship keys, while port-based functions record only the
 * port name under the port key. The newsfeed and answer events each have a ship overload and a
 * port overload that share one event name, so only the bundle keys tell a ship event from a port
 * event. Every function asserts the context with !!, so a null context throws.
 */
package norrerel.carnival.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Port

class QuestionAnswerAnalytics {
    companion object {
        /**
         * QA_NEWSFEED and QA_ANSWER are each logged by two overloads.
         */
        private const val QA_VIEW = "qa_view"
        private const val QA_PORT_VIEW = "qa_port_view"
        private const val QA_NEWSFEED = "qa_newsfeed"
        private const val QA_ASK = "qa_ask"
        private const val QA_ANSWER = "qa_answer"

        /**
         * LINE and SHIP are only filled from ships, and PORT only from ports.
         */
        private const val LINE = "line"
        private const val SHIP = "ship"
        private const val PORT = "port"
        private const val ANSWERED = "answered"

        fun logQaView(context: Context?, cruiseShip: CruiseShip) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiseShip.cruiseLineName)
                bundle.putString(SHIP, cruiseShip.name)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_VIEW, bundle)
            }
        }

        fun logQaPortView(context: Context?, port: Port) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(PORT, port.name)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_PORT_VIEW, bundle)
            }
        }

        fun logQaNewsfeedView(context: Context?, cruiseShip: CruiseShip, answered: Boolean) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiseShip.cruiseLineName)
                bundle.putString(SHIP, cruiseShip.name)
                // answered is stored as a boolean parameter next to the ship fields.
                bundle.putBoolean(ANSWERED, answered)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_NEWSFEED, bundle)
            }
        }

        /**
         * Uses the same event name as the ship overload, but the bundle holds port and answered
         * instead of line, ship and answered.
         */
        fun logQaNewsfeedView(context: Context?, port: Port, answered: Boolean) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(PORT, port.name)
                bundle.putBoolean(ANSWERED, answered)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_NEWSFEED, bundle)
            }
        }

        fun logQaAsk(context: Context?, cruiseShip: CruiseShip) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiseShip.cruiseLineName)
                bundle.putString(SHIP, cruiseShip.name)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_ASK, bundle)
            }
        }

        fun logQaAnswer(context: Context?, cruiseShip: CruiseShip) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiseShip.cruiseLineName)
                bundle.putString(SHIP, cruiseShip.name)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_ANSWER, bundle)
            }
        }

        /**
         * Port variant of the answer event: the bundle holds only the port key.
         */
        fun logQaAnswer(context: Context?, port: Port) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(PORT, port.name)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(QA_ANSWER, bundle)
            }
        }
    }
}
