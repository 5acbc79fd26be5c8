// Stand-in for Google Mobile Ads' reward item, under the shrunk name the code imports.
package com.google.android.gms.ads.g;

public class a {
}
