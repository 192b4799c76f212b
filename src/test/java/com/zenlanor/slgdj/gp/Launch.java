package com.zenlanor.slgdj.gp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric (README): the launcher activity runs through its lifecycle and
 * what the app logs is printed. -Dgms=absent starts it on a device without Google Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> game = GameStart.start(!"absent".equals(System.getProperty("gms")));
        ShadowLooper.idleMainLooper();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        game.pause().stop().destroy();
    }
}
