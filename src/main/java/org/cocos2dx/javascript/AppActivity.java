/*
 * Runs the game inside the Cocos2d-x activity. It publishes itself through two static accessors
 * and starts the AFSdkMgr, AdmobMgr, FireBaseSdk and UMengSdk managers once the base activity has
 * been created. It also passes each resume and pause on to UMengSdk.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

import org.cocos2dx.javascript.AF.AFSdkMgr;
import org.cocos2dx.javascript.AdMob.AdmobMgr;
import org.cocos2dx.javascript.Firebase.FireBaseSdk;
import org.cocos2dx.javascript.UMeng.UMengSdk;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面; 保存实例和上下文供各个 SDK 管理器使用.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Only onCreate sets this, so it is null until the first onCreate runs. After that it points
     * at the most recently created activity.
     */
    private static AppActivity _instance = null;

    public static AppActivity getInstance()
    {
        return _instance;
    }

    public static Context getContext()
    {
        return _instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is assigned before the manager init calls, so any manager that calls getInstance or
        // getContext during init gets this activity rather than null.
        _instance = this;

        AFSdkMgr.getInstance().initSdk();
        AdmobMgr.getInstance().init();
        FireBaseSdk.getInstance().initSDK();
        UMengSdk.getInstance().init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UMengSdk.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UMengSdk.getInstance().onPause();
    }
}
