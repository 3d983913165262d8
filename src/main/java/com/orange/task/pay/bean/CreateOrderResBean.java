/*
 * Order answer: the base code and message plus the platform order id.
 */
package com.orange.task.pay.bean;

import com.orange.http.BaseResBean;

public class CreateOrderResBean extends BaseResBean {
    public String platformOrderId;
}
