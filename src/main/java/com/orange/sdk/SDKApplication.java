/*
 * Runs first in the process. It stores itself as the application context and reports the app's
 * creation. It then registers callbacks that pass seven activity lifecycle events to
 * SDKManager.appLifecycle, which wraps each in a LifecycleBean for the channel.
 */
package com.orange.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.utils.ContextUtil;

/**
 * The application named in the manifest: hands the application's and every activity's
 * lifecycle to the channel.
 */
public class SDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SDKManager is first touched, because creating it builds the channel and later
        // requests read this context.
        ContextUtil.setApplicationContext(this);
        final SDKManager sdk = SDKManager.instance();
        // Application events carry the application and no activity; the activity events below
        // carry the reverse.
        sdk.appLifecycle(LifecycleBean.APP_CREATE, this, null);
        // Restart, new intent, activity result and permission results have no callback here; the
        // game reports those through SDKManager's own methods.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_CREATE, null, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_START, null, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_RESUME, null, activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_PAUSE, null, activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_STOP, null, activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_SAVE_STATE, null, activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sdk.appLifecycle(LifecycleBean.ACTIVITY_DESTROY, null, activity);
            }
        });
    }
}
