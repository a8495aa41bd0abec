package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Messages to the game's scripts and flags kept in the app's shared preferences.
 */
public class Utils {
    private static Utils inst;

    public static Utils getInst() {
        if (inst == null) {
            inst = new Utils();
        }
        return inst;
    }

    /**
     * Emits the message as a cc.game event on the GL thread, where the scripts run.
     */
    public void handlerMessageToGame(final String message) {
        AppActivity.inst.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(\"" + message + "\")");
            }
        });
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getDataBool(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public void saveDataBool(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
