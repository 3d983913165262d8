package com.orange.task;

import com.orange.http.BaseRequest;
import com.orange.http.BaseResBean;

/**
 * Reports (role events, heartbeats) whose answer carries only code and message.
 */
public class ReportRequest extends BaseRequest<BaseResBean> {
    public ReportRequest(String path) {
        super(path, BaseResBean.class);
    }
}
