/*
 * Shared public static string constants; AppOpenAdManager passes FIRST_OPEN as the key to the
 * Utils getDataBool and saveDataBool calls that gate the first-open ad.
 */
package org.cocos2dx.javascript;

public class Define {

    public static String FIRST_OPEN = "firstOpen";
    public static String NEW_USER = "newUser";
    public static String FIRST_TIME_START_GAME = "firstTimeStartGame";
    public static String COUNT_DAY_PLAY_GAME = "countDayPlayGame";
    public static String LAST_TIME_PLAY_GAME = "lastTimePlayGame";
    public static String COUNT_NOTIFY_ID = "countNotifyId";
    public static String NOTIFY_CHANNEL_ID = "Merge Rainbow IOPlus Notification";



}
