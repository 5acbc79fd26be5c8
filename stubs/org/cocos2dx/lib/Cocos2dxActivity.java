// Stand-in for the Cocos2d-x engine's activity, which can't be had here: no GL surface and no
// engine behind it, only the members the project calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** The engine would queue this on its GL thread; without one it runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
