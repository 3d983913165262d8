/*
 * The contract each channel binding fulfils: SDKManager holds one instance from GameChannelEntity
 * and calls these hooks as the game moves through splash, init, login, payment and exit. Only the
 * lifecycle hook has a body here.
 */
package com.orange.sdk;

import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.utils.ContextUtil;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.init.bean.LogActivateResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;

import java.util.Map;

/**
 * What a channel binding does for the SDK.
 */
public abstract class BaseChannelImpl {

    public abstract void allowPrivateProxy();

    public abstract void channelSplash(ChannelSplashListener channelSplashListener);

    public abstract void channelInit(LogActivateResBean logActivateResBean);

    public abstract void login(LoginResultListener loginResultListener);

    /**
     * Receives the game's request and an order bean already filled from it; results on the
     * listener go back through SDKManager to the game.
     */
    public abstract void payment(PayParameterInfo payParameterInfo, CreateOrderReqBean createOrderReqBean, PayResultListener payResultListener);

    public abstract void paymentSuccess();

    public abstract void paymentFail();

    public abstract void loginSuccess(LoginResBean loginResBean);

    public abstract void loginOut();

    /**
     * False leaves the exit to the SDK.
     */
    public abstract boolean gameExitResult();

    public abstract void trackEvent(String eventName, Map<String, String> eventMap);

    /**
     * Keeps the activity in front for the channel's dialogs.
     */
    public void appLifecycleExecute(LifecycleBean lifecycleBean) {
        // A subclass that overrides this without calling it leaves getCurrentActivity falling back
        // to the game activity.
        if (lifecycleBean.lifecycleType == LifecycleBean.ACTIVITY_CREATE
                || lifecycleBean.lifecycleType == LifecycleBean.ACTIVITY_RESUME) {
            ContextUtil.setCurrentActivity(lifecycleBean.activity);
        }
    }
}
