package com.cynetia.free.casino.game.slotscast;

import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start: Robolectric plays Android, and the display it adds plays the cast screen. The
 * calls after it are the ones the game's scripts make; the Unity stand-in logs what reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class CastExample {

    @Test
    public void castOnce() {
        ShadowLog.stream = System.out;
        ActivityController<CynetiaMainActivity> controller =
                Robolectric.buildActivity(CynetiaMainActivity.class).setup();
        System.out.println("CheckCast: " + CynetiaMainActivity.CheckCast());

        ShadowDisplayManager.addDisplay("w1080dp-h720dp", Display.TYPE_EXTERNAL);
        System.out.println("CheckCast: " + CynetiaMainActivity.CheckCast());

        CynetiaMainActivity.StartCast();
        CynetiaMainActivity.ShowPlayTable(true);
        CynetiaMainActivity.ShowCollectBtn(true, 1);
        CynetiaMainActivity.ShowCollectBtn(false, 0);
        controller.pause();
    }
}
