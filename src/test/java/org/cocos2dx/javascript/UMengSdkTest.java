package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * UMeng's worker looper does not outlive the first test of a JVM under Robolectric, so this class
 * holds that one test and surefire forks a JVM for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public class UMengSdkTest {

    @Test
    public void resumeAndPauseTimeTheUMengSession() throws InterruptedException {
        // The mode in which MobclickAgent.onResume/onPause, not UMeng's own lifecycle hooks, time the session.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences session = app.get().getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        app.resume();
        await(() -> session.getString("session_id", null) != null);
        app.pause();
        await(() -> session.getLong("session_end_time", 0) > 0);
    }
}
