/*
 * Tests XieyiDialog, which fetches agreement text from a URL and shows it: a progress bar while
 * loading, then a layout holding the text or an error line. A LocalServer serves byte bodies keyed
 * by path, and the shown helper waits with LocalServer.await until loading ends. One test checks
 * the logo button for each LogoType set on the AccountManager singleton.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import static com.zenlanor.slgdj.gp.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.zenlanor.slgdj.gp.GameStart;
import com.zenlanor.slgdj.gp.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XieyiDialogTest {
    /**
     * Waits until the progress bar is no longer visible, checks that the content layout now is,
     * and returns the text shown.
     */
    private static String shown(XieyiDialog xieyi) throws InterruptedException {
        await(() -> xieyi.progressBar_xieyi.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, xieyi.linearLayout_xieyiall.getVisibility());
        return xieyi.textView_xieyi.getText().toString();
    }

    /**
     * Image buttons in the latest dialog's decor view: index 0 is the one clicked to close the
     * dialog, index 1 the one whose background shows the logo.
     */
    private static List<ImageButton> buttons() {
        return Screens.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageButton.class);
    }

    @Test
    public void agreementShowsTheDownloadedTextAndCloses() throws Exception {
        Activity game = GameStart.start(true).get();
        // The Chinese body checks that the downloaded bytes are read as UTF-8.
        try (LocalServer server = new LocalServer(Map.of(
                "/a", "用户协议 A".getBytes(StandardCharsets.UTF_8), "/b", "Terms B".getBytes(StandardCharsets.UTF_8)))) {
            // Straight after construction, before any download ends, the progress bar shows and
            // the text layout is gone.
            XieyiDialog first = new XieyiDialog(game, server.url("/a"), null);
            assertEquals(View.VISIBLE, first.progressBar_xieyi.getVisibility());
            assertEquals(View.GONE, first.linearLayout_xieyiall.getVisibility());
            assertEquals("用户协议 A", shown(first));
            assertEquals("Terms B", shown(new XieyiDialog(game, server.url("/b"), null)));
        }
        buttons().get(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedDownloadShowsTheErrorText() throws Exception {
        Activity game = GameStart.start(true).get();
        String down;
        // An empty map serves no path, giving the error text; the same URL after the server has
        // closed gives that text again.
        try (LocalServer server = new LocalServer(Map.of())) {
            assertEquals("The agreement could not be loaded.", shown(new XieyiDialog(game, server.url("/a"), null)));
            down = server.url("/a");
        }
        assertEquals("The agreement could not be loaded.", shown(new XieyiDialog(game, down, null)));
    }

    @Test
    public void logoFollowsTheLogoType() throws Exception {
        Activity game = GameStart.start(true).get();
        // Indexed by LogoType ordinal, so this order must follow the enum's declaration order.
        String[] logos = {"icon_logo_cyou", "four_icon_logo", "icon_logo"};
        try (LocalServer server = new LocalServer(Map.of())) {
            for (AccountManager.LogoType type : AccountManager.LogoType.values()) {
                AccountManager.getInstance().logoType = type;
                shown(new XieyiDialog(game, server.url("/"), null));
                assertEquals(ResourcesUtil.getMipmap(logos[type.ordinal()]), Screens.background(buttons().get(1)));
            }
        } finally {
            // logoType lives on the singleton, so it is reset to Cyou for the tests that run after
            // this one.
            AccountManager.getInstance().logoType = AccountManager.LogoType.Cyou;
        }
    }
}
