/*
 * Drives payments through the "android" interface: pay asks the server for an order, then
 * MiCommplatform's answer code decides between success, seen as a "gamelog" line, and a failure
 * toast. Covers a bad amount, a server refusal, a cancel and an overlapping call.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orange.channel.cnsdk.XiaomiPayManager;
import com.orange.sdk.listener.PayResultListener;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    /** android.pay(serverId, type, roleId, ...): type is the amount, roleId the game order id. */
    private void pay(String amount) throws Exception {
        js("android", "pay", "s1", amount, "order1", "10", "name", "p1", "desc");
    }

    private static boolean paid() {
        // ShadowLog keeps the whole test's log, so once this is true it stays true until the test
        // ends.
        return ShadowLog.getLogsForTag("gamelog").toString().contains("支付成功");
    }

    @Test
    public void payCreatesOrderThenFinishesOnlyWhenPaid() throws Exception {
        signIn();
        pay("6");
        settle();
        // Earlier tests of this class may leave orders in the map, but every order stored here has
        // amount 6, so any entry will do.
        assertEquals("6", server.orders.values().iterator().next().get("amount").getAsString());
        assertEquals("支付失败，失败code:-18003", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
        // The code covers one payment only; the one after falls back to the unpaid answer.
        MiCommplatform.getInstance().setNextPayCode(0);
        pay("6");
        settle();
        assertTrue(paid());
    }

    @Test
    public void payFailures() throws Exception {
        signIn();
        int orders = server.orders.size();
        pay("abc");
        assertEquals("支付金额异常，当前支付金额为:abc", ShadowToast.getTextOfLatestToast());
        server.refusal = "商品已下架";
        pay("6");
        settle();
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        server.refusal = null;
        MiCommplatform.getInstance().setNextPayCode(-18004);
        pay("6");
        settle();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        // An overlapping call is dropped and told so; the first keeps its result.
        MiCommplatform.getInstance().setNextPayCode(0);
        pay("6");
        final String[] second = new String[1];
        XiaomiPayManager.instance().channelCreateOrder("6", new CreateOrderReqBean(), new PayResultListener() {
            public void paymentSuccess(String p, String g) { second[0] = "paid"; }
            public void paymentFail(String p, String g, boolean r) { second[0] = "failed"; }
        });
        settle();
        // The cancelled payment and the paid one each stored an order; the bad amount, the refused
        // call and the overlapping call stored none.
        assertEquals(orders + 2, server.orders.size());
        assertEquals("failed", second[0]);
        assertTrue(paid());
    }
}
