package com.tellevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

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
}
