// Stand-in for Google Mobile Ads' rewarded-ad load callbacks, under the shrunk names the code
// imports: a(code) failed to load, a() loaded.
package com.google.android.gms.ads.g;

public interface d {

    void a(int errorCode);

    void a();
}
