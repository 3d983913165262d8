package com.orange.task.login;

import com.orange.http.BaseRequest;
import com.orange.task.login.bean.LoginResBean;

/**
 * Exchanges a channel account for the platform uid and sign.
 */
public class ThirdLoginRequest extends BaseRequest<LoginResBean> {
    public ThirdLoginRequest() {
        super("login/third", LoginResBean.class);
    }
}
