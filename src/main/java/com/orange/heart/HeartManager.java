/*
 * Posts a heartbeat with the signed-in uid every 60 seconds through the main-thread handler. The
 * loop starts on an activity resume and stops on a pause. SDKManager supplies the uid, and
 * ReportRequest sends it with the answer ignored.
 */
package com.orange.heart;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.utils.RunnableHandler;
import com.orange.sdk.SDKManager;
import com.orange.task.ReportRequest;

import java.util.Collections;

/**
 * Reports a heartbeat for the signed-in uid while an activity is in front.
 */
public class HeartManager {
    public static final long INTERVAL = 60000L;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            String uid = SDKManager.instance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                new ReportRequest("heart/beat").requestHttpRequest(new Gson().toJson(Collections.singletonMap("uid", uid)), null);
            }
            // Reschedules itself even when no uid is set, so the loop keeps running until a pause
            // removes it.
            RunnableHandler.postDelayed(this, INTERVAL);
        }
    };

    public static HeartManager instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Starts the beat on resume and stops it on pause.
     */
    public void activityLife(LifecycleBean lifecycleBean) {
        if (lifecycleBean.lifecycleType == LifecycleBean.ACTIVITY_RESUME) {
            // Removing first keeps a second resume from starting a second loop; the first beat
            // comes 60000 ms after the resume, not at once.
            RunnableHandler.removeCallbacks(beat);
            RunnableHandler.postDelayed(beat, INTERVAL);
        } else if (lifecycleBean.lifecycleType == LifecycleBean.ACTIVITY_PAUSE) {
            RunnableHandler.removeCallbacks(beat);
        }
    }

    private static class InstanceHolder {
        private static final HeartManager INSTANCE = new HeartManager();
    }
}
