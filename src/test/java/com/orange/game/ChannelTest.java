/*
 * Checks role reports uploaded through the "android" interface, logout with a second sign-in,
 * openBrowser, the confirmed back-key exit, the missing-resource warning and the heartbeat, which
 * stops while the activity is paused.
 */
package com.orange.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.orange.core.utils.CommonUtils;

import org.junit.Test;

public class ChannelTest extends AppTest {

    /**
     * The uid in the game URL is the platform uid the server handed out at sign-in.
     */
    private String uid() {
        return Uri.parse(loadedUrl()).getQueryParameter("uid");
    }

    @Test
    public void uploadReportsEachRoleEvent() throws Exception {
        signIn();
        // The first argument picks the event (0 create, 1 login, 2 levelUp) and the second the
        // role level; each call uses its own roleId because the server keeps only one report per
        // roleId.
        js("android", "upload", "0", "1", "r0", "hero", "s1");
        js("android", "upload", "1", "1", "r1", "hero", "s1");
        js("android", "upload", "2", "7", "r2", "hero", "s1");
        settle();
        assertEquals("create", server.roles.get("r0").get("event").getAsString());
        assertEquals("login", server.roles.get("r1").get("event").getAsString());
        assertEquals("levelUp", server.roles.get("r2").get("event").getAsString());
        assertEquals(7, server.roles.get("r2").get("roleLevel").getAsInt());
        assertEquals(uid(), server.roles.get("r2").get("uid").getAsString());
    }

    @Test
    public void logoutSignsInAgain() throws Exception {
        signIn();
        String first = loadedUrl();
        js("android", "logout");
        settle();
        assertNotEquals(first, loadedUrl());
        // The part before "&sign=" holds the host, uid and gameCode and must match the first URL,
        // so the same account came back; since the whole URL differs, only the sign changed.
        assertTrue(first.startsWith(loadedUrl().substring(0, loadedUrl().indexOf("&sign="))));
    }

    @Test
    public void openBrowserStartsView() throws Exception {
        js("injectedObject", "openBrowser", "http://example.test/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.test/page", intent.getDataString());
    }

    @Test
    public void backKeyExitsOnlyWhenConfirmed() {
        activity.onBackPressed();
        // The exit dialog answers 10002 for the negative button and 10001 for the positive one;
        // only the confirmed answer finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingChannelResourceIsReported() {
        CommonUtils.checkChannelResources("xiaomi_appid", "xiaomi_secret");
        assertEquals("缺少渠道参数: xiaomi_secret", dialogMessage());
    }

    @Test
    public void heartbeatWhileResumedAndSignedIn() throws Exception {
        signIn();
        // The beat map persists across tests and sign-in may already have counted a beat, so
        // counting starts from zero here.
        server.beats.clear();
        idleFor(60);
        settle();
        assertEquals(Integer.valueOf(1), server.beats.get(uid()));
        controller.pause();
        idleFor(120);
        settle();
        assertEquals(Integer.valueOf(1), server.beats.get(uid()));
    }
}
