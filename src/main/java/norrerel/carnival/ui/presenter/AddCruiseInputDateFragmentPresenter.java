/*
 * Collects the cruise line, ship, date and length the user enters, then joins a rollcall on the
 * server with them and stores the returned cruise locally. onCreate only registers the save
 * restartable, and saveCruise starts it. The factory reads the fields when it runs, so
 * setShipInfo, setCruiseDate and setCruiseLength have to be called before saveCruise.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddCruiseInputDateFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class AddCruiseInputDateFragmentPresenter extends NetworkingPresenter<AddCruiseInputDateFragment> {

    private static final int SAVE_CRUISE_RESTARTABLE_ID = 1;

    // Ship info
    private String cruiseLineName;
    private String cruiseShipName;
    private Long lineId;
    private Long shipId;

    private LocalDate cruiseDate;
    private Integer cruiseLength;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        registerSaveCruiseRestartable();
    }

    private void registerSaveCruiseRestartable() {
        restartableFirst(
                SAVE_CRUISE_RESTARTABLE_ID,
                () -> {
                    // The date is sent as a zero-padded year-month-day string.
                    DateTimeFormatter dateFormater = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    return ApiClient.getRollcallService()
                            .joinRollcall(cruiseLineName, cruiseShipName, dateFormater.format(cruiseDate), cruiseLength, shipId, lineId)
                            .map(rollcallJoinResponseAPIResponse -> {
                                // The cache write blocks inside map on the io thread, so the
                                // cruise is stored before onCruiseSaved runs on the main thread.
                                Cruise cruise = Cruise.newInstance(rollcallJoinResponseAPIResponse.getResponseBody().getRollcallEntity(), true);
                                DatabaseUtils.cacheItemBlocking(cruise);
                                return cruise;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                AddCruiseInputDateFragment::onCruiseSaved,
                getOnNetworkErrorAction(null)
        );
    }

    public void setShipInfo(
            String cruiseLineName,
            String cruiseShipName,
            Long lineId,
            Long shipId
    ) {
        this.cruiseLineName = cruiseLineName;
        this.cruiseShipName = cruiseShipName;
        this.lineId = lineId;
        this.shipId = shipId;
    }

    public LocalDate getCruiseDate() {
        return cruiseDate;
    }

    public void setCruiseDate(LocalDate cruiseDate) {
        this.cruiseDate = cruiseDate;
    }

    public Integer getCruiseLength() {
        return cruiseLength;
    }

    public void setCruiseLength(String cruiseLength) {
        // Empty text, or a value of zero or less, stores null. For example, "7" gives 7, while "0"
        // and "" both give null.
        if (TextUtils.isEmpty(cruiseLength) || Integer.parseInt(cruiseLength) <= 0) {
            this.cruiseLength = null;
            return;
        }

        this.cruiseLength = Integer.parseInt(cruiseLength);
    }

    /**
     * Each call starts the registered restartable again, using whatever field values are current
     * at that moment.
     */
    public void saveCruise() {
        start(SAVE_CRUISE_RESTARTABLE_ID);
    }
}
