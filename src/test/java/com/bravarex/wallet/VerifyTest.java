/*
 * Runs the identity verification screens against the backend, feeding them generated pictures
 * through the gallery and camera intents they start, then checks the stored verification status.
 * picture builds a JPEG that carries either a QR code of name and number or nothing. pick and
 * shoot answer the gallery or camera intent that a screen just started, and faceCheck runs the
 * face liveness screen and hands its result back. Tests log in and grant camera permission before
 * building a screen. The Before method empties FileProvider's static root cache before each test.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.aip.service.FaceLivenessExpActivity;
import com.bravarex.wallet.deposit.activity.UserActivity;
import com.bravarex.wallet.net.api.DepositService;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.request.response.model.Verify;
import com.bravarex.wallet.ui.activity.verify.ChooseVerifyTypeActivity;
import com.bravarex.wallet.ui.activity.verify.DomesticVerifyActivity;
import com.bravarex.wallet.ui.activity.verify.ManualVerifyActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

/** Pictures are real JPEGs here, so that the backend can read what is written in them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyTest extends AppTest {

    /** FileProvider keeps the roots of its authority for the whole run, and each test has its own cache directory */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches FileProvider's private static map and clears it; without this, a
        // later test would resolve URIs against roots left by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** a picture of an ID card: a QR code of "name|number" on it, or a plain picture without one */
    private static File picture(String text) throws Exception {
        // TYPE_INT_RGB pixels start at 0, which is black, so with null text the file is a
        // uniformly black image.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        if (text != null) {
            // The QR code spans the whole 300 by 300 image; set modules are written black (0) and
            // the rest white.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("idcard", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** the user picks the picture in the gallery that the screen opened */
    private static void pick(Activity screen, File picture) {
        // Takes the intent the screen started for a result and checks that it is a pick. The reply
        // carries the file URI as its data, the way a gallery returns it.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** the camera that the screen opened takes the picture, writing it where the screen asked */
    private static void shoot(Activity screen, File picture) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen passed an output URI in EXTRA_OUTPUT. Writing the bytes through its content
        // resolver puts them where the screen will read them, so the result intent can be null.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(picture.toPath()));
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static Verify verify() throws Exception {
        // Reads the verification record straight from the backend rather than from any screen.
        HttpResponse<Verify> verify = await((s, c) -> koin(DepositService.class).getVerify(c));
        return verify.getData();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * These grants must come before the photo buttons are clicked.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** the face check, as the camera stand-in answers it */
    private static void faceCheck(DomesticVerifyActivity screen) {
        // Two seconds of looper time let pending work from the previous step run before next is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_ocr_next).performClick();
        Intent face = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        // The face screen is built from the same intent and taken through setup, after which its
        // result code and intent are delivered back to the verify screen.
        FaceLivenessExpActivity camera = Robolectric.buildActivity(FaceLivenessExpActivity.class, face).setup().get();
        shadowOf(screen).receiveResult(face, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void anIdCardIsReadThenMatchedWithTheFace() throws Exception {
        login("demo", "demo1234");
        grantCamera();
        ChooseVerifyTypeActivity choose = Robolectric.buildActivity(ChooseVerifyTypeActivity.class).setup().get();
        // ll_verify_no appears only once the verification status has loaded.
        assertTrue(runUntil(() -> choose.findViewById(R.id.ll_verify_no).getVisibility() == View.VISIBLE));
        choose.findViewById(R.id.iv_top).performClick();
        Intent next = nextScreen();
        assertEquals(DomesticVerifyActivity.class.getName(), next.getComponent().getClassName());

        DomesticVerifyActivity screen = Robolectric.buildActivity(DomesticVerifyActivity.class, next).setup().get();
        screen.findViewById(R.id.btn_take_photo).performClick();
        // The photo button opens the camera. The QR text gives the name and number that must
        // appear in the editable fields.
        shoot(screen, picture("Li Lei|110101199001011234"));
        assertTrue(runUntil(() -> "Li Lei".equals(text(screen, R.id.et_name))));
        assertEquals("110101199001011234", text(screen, R.id.et_idcard_code));

        faceCheck(screen);
        // Without face.image set, the face check finds no live face. face.image is then set to a
        // plain picture, and the name is edited so the next check fails on a mismatch; restoring
        // the read name lets the third check succeed.
        assertTrue(runUntil(() -> "No live face was seen".equals(ShadowToast.getTextOfLatestToast())));
        System.setProperty("face.image", picture(null).getPath());
        screen.findViewById(R.id.iv_edit_name).performClick();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Li Leilei");
        faceCheck(screen);
        assertTrue(runUntil(() -> "the name or number is not the ID card's".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) screen.findViewById(R.id.et_name)).setText("Li Lei");
        faceCheck(screen);
        assertTrue(runUntil(() -> "Verified".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The face path leaves status 1, and a new choose screen shows the verified block with the
        // name.
        assertEquals(1, verify().getStatus());

        ChooseVerifyTypeActivity verified = Robolectric.buildActivity(ChooseVerifyTypeActivity.class).setup().get();
        assertTrue(runUntil(() -> verified.findViewById(R.id.ll_verify_ok).getVisibility() == View.VISIBLE));
        assertEquals("Li Lei", text(verified, R.id.tv_verifyed_name));
    }

    @Test
    public void aPictureWithoutAnIdCardIsNotRead() throws Exception {
        login("demo", "demo1234");
        grantCamera();
        DomesticVerifyActivity screen = Robolectric.buildActivity(DomesticVerifyActivity.class).setup().get();
        screen.findViewById(R.id.btn_choose_photo).performClick();
        // picture(null) has no QR code, so nothing is read and the result block stays hidden.
        pick(screen, picture(null));
        assertTrue(runUntil(() -> "no ID card can be read in the picture".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_ocr_result).getVisibility());
    }

    /**
     * Opens a dropdown by clicking its field, waits for the popup, then clicks an item, passing
     * the position as its id too.
     */
    private static void choose(Activity screen, int field, int item) {
        screen.findViewById(field).performClick();
        assertTrue(runUntilShown());
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        popup.getListView().performItemClick(popup.getListView(), item, item);
    }

    /**
     * Wraps runUntil so that choose needs no checked InterruptedException.
     */
    private static boolean runUntilShown() {
        try {
            return runUntil(() -> ShadowListPopupWindow.getLatestListPopupWindow() != null && ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * In the side's photo dialog, item 1 is the gallery, as pick's ACTION_PICK check confirms;
     * item 0, used for the front, is the camera.
     */
    private static void photo(ManualVerifyActivity screen, int side, File picture) {
        screen.findViewById(side).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(screen, picture);
    }

    @Test
    public void theManualFormAsksForEachFieldThenWaitsForReview() throws Exception {
        login("demo", "demo1234");
        grantCamera();
        ManualVerifyActivity screen = Robolectric.buildActivity(ManualVerifyActivity.class).setup().get();
        // Each OK click names the first missing field in a toast, in order: name, ID type, number,
        // front, back.
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("Real name", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("Yamada Taro");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("ID type", ShadowToast.getTextOfLatestToast());
        // Country item 0 shows as Japan and reaches the backend as JP.
        choose(screen, R.id.et_country, 0);
        assertEquals("Japan", text(screen, R.id.et_country));
        // The country popup is dismissed so that the next choose waits for the ID type popup
        // instead of finding this one still showing.
        ShadowListPopupWindow.getLatestListPopupWindow().dismiss();
        choose(screen, R.id.et_idcard_type, 1);
        assertEquals("Passport", text(screen, R.id.et_idcard_type));
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("ID number", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_idcard_code)).setText("TK1234567");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("Front of the ID", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.fl_photo_positive).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shoot(screen, picture(null));
        // After the shot, the front image view holds a drawable.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_photo_positive)).getDrawable());
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("Back of the ID", ShadowToast.getTextOfLatestToast());
        photo(screen, R.id.fl_photo_negative, picture(null));

        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(runUntil(() -> screen.findViewById(R.id.tv_sub_result).getVisibility() == View.VISIBLE));
        // Once the submit shows its result text, the backend holds status 2 with country JP.
        assertEquals(2, verify().getStatus());
        assertEquals("JP", verify().getDetail().getCountry());
        // Going back from the submitted form starts UserActivity.
        screen.onBackPressed();
        assertEquals(UserActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
