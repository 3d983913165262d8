/*
 * Walks sign-in from the splash to the loaded game URL, then the cancelled, refused and
 * unreachable-server paths and their dialogs.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void launchClosesSplashSignsInAndLoadsGame() throws Exception {
        idleFor(2);
        assertNull("the splash holds the start", loadedUrl());
        signIn();
        // The sign must be 32 lowercase hex digits, as the server formats its MD5.
        assertTrue(loadedUrl(), loadedUrl().matches("http://127\\.0\\.0\\.1:18080/game/index\\.html"
                + "\\?uid=\\d+&gameCode=jjys_android1&sign=[0-9a-f]{32}"));
        assertTrue(server.accounts.containsValue(Uri.parse(loadedUrl()).getQueryParameter("uid")));
        assertEquals(View.GONE, activity.findViewById(R.id.gameBg).getVisibility());
        assertNull("channel resources are complete", dialog());
    }

    @Test
    public void cancelledLoginOffersRetry() throws Exception {
        // The login then reports no account; the code is cleared after one use, so the retry below
        // signs in.
        MiCommplatform.getInstance().setNextLoginCode(-18004);
        signIn();
        assertNull(loadedUrl());
        assertEquals("您已取消当前账号登录，是否重新登录？", dialogMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertTrue(loadedUrl().contains("&gameCode=jjys_android1&sign="));
    }

    @Test
    public void refusedLoginShowsServerMessageAndExits() throws Exception {
        // Set before sign-in, so the login call gets a 403 answer carrying this message.
        server.refusal = "账号已被封禁";
        signIn();
        assertEquals("账号已被封禁", dialogMessage());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsWhy() throws Exception {
        server.stop();
        try {
            signIn();
            assertTrue(dialogMessage(), dialogMessage().startsWith("网络请求失败"));
        } finally {
            // Restarting gives later tests of this class a server again, with a new temp folder
            // and empty maps.
            startServer();
        }
    }
}
