// Stand-in for Google Mobile Ads' initialization status, under the shrunk name the code imports.
package com.google.android.gms.ads.e;

public class b {
}
