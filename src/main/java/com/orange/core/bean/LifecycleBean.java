/*
 * Carries one lifecycle event as a type code plus the application or activity it concerns;
 * SDKManager.appLifecycle fills one in and the channel's appLifecycleExecute reads it.
 */
package com.orange.core.bean;

import android.app.Activity;
import android.app.Application;

/**
 * One application or activity event handed to the channel.
 */
public class LifecycleBean {
    /**
     * Application events sit at 1 and activity events from 10 up; the codes only need to differ,
     * since readers compare them with ==.
     */
    public static final int APP_CREATE = 1;
    public static final int ACTIVITY_CREATE = 10;
    public static final int ACTIVITY_START = 11;
    public static final int ACTIVITY_RESUME = 12;
    public static final int ACTIVITY_PAUSE = 13;
    public static final int ACTIVITY_STOP = 14;
    public static final int ACTIVITY_SAVE_STATE = 15;
    public static final int ACTIVITY_DESTROY = 16;
    public static final int ACTIVITY_NEW_INTENT = 20;
    public static final int ACTIVITY_RESTART = 21;
    public static final int ACTIVITY_RESULT = 22;
    public static final int PERMISSIONS_RESULT = 23;

    public int lifecycleType;
    public Application application;
    public Activity activity;

    public LifecycleBean(int lifecycleType) {
        this.lifecycleType = lifecycleType;
    }
}
