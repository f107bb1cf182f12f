/*
 * Drives the deposit user screen and the screens it opens through Robolectric, against the backend
 * at the address in the wallet.server property. Each test checks both the views and what the
 * backend then reports. Helpers inherited from AppTest log in, poll conditions with runUntil, make
 * backend calls through await and koin, and return the last started intent with nextScreen. Every
 * test logs in before it builds any screen, and most open UserActivity through user(), which waits
 * until the screen's data has loaded. Fingerprint and channel behaviour are chosen through system
 * properties, which are set before the step they affect.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositUser;
import com.bravarex.wallet.deposit.activity.LoginBindingActivity;
import com.bravarex.wallet.deposit.activity.LoginPasswordSetActivity;
import com.bravarex.wallet.deposit.activity.SetPayPasswordActivity;
import com.bravarex.wallet.deposit.activity.UpdatePasswordActivity;
import com.bravarex.wallet.deposit.activity.UserActivity;
import com.bravarex.wallet.deposit.event.UpdatePasswordEvent;
import com.bravarex.wallet.net.api.DepositService;
import com.bravarex.wallet.ui.activity.FleetActivity;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.activity.verify.ManualVerifyActivity;
import com.bravarex.wallet.utils.FingerPayHelp;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserTest extends AppTest {

    /**
     * Advances the main looper clock by one second, so posted and delayed UI work, such as a
     * dialog fragment being committed, runs before the next lookup.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads a TextView's text as a String; a view of another type gives a ClassCastException, and
     * an id missing from the screen gives a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds and fully sets up a fresh UserActivity, then waits until the verify status text is
     * non-empty, which marks that the screen's user data arrived. The runUntil result is asserted,
     * so a timeout fails here rather than in a later text check.
     */
    private static UserActivity user() throws Exception {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertTrue(runUntil(() -> !text(user, R.id.tv_verify_status).isEmpty()));
        return user;
    }

    /**
     * Fetches the user from the backend directly, bypassing the screen, so a test can check that
     * an edit reached the server. An interrupt during the wait becomes an AssertionError, so
     * lambdas that call this need no checked exception.
     */
    private static DepositUser backendUser() {
        try {
            HttpResponse<DepositUser> user = await((s, c) -> koin(DepositService.class).getUser(c));
            return user.getData();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the intent that the last click started, checks that it targets the expected activity
     * class, and builds that activity from the same intent so that its extras arrive as they would
     * in the app.
     */
    private static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = nextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theUserShowsAndRenamesWithANewAvatar() throws Exception {
        login("demo", "demo1234");
        // Overwrites the cached user before the screen opens, so what the screen shows must come
        // from the backend.
        CacheManager.newInstance().putUser(RuntimeEnvironment.getApplication(), "");
        UserActivity user = user();
        assertTrue(runUntil(() -> "demo".equals(text(user, R.id.tv_user_name))));
        assertEquals("100001", text(user, R.id.tv_uid));
        assertEquals("Bind", text(user, R.id.tv_phone));
        assertEquals("Change the pay password", text(user, R.id.tv_status));
        assertEquals("Not verified", text(user, R.id.tv_verify_status));
        // As the demo user sees this screen, the ll_verify_sj row is hidden.
        assertEquals(View.GONE, user.findViewById(R.id.ll_verify_sj).getVisibility());

        user.findViewById(R.id.ll_user_name).performClick();
        // The rename dialog is a DialogFragment whose commit is posted, so the looper must run
        // before the fragment manager can find it.
        idle();
        DialogFragment edit = (DialogFragment) user.getSupportFragmentManager().findFragmentByTag("");
        ((EditText) edit.requireView().findViewById(R.id.et_input)).setText("");
        // The first submit, with the input cleared, must be refused with the Name toast and leave
        // the dialog open, because the same dialog view is used again just below.
        edit.requireView().findViewById(R.id.btn_right).performClick();
        assertEquals("Name", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.requireView().findViewById(R.id.et_input)).setText("Dora");
        edit.requireView().findViewById(R.id.btn_right).performClick();
        // The rename is checked twice: on screen once the request returns, then on the backend
        // through backendUser.
        assertTrue(runUntil(() -> "Dora".equals(text(user, R.id.tv_user_name))));
        assertEquals("Dora", backendUser().username);

        // Storage permissions are granted before the avatar click, so the click launches the
        // picture selector rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user.findViewById(R.id.ll_header).performClick();
        // Only the selector's class name is checked; that library activity is never built, and its
        // result is delivered by hand below.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", nextScreen().getComponent().getClassName());
        // The chosen picture is a small temporary file whose path is set as the compress path, so
        // the screen uploads that file.
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        // Answers the started-for-result intent with RESULT_OK and a one-item LocalMedia list, in
        // the form the selector returns it.
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload counts as done once the backend's avatar_url begins with the server address
        // followed by files/. This is polled because the upload is asynchronous.
        assertTrue(runUntil(() -> backendUser().avatar_url.startsWith(System.getProperty("wallet.server") + "files/")));
        Thread.sleep(1000); // the picture selector takes no second tap within a second, by the clock
        user.findViewById(R.id.ll_header).performClick();
        // The second pick returns an empty list, which must give the no-picture toast instead of
        // an upload.
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>()));
        assertEquals("No picture was chosen", ShadowToast.getTextOfLatestToast());

        // opened again, the screen shows the user as edited
        UserActivity again = user();
        // A second UserActivity must show the edited name as soon as it has loaded, and its cached
        // avatar_url must come to match the backend's.
        assertEquals("Dora", text(again, R.id.tv_user_name));
        assertTrue(runUntil(() -> backendUser().avatar_url.equals(CacheManager.newInstance().getUser(again).avatar_url)));
    }

    @Test
    public void aPayPasswordIsSetWithTheLoginPasswordThenChanged() throws Exception {
        login("new", "new12345");
        UserActivity user = user();
        // The new account has no pay password yet, so the row offers to set one, and the click
        // opens SetPayPasswordActivity.
        assertEquals("Set the pay password", text(user, R.id.tv_status));
        user.findViewById(R.id.ll_pay_password).performClick();
        // The click records, in a static field, that the setting screen was opened from the user
        // screen.
        assertEquals(SetPayPasswordActivity.FROM_USER, SetPayPasswordActivity.from);
        SetPayPasswordActivity set = next(SetPayPasswordActivity.class);
        type(set, R.id.et_login_password, "wrong");
        // type() casts to EditText, so these ll_ ids must be EditText views.
        type(set, R.id.ll_pay_password, "246810");
        type(set, R.id.ll_pay_password_again, "246811");
        // The mismatch toast is checked without waiting, while the wrong-login-password toast
        // needs runUntil because it comes back from the backend. Only the third submit, with the
        // right login password, finishes the screen.
        set.findViewById(R.id.btn_ok).performClick();
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        type(set, R.id.ll_pay_password_again, "246810");
        set.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(() -> "wrong login password".equals(ShadowToast.getTextOfLatestToast())));
        type(set, R.id.et_login_password, "new12345");
        set.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(set::isFinishing));
        Intent back = nextScreen();
        // Finishing starts a screen whose pwd extra is true.
        assertTrue(back.getBooleanExtra("pwd", false));
        // A newly built user screen now sees a pay password, so the same row leads to
        // UpdatePasswordActivity instead.
        Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.ll_pay_password).performClick();
        UpdatePasswordActivity update = next(UpdatePasswordActivity.class);

        // Events are captured from here on, so the first posted event must be the one from the
        // password change.
        Events events = listen();
        // ll_code_view takes the current pay password and ll_code_view_number the new one. 111111
        // is not the current one, so the tip shows the error and the screen stays open.
        type(update, R.id.ll_code_view, "111111");
        type(update, R.id.ll_code_view_number, "135790");
        update.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(() -> "wrong pay password".equals(text(update, R.id.tv_tip))));
        // Lets queued looper work from the failed attempt run before the second attempt.
        idle();
        type(update, R.id.ll_code_view, "246810");
        update.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(update::isFinishing));
        // A successful change posts an UpdatePasswordEvent; aChangedPayPasswordDropsTheFingerprint
        // shows how the user screen reacts to it.
        assertTrue(events.posted.get(0) instanceof UpdatePasswordEvent);
        // The backend must accept 135790 as the pay password, which shows that the change reached
        // the server.
        HttpResponse<?> valid = await((s, c) -> koin(DepositService.class).validatePayPassword("135790", c));
        assertEquals(200, valid.getCode());
    }

    @Test
    public void phoneAndLoginPasswordAreSetForTheUser() throws Exception {
        login("demo", "demo1234");
        UserActivity user = user();
        user.findViewById(R.id.phone_layout).performClick();
        // Phone binding opens LoginBindingActivity with the Binding extra set to phone. The same
        // intent is used later to deliver its result.
        Intent bind = nextScreen();
        assertEquals("phone", bind.getStringExtra("Binding"));
        LoginBindingActivity binding = Robolectric.buildActivity(LoginBindingActivity.class, bind).setup().get();
        // Three values are tried in turn: a malformed one, a number that is already bound, then a
        // free number; only the last finishes the screen.
        type(binding, R.id.et_value, "12ab");
        binding.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(() -> "not a valid phone".equals(ShadowToast.getTextOfLatestToast())));
        type(binding, R.id.et_value, "13800000000");
        binding.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(() -> "already bound to an account".equals(ShadowToast.getTextOfLatestToast())));
        type(binding, R.id.et_value, "13911112222");
        binding.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(binding::isFinishing));
        // The two screens were built separately, so the binding screen's RESULT_OK is delivered by
        // hand, after which the phone row shows the new number.
        shadowOf(user).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(runUntil(() -> "13911112222".equals(text(user, R.id.tv_phone))));

        idle();
        user.findViewById(R.id.login_password_layout).performClick();
        LoginPasswordSetActivity password = next(LoginPasswordSetActivity.class);
        // A three-character password is refused by the length rule shown in the toast, while the
        // second field is still empty.
        type(password, R.id.et_password, "abc");
        password.findViewById(R.id.btn_ok).performClick();
        assertEquals("Password: 8 to 16 characters, letters and digits", ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_password, "secret123");
        type(password, R.id.et_password_again, "secret123");
        password.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(password::isFinishing));
        // Logging in with the new password shows that the backend took it.
        login("demo", "secret123");
    }

    /**
     * The tests rely on setChecked triggering the screen's reaction to the switch, just as a user
     * toggle would: the pay password dialog when turning on, and a confirmation when turning off.
     */
    private static void switchFingerPay(UserActivity user, boolean on) {
        ((SwitchButton) user.findViewById(R.id.openFingerPay)).setChecked(on);
    }

    @Test
    public void fingerprintPayIsTurnedOnWithThePayPasswordAndOffAgain() throws Exception {
        login("demo", "demo1234");
        UserActivity user = user();
        // The fingerprint row appears only after loading, so the switch is not touched before it
        // is visible.
        assertTrue(runUntil(() -> user.findViewById(R.id.openFingerPayLayout).getVisibility() == View.VISIBLE));
        switchFingerPay(user, true);
        // Entering the six digits is enough to send the check; no button is clicked.
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.ll_pwd)).setText("111111");
        assertTrue(runUntil(() -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast())));
        // After the wrong password the switch is toggled again, which gives a new dialog for the
        // correct password 123456.
        switchFingerPay(user, true);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ll_pwd)).setText("123456");
        SwitchButton fingerPay = user.findViewById(R.id.openFingerPay);
        assertTrue(runUntil(fingerPay::isChecked));
        // 100001 is the demo user's uid, as theUserShowsAndRenamesWithANewAvatar reads from
        // tv_uid; the fingerprint id is stored under it.
        String uid = "100001";
        assertTrue(FingerPayHelp.getFingerId(user, uid) != null);

        // Turning the switch off leaves it checked until the confirmation's OK; then both the
        // switch and the stored fingerprint id are cleared.
        switchFingerPay(user, false);
        assertTrue(fingerPay.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(fingerPay.isChecked());
        assertNull(FingerPayHelp.getFingerId(user, uid));

        // With soter.finger set to fail, a correct pay password still leaves the switch off, and
        // the fingerprint dialog reports the refusal.
        System.setProperty("soter.finger", "fail");
        switchFingerPay(user, true);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ll_pwd)).setText("123456");
        assertTrue(runUntil(() -> "Fingerprint not accepted".equals(((TextView) user.getFingerPayDialog().findViewById(R.id.tv_touch_tip)).getText().toString())));
        assertFalse(fingerPay.isChecked());
    }

    @Test
    public void aPhoneWithoutFingerprintSaysSo() throws Exception {
        // soter.finger is set to none before login and before the screen is built; turning the
        // switch on then gives a toast and the switch stays off.
        System.setProperty("soter.finger", "none");
        login("demo", "demo1234");
        UserActivity user = user();
        assertTrue(runUntil(() -> user.findViewById(R.id.openFingerPayLayout).getVisibility() == View.VISIBLE));
        switchFingerPay(user, true);
        assertEquals("No fingerprint is enrolled on this phone", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchButton) user.findViewById(R.id.openFingerPay)).isChecked());
    }

    @Test
    public void aChangedPayPasswordDropsTheFingerprint() throws Exception {
        login("demo", "demo1234");
        // A fingerprint id saved before the screen opens makes the switch start checked.
        FingerPayHelp.saveFingerId(RuntimeEnvironment.getApplication(), "100001", "fid");
        UserActivity user = user();
        assertTrue(((SwitchButton) user.findViewById(R.id.openFingerPay)).isChecked());
        // Posting the event directly must clear the stored id, uncheck the switch and show a
        // dialog offering to turn fingerprint pay on again; idle lets the main-looper work it
        // schedules run.
        EventBus.getDefault().post(new UpdatePasswordEvent());
        idle();
        assertNull(FingerPayHelp.getFingerId(user, "100001"));
        assertFalse(((SwitchButton) user.findViewById(R.id.openFingerPay)).isChecked());
        assertEquals("The pay password changed. Turn paying with fingerprint on again?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void driversAndFleetsOnChannel51() throws Exception {
        // With channel 51 the driver certification row is shown. Each row's click is then checked
        // while the user is neither verified nor certified.
        System.setProperty("wallet.channel", "51");
        login("demo", "demo1234");
        UserActivity user = user();
        assertEquals(View.VISIBLE, user.findViewById(R.id.ll_verify_cdz).getVisibility());
        assertTrue(runUntil(() -> "Not certified".equals(text(user, R.id.tv_verify_status_cdz))));
        user.findViewById(R.id.ll_verify_cdz).performClick();
        assertEquals("Certify as a driver first", ShadowToast.getTextOfLatestToast());
        user.findViewById(R.id.ll_verify_sj).performClick();
        assertTrue(runUntil(() -> "verify your real name first".equals(ShadowToast.getTextOfLatestToast())));
        user.findViewById(R.id.ll_verify).performClick();
        assertEquals(ManualVerifyActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aFleetNeedsItsNameAndContact() throws Exception {
        login("demo", "demo1234");
        // FleetActivity receives the person's name through the extra keyed by
        // FleetActivity.Companion.getName().
        FleetActivity fleet = Robolectric.buildActivity(FleetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FleetActivity.class).putExtra(FleetActivity.Companion.getName(), "Dora")).setup().get();
        assertEquals("Dora", text(fleet, R.id.tv_name));
        assertEquals("Fleet captain", text(fleet, R.id.tv_title));
        // Submitting checks the fleet name, then the contact, each with its own toast. Only then
        // does it ask the backend, which refuses because the user is not a certified driver, so
        // the screen stays open.
        fleet.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写车队名", ShadowToast.getTextOfLatestToast());
        type(fleet, R.id.et_fleet_name, "Night riders");
        fleet.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写微信号或邮箱", ShadowToast.getTextOfLatestToast());
        type(fleet, R.id.et_fleet_contact, "dora@wallet.example");
        fleet.findViewById(R.id.btn_submit).performClick();
        assertTrue(runUntil(() -> "Certify as a driver first".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(fleet.isFinishing());
    }

    @Test
    public void logoutEndsTheLogin() throws Exception {
        login("demo", "demo1234");
        // The token is read before logout, because logout removes the cached login.
        String token = CacheManager.newInstance().getLogin(RuntimeEnvironment.getApplication()).getToken();
        UserActivity user = user();
        user.findViewById(R.id.btn_logout).performClick();
        idle();
        // The confirmation dialog is found by its message, used as the fragment tag, after idle
        // has let the fragment commit run.
        DialogFragment confirm = (DialogFragment) user.getSupportFragmentManager().findFragmentByTag("Log out of the deposit account?");
        confirm.requireView().findViewById(R.id.btn_right).performClick();
        assertTrue(user.isFinishing());
        assertNull(CacheManager.newInstance().getLogin(user));
        // A raw request with the old token, made outside the app's screens, checks that the server
        // itself ended the session and not just the client.
        Request withOldToken = new Request.Builder().url(System.getProperty("wallet.server") + "deposit/user").header("Authorization", token).build();
        assertTrue(runUntil(() -> {
            try (Response reply = koin(OkHttpClient.class).newCall(withOldToken).execute()) {
                // An IOException counts as not yet, so runUntil keeps polling.
                return reply.body().string().contains("\"code\":401");
            } catch (java.io.IOException e) {
                return false;
            }
        }));
    }
}
