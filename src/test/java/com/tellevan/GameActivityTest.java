/*
 * Checks GameActivity under Robolectric against the stub channel SDK and the stub Unity player,
 * both of which write to the Android log. Each test drives a fresh activity through its do*
 * methods, its mListener callbacks or key events, then reads back two logged streams: what Lua was
 * sent and what the SDK was given. The stub SDK keeps the context and listener that init hands it,
 * so tests that reach login, pay or exit call doInit first.
 */
package com.tellevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Every Lua message starts with this route prefix, and the call name and any arguments follow
     * it, joined by "|".
     */
    private static final String LUA = "AppChannel/QYAND/ChannelCtrl|";
    /**
     * A successful login message carries the stub SDK's guest id (a random UUID of 36 hex digits
     * and dashes), then "guest", the timestamp in whole seconds, the stub's empty sign and a final
     * "guest".
     */
    private static final String LOGIN = "AppChannel/QYAND/ChannelCtrl\\|onSDKLoginSuccess\\|[-0-9a-f]{36}\\|guest\\|\\d+\\|\\|guest";

    private static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** What Unity passed on to Lua. */
    private static List<String> lua() {
        // The stub UnityPlayer logs each message under the tag object.method, so this tag holds
        // the calls to CallLua on CtrlSDK in the order they were sent.
        return ShadowLog.getLogsForTag("CtrlSDK.CallLua").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What the channel SDK got. */
    private static List<String> sdk() {
        return ShadowLog.getLogsForTag("QYSDK").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Sends a whole press, down then up, through the activity's normal key dispatch.
     */
    static void pressBack(GameActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void agreementOkIsKeptAndItsLinksOpenTheAgreements() {
        GameActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView user = dialog.findViewById(R.id.YongHu);
        assertTrue((user.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        user.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://203.0.113.10/sj01/user_agreement.html", started.getDataString());
        dialog.findViewById(R.id.YinSi).performClick();
        assertEquals("http://203.0.113.10/sj01/private_agreement.html", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.but_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Once the agreement is accepted, a second launch must not show it again, so only the
        // first dialog counts as shown in this test.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreementReturnFinishesTheActivity() {
        GameActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but_return).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initWithTheActivityLogsInOnceAndTellsLua() {
        GameActivity activity = launch();
        activity.doInit();
        activity.doInit();
        // The stub logs "init " plus the context it got, so this shows that the activity itself
        // was passed as the context.
        assertTrue(sdk().contains("init " + activity));
        // The second doInit must not log in again, so only one login message reaches Lua.
        assertEquals(1, lua().size());
        assertTrue(lua().get(0), lua().get(0).matches(LOGIN));
    }

    @Test
    public void failedInitDoesNotLogInAndFailedLoginSendsNoArgs() {
        GameActivity activity = launch();
        // Calling the listener directly with status 1 imitates SDK failures that the stub never
        // produces.
        activity.mListener.onInit(1);
        assertEquals(List.of(), lua());
        activity.mListener.onLogin(null, 1);
        assertEquals(List.of(LUA + "onSDKLoginFailed"), lua());
    }

    @Test
    public void loginOnDemandTellsLua() {
        GameActivity activity = launch();
        activity.doInit();
        activity.doLogin();
        assertEquals(2, lua().size());
        assertTrue(lua().get(1).matches(LOGIN));
    }

    @Test
    public void logoutAndDeleteAccountTellLuaAndLetInitLogInAgain() {
        GameActivity activity = launch();
        activity.doInit();
        activity.doLogout();
        activity.doDeleteAccount();
        activity.doInit();
        List<String> lua = lua();
        // Index 0 is the first login, and both logout and account deletion reach Lua as a logout;
        // index 3 shows that init logs in again afterwards.
        assertEquals(List.of(LUA + "onSDKLogoutSuccess", LUA + "onSDKLogoutSuccess"), lua.subList(1, 3));
        assertEquals(4, lua.size());
        assertTrue(lua.get(3).matches(LOGIN));
    }

    @Test
    public void rechargeHandsTheMappedOrderToTheSdkAndNothingToLua() {
        GameActivity activity = launch();
        activity.doInit();
        activity.doRecharge("zone", "order7", "name", "9.9", "price", "sid", "server", "rid", "role", "ex", "oid", "control", "uid");
        // The expected money 990 is the fourth argument, 9.9, times 100. callBackStr joins the
        // 2nd, 12th and 5th arguments with "|-_-|", productId takes the 1st and productName the
        // 7th, while payType, moreCharge, rate, gameGold and exStr are expected as fixed values.
        assertEquals("pay cpOrderId=order7, roleId=rid, roleName=role, callBackStr=order7|-_-|control|-_-|price, productId=zone, "
                + "money=990, payType=1, moreCharge=0, productName=server, rate=10, gameGold=元宝, exStr=ext", sdk().get(sdk().size() - 1));
        // The stub answers pay with status 1, which sends nothing to Lua, so the only message is
        // the login from doInit.
        assertEquals(1, lua().size());
    }

    @Test
    public void roleEventsReachTheSdkWithTheirTypeAndTheZoneName() {
        GameActivity activity = launch();
        // Each event name is paired with the infoType it must map to, and "null" means level_up
        // leaves infoType unset, which RoleInfos prints as null.
        String[][] events = {{"create_role", "0"}, {"enter_game", "1"}, {"update_roleLv", "2"}, {"level_up", "null"}};
        for (String[] event : events) {
            activity.doUploadUserInfo(event[0], "z1", "Zone One", "r1", "Role", "9", "figure", "100", "party");
            // Only the last SDK line is checked, which is the report this event just produced; the
            // two time fields are left out of the match.
            String report = sdk().get(sdk().size() - 1);
            assertTrue(report, report.startsWith("sdkRoleInfo infoType=" + event[1]
                    + ", roleId=r1, roleLevel=9, serverId=z1, roleName=Role, serverName=Zone One, createRoleTime="));
            assertTrue(report, report.contains(", balance=100, partyName=party, roleUpLevelTime="));
        }
    }

    @Test
    public void backExitsThroughTheSdkOnlyWhenItAnswersZero() {
        GameActivity activity = launch();
        activity.doInit();
        // A nonzero exit answer must neither destroy the SDK nor kill the process.
        activity.mListener.onExit(1);
        assertFalse(sdk().contains("sdkDestroy"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A back press must end in sdkDestroy and a killed process, and the stub's sdkExit always
        // answers 0.
        pressBack(activity);
        assertTrue(sdk().contains("sdkDestroy"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.pause().stop().restart().newIntent(new Intent());
        controller.get().onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        // Keeps only each SDK line's first word, the call name, because onNewIntent and
        // onActivityResult log their arguments after it.
        List<String> calls = sdk().stream().map(msg -> msg.split(" ")[0]).distinct().collect(Collectors.toList());
        assertTrue(calls.toString(), calls.containsAll(List.of("onStart", "onResume", "onPause", "onStop", "onReStart",
                "onNewIntent", "onActivityResult", "sdkDestroy")));
    }

    @Test
    public void unitySendMessageSkipsANullRouteAndANullArgs() {
        GameActivity activity = launch();
        // A null route must send nothing, a call with only a route sends the bare route, and any
        // arguments follow it after "|".
        activity.UnitySendMessage(null, "args");
        activity.UnitySendMessage("route");
        activity.UnitySendMessage("route", "a|b");
        assertEquals(List.of(LUA + "route", LUA + "route|a|b"), lua());
    }
}
