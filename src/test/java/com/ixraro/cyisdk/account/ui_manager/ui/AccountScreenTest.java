/*
 * Robolectric tests of the SDK screens opened through CYISDKActivity, using the Screens helpers to
 * tap buttons, read texts and notices and go back. Accounts are seeded through AccountManager and
 * SPUtils on the application context before a screen opens, since the screens read the same saved
 * CYID. Covers rotation scaling, back navigation, email binding with the mailed code and its
 * countdown, refused binds, Facebook binding and cancellation, email checks, the code boxes and
 * double-tap dropping.
 */
package com.ixraro.cyisdk.account.ui_manager.ui;

import static com.ixraro.cyisdk.account.ui_manager.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.cyisdk.account.manager.AccountManager;
import com.ixraro.cyisdk.account.ui_manager.util.ScreenUtil;
import com.ixraro.cyisdk.core.utils.ResourcesUtil;
import com.ixraro.cyisdk.core.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    /**
     * The same application context the SDK stores its CYID under, so seeded accounts are the ones
     * the screens see.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void accountScreenWithNothingBoundFollowsRotationAndCloses() {
        ActivityController<CYISDKActivity> controller = open();
        // With nothing bound both rows read Unbound, and their Bind buttons come first, so Button
        // index 0 is email and 1 is Facebook in later tests.
        assertEquals(List.of("Bind", "Unbound", "Bind", "Unbound", "Bind", "Switch", "Switch account",
                "Bind your account so that you can log in to it again."), texts(screen()));
        float portrait = CYISDKActivity.size;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Rotating to landscape changes the scale, and it must equal ScreenUtil.getSize for the
        // new screen exactly.
        assertNotEquals(portrait, CYISDKActivity.size, 0.01f);
        assertEquals(ScreenUtil.getSize(controller.get()), CYISDKActivity.size, 0f);
        controller.pause().stop().destroy();
        // Destroying the activity must leave the account dialog dismissed.
        assertFalse(controller.get().bindDialog.dialog.isShowing());
    }

    @Test
    public void backKeyReturnsToTheAccountScreenWhoseBackClosesIt() {
        CYISDKActivity activity = open().get();
        ViewGroup account = screen();
        tap(all(account, Button.class).get(0));
        // The back key cancels the email dialog and its cancel listener calls back; the looper is
        // idled so the queued cancel runs.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The same view instance: the parent dialog is shown again, not rebuilt.
        assertSame(account, screen());
        assertFalse(activity.isFinishing());
        // Back on the root screen has no parent, so it finishes the activity.
        back(account);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountScreenShowsTheBoundEmailAndFacebook() throws Exception {
        // Saves the guest account first so the binds below apply to the current account.
        AccountManager.getInstance().getAccount(app);
        bindEmail(app, "ann@mail.test");
        AccountManager.getInstance().bindFacebook(app, "Ann Lee");
        open();
        assertEquals(List.of("Bind", "Email", "ann@mail.test", "Facebook", "Ann Lee", "Switch", "Switch account",
                "Bind your account so that you can log in to it again."), texts(screen()));
    }

    @Test
    public void bindEmailWithTheMailedCode() {
        open();
        ViewGroup account = screen();
        tap(all(account, Button.class).get(0));
        ViewGroup email = screen();
        EditText address = all(email, EditText.class).get(0);
        Button getCode = all(email, Button.class).get(0);
        Button submit = all(email, Button.class).get(1);
        address.setText("bea@mail");
        // "bea@mail" has no dot in its domain, so checkEmail refuses it and Get code stays
        // disabled.
        assertFalse(getCode.isEnabled());
        address.setText("bea@mail.test");
        assertTrue(getCode.isEnabled());
        address.setText("");
        assertFalse(getCode.isEnabled());
        address.setText("bea@mail.test");
        tap(getCode);
        assertFalse(getCode.isEnabled());
        // Right after the tap the button counts down in seconds, from 6 to 1.
        assertTrue(getCode.getText().toString().matches("[1-6]s"));
        all(email, EditText.class).get(1).setText(mailedCode("bea@mail.test"));
        assertTrue(submit.isEnabled());
        address.setText("bea@");
        // Submit follows the address too: an invalid address disables it even with a full code.
        assertFalse(submit.isEnabled());
        address.setText("bea@mail.test");
        submit(email);
        // The notice shows as the colour and text; blue marks a successful email bind.
        assertEquals("#4F8FF5 Email bound.", notice(email));
        // Six seconds on, the notice is hidden, so notice gives null, and the countdown has ended.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(null, notice(email));
        assertEquals("Get again", getCode.getText().toString());
        back(email);
        assertSame(account, screen());
        // Back redraws the account screen's rows, so the new address shows there.
        assertTrue(texts(account).contains("bea@mail.test"));
    }

    @Test
    public void refusedBindingsShowTheRedNoticeAndBindNothing() throws Exception {
        AccountManager.getInstance().getAccount(app);
        bindEmail(app, "taken@mail.test");
        SPUtils.setCYIDSP(app, "");
        open();
        tap(all(screen(), Button.class).get(0));
        ViewGroup email = screen();
        // With false, enter fills a code the server refuses.
        enter(email, "cat@mail.test", false);
        submit(email);
        assertEquals("#DE262B The code is wrong.", notice(email));
        enter(email, "taken@mail.test", true);
        submit(email);
        assertEquals("#DE262B This email is bound to another account.", notice(email));
        // Neither refused attempt binds an email to the current account.
        assertFalse(AccountManager.getInstance().getAccount(app).isBindEmail());
    }

    @Test
    public void bindFacebookWithTheSignedInProfile() {
        // The property stands for the signed-in profile; clearing it in finally makes other tests
        // see a cancelled sign-in.
        System.setProperty("facebook.profile", "Cy Fan");
        try {
            open();
            tap(all(screen(), Button.class).get(1));
        } finally {
            System.clearProperty("facebook.profile");
        }
        assertEquals(List.of("Bind", "Unbound", "Bind", "Facebook", "Cy Fan", "Switch", "Switch account",
                "Bind your account so that you can log in to it again."), texts(screen()).subList(0, 8));
        // Green marks a Facebook bind, unlike the blue email notice.
        assertEquals("#3AAA4B Facebook account bound.", notice(screen()));
    }

    @Test
    public void cancelledFacebookSignInBindsNothing() {
        open();
        tap(all(screen(), Button.class).get(1));
        assertEquals("#DE262B Facebook sign-in was cancelled.", notice(screen()));
        assertFalse(AccountManager.getInstance().getAccount(app).isBindFb());
    }

    @Test
    public void emailCheck() {
        for (String valid : new String[]{"a.b+c@mail.example.com", "x_y@d-e.org"}) {
            assertTrue(valid, BindEmailDialog.checkEmail(valid));
        }
        // Each fails a different rule: no dot in the domain, a space, an empty name, an empty
        // label, a trailing dot and a trailing space.
        for (String invalid : new String[]{"ann@mail", "ann mail@x.com", "@x.com", "ann@.com", "ann@x.com.", "ann@x.com "}) {
            assertFalse(invalid, BindEmailDialog.checkEmail(invalid));
        }
    }

    @Test
    public void codeBoxesShowTheDigitsAndTheNextBox() {
        open();
        tap(all(screen(), Button.class).get(0));
        EditText code = all(screen(), EditText.class).get(1);
        code.setText("1234567");
        // The code field keeps at most six digits, dropping the seventh.
        assertEquals("123456", code.getText().toString());
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), boxes(code, false));
        code.setText("12");
        assertEquals(List.of("1", "2", "", "", "", ""), boxes(code, false));
        String selected = "" + ResourcesUtil.getMipmap("input_code_selected");
        String pressed = "" + ResourcesUtil.getMipmap("input_code_pressed");
        String normal = "" + ResourcesUtil.getMipmap("input_code_normal");
        // With two digits the filled boxes use the selected image, the third box the pressed one,
        // and the rest the normal one.
        assertEquals(List.of(selected, selected, pressed, normal, normal, normal), boxes(code, true));
    }

    private static List<String> boxes(EditText code, boolean backgrounds) {
        List<String> boxes = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // Box i is child i of the code field's parent, and the digit is the first child of the
            // view inside it.
            View box = ((ViewGroup) ((ViewGroup) code.getParent()).getChildAt(i)).getChildAt(0);
            boxes.add(backgrounds ? "" + background(box) : ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString());
        }
        return boxes;
    }

    @Test
    public void secondTapWithinASecondIsDropped() {
        open();
        Button bind = all(screen(), Button.class).get(0);
        int shown = ShadowDialog.getShownDialogs().size();
        tap(bind);
        // Clicks at once and 900 ms after the first accepted tap are dropped by isNotFastClick.
        bind.performClick();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        bind.performClick();
        // Only the first tap opened a screen.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        tap(bind);
        // The last tap is accepted, so a second has passed since the first by then, and a second
        // screen opens.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }
}
