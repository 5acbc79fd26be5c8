// Stand-in for Google Mobile Ads' initialization listener, under the shrunk name the code imports.
package com.google.android.gms.ads.e;

public interface c {

    void a(b initializationStatus);
}
