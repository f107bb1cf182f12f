/*
 * Runs the app's start flow under Robolectric: the splash screen's routing, the guide pages, the
 * main screen's tabs and guide overlays, and the deposit login. Each test drives a screen through
 * clicks, then reads the next started intent and the stored state, such as MMKV values, LitePal
 * rows and the cached login. Splash tests grant the needed permissions first. Some routes depend
 * on the wallet.channel system property, which the test sets before each launch.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.deposit.activity.LoginActivity2;
import com.bravarex.wallet.ui.activity.GuideActivity;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.SplashActivity;
import com.bravarex.wallet.ui.activity.web.KTBaseWebFragment;
import com.bravarex.wallet.ui.activity.web.WebAppDetailsActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private static void allowPermissions() {
        // Grants storage, camera and phone-state permissions up front, so the splash screen runs
        // as if the user allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    private static Intent launch() throws InterruptedException {
        // setup() runs create, start and resume; the controller is dropped because only the intent
        // the splash starts matters.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextScreen();
    }

    @Test
    public void splashShowsTheGuideOnceThenTheMainScreen() throws Exception {
        allowPermissions();
        // On a first launch the splash routes to the guide.
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        // The default coin is stored in MMKV as JSON; it must name BTY and contain no YCC.
        assertTrue(MMKV.defaultMMKV().decodeString("defaultCoin").contains("\"name\":\"BTY\""));
        assertFalse(MMKV.defaultMMKV().decodeString("defaultCoin").contains("YCC"));
        // A second launch in the same test goes straight to the main screen, so the guide is shown
        // only once.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashRoutesByChannelAndDropsTrxCoins() throws Exception {
        allowPermissions();
        Coin trx = new Coin();
        trx.setChain("TRX");
        trx.save();
        Coin bty = new Coin();
        bty.setChain("BTY");
        bty.save();
        System.setProperty("wallet.channel", "2");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Two coins were saved and one remains, so this launch deleted a coin row.
        assertEquals(1, LitePal.count(Coin.class));

        System.setProperty("wallet.channel", "48");
        Intent web = launch();
        assertEquals(WebAppDetailsActivity.class.getName(), web.getComponent().getClassName());
        // Channel 48 routes to a web screen whose "h5_url" must begin with the shop address.
        assertTrue(web.getStringExtra("h5_url").startsWith("https://shop.example/"));

        System.setProperty("wallet.channel", "70");
        assertEquals(LoginActivity2.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void guidePagesEndWithTheWayToTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.viewpager_guide);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2's fragment adapter tags each page "f" plus its item id; the first page hides
        // the start button.
        assertEquals(View.GONE, guide.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.btn_guide_start).getVisibility());
        pager.setCurrentItem(2, false);
        // Page 2's fragment is added only after the pager lays it out, so the test waits for its
        // tag to appear.
        runUntil(() -> guide.getSupportFragmentManager().findFragmentByTag("f2") != null);
        View lastPage = guide.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        assertEquals(View.VISIBLE, lastPage.findViewById(R.id.btn_guide_start).getVisibility());
        lastPage.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainShowsTheTabContentAndClosesTheGuides() throws Exception {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ly_yun).performClick();
        // Idling the main looper lets the tab's fragment transaction commit before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.fl_tabcontent);
        assertTrue(content instanceof KTBaseWebFragment && content.isVisible());
        assertTrue(main.findViewById(R.id.ly_yun).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.ly_home).getVisibility());

        assertTrue(main.findViewById(R.id.ctl_guide1).isShown());
        main.findViewById(R.id.bn_guide_ok1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.ctl_guide2).isShown());
        main.findViewById(R.id.bn_guide_ok2).performClick();
        assertFalse(main.findViewById(R.id.ctl_guide).isShown());
        // After the guide is dismissed and this instance is destroyed, a new main screen must
        // still hide it, so the dismissal is stored.
        controller.pause().stop().destroy();
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ctl_guide).isShown());
    }

    @Test
    public void loginChecksThePasswordThenKeepsTheLoginAndADepositWallet() throws Exception {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives asynchronously, so the test waits for the error toast.
        assertTrue(runUntil(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast())));
        // A failed attempt leaves no cached login.
        assertNull(CacheManager.newInstance().getLogin(login));

        ((EditText) login.findViewById(R.id.et_password)).setText("demo1234");
        login.findViewById(R.id.btn_login).performClick();
        // On success the screen finishes itself; the test waits for that before checking what was
        // saved.
        assertTrue(runUntil(login::isFinishing));
        assertNotNull(CacheManager.newInstance().getLogin(login).getToken());
        // The wallet in use after login has type 3.
        assertEquals(3, PWallet.getUsingWallet().getType());
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
