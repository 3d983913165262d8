/*
 * Called by the channel when a payment ends, with both order ids for either outcome.
 */
package com.orange.sdk.listener;

public interface PayResultListener {
    void paymentSuccess(String platformOrderId, String gameOrderId);

    void paymentFail(String platformOrderId, String gameOrderId, boolean isRepeatOrder);
}
