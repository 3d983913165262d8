/*
 * Gives each test class one PlatformServer serving a temp folder, and each test a freshly created
 * MainActivity. Helpers advance the main looper, wait out request threads, and read the WebView's
 * URL, the latest AlertDialog and the JS interfaces. Only refusal is reset per test, so the
 * server's maps keep what earlier tests of the class sent.
 */
package com.orange.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.orange.http.BaseRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.PlatformServer;

/** The stand-in server on the port the string resources name; the game launched as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static PlatformServer server;
    static File files;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        files = Files.createTempDirectory("files").toFile();
        // The constructor already binds and starts listening, so no start call follows.
        server = new PlatformServer(18080, files);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        // The server outlives each test, so a refusal left by one test would make every platform
        // call of the next one fail.
        server.refusal = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Closes the splash (3 s) and lets the sign-in finish. */
    void signIn() throws Exception {
        idleFor(3);
        settle();
    }

    void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until no request thread is left and nothing more is posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            boolean busyBefore = busy();
            shadowOf(Looper.getMainLooper()).idle();
            // Return only when no request thread is alive both before and after idling: a thread
            // ending during the sleep may have posted its result, and a task run by idle may start
            // a new thread.
            if (!busyBefore && !busy()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("requests still running");
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (BaseRequest.THREAD_NAME.equals(thread.getName()) && thread.isAlive()) return true;
        }
        return false;
    }

    WebView webView() {
        return (WebView) activity.findViewById(R.id.root_web_view);
    }

    String loadedUrl() {
        // Null until the WebView has loaded a URL, as the sign-in tests check.
        return shadowOf(webView()).getLastLoadedUrl();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // The button's listener runs from a posted message, so idling runs it before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a method of a JS interface the activity registered, as the page does. */
    Object js(String name, String method, String... args) throws Exception {
        Object target = shadowOf(webView()).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // Every argument is passed as a String, so only a method with that many String parameters
        // is found; setAccessible lets a non-public interface class still be invoked.
        Method m = target.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(target, (Object[]) args);
    }
}
