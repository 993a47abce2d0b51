// Stand-in for the channel SDK's callback interface: the SDK answers each call through it, with
// status 0 for success.
package com.pgame.sdkall.listener;

public interface SDKListener {
    void onInit(int statusCode);

    void onLogin(Object callbackInfo, int statusCode);

    void onLogout(int statusCode);

    void onPay(int statusCode);

    void onExit(int statusCode);
}
