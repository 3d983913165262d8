/*
 * Hosts the game as a web page in a WebView and drives it through an external game SDK. Startup
 * runs as a chain: onCreate shows the SDK splash, its finish listener calls init, the SDK's
 * initSuccess callback starts login, and loginSuccess stores uid and signs and loads the game URL.
 * Page script reaches native code through four registered objects, and the one named android
 * forwards payment, role reports and logout to the SDK. New-intent, restart, activity-result,
 * permission and back-key events are passed on to the same SDK.
 */
package com.orange.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.RunnableHandler;
import com.orange.game.ui.VersionWebClient;
import com.orange.game.version.Global;
import com.orange.game.version.ResManager;
import com.orange.game.version.VersionCompare;
import com.orange.sdk.SDKManagerFactory;
import com.orange.sdk.listener.SdkListener;
import com.orange.view.splash.SplashView;

import java.lang.reflect.Method;

public class MainActivity extends Activity{
    private static final String TAG = "MainActivity";

    //静态状态类
    public static class Status{
        //未初始化
        public static int INIT = 0;
        //已登录
        public static int LOGIN = 1;
        //已支付
        public static int PAY= 2;
    }
    /**
     * Read by VersionWebClient through Global.main on every request; while it is false, every
     * request gets the default WebView loading.
     */
    public boolean isIntercept = false; //是否拦截请求文件
    private WebView webView;

    private ImageView gameBgImageView;

    private VersionCompare versionCompare;

    /**
     * Set only in loginSuccess; loadGame puts uid and signs into the game URL, and upload sends
     * uid as the platform user id, so a role report made before login carries null.
     */
    private String uid;
    private String signs;

