/*
 * Order request body; SDKManager.payment fills all fields but pay_type and ptid, and toJson sends
 * the field names as they are, underscores included.
 */
package com.orange.task.pay.bean;

import com.orange.http.BaseReqBean;

public class CreateOrderReqBean extends BaseReqBean {
    public String uid;
    public String gameOrderId;
    public String game_ext;
    public String amount;
    public String productCode;
    public String productName;
    public String productDesc;
    public String pay_type;
    public String ptid;
}
