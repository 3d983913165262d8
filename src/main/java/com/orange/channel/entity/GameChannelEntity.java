/*
 * Adapts the shared channel interface to Xiaomi by delegating privacy consent, init, login,
 * logout, payment and the exit flow to the two Xiaomi singletons. Splash finishes at once.
 * Lifecycle events go to the base class first, then to the Xiaomi manager for app and activity
 * creation, and to the heartbeat manager whenever an activity is attached. During a payment it
 * keeps the order bean and amount, and both are cleared when the payment success or fail hook
 * runs.
 */
package com.orange.channel.entity;

import android.text.TextUtils;
import android.util.Log;

import com.orange.channel.cnsdk.XiaomiManager;
import com.orange.channel.cnsdk.XiaomiPayManager;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.heart.HeartManager;
import com.orange.sdk.BaseChannelImpl;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.init.bean.LogActivateResBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameChannelEntity extends BaseChannelImpl {

    /**
     * Held only between payment and the next paymentSuccess or paymentFail call; both reset it to
     * null.
     */
    private CreateOrderReqBean createOrderReqBean;
    private String paymentMoney = null;
    private GameChannelEntity() {
        Log.v("gamelog", "当前为小米渠道");
    }

    public static GameChannelEntity getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void allowPrivateProxy() {
        XiaomiManager.instance().setPrivacyStatus();
    }

    @Override
    public void channelSplash(ChannelSplashListener channelSplashListener) {
        channelSplashListener.channelSplashFinish();
    }

    @Override
    public void channelInit(LogActivateResBean logActivateResBean) {
        XiaomiManager.instance().channelInit();
    }

    @Override
    public void login(LoginResultListener loginResultListener) {
        XiaomiManager.instance().channelLogin(loginResultListener);
    }

    @Override
    public void payment(final PayParameterInfo payParameterInfo, final CreateOrderReqBean createOrderReqBean, PayResultListener payResultListener) {
        this.createOrderReqBean = createOrderReqBean;
        paymentMoney = payParameterInfo.getAmount();
        // The listener goes straight to the pay manager, which reports the result; this class
        // never calls it.
        XiaomiPayManager.instance().channelCreateOrder(payParameterInfo.getAmount(), createOrderReqBean, payResultListener);
    }

    @Override
    public void paymentSuccess() {
        if (createOrderReqBean != null) {
            if (!TextUtils.isEmpty(paymentMoney)) {
            }
        }
        paymentMoney = null;
        createOrderReqBean = null;
    }


    @Override
    public void paymentFail() {
        paymentMoney = null;
        createOrderReqBean = null;
    }

    @Override
    public void loginSuccess(LoginResBean loginResBean) {

    }

    @Override
    public void loginOut() {
        XiaomiManager.instance().logout();
    }

    @Override
    public void appLifecycleExecute(LifecycleBean lifecycleBean) {
        super.appLifecycleExecute(lifecycleBean);
        if (lifecycleBean.lifecycleType == LifecycleBean.APP_CREATE) {
            XiaomiManager.instance().applicationCreate(lifecycleBean.application);
        }
        if (lifecycleBean.lifecycleType == LifecycleBean.ACTIVITY_CREATE) {
            XiaomiManager.instance().activityOnCreate(lifecycleBean.activity);
        }
        // Events that carry no activity are not passed to the heartbeat manager.
        if (lifecycleBean.activity != null) HeartManager.instance().activityLife(lifecycleBean);

    }

    @Override
    public boolean gameExitResult() {
        XiaomiManager.instance().backPressed();
        // True is returned as soon as the Xiaomi exit flow is started; the game only closes later,
        // if the SDK callback reports 10001.
        return true;
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> eventMap) {
    }


    private JSONObject mapToJson(Map<String, String> targetMap) {
        // A null or empty map gives null rather than an empty object; entries with an empty key or
        // value are skipped, and a JSONException is rethrown as unchecked.
        if (targetMap == null || targetMap.size() <= 0) return null;
        JSONObject jsonObject = new JSONObject();

        for (String key : targetMap.keySet()) {
            String value = targetMap.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return jsonObject;
    }

    private static class InstanceHolder {
        private static final GameChannelEntity INSTANCE = new GameChannelEntity();
    }
}
