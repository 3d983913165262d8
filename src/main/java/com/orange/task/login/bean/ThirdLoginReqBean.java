/*
 * A request body whose three public fields are sent as JSON keys of the same names.
 */
package com.orange.task.login.bean;

import com.orange.http.BaseReqBean;

public class ThirdLoginReqBean extends BaseReqBean {
    public String channel;
    public String channelUid;
    public String access_token;
}
