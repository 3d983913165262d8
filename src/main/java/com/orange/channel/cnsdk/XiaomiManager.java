/*
 * Drives the Xiaomi game-center side of the channel: it forwards privacy consent, checks that the
 * app id and key resources exist when the game activity is created, and runs login. Login is a
 * two-stage chain. The Xiaomi SDK login yields a uid and session id, which are then exchanged with
 * the backend through a third-party login request, and only a backend code of 200 reaches the
 * stored listener. A failure in either stage shows a dialog whose buttons either restart the chain
 * from the SDK login or exit the game. Back presses go to the SDK's exit flow.
 */
package com.orange.channel.cnsdk;

import android.app.Activity;
import android.app.Application;

import com.orange.core.common.ChannelEnum;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.CommonUtils;
import com.orange.core.utils.ContextUtil;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.LoginResultListener;
import com.orange.task.login.ThirdLoginRequest;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.login.bean.ThirdLoginReqBean;
import com.orange.view.alert.UIAlertDialog;
import com.orange.view.loading.LoadingDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaomiManager {
    /**
     * Set by each channelLogin call and kept across retries from the error dialog, so a retried
     * login still reports to the caller that started it; it is only called on success.
     */
    private LoginResultListener loginListener;

    public static XiaomiManager instance() {
        return InstanceHolder.INSTANCE;
    }

    public void setPrivacyStatus() {
        MiCommplatform.getInstance().onUserAgreed(ContextUtil.getApplicationContext());
    }

    public void activityOnCreate(Activity activity) {
        // Only the game activity triggers the resource check, so other activities of the app skip
        // it.
        if (!ContextUtil.isGameActivity(activity.getClass())) return;
        CommonUtils.checkChannelResources("xiaomi_appid", "xiaomi_appkey");
    }

    public void channelInit() {
        LogUtils.v("xiaomiAppId>" + MiCommplatform.getInstance().getMiAppInfo().getAppId());
    }

    public void channelLogin(LoginResultListener loginResultListener) {
        this.loginListener = loginResultListener;
        xiaomiLogin();
    }

    private void xiaomiLogin() {
        MiCommplatform.getInstance().miLogin(ContextUtil.getGameActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0:
                        // The session id is passed on as the backend's access_token, paired with
                        // the Xiaomi uid as the channel user id.
                        accountLogin(miAccountInfo.getUid(), miAccountInfo.getSessionId());
                        break;
                    case -18004:
                    case -12:
                        loginError("您已取消当前账号登录，是否重新登录？");
                        break;
                    // This code is swallowed: no dialog and no listener call, so the login ends
                    // without any result.
                    case -18006: {
                        break;
                    }
                    default:
                        loginError("登录失败(渠道原因:" + code + ")");
                        break;
                }
            }
        });
    }

    private void accountLogin(String channelUid, String access_token) {
        ThirdLoginReqBean thirdLoginReqBean = new ThirdLoginReqBean();
        thirdLoginReqBean.access_token = access_token;
        thirdLoginReqBean.channel = ChannelEnum.XIAOMI.getChannelName();
        thirdLoginReqBean.channelUid = channelUid;
        ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
        thirdLoginRequest.requestHttpRequest(thirdLoginReqBean.toJson(), new HttpCallback<LoginResBean>() {
            @Override
            public void requestResult(LoginResBean loginResBean) {
                // Any backend code other than 200 shows the server's message in the retry or exit
                // dialog; the loading dialog is hidden and the listener notified only on success.
                if (loginResBean.code != 200) {
                    loginError(loginResBean.message);
                } else {
                    if (LoadingDialog.isShowing()) LoadingDialog.hiddenDialog();
                    if (loginListener != null) loginListener.loginSuccess(loginResBean);
                }
            }
        });
    }

    private void loginError(String error) {
        new UIAlertDialog.Builder()
                .setMessage(error)
                .setSubmitClickListener("重新登录", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        // Retrying restarts from the SDK login, not from the backend exchange, so
                        // a fresh session id is obtained.
                        xiaomiLogin();
                        return true;
                    }
                }).setCancelClickListener("退出游戏", new UIAlertDialog.DialogItemClickListener() {
                    @Override
                    public boolean onClick(UIAlertDialog dialog) {
                        ContextUtil.exitGame();
                        return true;
                    }
                }).build().show(ContextUtil.getGameActivity());
    }

    public void backPressed() {
        MiCommplatform.getInstance().miAppExit(ContextUtil.getCurrentActivity(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: the user confirmed leaving the game
                if (code == 10001) {
                    ContextUtil.exitGame();
                }
            }
        });
    }

    public void applicationCreate(Application application) {
    }

    public void logout() {

    }

    /**
     * The holder class is initialized on the first instance() call, and JVM class initialization
     * makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        private static final XiaomiManager INSTANCE = new XiaomiManager();
    }
}
