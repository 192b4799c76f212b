/*
 * Tests BannerDialog, which shows a run of Banner images one at a time, holding the next image in
 * nextBitmap before it is needed. Tapping the image hands the banner's data to the game callback
 * or opens its link, and tapping close moves to the next banner or, after the last one, dismisses
 * the dialog. When cb is checked at that last close, the date and a flag are stored in the
 * "show_Banner" preferences. Images come from a LocalServer, and their widths (30, 40, 50) tell
 * which banner is showing.
 */
package com.ixraro.cyisdk.banner.entity;

import static com.zenlanor.slgdj.gp.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixraro.cyisdk.core.utils.SPUtils;
import com.ixraro.cyisdk.core.utils.SystemUtils;
import com.zenlanor.slgdj.gp.GameStart;
import com.zenlanor.slgdj.gp.GameTest;
import com.zenlanor.slgdj.gp.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BannerDialogTest {
    /**
     * Encodes an all-black PNG of the given width and height 20, so a shown bitmap's width
     * identifies its banner.
     */
    private static byte[] png(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * The bitmap of imgView's drawable, or null while no drawable is set.
     */
    private static Bitmap shown(BannerDialog dialog) {
        BitmapDrawable drawable = (BitmapDrawable) dialog.imgView.getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Width 0 stands for no image shown.
     */
    private static int shownWidth(BannerDialog dialog) {
        return shown(dialog) == null ? 0 : shown(dialog).getWidth();
    }

    /**
     * Finds the close button in the dialog by the banner module's resource id.
     */
    private static View close(BannerDialog dialog) {
        return dialog.dialog.findViewById(com.ixraro.isdk.banner.R.id.buttonclose);
    }

    /**
     * Clicks, then runs what the click posted to the main looper; unlike Screens.tap, it does not
     * wait a second first.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannersShowInTurnAndTheLastCloseStoresTheChoice() throws Exception {
        Activity game = GameStart.start(true).get();
        List<String> gameData = new ArrayList<>();
        try (LocalServer server = new LocalServer(Map.of("/1.png", png(30), "/2.png", png(40), "/3.png", png(50)))) {
            Banner[] banners = {
                    new Banner(11, 3, server.url("/1.png"), null, "{\"gift\":1}", false),
                    new Banner(12, 2, server.url("/2.png"), "https://event.test/week", null, true),
                    new Banner(13, 3, server.url("/3.png"), null, "{}", false)};
            // gameData::add is the callback, collecting the data string of each banner whose image
            // is tapped.
            BannerDialog dialog = new BannerDialog(game, banners, gameData::add);
            // Waits until the first image shows and the second is already loaded into nextBitmap.
            await(() -> dialog.imgView.getDrawable() != null && dialog.nextBitmap != null);
            assertEquals(30, shownWidth(dialog));
            assertEquals(View.VISIBLE, dialog.cb.getVisibility());
            tap(dialog.imgView);
            // Banner 11 has data and no link, so the tap passes "{\"gift\":1}" to the callback.
            assertEquals(List.of("{\"gift\":1}"), gameData);

            // The close is clicked without running the looper: the bitmap on screen is not
            // recycled yet, and the second image shows only after the idle.
            close(dialog).performClick();
            assertFalse(shown(dialog).isRecycled());
            ShadowLooper.idleMainLooper();
            assertEquals(40, shownWidth(dialog));
            assertEquals(View.GONE, dialog.cb.getVisibility());
            // Banner 12 has a link and no data: the tap starts an ACTION_VIEW intent for it, and
            // the callback receives nothing more.
            tap(dialog.imgView);
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://event.test/week", opened.getDataString());
            assertEquals(1, gameData.size());

            // The third image must be loaded before the close, so that the close can show it at
            // once.
            await(() -> dialog.nextBitmap != null && dialog.nextBitmap.getWidth() == 50);
            tap(close(dialog));
            assertEquals(50, shownWidth(dialog));
            assertEquals(View.VISIBLE, dialog.cb.getVisibility());
            // cb is checked before the last close, which dismisses the dialog and stores today's
            // date together with show=true.
            dialog.cb.setChecked(true);
            tap(close(dialog));
            assertFalse(dialog.dialog.isShowing());
            SharedPreferences shown = game.getSharedPreferences("show_Banner", Context.MODE_PRIVATE);
            assertEquals(SystemUtils.getDate(), shown.getInt("date", 0));
            assertTrue(shown.getBoolean("show", false));
        }
        // Entry 0 of the MBI log comes from the start, so entries 1 and 2 are the two image taps,
        // each with an empty value.
        String cyid = SPUtils.getCYIDSP(game);
        assertEquals(List.of("banner_click appKey=demoMBI cyid=" + cyid + " bannerId=11 value=",
                "banner_click appKey=demoMBI cyid=" + cyid + " bannerId=12 value="), GameTest.logs("MBI").subList(1, 3));
    }

    @Test
    public void missingFirstBannerDismissesAtOnce() throws Exception {
        Activity game = GameStart.start(true).get();
        // A null array, an array whose first element is null, and an empty array each leave the
        // dialog not showing once constructed.
        assertFalse(new BannerDialog(game, null, null).dialog.isShowing());
        assertFalse(new BannerDialog(game, new Banner[]{null}, null).dialog.isShowing());
        assertFalse(new BannerDialog(game, new Banner[0], null).dialog.isShowing());
    }

    @Test
    public void imagesThatCannotBeHadShowNothing() throws Exception {
        Activity game = GameStart.start(true).get();
        try (LocalServer server = new LocalServer(Map.of("/2.png", png(40)))) {
            // The first banner's address cannot be fetched and the server has no body for
            // /gone.png; only the second image can load.
            BannerDialog dialog = new BannerDialog(game, new Banner[]{
                    new Banner(1, 3, "no address", null, "{}", true),
                    new Banner(2, 3, server.url("/2.png"), null, "{}", false),
                    new Banner(3, 3, server.url("/gone.png"), null, "{}", false)}, null);
            // With the first image missing, cb still goes to GONE and the second image is loaded
            // ahead.
            await(() -> dialog.cb.getVisibility() == View.GONE && dialog.nextBitmap != null);
            tap(close(dialog));
            assertEquals(40, shownWidth(dialog));
            // loadingUrl becomes null once the third image's failed fetch is over; the close then
            // shows no image, width 0.
            await(() -> dialog.loadingUrl == null);
            tap(close(dialog));
            assertEquals(0, shownWidth(dialog));
        }
    }

    @Test
    public void anImageThatComesAfterItsCloseShowsOnItsOwnBanner() throws Exception {
        Activity game = GameStart.start(true).get();
        Semaphore gate = new Semaphore(0);
        // get blocks for "/2.png" until the gate is released; every other path acquires zero
        // permits and returns at once.
        Map<String, byte[]> bodies = new HashMap<>(Map.of("/1.png", png(30), "/2.png", png(40), "/3.png", png(50))) {
            @Override
            public byte[] get(Object path) {
                gate.acquireUninterruptibly("/2.png".equals(path) ? 1 : 0);
                return super.get(path);
            }
        };
        try (LocalServer server = new LocalServer(bodies)) {
            Banner[] banners = new Banner[3];
            for (int i = 0; i < 3; i++) {
                banners[i] = new Banner(i, 3, server.url("/" + (i + 1) + ".png"), null, "{}", false);
            }
            // Closed while the second image is held back: once released, it shows on its own
            // banner, and then the third follows.
            BannerDialog waited = new BannerDialog(game, banners, null);
            await(() -> shownWidth(waited) == 30);
            tap(close(waited));
            gate.release();
            await(() -> shownWidth(waited) == 40 && waited.nextBitmap != null);
            tap(close(waited));
            assertEquals(50, shownWidth(waited));

            // Closed twice, passing banner 2 before its image arrives; the third image is not
            // gated and shows first.
            BannerDialog skipped = new BannerDialog(game, banners, null);
            await(() -> shownWidth(skipped) == 30);
            tap(close(skipped));
            tap(close(skipped));
            await(() -> shownWidth(skipped) == 50);
            // Releasing the held image and running the looper after a short pause shows the late
            // image still does not replace banner 3's.
            gate.release();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            assertEquals(50, shownWidth(skipped));
        }
    }
}