    /**
     * initSuccess and loginOut both call the SDK login, and each later loginSuccess overwrites uid
     * and signs and loads the game page again.
     */
    private SdkListener sdkListener = new SdkListener() {
        @Override
        public void initSuccess() {
            Log.e("gamelog", "初始化成功");
            SDKManagerFactory.createGameSDK().login();

        }

        @Override
        public void loginSuccess(String uid, String signs) {
            Log.e("gamelog", "账号登录成功");
            MainActivity.this.uid = uid;
            MainActivity.this.signs = signs;
            loadGame();
        }

        @Override
        public void paymentFinish(String result) {
            Log.e("gamelog", "支付成功" + result);
        }

        @Override
        public void webviewFinish() {
            Log.e("gamelog", "关闭内置网页");
        }

        @Override
        public void loginOut() {
            Log.e("gamelog", "账号登出成功");
            SDKManagerFactory.createGameSDK().login();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKManagerFactory.createGameSDK().setGameActivity(this);
        SDKManagerFactory.createGameSDK().requestFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_main);
        //填写闪屏的监听
        SDKManagerFactory.createGameSDK().showSplash(this, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                init();
            }
        });
        // Schedules the SDK splash to be closed 3000 ms, that is 3 seconds, after onCreate,
        // without any player input.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("yangchao", "点击关闭闪屏");
                SDKManagerFactory.createGameSDK().closeSplash();
            }
        }, 3000);

        // initView has to run before configFullPackage, which calls methods on the webView field
        // that initView assigns.
        initView();

        configFullPackage();
    }

    private void initView(){
        gameBgImageView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDisplayZoomControls(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setEnableSmoothTransition(true);

        webSettings.setGeolocationEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setNeedInitialFocus(true);

        webSettings.setSupportMultipleWindows(true);

        webSettings.setSupportZoom(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Once registered below, page script calls these as android.pay, android.upload and
        // android.logout; on API 17 and later only methods marked @JavascriptInterface are
        // reachable from script.
        Object obj = new Object() {
            @JavascriptInterface
            public void pay(String serverId, String type, String roleId, String roleLevel, String roleName, String productCode, String productDesc ){
                // Arguments map by position: type fills amount and productCode, serverId fills
                // productName and productDesc, roleId fills gameOrderId and gameExt; for example
                // pay("s1", "6", "r9", ...) sends amount "6" and order id "r9".
                PayParameterInfo info = new PayParameterInfo.Builder()
                        .gameOrderId(roleId)   //订单号
                        .amount(type)
                        .productCode(type)
                        .productName(serverId)//商品名称
                        .productDesc(serverId)//商品描述
                        .gameExt(roleId)
                        .build();
                SDKManagerFactory.createGameSDK().payment(info);
            }

            // "0" calls createRole with a role creation time, "1" calls loginService with a login
            // time, "2" calls roleLevelUp with neither, and any other value sends nothing.
            // roleLevel goes through Integer.parseInt, so a level such as "ten" throws
            // NumberFormatException and no report is sent. Times are Unix seconds from
            // currentTimeMillis()/1000; vipLevel 1 and battleStrength 10000 are fixed in every
            // report.
            @JavascriptInterface
            public void upload(String uploadType,String roleLevel,String roleId,String roleName, String serverId){
                // uploadType : 0:  创建角色上传  , 1:登入上传,2:升级上传
                if(uploadType.equals("0")){
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)
                            .serverName(serverId)
                            .serverCTime(System.currentTimeMillis()/1000)
                            .platformUId(uid)
                            .roleId(roleId)
                            .roleName(roleName)
                            .roleLevel(Integer.parseInt(roleLevel))
                            .vipLevel(1)
                            .battleStrength(10000)
                            .roleCTime(System.currentTimeMillis()/1000)
                            .roleFriendList(null)
                            .build();
                    SDKManagerFactory.createGameSDK().createRole(roleInfo);
                }
                //登入
                else if(uploadType.equals("1")){
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)
                            .serverName(serverId)
                            .serverCTime(System.currentTimeMillis()/1000)
                            .platformUId(uid)
                            .roleId(roleId)
                            .roleName(roleName)
                            .roleLevel(Integer.parseInt(roleLevel))
                            .vipLevel(1)
                            .battleStrength(10000)
                            .loginTime(System.currentTimeMillis()/1000)
                            .roleFriendList(null)
                            .build();
                    SDKManagerFactory.createGameSDK().loginService(roleInfo);
                }
                //升级
                else if(uploadType.equals("2")){
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)
                            .serverName(serverId)
                            .serverCTime(System.currentTimeMillis()/1000)
                            .platformUId(uid)
                            .roleId(roleId)
                            .roleName(roleName)
                            .roleLevel(Integer.parseInt(roleLevel))
                            .vipLevel(1)
                            .battleStrength(10000)
                            .roleFriendList(null)
                            .build();
                    SDKManagerFactory.createGameSDK().roleLevelUp(roleInfo);
                }
            }
            @JavascriptInterface
            public void logout(){
                Log.w(TAG,"logout1--------------->");
                SDKManagerFactory.createGameSDK().loginOut();

            }
        };
        webView.addJavascriptInterface(obj, "android");
    }

    /**
     * The background image is hidden even when uid is empty (null or ""), and in that case nothing
     * is loaded. Example: uid 123 and signs abc give the zy_app_url string followed by
     * ?uid=123&gameCode=jjys_android1&sign=abc, with both values inserted as given.
     */
    private void loadGame(){
        gameBgImageView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String targetUrl = getString(R.string.zy_app_url) + "?uid=" + uid + "&gameCode=jjys_android1&sign=" + signs;
        Log.w(TAG, "url--->"+targetUrl);
        webView.loadUrl(targetUrl);
    }

    private void configFullPackage(){
        // Global.main has to point at this activity before any page loads, because
        // VersionWebClient.shouldInterceptRequest reads Global.main.isIntercept on every request.
        Global.main = this;
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare();

        // The anonymous subclass keeps VersionWebClient's request handling and also hides the
        // background image whenever a page finishes loading.
        webView.setWebViewClient(new VersionWebClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                gameBgImageView.setVisibility(View.GONE);
            }
        });
        // Clearing the cache and then using LOAD_NO_CACHE makes each load fetch resources from the
        // network instead of the WebView's own cache.
        webView.clearCache(true);

        webView.getSettings().setDomStorageEnabled(true);
        //WebView缓存策略
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        // Three more script globals: injectedObject opens URLs outside the WebView, AndroidCall is
        // bound to this activity, and Version is bound to the VersionCompare instance created
        // above.
        webView.addJavascriptInterface(new GJavascriptInterface(this), "injectedObject");
        webView.addJavascriptInterface(this, "AndroidCall");

        webView.addJavascriptInterface(versionCompare, "Version");

        try {
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), true);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化方法
     */
    private void init(){
        // Registering sdkListener here ties SDK init to the login and game-loading chain; this
        // method is reached only through the splash finish listener.
        SDKManagerFactory.createGameSDK().init(sdkListener);
    }
    
    
    /**
     * This override and the next three call super first, then pass the same arguments to the SDK
     * together with this activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManagerFactory.createGameSDK().onActivityNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SDKManagerFactory.createGameSDK().onActivityRestart(this);
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("MainActivity监听到onActivityResult");
        SDKManagerFactory.createGameSDK().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManagerFactory.createGameSDK().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish the activity by itself;
     * its effect is left entirely to the SDK.
     */
    @Override
    public void onBackPressed(){
        SDKManagerFactory.createGameSDK().onBackPressed();
    }
}
