/*
 * Checks that launching AppActivity under Robolectric configures AppsFlyer, UMeng and Firebase,
 * and that the StaticTools calls made from JS reach those SDKs. Each test gets an activity that
 * `launch` has built through create and start. Results are read from the SDKs' own static state or
 * from log lines captured by ShadowLog. `waitFor` and `await` poll for lines that an SDK writes
 * from its own thread. The conversion listener is reached by reflection and its callbacks are
 * invoked directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLibCore;
import com.appsflyer.AppsFlyerProperties;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.Firebase.FireBaseSdk;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app's start, its SDKs and the JS calls other than the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Activity controller built by launch; the vibration test gets the activity's Vibrator service
     * through it.
     */
    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        app = Robolectric.buildActivity(AppActivity.class).create().start();
        // Runs the work that create and start posted to the main looper, such as the rewarded ad's
        // load result, so tests see its log lines.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any captured line has a tag beginning with tagPrefix and a message containing
     * text; the match is by prefix, not by the whole tag.
     */
    static boolean logged(String tagPrefix, String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith(tagPrefix) && l.msg.contains(text));
    }

    /** Bounded wait for what an SDK's own thread writes; tells whether it came. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, so it gives up after about 10 seconds; each round also
        // idles the main looper so callbacks posted back to it can run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition that became true during the last sleep
        // still counts.
        return condition.getAsBoolean();
    }

    /**
     * Fails the test when the condition is still false at the end of waitFor's bound.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(waitFor(condition));
    }

    @Test
    public void startInitializesTheSdksAndLoadsARewardedAd() {
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals("liebiao", UMConfigure.sChannel);
        // The load line shows that start already requested a rewarded ad and that the load
        // completed in this environment.
        assertTrue(logged("=====> 激励广告", "激励广告加载成功"));
        // Sending an event and finding its logEvent line shows that the Firebase instance set up
        // at start records events.
        FireBaseSdk.getInstance().FBSendCoustomEvent("start", "d", "s");
        assertTrue(logged("FirebaseAnalytics", "logEvent: start"));
    }

    @Test
    public void getVersionAnswersTheGameVersion() {
        assertEquals("1.0.4", StaticTools.getVersion());
    }

    @Test
    public void sendEventReachesAppsFlyer() throws InterruptedException {
        StaticTools.sendEvent("level_up");
        // AppsFlyer logs from its own thread, so the line is polled instead of being checked at
        // once.
        await(() -> logged("AppsFlyer", "sendTrackingWithEvent: level_up"));
    }

    @Test
    public void shakeCelllPhoneVibratesForTheGivenTime() {
        StaticTools.shakeCelllPhone(300);
        Vibrator vibrator = (Vibrator) app.get().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records the duration of the last vibrate call, so 300 passed in should read
        // back as 300 ms.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void firebaseEventsCarryTheirParameters() {
        FireBaseSdk.getInstance().FBAnalyticMoney(4.99f);
        assertTrue(logged("FirebaseAnalytics", "logEvent: fb_purchase"));
        // Only the amount is passed, yet the currency line appears, so FBAnalyticMoney adds USD
        // itself; 4.99f must log as exactly 4.99.
        assertTrue(logged("FirebaseAnalytics", "fb_revenue=4.99"));
        assertTrue(logged("FirebaseAnalytics", "fb_currency=USD"));
        FireBaseSdk.getInstance().FBSendCoustomEvent("win", "level 3", "boss");
        assertTrue(logged("FirebaseAnalytics", "logEvent: win"));
        // The second and third arguments become the data and desc parameters of the event.
        assertTrue(logged("FirebaseAnalytics", "data=level 3"));
        assertTrue(logged("FirebaseAnalytics", "desc=boss"));
    }

    @Test
    public void conversionListenerLogsWhatAppsFlyerHandsIt() throws Exception {
        AppsFlyerConversionListener listener = null;
        // Scans AppsFlyerLibCore's declared fields for one of the listener type and reads it with
        // get(null), which works only for a static field; if several fields match, the last one
        // wins.
        for (Field field : AppsFlyerLibCore.class.getDeclaredFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) {
                field.setAccessible(true);
                listener = (AppsFlyerConversionListener) field.get(null);
            }
        }
        assertNotNull(listener);
        // Invokes the callbacks the way AppsFlyer would, then expects each attribute as "key =
        // value" and the failure text under a tag beginning with LOG_TAG.
        listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Organic"));
        listener.onAttributionFailure("timeout");
        assertTrue(logged("LOG_TAG", "attribute: af_status = Organic"));
        assertTrue(logged("LOG_TAG", "error onAttributionFailure : timeout"));
    }
}
