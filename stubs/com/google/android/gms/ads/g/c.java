// Stand-in for Google Mobile Ads' rewarded-ad show callbacks, under the shrunk names the code
// imports: a(reward) earned, a(code) failed to show, a() opened, b() closed.
package com.google.android.gms.ads.g;

public interface c {

    void a(a rewardItem);

    void a(int errorCode);

    void a();

    void b();
}
