// Stand-in for the Cocos2d-x JavaScript bridge: logs each script the engine would evaluate.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
