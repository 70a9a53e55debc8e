/*
 * A started service that offers no binder to clients.
 */
package norrerel.carnival.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import norrerel.carnival.model.database.Cruise;

public class DownloadBrandsService extends Service {

    /**
     * Only this service's class is placed on the intent. The cruise argument adds no extra to it.
     */
    public static Intent getIntent(Context context, Cruise cruise) {
        return new Intent(context, DownloadBrandsService.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downloadBrandsAndLocations(){
        List<Observable<?>> networkCallObservables = new ArrayList<>();
    }


}
