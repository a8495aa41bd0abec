/*
 * Helpers shared by the Robolectric tests. They reset static state before each test, start the
 * activity, run the main looper, read what reached the game's scripts and other log tags, and read
 * or write private static fields by reflection. Scripts and events are read back from ShadowLog
 * under each class's TAG.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.a_2;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps static fields between tests: this puts the app's and stand-ins' state back.
 */
class TestState {

    /**
     * Also clears the IronSourceMng singleton, so the next getInst builds a new one with a new
     * callback. isDoneLoading is assigned directly, while the other fields go through reflection.
     */
    static void reset() {
        set(AppOpenAdManager.class, "appOpenAd", null);
        set(AppOpenAdManager.class, "isLoadingAd", false);
        set(AppOpenAdManager.class, "isShowingAd", false);
        set(AppOpenAdManager.class, "loadTime", 0L);
        AppOpenAdManager.isDoneLoading = false;
        set(Firebase.class, "mFirebaseAnalytics", null);
        set(IronSourceMng.class, "inst", null);
        set(a_2.class, "instance", null);
        a_2.serverValues.clear();
        a_2.fetchError = null;
        AppOpenAd.nextLoadError = null;
    }

    static AppActivity start() {
        // setup runs create, start and resume, so onCreate's Firebase and ad start-up have begun;
        // idle then runs the callbacks they posted.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts the game has been given, in order. */
    static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String emit(String message) {
        return "cc.game.emit(\"" + message + "\")";
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Gives null when nothing was logged under the tag.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    static Object get(Class<?> owner, String name) {
        try {
            // A null receiver means only static fields work here.
            return field(owner, name).get(null);
        } catch (ReflectiveOperationException e) {
            // Turns a missing or inaccessible field into a test failure.
            throw new AssertionError(e);
        }
    }

    static void set(Class<?> owner, String name, Object value) {
        try {
            field(owner, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
