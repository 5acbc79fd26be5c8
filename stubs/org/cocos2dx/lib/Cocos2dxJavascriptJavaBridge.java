// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: there is no JS engine behind it, so it
// logs each script it is handed, which shows what Java sends to JS.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        return 0;
    }
}
