/*
 * Static helpers that forward to the AppsFlyer, rewarded-ad and vibration services, and return a
 * fixed version string.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import org.cocos2dx.javascript.AF.AFSdkMgr;
import org.cocos2dx.javascript.AdMob.RewardedAdEntry;

/**
 * 给JS使用的静态方法.
 */
public class StaticTools {

    public static String getVersion()
    {
        return "1.0.4";
    }

    public static void sendEvent(String str)
    {
        AFSdkMgr.getInstance().sendEvent(str);
    }

    public static void shakeCelllPhone( int ms)
    {

        Vibrator vibrator = (Vibrator) AppActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // ms is the vibration length in milliseconds; for example, 200 vibrates for a fifth of a
        // second.
        vibrator.vibrate(ms);
    }

    public static void showRewardAD()
    {
        Log.e("", "showRewardAD: java 展示激励广告!");
        RewardedAdEntry.getInstance().showAD();
    }

}
