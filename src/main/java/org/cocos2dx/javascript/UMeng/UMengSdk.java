/*
 * Sets up Umeng analytics and forwards session pause/resume calls through one shared instance,
 * always using the AppActivity context.
 */
package org.cocos2dx.javascript.UMeng;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;

public class UMengSdk {
    private final String TAG = "=====> 友盟：";
    private final String app_id = "YOUR_UMENG_APP_KEY";
    private static UMengSdk _instance;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static  UMengSdk getInstance(){
        if(_instance==null){
            _instance = new UMengSdk();
        }
        return _instance;
    }

    public  void init(){
        Log.e(TAG, "init: 初始化有梦！" );
        // Registers with channel "liebiao"; AppActivity.getContext() must already return a context
        // here.
        UMConfigure.init(AppActivity.getContext(), app_id, "liebiao",0,"");
        UMConfigure.setLogEnabled(true);
    }

    public void onPause(){
        Log.e(TAG, "onPause: 友盟暂停!");
        // Pairs with onResume below, letting Umeng time each session.
        MobclickAgent.onPause(AppActivity.getContext());
    }
    public void onResume(){
        Log.e(TAG, "onResume: 友盟恢复!");
        MobclickAgent.onResume(AppActivity.getContext());
    }
}
