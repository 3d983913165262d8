/*
 * One shared instance sits between the game and the channel binding. The game calls init, login,
 * payment and the role and lifecycle methods here, and each calls into the channel. Results come
 * back through the SdkListener passed to init. The uid from a successful login is kept here and
 * read by payment, the role reports and the heartbeat. init must run before login, payment or
 * loginOut, since they call the listener it stores.
 */
package com.orange.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orange.channel.entity.GameChannelEntity;
import com.orange.core.bean.LifecycleBean;
import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.utils.ContextUtil;
import com.orange.sdk.listener.ChannelSplashListener;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.sdk.listener.PayResultListener;
import com.orange.sdk.listener.SdkListener;
import com.orange.task.ReportRequest;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.view.loading.LoadingDialog;
import com.orange.view.splash.SplashView;

/**
 * The SDK the game talks to: it drives this build's channel and tells the game through its
 * SdkListener.
 */
public class SDKManager {
    /**
     * Created when the holder class loads, that is, on the first instance call.
     */
    private final BaseChannelImpl channel = GameChannelEntity.getInstance();
    private SdkListener sdkListener;
    private SplashView splashView;
    private SplashView.SplashFinishListener splashFinishListener;
    /** The platform uid while signed in, null otherwise. */
    private String uid;

    public static SDKManager instance() {
        return SDKManagerHolder.SDKMANAGER;
    }

    public String getUid() {
        return uid;
    }

    public void setGameActivity(Activity activity) {
        ContextUtil.setGameActivity(activity);
    }

    /** Must run before setContentView. */
    public void requestFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showSplash(Activity activity, SplashView.SplashFinishListener listener) {
        splashFinishListener = listener;
        splashView = new SplashView(activity);
        // Laid over the existing content at full size; closeSplash later removes it from that
        // parent.
        activity.addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the splash, then lets the channel run its own splash step before the game goes on. */
    public void closeSplash() {
        // A second call, or a call without a prior showSplash, does nothing.
        if (splashView == null) return;
        ((ViewGroup) splashView.getParent()).removeView(splashView);
        splashView = null;
        channel.channelSplash(new ChannelSplashListener() {
            @Override
            public void channelSplashFinish() {
                // The game's listener runs only after the channel reports its splash done; a
                // channel that never calls back leaves the game waiting.
                splashFinishListener.onFinish();
            }
        });
    }

    public void init(SdkListener listener) {
        sdkListener = listener;
        channel.allowPrivateProxy();
        // No activation request is sent in this build.
        channel.channelInit(null);
        // initSuccess is reported straight away, without waiting on any answer from the channel.
        sdkListener.initSuccess();
    }

    public void login() {
        // The dialog opens on the game activity, so setGameActivity must have run first.
        LoadingDialog.showDialog(ContextUtil.getGameActivity());
        channel.login(new LoginResultListener() {
            @Override
            public void loginSuccess(LoginResBean loginResBean) {
                // Stored before the channel and the game hear of the login, so the uid is ready
                // for whatever they call next.
                uid = loginResBean.uid;
                channel.loginSuccess(loginResBean);
                sdkListener.loginSuccess(loginResBean.uid, loginResBean.sign);
            }
        });
    }

    public void loginOut() {
        channel.loginOut();
        // Cleared after the channel logs out, which also stops heartbeats from being sent.
        uid = null;
        sdkListener.loginOut();
    }

    public void payment(PayParameterInfo info) {
        CreateOrderReqBean createOrderReqBean = new CreateOrderReqBean();
        // The uid goes into the order as null when no login has happened; pay_type and ptid are
        // not set here.
        createOrderReqBean.uid = uid;
        createOrderReqBean.gameOrderId = info.getGameOrderId();
        createOrderReqBean.game_ext = info.getGameExt();
        createOrderReqBean.amount = info.getAmount();
        createOrderReqBean.productCode = info.getProductCode();
        createOrderReqBean.productName = info.getProductName();
        createOrderReqBean.productDesc = info.getProductDesc();
        LoadingDialog.showDialog(ContextUtil.getGameActivity());
        channel.payment(info, createOrderReqBean, new PayResultListener() {
            @Override
            public void paymentSuccess(String platformOrderId, String gameOrderId) {
                channel.paymentSuccess();
                // The game gets one string; for example, ids P1 and G1 give
                // "platformOrderId=P1&gameOrderId=G1".
                sdkListener.paymentFinish("platformOrderId=" + platformOrderId + "&gameOrderId=" + gameOrderId);
            }

            @Override
            public void paymentFail(String platformOrderId, String gameOrderId, boolean isRepeatOrder) {
                // Only the channel hears of a failure; the game's listener is not called.
                channel.paymentFail();
            }
        });
    }

    public void createRole(RoleInfo roleInfo) {
        reportRole("create", roleInfo);
    }

    public void loginService(RoleInfo roleInfo) {
        reportRole("login", roleInfo);
    }

    public void roleLevelUp(RoleInfo roleInfo) {
        reportRole("levelUp", roleInfo);
    }

    private void reportRole(String event, RoleInfo roleInfo) {
        // RoleInfo's fields become the JSON keys, and event and uid are added on top; for example,
        // createRole sends the role fields plus "event":"create" to role/report and ignores the
        // answer.
        JsonObject json = new Gson().toJsonTree(roleInfo).getAsJsonObject();
        json.addProperty("event", event);
        json.addProperty("uid", uid);
        new ReportRequest("role/report").requestHttpRequest(json.toString(), null);
    }

    /** Hands one application or activity event to the channel. */
    public void appLifecycle(int lifecycleType, Application application, Activity activity) {
        LifecycleBean lifecycleBean = new LifecycleBean(lifecycleType);
        lifecycleBean.application = application;
        lifecycleBean.activity = activity;
        channel.appLifecycleExecute(lifecycleBean);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        appLifecycle(LifecycleBean.ACTIVITY_NEW_INTENT, null, activity);
    }

    public void onActivityRestart(Activity activity) {
        appLifecycle(LifecycleBean.ACTIVITY_RESTART, null, activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The channel receives only the event type and activity; intents, codes and permission
        // arrays are not passed on.
        appLifecycle(LifecycleBean.ACTIVITY_RESULT, null, activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        appLifecycle(LifecycleBean.PERMISSIONS_RESULT, null, activity);
    }

    /** A channel that shows no exit dialog of its own answers false and the game exits here. */
    public void onBackPressed() {
        if (!channel.gameExitResult()) ContextUtil.exitGame();
    }

    private static class SDKManagerHolder {
        private static final SDKManager SDKMANAGER = new SDKManager();
    }
}
