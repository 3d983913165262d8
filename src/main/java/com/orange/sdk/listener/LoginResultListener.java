/*
 * Called by the channel with the server's login answer; only success has a callback.
 */
package com.orange.sdk.listener;

import com.orange.task.login.bean.LoginResBean;

public interface LoginResultListener {
    void loginSuccess(LoginResBean loginResBean);
}
