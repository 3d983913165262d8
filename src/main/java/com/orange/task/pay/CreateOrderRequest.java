package com.orange.task.pay;

import com.orange.http.BaseRequest;
import com.orange.task.pay.bean.CreateOrderResBean;

/**
 * Creates the platform order that a channel payment pays.
 */
public class CreateOrderRequest extends BaseRequest<CreateOrderResBean> {
    public CreateOrderRequest() {
        super("order/create", CreateOrderResBean.class);
    }
}
