package norrerel.carnival.database;

import android.app.Application;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import norrerel.carnival.NorreRelApp;

/**
 * Gives each test an empty database: the app context that DatabaseOpenHelper reads is the test's
 * application (whose onCreate, with its network and jobs, is not run), and the helper and
 * DatabaseModule singletons of an earlier test are closed and dropped.
 */
final class FreshDatabase {
    private FreshDatabase() {
    }

    static Application reset() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        setStatic(NorreRelApp.class, "appContext", app);
        Field helper = DatabaseOpenHelper.class.getDeclaredField("dbOpenHelperInstance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DatabaseOpenHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        setStatic(DatabaseModule.class, "storIOSQLite", null);
        app.deleteDatabase("cruiseline.db");
        return app;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
