/*
 * Home-screen widget that shows the first upcoming cruise from the local database as a months,
 * days and hours countdown, as a currently-cruising panel, or as an add-cruise prompt when no
 * cruise is found. Updates and resizes both go through updateWidget. It runs the query on the io
 * scheduler and builds the RemoteViews on the main thread, where one of three show helpers makes
 * exactly one panel visible and fills it in. forceUpdate lets other code start the same path for
 * every placed widget. A tap anywhere on the widget opens the app's launch activity.
 */
package norrerel.carnival.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import kotlin.jvm.JvmStatic
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norrerel.carnival.R
import norrerel.carnival.NorreRelApp
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.database.query.CruiseQuery
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.ui.view.AddCruiseActivity
import timber.log.Timber

class CountdownWidgetProvider : AppWidgetProvider() {

    /**
     * A resize redraws the widget through the same path as a normal update.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

        val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        
        updateWidget(context, appWidgetId)
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    /**
     * Each widget id gets its own database query and its own RemoteViews.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        appWidgetIds.forEach {
            updateWidget(context, it)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }

    /**
     * The query is asynchronous, so updateAppWidget runs later on the main thread, after this
     * method has already returned.
     */
    private fun updateWidget(context: Context, widgetId: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val remoteViews = RemoteViews(context.packageName, R.layout.countdown_widget_layout)
        
        DatabaseModule.getStorIOSQLite().get().listOfObjects(Cruise::class.java).withQuery(CruiseQuery.getUpcomingCruisesQuery(true)).prepare().asRxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the first row is shown, so the order set by
                    // getUpcomingCruisesQuery(true) decides which cruise appears.
                    if (it.isNotEmpty()) {
                        val cruiseDetails = it[0]

                        // Any status other than Cruise.UPCOMING falls through to the
                        // currently-cruising panel.
                        if (cruiseDetails.cruiseStatus == Cruise.UPCOMING) {
                            showCountdownView(context, cruiseDetails, remoteViews)
                        } else {
                            showCurrentlyCruisingView(context, cruiseDetails, remoteViews)
                        }
                    } else {
                        showAddCruiseView(context, remoteViews)
                    }

                    // This is set after the show helper in all three cases, so a tap on the
                    // container always opens the launch activity; only the add button gets a
                    // different target.
                    remoteViews.setOnClickPendingIntent(R.id.widget_container, getMainActivityPendingIntent(context))
                    // On an error this line is never reached, so the widget keeps whatever it last
                    // displayed.
                    widgetManager.updateAppWidget(widgetId, remoteViews)
                }, { Timber.e(it) })
    }



    companion object {
        /**
         * Sends an explicit update broadcast to this provider carrying the ids of all its placed
         * instances, which AppWidgetProvider routes to onUpdate.
         */
        @JvmStatic fun forceUpdate(context: Context) {
            val intent = Intent(context, CountdownWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, CountdownWidgetProvider::class.java)))
            context.sendBroadcast(intent)
        }





        /**
         * Each show helper sets all three panel visibilities, so only one panel is visible
         * whatever the layout's defaults are.
         */
        private fun showCurrentlyCruisingView(context: Context, cruiseDetails: Cruise, remoteViews: RemoteViews) {
            with (remoteViews) {
                setViewVisibility(R.id.add_cruise_button, View.GONE)
                setViewVisibility(R.id.cruising_view, View.VISIBLE)
                setViewVisibility(R.id.mdh_view, View.GONE)

                setTextViewText(R.id.widget_countdown_ship_name, cruiseDetails.shipName)
            }
        }

        private fun showCountdownView(context: Context, cruiseDetails: Cruise, remoteViews: RemoteViews) {
            with (remoteViews) {
                setViewVisibility(R.id.add_cruise_button, View.GONE)
                setViewVisibility(R.id.cruising_view, View.GONE)
                setViewVisibility(R.id.mdh_view, View.VISIBLE)

                setTextViewText(R.id.widget_countdown_ship_name, cruiseDetails.shipName)
                val mdh = cruiseDetails.mdhTillDeparture
                
                // The countdown is read from the map under the keys "MONTHS", "DAYS" and "HOURS";
                // a missing key throws at the !! operator.
                val months = mdh["MONTHS"]!!
                setTextViewText(R.id.months_number, months.toString())
                // The count picks the plural form: in English, 1 picks the "one" quantity string
                // and 2 picks "other". The resources come from the app context rather than the
                // passed context.
                setTextViewText(R.id.months_until_text, NorreRelApp.getAppContext().resources.getQuantityString(R.plurals.months, months.toInt()))
                
                val days = mdh["DAYS"]!!
                setTextViewText(R.id.days_number, days.toString())
                setTextViewText(R.id.days_until_text,  NorreRelApp.getAppContext().resources.getQuantityString(R.plurals.days, days.toInt()))
                
                val hours = mdh["HOURS"]!!
                setTextViewText(R.id.hours_number, hours.toString())
                setTextViewText(R.id.hours_until_text, NorreRelApp.getAppContext().resources.getQuantityString(R.plurals.hours, hours.toInt()))
            }
        }

        private fun showAddCruiseView(context: Context, remoteViews: RemoteViews) {
            with (remoteViews) {
                setViewVisibility(R.id.add_cruise_button, View.VISIBLE)
                setViewVisibility(R.id.cruising_view, View.GONE)
                setViewVisibility(R.id.mdh_view, View.GONE)

                // With no cruise found, the ship-name field shows a generic title instead.
                setTextViewText(R.id.widget_countdown_ship_name, context.getString(R.string.cruise_countdown))
                setOnClickPendingIntent(R.id.add_cruise_button, getAddCruiseActivityPendingIntent(context))
            }
        }
        
        /**
         * Request code 0 together with FLAG_UPDATE_CURRENT makes repeated calls reuse the same
         * PendingIntent.
         */
        fun getMainActivityPendingIntent(context: Context): PendingIntent =
                PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        
        /**
         * getActivities builds a back stack, so the cruise-line picker opens on top of the launch
         * activity and Back returns into the app.
         */
        fun getAddCruiseActivityPendingIntent(context: Context): PendingIntent =
                PendingIntent.getActivities(context, 0,
                        arrayOf(context.packageManager.getLaunchIntentForPackage(context.packageName), AddCruiseActivity.getPickCruiseLineIntent(context)),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
