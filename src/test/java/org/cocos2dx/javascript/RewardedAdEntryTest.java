/*
 * Tests the rewarded ad flow as JS sees it. Each test launches AppActivity with or without an
 * active network through the ConnectivityManager shadow. It then calls StaticTools.showRewardAD
 * and moves the main looper's simulated clock with idleFor, so the 30-second retry delays pass
 * without real waiting. Messages sent to JS are read from the bridge tag's evalString lines, where
 * recvRewardAdResult(0) follows a reward and (1) follows any failure. Loads, failures and retries
 * are counted from lines under the ad's tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AdMob.RewardedAdEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** StaticTools.showRewardAD and the rewarded ad's load retries, as JS and AppActivity drive them. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdEntryTest {

    /**
     * Set by launch; a test that starts offline uses it, with online, to restore the network
     * later.
     */
    private ConnectivityManager connectivity;
    /**
     * The default active network captured before launch may clear it, kept so that it can be
     * restored.
     */
    private NetworkInfo online;

    /**
     * The network is cleared after create and before start, so the first ad load, which the
     * offline tests see failing, finds no connection.
     */
    private ActivityController<AppActivity> launch(boolean isOnline) {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create();
        connectivity = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        online = connectivity.getActiveNetworkInfo();
        if (!isOnline) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        app.start().resume();
        idle();
        return app;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every message logged under the bridge tag, in order; tests compare the whole list, so any
     * extra call to JS makes them fail.
     */
    private static List<String> sentToJS() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static long count(String text) {
        // The tag includes the trailing colon; this counts the lines under it that contain text.
        return ShadowLog.getLogsForTag("=====> 激励广告:").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void rewardThenCloseSendsSucAndLoadsAgain() {
        launch(true);
        StaticTools.showRewardAD();
        idle();
        // Result 0 reaches JS; the two load successes are the load at launch and the new load that
        // follows the close.
        assertEquals(List.of("evalString: window.NativeCallback.recvRewardAdResult(0)"), sentToJS());
        assertEquals(2, count("激励广告加载成功"));
    }

    @Test
    public void withNoAdLoadedFailGoesToJSAndASuccessfulLoadCancelsThePendingRetry() {
        launch(false);
        assertEquals(1, count("激励广告加载失败"));
        // Restores the network after the failed first load, so the next load can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        StaticTools.showRewardAD();
        idle();
        // No ad is loaded, so result 1 goes to JS at once, and the single success afterwards comes
        // from a fresh load.
        assertEquals(List.of("evalString: window.NativeCallback.recvRewardAdResult(1)"), sentToJS());
        assertEquals(1, count("激励广告加载成功"));
        // 90 simulated seconds cover three 30-second retry delays; no retry line shows that the
        // success cancelled the retry scheduled after the first failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(0, count("重新拉取广告，第"));
    }

    @Test
    public void askingBeforeAdsInitHasFinishedSendsFail() throws Exception {
        // Clearing the static _instance makes RewardedAdEntry look uninitialised, and pausing the
        // looper keeps AppActivity's posted setup from running, so showRewardAD arrives before ad
        // setup finishes.
        Field instance = RewardedAdEntry.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(Looper.getMainLooper()).pause();
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        StaticTools.showRewardAD();
        idle();
        assertEquals(List.of("evalString: window.NativeCallback.recvRewardAdResult(1)"), sentToJS());
    }

    @Test
    public void aFailedLoadIsRetriedEvery30sThreeTimes() {
        launch(false);
        // 29 seconds is just under the first 30-second delay, so only the launch failure has been
        // logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(1, count("激励广告加载失败"));
        for (int retry = 1; retry <= 3; retry++) {
            // Each further 30 seconds runs one retry, which adds one failure and one line naming
            // that retry's number.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(1 + retry, count("激励广告加载失败"));
            assertEquals(1, count("第 " + retry + " 次"));
        }
        assertEquals(1, count("重新拉取广告失败! 3 次, 结束!"));
        // Once the third retry has ended the retries, 300 more seconds add nothing: four failures
        // remain, the first load plus three retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(4, count("激励广告加载失败"));
    }

    @Test
    public void aFailureToShowSendsFailAtOnceAndLoadsAgain() {
        // Finishing the activity right after the ad has loaded makes showing it fail, which sends
        // 1 to JS at once and starts a second load that succeeds.
        launch(true).get().finish();
        StaticTools.showRewardAD();
        idle();
        assertEquals(List.of("evalString: window.NativeCallback.recvRewardAdResult(1)"), sentToJS());
        assertEquals(2, count("激励广告加载成功"));
    }
}
