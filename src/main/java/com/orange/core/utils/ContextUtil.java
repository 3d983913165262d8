/*
 * Static holders shared across the SDK: SDKApplication sets the application context, the game sets
 * its activity through SDKManager, and BaseChannelImpl records the activity last created or
 * resumed. Nothing is set until those calls run, so the getters return null before then.
 */
package com.orange.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * Holds the application context, the game activity and the activity currently in front.
 */
public class ContextUtil {
    private static Context applicationContext;
    private static Activity gameActivity;
    private static Activity currentActivity;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    /**
     * Compares exact runtime classes, so a subclass of the game activity does not match.
     */
    public static boolean isGameActivity(Class<?> activityClass) {
        return gameActivity != null && gameActivity.getClass() == activityClass;
    }

    /**
     * Falls back to the game activity while no activity has been recorded.
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity : gameActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Finishes the game activity and ends the process.
     */
    public static void exitGame() {
        if (gameActivity != null) gameActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
