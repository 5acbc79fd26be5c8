/*
 * Starts the ad library through m.a, passing the activity context and a callback, and starts
 * loading the rewarded ad once that callback runs. So RewardedAdEntry begins its first load only
 * when the callback fires, not when init returns.
 */
package org.cocos2dx.javascript.AdMob;

import android.util.Log;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.e.c;
import com.google.android.gms.ads.m;

import org.cocos2dx.javascript.AppActivity;

public class AdmobMgr {

    private final String TAG = "=====> 谷歌广告：";

    private static AdmobMgr _instance = null;

    public static AdmobMgr getInstance()
    {
        if( _instance == null )
        {
            _instance = new AdmobMgr();
        }
        return _instance;
    }

    public void init()
    {
        Log.e( TAG, "init: 初始化谷歌广告!" );

        // Initialize the Mobile Ads SDK.
        m.a(AppActivity.getContext(), new c() {
            @Override
            public void a(b initializationStatus) {

                Log.e( TAG, "onInitializationComplete: 初始广告完成!" );

                // 初始化激励广告;
                RewardedAdEntry.getInstance().init();
            }
        });
    }

}
