package com.ixraro.cyisdk.banner.entity;

import static com.zenlanor.slgdj.gp.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BannerDialogTest {
    private static byte[] png(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static int shownWidth(BannerDialog dialog) {
        return ((BitmapDrawable) dialog.imgView.getDrawable()).getBitmap().getWidth();
    }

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
            BannerDialog dialog = new BannerDialog(game, banners, gameData::add);
            await(() -> dialog.imgView.getDrawable() != null && dialog.bitmap2 != null);
            assertEquals(30, shownWidth(dialog));
            assertEquals(View.VISIBLE, dialog.cb.getVisibility());
            tap(dialog.imgView);
            assertEquals(List.of("{\"gift\":1}"), gameData);

            tap(dialog.dialog.findViewById(com.ixraro.isdk.banner.R.id.buttonclose));
            assertEquals(40, shownWidth(dialog));
            assertEquals(View.GONE, dialog.cb.getVisibility());
            tap(dialog.imgView);
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://event.test/week", opened.getDataString());
            assertEquals(1, gameData.size());

            await(() -> dialog.bitmap2.getWidth() == 50);
            tap(dialog.dialog.findViewById(com.ixraro.isdk.banner.R.id.buttonclose));
            assertEquals(50, shownWidth(dialog));
            assertEquals(View.VISIBLE, dialog.cb.getVisibility());
            dialog.cb.setChecked(true);
            tap(dialog.dialog.findViewById(com.ixraro.isdk.banner.R.id.buttonclose));
            assertFalse(dialog.dialog.isShowing());
            SharedPreferences shown = game.getSharedPreferences("show_Banner", 0);
            assertEquals(SystemUtils.getDate(), shown.getInt("date", 0));
            assertTrue(shown.getBoolean("show", false));
        }
        String cyid = SPUtils.getCYIDSP(game);
        assertEquals(List.of("banner_click appKey=demoMBI cyid=" + cyid + " bannerId=11 value=",
                "banner_click appKey=demoMBI cyid=" + cyid + " bannerId=12 value="), GameTest.logs("MBI").subList(1, 3));
    }

    @Test
    public void missingFirstBannerDismissesAtOnce() throws Exception {
        Activity game = GameStart.start(true).get();
        assertFalse(new BannerDialog(game, null, null).dialog.isShowing());
        assertFalse(new BannerDialog(game, new Banner[]{null}, null).dialog.isShowing());
    }
}
