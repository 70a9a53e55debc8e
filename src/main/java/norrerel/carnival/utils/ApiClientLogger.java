/*
 * Sends the API client's log output to Timber: messages at debug level, thrown errors at error
 * level, and warnings at warn level.
 */
package norrerel.carnival.utils;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

import timber.log.Timber;

public class ApiClientLogger implements ApiClient.Logger {
    @Override
    public void log(String msg) {
        Timber.d(msg);
    }

    @Override
    public void log(Throwable e) {
        Timber.e(e);
    }

    @Override
    public void warn(Throwable e) {
        Timber.w(e);
    }
}
