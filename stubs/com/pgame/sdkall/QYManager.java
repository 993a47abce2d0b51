// Stand-in for the channel SDK (a sign-in and billing service, not rebuilt). It answers through the
// listener that init got: init succeeds, login signs in a local guest, logout succeeds, pay answers
// unpaid, exit answers 0 as if the player confirmed. What else it gets is logged through LogUtil.
package com.pgame.sdkall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;

import java.util.UUID;

public class QYManager {
    private static final QYManager INSTANCE = new QYManager();
    private Context context;
    private SDKListener listener;

    public static QYManager getInstace() {
        return INSTANCE;
    }

    public void init(SdkInitInfo info, SDKListener listener) {
        context = info.getmCtx();
        this.listener = listener;
        LogUtil.log("init " + context);
        listener.onInit(0);
    }

    /** Signs in this install's guest: its user id is made on the first login and kept. */
    public void login() {
        SharedPreferences guest = context.getSharedPreferences("qy_guest", Context.MODE_PRIVATE);
        if (!guest.contains("userId")) {
            guest.edit().putString("userId", UUID.randomUUID().toString()).apply();
        }
        CallbackInfo info = new CallbackInfo();
        info.userId = guest.getString("userId", null);
        info.platformId = "guest";
        info.timestamp = System.currentTimeMillis() / 1000;
        info.sign = "";
        listener.onLogin(info, 0);
    }

    public void logout() {
        listener.onLogout(0);
    }

    public void pay(QYPayInfo info) {
        LogUtil.log("pay " + info);
        listener.onPay(1);
    }

    public void sdkRoleInfo(RoleInfos info) {
        LogUtil.log("sdkRoleInfo " + info);
    }

    public void sdkExit() {
        listener.onExit(0);
    }

    public void sdkDestroy() {
        LogUtil.log("sdkDestroy");
    }

    public void onStart(Activity activity) {
        LogUtil.log("onStart");
    }

    public void onResume(Activity activity) {
        LogUtil.log("onResume");
    }

    public void onPause(Activity activity) {
        LogUtil.log("onPause");
    }

    public void onStop(Activity activity) {
        LogUtil.log("onStop");
    }

    public void onReStart(Activity activity) {
        LogUtil.log("onReStart");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
