// Stand-in for the Xiaomi game-center SDK (a sign-in and billing service), which no registry
// serves: a local account signs in, payments answer unpaid unless a test sets the next code, and
// the exit dialog asks the player.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    /** Not paid: the failure code every payment answers unless a test sets another. */
    public static final int UNPAID = -18003;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final String localUid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L));
    private MiAppInfo miAppInfo;
    private Integer nextLoginCode;
    private Integer nextPayCode;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Only a test calls this: the next login answers this code. */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** Only a test calls this: the next payment answers this code (0 = paid). */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    public void onUserAgreed(Context context) {
        miAppInfo = new MiAppInfo(string(context, "xiaomi_appid"), string(context, "xiaomi_appkey"));
    }

    public MiAppInfo getMiAppInfo() {
        return miAppInfo;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginCode != null ? nextLoginCode : 0;
        nextLoginCode = null;
        final MiAccountInfo account = code == 0 ? new MiAccountInfo(localUid, UUID.randomUUID().toString()) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, final OnPayProcessListener listener) {
        final int code = nextPayCode != null ? nextPayCode : UNPAID;
        nextPayCode = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    /** Asks the player: 10001 when leaving is confirmed, 10002 when not. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                }).show();
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
