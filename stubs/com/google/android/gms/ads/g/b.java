// Stand-in for Google Mobile Ads' rewarded ad (an ad service, not rebuilt), under the shrunk names
// the code imports. No ad is fetched: a load fails with the network error code when the device has
// no active network, else succeeds; a loaded ad shows once (opened, reward, closed). Every callback
// comes on the main thread.
package com.google.android.gms.ads.g;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

public class b {

    static final int ERROR_CODE_NETWORK_ERROR = 2;
    static final int ERROR_CODE_AD_REUSED = 1;
    static final int ERROR_CODE_NOT_READY = 2;
    static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public b(Context context, String adUnitId) {
        this.context = context;
    }

    public void a(e_2 request, d callback) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        main.post(() -> {
            if (network != null && network.isConnected()) {
                loaded = true;
                callback.a();
            } else {
                callback.a(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void a(Activity activity, c callback) {
        if (!loaded || activity.isFinishing()) {
            int code = shown ? ERROR_CODE_AD_REUSED : loaded ? ERROR_CODE_APP_NOT_FOREGROUND : ERROR_CODE_NOT_READY;
            main.post(() -> callback.a(code));
            return;
        }
        loaded = false;
        shown = true;
        main.post(() -> {
            callback.a();
            callback.a(new a());
            callback.b();
        });
    }
}
