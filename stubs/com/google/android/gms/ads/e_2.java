// Stand-in for Google Mobile Ads' ad request and its builder, under the shrunk names the code
// imports.
package com.google.android.gms.ads;

public class e_2 {

    public static class a {

        public e_2 a() {
            return new e_2();
        }
    }
}
