/*
 * Holds a static FirebaseAnalytics instance and passes event names with bundles of string and
 * float values to its a method. Either initSDK, which uses the activity context, or init with a
 * given context must run before FBAnalyticMoney or FBSendCoustomEvent. Both of those dereference
 * the static field and throw a NullPointerException while it is unset.
 */
package org.cocos2dx.javascript.Firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

/**
 * Fire base 平台统计;
 */
public class FireBaseSdk {

    /**
     * Static, so both init paths and every instance share it; a later init call replaces the
     * earlier one.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    public static FireBaseSdk m_instance = null;


    private String TAG = "=====> Firebase SDK:";

    public static FireBaseSdk getInstance()
    {
        if( m_instance == null )
            m_instance = new FireBaseSdk();
        return m_instance;
    }

    // 测试用填一个;
    public void FBAnalyticMoney( float money )
    {
        Log.e( TAG, "===== Fire Base 统计收入 ===== " + money );
        Bundle params = new Bundle();
        // Only the amount varies; the content type, id and currency are fixed, so every call is
        // reported in USD.
        params.putFloat("fb_revenue", money );
        params.putString("fb_content_type", "Shirt");
        params.putString("fb_content_id", "1234567");
        params.putString("fb_currency", "USD");

        mFirebaseAnalytics.a("fb_purchase", params);
    }

    /**
     * 自定义事件统计;
     * @param eventName 事件名称;
     */
    public void FBSendCoustomEvent( String eventName, String data, String desc )
    {
        Log.e( TAG, "eventName: " + eventName + " data:" + data + " desc:" + desc );

        Bundle bundleData = new Bundle();
        bundleData.putString( "data", data );
        bundleData.putString( "desc", desc );

        mFirebaseAnalytics.a( eventName, bundleData );
    }

    public void initSDK()
    {
        Log.e( TAG, "initSDK: 初始化firebase!!!!!!!!!!!!");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( AppActivity.getContext() );
    }

    FireBaseSdk()
    {

    }

    public void test()
    {
        Log.e( "TTTTTT", "test: " );
    }

    public void init(Context context)
    {
        Log.e("", "init: 初始化 fire bse 0" );
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Log.e("", "init: 初始化 fire bse 1" );
    }
}
