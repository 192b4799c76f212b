/*
 * Tests the switch-account flow of CYISDKActivity through the Screens helpers: tapping "Switch
 * account" on the account screen, the warning that shows only when nothing is bound to the current
 * account, the "With email" switch screen, and the email screen whose mailed code decides which id
 * SPUtils keeps. Each test opens the activity with open() and reads the latest dialog with
 * screen(), so taps and reads always act on whatever screen is on top. The AccountManager
 * singleton and the id SPUtils stores are shared by the SDK and the assertions. The last two tests
 * destroy the activity mid-flow and check what the next open() shows.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import static com.ixraro.cyisdk.account.ui_manager.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    /**
     * The Robolectric application, used both for SPUtils reads and for AccountManager calls made
     * outside the activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Taps every TextView on the latest screen whose text is exactly "Switch account"; if there is
     * none it taps nothing, and the assertions that follow fail instead.
     */
    private static void tapSwitch() {
        for (TextView view : all(screen(), TextView.class)) {
            if (view.getText().toString().equals("Switch account")) {
                tap(view);
            }
        }
    }

    /**
     * On the switch screen the first Button is "With email", as the first test asserts before
     * calling this.
     */
    private static void tapWithEmail() {
        tap(all(screen(), Button.class).get(0));
    }

    @Test
    public void switchToTheAccountBoundToAnEmail() throws Exception {
        // getAccount runs first so that the email is bound to an existing account; bindEmail reads
        // the code back from the AccountServer log.
        AccountManager.getInstance().getAccount(app);
        bindEmail(app, "bob@mail.test");
        // Bob's id is kept, then the stored id is cleared before the activity opens; the id read
        // after opening is the one a failed switch must leave in place.
        String bob = SPUtils.getCYIDSP(app);
        SPUtils.setCYIDSP(app, "");
        CYISDKActivity activity = open().get();
        ViewGroup account = screen();
        String guest = SPUtils.getCYIDSP(app);

        // The account that was just opened has nothing bound, so tapping switch raises the warning
        // alert rather than the switch screen.
        tapSwitch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        assertEquals("Nothing is bound to this account: after switching you can't come back to it. Switch all the same?",
                shadowOf(warning).getMessage().toString());
        assertEquals("Cancel", warning.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button confirms: the alert closes and the switch screen becomes the latest
        // dialog.
        tap(warning.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(warning.isShowing());
        ViewGroup switchScreen = screen();
        assertEquals("With email", all(switchScreen, Button.class).get(0).getText().toString());
        tapWithEmail();
        ViewGroup email = screen();
        // While the email screen is open for a switch, the bind dialog reports SWITCH_EMAIL; after
        // the successful login further down it reports "".
        assertEquals(DialogTypeEnum.SWITCH_EMAIL.toString(), activity.bindDialog.getACCOUNTTYPE(app));

        // The right code for an address bound to no account gives the red notice and leaves the
        // stored id unchanged.
        enter(email, "nobody@mail.test", true);
        submit(email);
        assertEquals("#DE262B No account is bound to this email.", notice(email));
        assertEquals(guest, SPUtils.getCYIDSP(app));

        // The same email screen is reused; the right code for Bob's address switches the stored id
        // to his and shows the blue notice.
        enter(email, "bob@mail.test", true);
        submit(email);
        assertEquals("#4F8FF5 Logged in.", notice(email));
        assertEquals(bob, SPUtils.getCYIDSP(app));
        assertEquals("", activity.bindDialog.getACCOUNTTYPE(app));
        // Each back returns the very same ViewGroup that was shown before, and the account screen
        // then lists Bob's email.
        back(email);
        assertSame(switchScreen, screen());
        back(switchScreen);
        assertSame(account, screen());
        assertTrue(texts(account).contains("bob@mail.test"));
    }

    @Test
    public void cancelledWarningKeepsTheAccount() {
        open();
        String guest = SPUtils.getCYIDSP(app);
        // After the cancel the count of shown dialogs has grown by exactly one (the alert), so no
        // switch screen opened and the id stays.
        int shown = ShadowDialog.getShownDialogs().size();
        tapSwitch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        tap(warning.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(warning.isShowing());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(guest, SPUtils.getCYIDSP(app));
    }

    @Test
    public void switchWithSomethingBoundAsksNothing() {
        // Binding Facebook to the current account gives it something bound, so the switch tap goes
        // straight to the switch screen with no alert.
        AccountManager.getInstance().getAccount(app);
        AccountManager.getInstance().bindFacebook(app, "Dee");
        open();
        tapSwitch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("With email", all(screen(), Button.class).get(0).getText().toString());
    }

    @Test
    public void unfinishedBindEmailReopensUntilBackedOut() {
        ActivityController<CYISDKActivity> first = open();
        // The first Button on the opening screen leads to the email bind screen, which is still
        // open when this activity is destroyed.
        tap(all(screen(), Button.class).get(0));
        first.pause().stop().destroy();
        ActivityController<CYISDKActivity> second = open();
        ViewGroup email = screen();
        assertEquals(2, all(email, EditText.class).size());
        // The reopened email screen sits over bindDialog's dialog, which stays hidden until the
        // email screen is backed out of.
        assertFalse(second.get().bindDialog.dialog.isShowing());
        back(email);
        assertTrue(second.get().bindDialog.dialog.isShowing());
        second.pause().stop().destroy();
        // Once backed out, a third open shows no EditText, so the email screen no longer reopens.
        open();
        assertEquals(0, all(screen(), EditText.class).size());
    }

    @Test
    public void unfinishedSwitchEmailReopensOverTheSwitchScreen() {
        // Facebook is bound so the switch asks nothing, and the email screen is reached through
        // the switch screen.
        AccountManager.getInstance().getAccount(app);
        AccountManager.getInstance().bindFacebook(app, "Eve");
        ActivityController<CYISDKActivity> first = open();
        tapSwitch();
        tapWithEmail();
        first.pause().stop().destroy();
        open();
        ViewGroup email = screen();
        assertEquals(2, all(email, EditText.class).size());
        // Back from the reopened email screen lands on the switch screen, not on the bind dialog.
        back(email);
        assertEquals("With email", all(screen(), Button.class).get(0).getText().toString());
    }
}
