/*
 * Deletes a Cruise together with its dependent rows: after asking CountdownWidgetService to start,
 * it schedules deletes of the cruise's itinerary and of its rollcall_members rows, then lets the
 * inherited resolver remove the cruise row itself.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery
import rx.schedulers.Schedulers
import norrerel.carnival.NorreRelApp
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.CruiseStorIOSQLiteDeleteResolver
import norrerel.carnival.widget.CountdownWidgetService

class CruiseDeleteResolver : CruiseStorIOSQLiteDeleteResolver() {

    override fun performDelete(storIOSQLite: StorIOSQLite, cruise: Cruise): DeleteResult {
        CountdownWidgetService.startService(NorreRelApp.getAppContext())

        // Both dependent deletes run on the io scheduler, so they can finish after this method
        // returns, and the returned DeleteResult reports only the cruise row.
        if (cruise.hasItinerary()) {
            storIOSQLite.delete()
                    .objects(cruise.getItinerary())
                    .prepare()
                    .asRxObservable()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }

        storIOSQLite.delete()
                .byQuery(DeleteQuery.builder()
                        .table("rollcall_members")
                        .where("cruise_id = ?")
                        .whereArgs(cruise.id)
                        .build())
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe()

        return super.performDelete(storIOSQLite, cruise)
    }

}
