package com.orange.task.init.bean;

import com.orange.http.BaseResBean;

/**
 * The answer to a device activation; this build sends none.
 */
public class LogActivateResBean extends BaseResBean {
}
