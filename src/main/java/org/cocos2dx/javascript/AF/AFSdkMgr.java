/*
 * Sets up the AppsFlyer library and forwards named events to it. The constructor builds one
 * conversion listener. initSdk hands that listener to the library along with the key and the
 * activity context. sendEvent later tracks events through the same library singleton, so initSdk
 * is meant to run first. The listener only writes to the log, one line per attribute or error it
 * receives.
 */
package org.cocos2dx.javascript.AF;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class AFSdkMgr {

    // AF 的 id
    private final String app_id = "YOUR_APPSFLYER_DEV_KEY";

    // 调试标识
    private final String TAG = "=====> af sdk:";

    /**
     * Built once in the constructor and reused by initSdk. Its callbacks log under the tag
     * LOG_TAG, not under TAG.
     */
    private AppsFlyerConversionListener conversionListener = null;

    private static AFSdkMgr _instance = null;

    /**
     * 单例对象;
     * @return 单例对象实例;
     */
    public static AFSdkMgr getInstance()
    {
        if( _instance == null )
        {
            _instance = new AFSdkMgr();
        }

        return _instance;
    }

    AFSdkMgr()
    {
        // 初始化转换监听器, 回调函数;
        conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each key is looked up again with get, so a map of three attributes gives three
                // log lines of the form "attribute: key = value".
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
    }

    /**
     * 初始化 sdk;
     */
    public void initSdk()
    {
        Log.e( TAG, "initSdk: 初始化AF!" );

        // 初始化 sdk;
        AppsFlyerLib.getInstance().init(app_id, conversionListener, AppActivity.getContext() );

        // 开启调试日志;
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    /**
     * 发送统计事件;
     * @param eventName 事件名称;
     */
    public void sendEvent( String eventName )
    {
        // The map stays empty, so every event is sent with a name and no values.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        Log.e( TAG, "Event = " + eventName );
        AppsFlyerLib.getInstance().trackEvent(AppActivity.getContext(), eventName, eventValue);
    }
}
