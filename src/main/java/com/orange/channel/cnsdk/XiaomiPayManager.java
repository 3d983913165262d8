/*
 * Runs one Xiaomi in-app payment at a time. A backend order is created first, and its platform
 * order id is then passed to the Xiaomi SDK pay screen, whose result code is mapped to success or
 * failure for the caller's listener. An isPaying flag rejects overlapping requests; it is cleared
 * when a result is handled on the UI thread, or by a timer 3 seconds after the request started.
 * Both result paths hide any loading dialog and clear the flag before notifying the listener, and
 * failures also show a short toast.
 */
package com.orange.channel.cnsdk;

import android.widget.Toast;

import com.orange.core.common.ChannelEnum;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.RunnableHandler;
import com.orange.http.HttpCallback;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.pay.CreateOrderRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.CreateOrderResBean;
import com.orange.view.loading.LoadingDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class XiaomiPayManager {

    private PayResultListener payListener;
    /**
     * Raised at the start of each accepted payment and cleared by payFail, paySuccess or the
     * 3-second timer, whichever runs first, so a lost SDK callback cannot block payments for good.
     */
    private AtomicBoolean isPaying = new AtomicBoolean(false);

    public static XiaomiPayManager instance() {
        return InstanceHolder.INSTANCE;
    }

    public void channelCreateOrder(String paymentMoney, final CreateOrderReqBean createOrderReqBean, PayResultListener payResultListener) {
        // An overlapping call is dropped and told so; the open payment keeps its listener.
        if (isPaying.get()) {
            payResultListener.paymentFail(null, createOrderReqBean.gameOrderId, false);
            return;
        }
        this.payListener = payResultListener;
        isPaying.set(true);
        // The timer fires even while the pay screen is still open, so after 3 seconds a new
        // request is accepted and replaces payListener.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPaying.set(false);
            }
        }, 3000L);

        int amount;
        try {
            // BigDecimal accepts decimal text and intValue drops the fraction, so "6.99" becomes 6
            // and "0.5" becomes 0. Text such as "abc", or null, throws and ends in payFail, which
            // also clears isPaying.
            amount = new BigDecimal(paymentMoney).intValue();
        } catch (Throwable e) {
            payFail(null, createOrderReqBean.gameOrderId, false, "支付金额异常，当前支付金额为:" + paymentMoney);
            return;
        }
        createOrderReqBean.pay_type = ChannelEnum.XIAOMI.getChannelName();
        createOrderReqBean.ptid = ChannelEnum.XIAOMI.getChannelCode();

        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        createOrderRequest.requestHttpRequest(createOrderReqBean.toJson(), new HttpCallback<CreateOrderResBean>() {
            @Override
            public void requestResult(CreateOrderResBean createOrderResBean) {
                if (createOrderResBean.code != 200) {
                    payFail(null, createOrderReqBean.gameOrderId, false, createOrderResBean.message);
                } else {
                    // Only a backend code of 200 opens the Xiaomi pay screen, charging the
                    // truncated whole-number amount computed above.
                    xiaomiPay(amount, createOrderResBean.platformOrderId, createOrderReqBean.gameOrderId, createOrderReqBean.game_ext);
                }
            }
        });
    }

    private void xiaomiPay(int paymentMoney, final String platformOrderId, final String gameOrderId, String ext) {
        // The backend's platform order id becomes the SDK order id and the game order id rides
        // along as user info; both ids are also captured for the result callbacks.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(platformOrderId);//订单号唯一
        miBuyInfo.setCpUserInfo(gameOrderId);//此参数在用户支付成功后会透传给CP的服务器
        miBuyInfo.setAmount(paymentMoney);//人民币充值金额
        MiCommplatform.getInstance().miUniPay(ContextUtil.getGameActivity(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        paySuccess(platformOrderId, gameOrderId);
                        break;
                    // This code is ignored: neither listener method is called, and isPaying stays
                    // set until the 3-second timer clears it.
                    case -18006:
                        break;
                    //取消支付
                    case -18004:
                    case -12:
                        payFail(platformOrderId, gameOrderId, false, "用户取消支付");
                        break;
                    case -18003:
                        payFail(platformOrderId, gameOrderId, false, "支付失败，失败code:-18003");
                        break;
                    default:
                        payFail(platformOrderId, gameOrderId, false, "支付失败，失败code:" + code);
                        break;
                }
            }
        });
    }

    private void payFail(final String platformOrderId, final String gameOrderId, final boolean isRepeatOrder, final String errorMsg) {
        // Runs on the UI thread, where the toast and loading dialog are touched; every call in
        // this class passes false for isRepeatOrder.
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingDialog.isShowing()) LoadingDialog.hiddenDialog();
                isPaying.set(false);
                if (payListener != null)
                    payListener.paymentFail(platformOrderId, gameOrderId, isRepeatOrder);
                try {
                    // Toast errors are caught and printed so they do not escape the UI-thread
                    // runnable.
                    Toast.makeText(ContextUtil.getGameActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void paySuccess(final String platformOrderId, final String gameOrderId) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingDialog.isShowing()) LoadingDialog.hiddenDialog();
                isPaying.set(false);
                if (payListener != null) payListener.paymentSuccess(platformOrderId, gameOrderId);
            }
        });
    }

    private static class InstanceHolder {
        private static final XiaomiPayManager INSTANCE = new XiaomiPayManager();
    }

}
