/*
 * Checks the merged manifest, read through Robolectric's PackageManager, against the class files
 * compiled under target/classes. Each declared app activity must have a class file. Each concrete,
 * top-level Activity subclass must be declared unless it is the direct superclass of another found
 * activity. If such an activity, an app superclass of it, or a Fragment that one of these
 * references contains setSupportActionBar, its theme must resolve windowActionBar to false. These
 * checks are textual searches over class-file bytes, and all faults are gathered into one
 * assertion.
 */
package norrerel.carnival;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The manifest against the compiled app: every concrete Activity of the app is declared (else starting it throws
 * ActivityNotFoundException), every declared one exists, and a screen that sets its own Toolbar as the action bar
 * (itself, a base class or a fragment it hosts calls setSupportActionBar) has a theme without the window's action
 * bar (else AppCompat throws when it is created). A plain Application keeps this from starting the app's services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    /**
     * The path is relative to the working directory, so the test needs the compiled classes there.
     */
    private static final Path CLASSES = new File("target/classes").toPath();
    /**
     * This matches slash-separated internal names in class-file constant pools, such as
     * norrerel/carnival/ui/view/MainActivity. Because \w excludes ';', a descriptor match stops
     * before its semicolon, and including $ keeps nested names whole.
     */
    private static final Pattern APP_CLASS = Pattern.compile("norrerel/carnival/[\\w/$]+");

    @Test
    public void manifestDeclaresEveryActivityWithAFittingTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, ActivityInfo> declared = new HashMap<>();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared.put(info.name, info);
        }
        List<String> faults = new ArrayList<>();
        for (String name : declared.keySet()) {
            // Only names in the app package are checked, so library activities in the merged
            // manifest are ignored.
            if (name.startsWith("norrerel.carnival.") && !Files.exists(file(name))) {
                faults.add("declared but missing: " + name);
            }
        }
        List<Path> files;
        // try-with-resources closes the directory stream opened by Files.walk.
        try (Stream<Path> walk = Files.walk(CLASSES.resolve("norrerel/carnival"))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        List<Class<?>> activities = new ArrayList<>();
        Set<Class<?>> bases = new HashSet<>();
        for (Path path : files) {
            // For example, norrerel/carnival/ui/view/MainActivity.class becomes
            // norrerel.carnival.ui.view.MainActivity.
            String name = CLASSES.relativize(path).toString().replace(".class", "").replace('/', '.');
            // Passing false loads the class without running its static initializers.
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            if (Activity.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && !name.contains("$")) {
                activities.add(c);
                // Only the direct superclass is recorded, so a concrete activity that another one
                // extends is skipped in the loop below.
                bases.add(c.getSuperclass());
            }
        }
        for (Class<?> c : activities) {
            String name = c.getName();
            if (bases.contains(c)) {
                continue; // a base of other screens, never started itself
            }
            ActivityInfo info = declared.get(name);
            if (info == null) {
                faults.add("not declared: " + name);
            } else if (setsOwnActionBar(c) && hasWindowActionBar(app, info.getThemeResource())) {
                faults.add("sets a Toolbar as action bar under a theme with one: " + name);
            }
        }
        // All faults appear in the failure message, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static boolean setsOwnActionBar(Class<?> activity) throws Exception {
        // The walk climbs superclasses while they stay in the app package and stops at the first
        // library class, such as an AppCompat base.
        for (Class<?> c = activity; c.getName().startsWith("norrerel.carnival."); c = c.getSuperclass()) {
            String code = code(c.getName());
            if (code.contains("setSupportActionBar")) {
                return true;
            }
            // Every app class name in this class file is a candidate. Only top-level Fragment
            // subclasses with their own class file are searched, one level deep, without climbing
            // their superclasses.
            Matcher used = APP_CLASS.matcher(code);
            while (used.find()) {
                String name = used.group().replace('/', '.');
                if (Files.exists(file(name)) && !name.contains("$")
                        && Fragment.class.isAssignableFrom(Class.forName(name, false, activity.getClassLoader()))
                        && code(name).contains("setSupportActionBar")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasWindowActionBar(Application app, int themeId) {
        Resources.Theme theme = app.getResources().newTheme();
        // The activity's style is applied with force=true onto a fresh theme from the app's
        // resources.
        theme.applyStyle(themeId, true);
        TypedArray values = theme.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.windowActionBar});
        try {
            // The default is true, so a theme that leaves windowActionBar unresolved counts as
            // having an action bar.
            return values.getBoolean(0, true);
        } finally {
            values.recycle();
        }
    }

    private static Path file(String className) {
        return CLASSES.resolve(className.replace('.', '/') + ".class");
    }

    private static String code(String className) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so any class file decodes without loss
        // and ASCII names in it stay searchable.
        return new String(Files.readAllBytes(file(className)), StandardCharsets.ISO_8859_1);
    }
}
