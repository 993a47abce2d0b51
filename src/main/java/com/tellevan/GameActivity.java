/*
 * Hosts a Unity game in an Android activity and connects it to an SDK reached through
 * QYManager.getInstace() for login, logout, payment, role reporting and exit. On first creation it
 * may show a one-time agreement dialog. Public do* methods pass game requests on to the SDK. SDK
 * results arrive on the shared mListener, which moves each onto the UI thread and, for login and
 * logout, sends a message to Unity through UnitySendMessage. The initsdkend flag, shared by onInit
 * and onLogout, limits the automatic login after initialization to one until a successful logout,
 * and each lifecycle callback is forwarded to the SDK after its superclass call.
 */
package com.tellevan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

    private String TAG="qylog";

    /**
     * Opened from "MyPrefs" in onCreate; showDialog stores PREF_SHOWN in it on agreement, and
     * onCreate reads that flag to decide whether isFirstStart runs.
     */
    private SharedPreferences sharedPreferences;//用户协议显示判断

    private static final String PREFS_NAME = "MyPrefs";
    private static final String PREF_SHOWN = "hasBeenShown";
    private String channel="qy";
    /**
     * Set true by the first successful onInit and reset to false by a successful onLogout, so
     * repeated successful init callbacks trigger only one login.
     */
    private boolean initsdkend=false;
    private boolean isloginend=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Two preference files gate the agreement: isFirstStart runs only while PREF_SHOWN in
        // "MyPrefs" is false (the default when absent), and it then checks its own FIRST_START
        // flag in "NB_FIRST_START".
        if (!sharedPreferences.getBoolean(PREF_SHOWN, false)) {
           isFirstStart();
        }

    }
    public void isFirstStart() {
        // 创建一个SharedPreferences对象，名称为"NB_FIRST_START"，模式为私有模式
        SharedPreferences preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);

        // Defaults to true, so a fresh install shows the dialog; only the OK button writes false.
        boolean isFirstStart = preferences.getBoolean("FIRST_START", true);

        if (isFirstStart) {
            // 如果是第一次运行，显示协议对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout, null);
            builder.setView(dialogView);
            // With cancel disabled, back or an outside touch cannot close the dialog, so the user
            // must press one of the two buttons.
            builder.setCancelable( false);
            builder.create();
            // show() creates and displays a dialog; the returned instance is the one both buttons
            // dismiss.
            AlertDialog finalDialog = builder.show();
            // A null decor background drops the default window frame, so only the inflated
            // layout's own drawing is visible.
            finalDialog.getWindow().getDecorView().setBackground(null);

            // 初始化控件
            TextView but_ok = dialogView.findViewById(R.id.but_ok);
            TextView but_return = dialogView.findViewById(R.id.but_return);

            TextView tvUser = dialogView.findViewById(R.id.YongHu);
            tvUser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvUser.getPaint().setAntiAlias(true);

            TextView tvYin = dialogView.findViewById(R.id.YinSi);
            tvYin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvYin.getPaint().setAntiAlias(true);

            // 设置监听器
            but_ok.setOnClickListener(v -> {
                // 标记已经启动过
                preferences.edit().putBoolean("FIRST_START", false).apply();
                // The flag is saved with apply(), which writes asynchronously, and it makes the
                // next launch skip the dialog.
                finalDialog.dismiss();
            });

            but_return.setOnClickListener(v -> {
                finalDialog.dismiss();
                // Declining closes the activity without saving anything, so the dialog appears
                // again on the next start.
                finish();
            });

            tvUser.setOnClickListener(v -> {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // Opens the agreement page in whichever app handles ACTION_VIEW for this URI; if
                // none does, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse("http://203.0.113.10/sj01/user_agreement.html"));
                startActivity(intent);
            });

            tvYin.setOnClickListener(v -> {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://203.0.113.10/sj01/private_agreement.html"));
                startActivity(intent);
            });
        }
    }
    /**
     * Agreement prompt built from HTML text: "同意" stores PREF_SHOWN as true in "MyPrefs", which
     * makes onCreate skip isFirstStart on later launches, and "不同意" finishes the activity.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("服务协议和隐私政策");
        String content = "为了保护您的隐私和使用安全，请您务必点击后方超链接仔细阅读我们的<a href='http://www.baidu.com'>用户协议</a>和<a href='http://www.baidu.com'>隐私政策</a>，在确定充分了解并同意后再开始游戏。注意:不同意将退出游戏。";
        builder.setMessage(Html.fromHtml(content));
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 记录已经显示对话框
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(PREF_SHOWN, true);
                editor.apply();
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setCancelable(false);
        dialog.show();

    }

    public void doInit()
    {

        // Initialization is posted to the UI thread whatever thread calls doInit; the SDK answers
        // through mListener.onInit, which then starts login.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "发起初始化游戏");
                SdkInitInfo sdkInitInfo = new SdkInitInfo();
                sdkInitInfo.setmCtx(GameActivity.this);
                //设置回调监听
                QYManager.getInstace().init(sdkInitInfo, mListener);
            }
        });
    }

    /**
     * Each callback posts its work to the UI thread, so the initsdkend update and UnitySendMessage
     * calls run there.
     */
    SDKListener mListener = new SDKListener() {
        //初始化回调
        @Override
        public void onInit(final int statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(statusCode == 0){
                        Log.d(TAG, "doInit: 游戏初始化成功");
                        // A second successful onInit returns here before login, so two success
                        // callbacks produce a single login call.
                        if(initsdkend) return;
                        initsdkend=true;
                        QYManager.getInstace().login();
                    }else{
                        Log.d(TAG, "doInit: shibai");
                    }
                }
            });
        }
        //登陆回调
        @Override
        public void onLogin(final Object callbackInfo, final int statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(statusCode == 0){
                        // On success the callback object is cast to CallbackInfo; any other type
                        // would throw ClassCastException.
                        CallbackInfo info = (CallbackInfo) callbackInfo;
                        LogUtil.log("callbackInfo==>>" + info.toString());
                        Log.d(TAG, "doInit: 登录成功");
                        // The pipe-joined payload lists platformId twice; for example, userId
                        // "u1", platformId "p", timestamp "t", sign "s" gives "u1|p|t|s|p", sent
                        // as "AppChannel/QYAND/ChannelCtrl|onSDKLoginSuccess|u1|p|t|s|p".
                        UnitySendMessage("onSDKLoginSuccess",info.userId+"|"+info.platformId+"|"+info.timestamp+"|"+info.sign+"|"
                        +info.platformId);

                    }else {
                        UnitySendMessage("onSDKLoginFailed");
                    }
                }
            });
            // Logged on the callback's own thread, outside the posted runnable.
            LogUtil.log("statusCode==>>" + statusCode);
        }
        //登出回调
        @Override
        public void onLogout(final int statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(statusCode == 0){
                        Log.d(TAG,"n注销成功");
                        // Clearing the flag lets the next successful onInit start login again; a
                        // non-zero logout status sends nothing to Unity.
                        initsdkend=false;
                        UnitySendMessage("onSDKLogoutSuccess");

                    }
                }
            });
        }
        //充值回调
        @Override
        public void onPay(final int statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        //退出回调
        @Override
        public void onExit(final int statusCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("exitcode:" + statusCode);
                    /**
                     * 退出
                     */
                    if (statusCode == 0){
                        //退出SDK
                        QYManager.getInstace().sdkDestroy();
                        // After the SDK is destroyed the app ends its own process; a non-zero exit
                        // status leaves it running.
                        Process.killProcess(Process.myPid());
                    }
                }
            });
        }
    };

    public void doLogin() {
        // 登录
        Log.d(TAG, "doLogin: 游戏发起登录");
        QYManager.getInstace().login();
    }

    public void doLogout() {
        // 注销
        Log.d(TAG, "doLogin: 游戏登出");
        QYManager.getInstace().logout();
    }

    /**
     * Makes the same SDK logout call as doLogout, so a successful result reaches Unity as
     * onSDKLogoutSuccess through onLogout.
     */
    public void doDeleteAccount() {
        // 注销
        QYManager.getInstace().logout();
    }

    /**
     * Shared pay object that getPayInfo overwrites on every call; doRecharge builds its own
     * QYPayInfo instead.
     */
    QYPayInfo paymentInfo = new QYPayInfo();
    public void doRecharge( String strgamezone ,
                            String strlevel ,
                            String strproductname ,
                            String strproductdesc ,
                            String strproducttotalprice ,
                            String strserverid ,
                            String strservername ,
                            String strroleid ,
                            String strrolename ,
                            String strEXParam ,
                            String strorderid ,
                            String strControlParam ,
                            String struserid)
    {

        //构造支付参数
        QYPayInfo info = new QYPayInfo();
        // Fields come from these arguments: strlevel gives the order id and the first callback
        // segment, strgamezone the product id, strproductdesc the amount and strservername the
        // product name.
        info.setCpOrderId(strlevel);
        info.setRoleId(strroleid);
        info.setRoleName(strrolename);
        // Segments are joined with "|-_-|"; for example, "5", "c" and "6" give "5|-_-|c|-_-|6".
        info.setCallBackStr( strlevel + "|-_-|" + strControlParam + "|-_-|" + strproducttotalprice);
        info.setProductId(strgamezone);
        // 金额单位：分
        info.setMoney(Math.round(Float.parseFloat(strproductdesc) * 100));
        info.setPayType(1);
        info.setMoreCharge(0);
        info.setProductName(strservername);
        info.setRate(10);
        info.setGameGold("元宝");
        info.setExStr("ext");
        QYManager.getInstace().pay(info);
    }

    public void doCompleteTutorial(){}


    public void doEvent(String eventName, String extraJson)
    {

    }

    public void doReviewApp() {}

    public void  doUploadUserInfo(String strinfotype,
                            String strzoneid ,
                            String strzonename ,
                            String strroleid ,
                            String strrolename ,
                            String strrolelevel ,
                            String strfigure ,
                            String strbalance ,
                            String strpartyname)
    {
        RoleInfos roleInfos = new RoleInfos();
        // A null strinfotype throws NullPointerException here, and an unmatched string leaves
        // setInfoType uncalled.
        switch (strinfotype) {
            case "create_role":
                roleInfos.setInfoType(0);
                break;

            case "update_roleLv":
                roleInfos.setInfoType(2);
                break;

            case "enter_game":
                roleInfos.setInfoType(1);
                break;
        }
        roleInfos.setRoleId(strroleid);
        roleInfos.setRoleLevel(strrolelevel);
        roleInfos.setServerId(strzoneid);
        roleInfos.setRoleName(strrolename);
        roleInfos.setServerName(strzonename);
        // Both creation and level-up times are the current epoch seconds at upload, so
        // 1700000000123 ms becomes "1700000000".
        roleInfos.setCreateRoleTime(""+System.currentTimeMillis() / 1000);
        roleInfos.setBalance(strbalance);
        roleInfos.setPartyName(strpartyname);
        roleInfos.setRoleUpLevelTime(""+System.currentTimeMillis() / 1000);//暂时默认时间戳，可以修改
        QYManager.getInstace().sdkRoleInfo(roleInfos); //上传角色信息
        Log.d(TAG,"角色上报上传");
    }
    private void exit()
    {
        // Starts the same SDK exit flow as onBackPressed; its result arrives in mListener.onExit.
        QYManager.getInstace().sdkExit();
    }

    public void UnitySendMessage(String route) {
        UnitySendMessage(route, null);
    }

    public void UnitySendMessage(String route, String args) {
        // A null route sends nothing, while a null args only omits the trailing segment.
        if (route == null) {
            return;
        }

        String templatePath = "AppChannel/QYAND/ChannelCtrl";
        // For example, route "onSDKLogoutSuccess" with null args gives
        // "AppChannel/QYAND/ChannelCtrl|onSDKLogoutSuccess".
        String defaultStr = templatePath + "|" + route;
        String callBack = defaultStr;
        if (args != null) {
            callBack = defaultStr + "|" + args;
        }
        // Unity's static UnitySendMessage delivers this single string to method "CallLua" on the
        // GameObject "CtrlSDK".
        UnityPlayer.UnitySendMessage("CtrlSDK", "CallLua", callBack);
    }

    //退出应用,需要用渠道的退出对话框
    @Override
    public void onBackPressed() {
        // Without the super call, back never closes the activity directly; the SDK exit flow
        // decides, and a successful exit ends the process in onExit.
        QYManager.getInstace().sdkExit();
    }

    /**
     * Fixed sample roles; the three builders differ only in infoType 0, 1 and 2, the values
     * doUploadUserInfo uses for create_role, enter_game and update_roleLv.
     */
    private RoleInfos getRoleInfo() {
        RoleInfos roleInfos = new RoleInfos();
        roleInfos.setInfoType(0);
        roleInfos.setRoleId("10088"); //实际开发时调用用户的id
        roleInfos.setRoleLevel("88");
        roleInfos.setServerId("1002");
        roleInfos.setRoleName("天行者");
        roleInfos.setServerName("紫荆之巅");
        roleInfos.setCreateRoleTime(""+System.currentTimeMillis() / 1000);
        roleInfos.setBalance("0");
        roleInfos.setPartyName("无帮派");
        roleInfos.setRoleUpLevelTime(""+System.currentTimeMillis() / 1000);//暂时默认时间戳，可以修改
        return roleInfos;
    }

    private RoleInfos getRoleInfo2() {
        RoleInfos roleInfos = new RoleInfos();
        roleInfos.setInfoType(1);
        roleInfos.setRoleId("10088"); //实际开发时调用用户的id
        roleInfos.setRoleLevel("88");
        roleInfos.setServerId("1002");
        roleInfos.setRoleName("天行者");
        roleInfos.setServerName("紫荆之巅");
        roleInfos.setCreateRoleTime(""+System.currentTimeMillis() / 1000);
        roleInfos.setBalance("0");
        roleInfos.setPartyName("无帮派");
        roleInfos.setRoleUpLevelTime(""+System.currentTimeMillis() / 1000);//暂时默认时间戳，可以修改
        return roleInfos;
    }

    private RoleInfos getRoleInfo3() {
        RoleInfos roleInfos = new RoleInfos();
        roleInfos.setInfoType(2);
        roleInfos.setRoleId("10088"); //实际开发时调用用户的id
        roleInfos.setRoleLevel("88");
        roleInfos.setServerId("1002");
        roleInfos.setRoleName("天行者");
        roleInfos.setServerName("紫荆之巅");
        roleInfos.setCreateRoleTime(""+System.currentTimeMillis() / 1000);
        roleInfos.setBalance("0");
        roleInfos.setPartyName("无帮派");
        roleInfos.setRoleUpLevelTime(""+System.currentTimeMillis() / 1000);//暂时默认时间戳，可以修改
        return roleInfos;
    }

    private QYPayInfo getPayInfo() {
        LogUtil.log("getPayInfo");
        // Each call gives the shared object a new order id from the current milliseconds and
        // resets every other field to fixed sample values.
        paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
        paymentInfo.setRoleId("10088");
        paymentInfo.setRoleName("天行者");
        paymentInfo.setCallBackStr("透传字段");
        paymentInfo.setProductId("商品对应的productId");
        paymentInfo.setMoney(1);
        paymentInfo.setPayType(1);
        paymentInfo.setMoreCharge(0);
        paymentInfo.setProductName("黄金右脚");
        paymentInfo.setRate(10);
        paymentInfo.setGameGold("元宝");
        paymentInfo.setExStr("ext");//可以修改
        return paymentInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls its superclass first and then passes the same activity to the
        // matching SDK method.
        QYManager.getInstace().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is destroyed here as well as in onExit before the process ends.
        QYManager.getInstace().sdkDestroy();
    }
}
