/*
 * Tests the game's launcher activity started through GameStart, and the MainActivity plugin. The
 * launcher checks cover the SDK start and its new account id, the toast shown without Google
 * services, forwarding of lifecycle calls, and Facebook and Firebase events. They read
 * Robolectric's ShadowLog by tag through logs(), which Screens and BannerDialogTest also use.
 */
package com.zenlanor.slgdj.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cy.tbmoba.MainActivity;
import com.ixraro.cyisdk.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** The messages logged under the tag, in order. */
    public static List<String> logs(String tag) {
        // Copies each log item's message in logging order; a tag never logged gives an empty list.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startInitialisesTheSdkWithANewAccount() throws Exception {
        Activity game = GameStart.start(true).get();
        String cyid = SPUtils.getCYIDSP(game);
        // The new id is nine digits, and the SDK_LIB log holds only the single success line
        // carrying it.
        assertTrue(cyid.matches("\\d{9}"));
        assertEquals(List.of("InitSDK onSuccess:" + cyid), logs("SDK_LIB"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithoutGoogleServicesToastsIt() throws Exception {
        GameStart.start(false);
        // The toast is posted, so the main looper runs first; without Google services nothing is
        // logged under SDK_LIB.
        ShadowLooper.idleMainLooper();
        assertEquals("The Google service is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logs("SDK_LIB"));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        ActivityController<? extends Activity> game = GameStart.start(true);
        // The expected log order follows these calls: onResume from setup, pause, stop, the two
        // direct calls, then destroy; resultCode -1 is RESULT_OK.
        game.pause().stop();
        UnityPlayerActivity activity = (UnityPlayerActivity) game.get();
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent("pick"));
        activity.onRequestPermissionsResult(9, new String[]{"android.permission.CAMERA"}, new int[]{0});
        game.destroy();
        String name = " " + UnityPlayerActivity.class.getName();
        assertEquals(List.of(
                "lifecycle onResume appKey=demoMBI" + name,
                "lifecycle onPause appKey=demoMBI" + name,
                "lifecycle onStop appKey=demoMBI" + name,
                "lifecycle onActivityResult appKey=demoMBI" + name + " requestCode=7 resultCode=-1 data=Intent { act=pick }",
                "lifecycle onRequestPermissionsResult appKey=demoMBI requestCode=9 permissions=[android.permission.CAMERA] grantResults=[0]",
                "lifecycle onDestroy appKey=demoMBI" + name), logs("MBI"));
    }

    @Test
    public void facebookEventsAreSentWithAndWithoutParams() throws Exception {
        UnityPlayerActivity game = (UnityPlayerActivity) GameStart.start(true).get();
        Bundle params = new Bundle();
        params.putString("level", "3");
        // The Facebook logger accepts null params; the event then logs with no Bundle.
        game.logFacebookEvent("level_up", params);
        game.logFacebookEvent("tutorial_done", null);
        assertEquals(List.of("event level_up Bundle[{level=3}]", "event tutorial_done"), logs("AppEventsLogger"));
    }

    @Test
    public void firebaseEventsNeedParams() throws Exception {
        UnityPlayerActivity game = (UnityPlayerActivity) GameStart.start(true).get();
        Bundle params = new Bundle();
        params.putInt("gold", 50);
        // Firebase logs only the event that has params; for the null case "params is null" goes to
        // the log_event tag.
        game.logFirebasekEvent("purchase", params);
        game.logFirebasekEvent("login", null);
        assertEquals(List.of("event purchase Bundle[{gold=50}]"), logs("FirebaseAnalytics"));
        assertTrue(logs("log_event").contains("params is null"));
    }

    @Test
    public void pluginCopiesAndPastesThroughTheClipboard() throws Exception {
        GameStart.start(true);
        // Paste before any copy gives ""; a second MainActivity pastes what the first copied, so
        // the text lives in the clipboard, not in the instance.
        MainActivity plugin = new MainActivity();
        assertEquals("", plugin.onClickPaste());
        plugin.onClickCopy("CY-1001");
        assertEquals("CY-1001", new MainActivity().onClickPaste());
        plugin.onClickCopy("CY-2002");
        assertEquals("CY-2002", plugin.onClickPaste());
    }

    @Test
    public void pluginAdds() {
        // Add(2, 3) is expected to give 5.
        assertEquals(5, new MainActivity().Add(2, 3));
    }
}
