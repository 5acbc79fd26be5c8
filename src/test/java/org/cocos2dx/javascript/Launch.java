/*
 * Works as a console entry point: it runs AppActivity through resume and then replays the JS calls
 * listed in the js system property against StaticTools using reflection. Each call's return value
 * is printed. The main looper is idled after every call so the work it posts can finish. The run
 * ends by printing the vibrator's last duration and tearing the activity down. It reuses
 * AppActivityTest's log helpers to wait for AppsFlyer events.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity under Robolectric, its Android host, and makes the JS side's
 * calls named in -Djs ("method" or "method:argument", space separated), as the engine's bridge does.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // Sends every Robolectric log line to stdout, so SDK output appears in the console next to
        // the printed JS calls.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // With js unset or blank, trim and split yield a single empty string, which the next check
        // skips, so no calls are made; for example, "getVersion shakeCelllPhone:300" yields two
        // calls.
        for (String call : System.getProperty("js", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps later colons in the argument: "sendEvent:a:b" gives the name
            // "sendEvent" and the argument "a:b".
            String[] parts = call.split(":", 2);
            Method method = null;
            // getMethods also lists public methods inherited from Object, and matching is by name
            // only, so with overloads the last match found is used.
            for (Method candidate : StaticTools.class.getMethods()) {
                if (candidate.getName().equals(parts[0])) {
                    method = candidate;
                }
            }
            if (method == null) {
                throw new IllegalArgumentException("StaticTools has no method " + parts[0]);
            }
            // A method with no parameters gets an empty array; a method with one parameter gets
            // parts[1] converted by its declared type, and a call written without a colon throws
            // here because it has no parts[1].
            Object[] args = new Object[method.getParameterCount()];
            if (args.length == 1) {
                Class<?> type = method.getParameterTypes()[0];
                args[0] = type == int.class ? Integer.valueOf(parts[1])
                        : type == float.class ? Float.valueOf(parts[1])
                        : type == boolean.class ? Boolean.valueOf(parts[1]) : parts[1];
            }
            // invoke receives a null target because the StaticTools methods are called statically;
            // a void method prints "returned null".
            System.out.println("JS -> StaticTools." + call + " returned " + method.invoke(null, args));
            shadowOf(Looper.getMainLooper()).idle();
            if (parts[0].equals("sendEvent")) {
                // Waits for up to about 10 seconds for an AppsFlyer line containing the argument;
                // the result is ignored, so a missing line does not stop the run.
                AppActivityTest.waitFor(() -> AppActivityTest.logged("AppsFlyer", parts[1]));
            }
        }
        Vibrator vibrator = (Vibrator) app.get().getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("Vibrator ran for " + shadowOf(vibrator).getMilliseconds() + " ms");
        // Drives the rest of the lifecycle so the activity's pause, stop and destroy code also
        // runs.
        app.pause().stop().destroy();
    }
}
