// Stand-in for Google Mobile Ads' entry point (an ad service, not rebuilt), under the shrunk name
// the code imports: initialization completes at once, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.e.c;

public class m {

    public static void a(Context context, c listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b()));
    }
}
