package com.tellevan;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches GameActivity, accepts the agreement and plays the game's Lua side once,
 * printing the log (Lua's messages under CtrlSDK.CallLua, what the SDK got under QYSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ok).performClick();
        activity.doInit();
        activity.doUploadUserInfo("enter_game", "1002", "紫荆之巅", "10088", "天行者", "88", "", "0", "无帮派");
        activity.doRecharge("gold_60", "order-1", "", "6", "6", "1002", "60元宝", "10088", "天行者", "", "", "control", "");
        activity.doLogout();
        GameActivityTest.pressBack(activity);
    }
}
