/*
 * Exposes a lazily created singleton that loads an ad through b and reports each show attempt to
 * JavaScript as a RewardResult ordinal. init() builds a fresh b and starts a load with a d
 * callback. When d's a(int) runs, it schedules delayed retries of init() through a Handler,
 * bounded by count and maxCount. showAD() moves to the UI thread and shows the ad with a c
 * callback whose handlers track progress in m_result. Those handlers send SUC or FAIL to JS and
 * call init() again so the next show starts from a new load.
 */
package org.cocos2dx.javascript.AdMob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.g.b;
import com.google.android.gms.ads.g.c;
import com.google.android.gms.ads.g.d;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardedAdEntry {

    // TODO 测试用 AD mob id;
    private final String app_id = "ca-app-pub-3940256099942544/5224354917";

    private final String TAG = "=====> 激励广告:";

    private b rewardedAd = null;

    /**
     * Created on the first getInstance() call and reused afterwards, so the retry and result
     * fields below are shared by every caller.
     */
    private static RewardedAdEntry _instance = null;

    private Runnable m_runnable = null;
    private Handler m_hander = null;
    /**
     * Number of delayed init() retries that have run; checked against maxCount in d's a(int) and
     * reset to 0 when retries stop or a later load reaches d's a().
     */
    private int count = 0;
    private int maxCount = 3;        // 最大刷新次数;

    /**
     * Set to COMPLETED only by c's a(rewardItem) handler; every other show handler puts it back to
     * FAIL.
     */
    private RewardResult m_result = RewardResult.FAIL;

    public static RewardedAdEntry getInstance()
    {
        if( _instance == null )
        {
            _instance = new RewardedAdEntry();
        }
        return _instance;
    }

    private void sendResultToJS( RewardResult result )
    {
        // Posted with runOnGLThread so evalString runs on that thread, whatever thread called
        // sendResultToJS.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JS receives the enum ordinal, so reordering RewardResult constants changes the
                // numbers it sees.
                Cocos2dxJavascriptJavaBridge.evalString("window.NativeCallback.recvRewardAdResult(" + result.ordinal() + ")");
            }
        });
    }

    public  void init()
    {
        // Each call replaces rewardedAd with a new b, so retries and reloads after a show always
        // work on a fresh object.
        rewardedAd = new b(AppActivity.getContext(), app_id);
        d adLoadCallback = new d() {
            @Override
            public void a(int errorCode) {

                Log.e( TAG, "onRewardedAdLoaded: 激励广告加载失败!" );

                // 执行定时器, 三次;
                m_hander = new Handler();
                m_runnable = new Runnable() {
                    @Override
                    public void run() {

                        // 重新拉取广告;
                        RewardedAdEntry.this.init();

                        count++;

                        Log.e( TAG, "run: 重新拉取广告，第 " + count + " 次!" );

                    }
                };

                // With maxCount 3, a failure while count is 0, 1 or 2 posts another init() 30 000
                // ms later, and count rises once that retry runs; a failure seen at 3 ends the
                // chain and resets count to 0.
                if( count < maxCount )
                {
                    // 30秒后重新拉取;
                    m_hander.postDelayed(m_runnable, 30 * 1000);
                }
                else
                {
                    Log.e( TAG, "onRewardedAdFailedToLoad: 重新拉取广告失败! " + count + " 次, 结束!" );

                    // 清理定时;
                    m_hander.removeCallbacks( m_runnable );

                    m_runnable = null;
                    m_hander = null;
                    count = 0;
                }
            }

            @Override
            public void a() {

                Log.e( TAG, "onRewardedAdLoaded: 激励广告加载成功!" );

                // m_hander is non-null only while a retry chain is pending, so this branch clears
                // retry state only when the load follows earlier failures.
                if( m_hander != null )
                {
                    Log.e( TAG, "onRewardedAdLoaded: 重新拉取广告成功!" );

                    // 清理定时;
                    m_hander.removeCallbacks( m_runnable );

                    m_runnable = null;
                    m_hander = null;
                    count = 0;
                }
            }
        };
        rewardedAd.a(new e_2.a().a(), adLoadCallback);
    }

    public void showAD()
    {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no ad ready (none loaded yet, or Ads init not finished), nothing is shown:
                // JS gets FAIL at once and a new load starts.
                if( rewardedAd != null && rewardedAd.a() )
                {
                    // Within one show, a() resets m_result, a(rewardItem) marks it COMPLETED, and
                    // b() turns it into SUC or FAIL before resetting it.
                    c adCallback = new c() {
                        @Override
                        public void a(com.google.android.gms.ads.g.a rewardItem) {
                            Log.e( TAG, "onUserEarnedReward: 获得奖励!" );

                            // 完成看广告
                            m_result = RewardResult.COMPLETED;
                        }

                        @Override
                        public void a(int errorCode) {

                            Log.e( TAG, "onRewardedAdFailedToShow: 广告展示失败! 11111" );

                            // 展示失败, 重新拉取广告;
                            RewardedAdEntry.this.init();

                            // This path reports FAIL at once and reloads, instead of waiting for
                            // b().
                            sendResultToJS(RewardResult.FAIL);

                            m_result = RewardResult.FAIL;
                        }

                        @Override
                        public void a() {
                            Log.e( TAG, "onRewardedAdOpened: 广告打开!" );

                            m_result = RewardResult.FAIL;
                        }

                        @Override
                        public void b() {
                            Log.e( TAG, "onRewardedAdClosed: 广告关闭" );

                            if( RewardResult.COMPLETED == m_result )
                            {
                                sendResultToJS(RewardResult.SUC);
                            }
                            else
                            {
                                sendResultToJS(RewardResult.FAIL);
                            }

                            m_result = RewardResult.FAIL;

                            // 关闭后重新拉取广告;
                            RewardedAdEntry.this.init();
                        }
                    };
                    rewardedAd.a(AppActivity.getInstance(), adCallback);
                }
                else
                {
                    Log.e( TAG, "run: 展示广告失败, 拉取广告! 0000" );

                    RewardedAdEntry.this.init();

                    sendResultToJS(RewardResult.FAIL);
                }
            }
        });
    }
}
