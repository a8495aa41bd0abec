package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts Firebase and the app open ad.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inst = this;
        Firebase.initializeFirebase();
        AppOpenAdManager.initAdOpen(true);
    }
}
