/*
 * Checks the settings screens under Robolectric by clicking their views and reading back what
 * follows: the next started intent, toasts, stored preferences and the events posted. About Us
 * opens the terms and feedback pages as web screens. Under debug mode only, its logo opens a URL
 * tester. The mode, host and currency pickers each store the choice so that a freshly built screen
 * shows it. The currency list is filled asynchronously, so its tests wait for the adapter and then
 * force a layout before reading rows.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.base.net.EnvLibConfig;
import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.event.MoneyRateChangeEvent;
import com.bravarex.wallet.event.SwitchModeEvent;
import com.bravarex.wallet.ui.activity.AboutUsActivity;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.MainHostChoseActivity;
import com.bravarex.wallet.ui.activity.MoneyChangeActivity;
import com.bravarex.wallet.ui.activity.SwitchModeActivity;
import com.bravarex.wallet.ui.activity.web.WebAppDetailsActivity;
import com.bravarex.wallet.ui.activity.web.WebTestActivity;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.WalletUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class SettingScreensTest extends AppTest {

    @Test
    public void aboutUsOpensTheTermsAndFeedbackPages() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The app name label is read straight from the layout after setup(), so no waiting is
        // needed.
        assertEquals("Wallet", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        about.findViewById(R.id.tv_use_agreement).performClick();
        Intent terms = nextScreen();
        assertEquals(WebAppDetailsActivity.class.getName(), terms.getComponent().getClassName());
        // The web screen takes the page address in the "h5_url" extra, and each link must pass the
        // URL from WalletUrl unchanged.
        assertEquals(WalletUrl.getTermsUrl(), terms.getStringExtra("h5_url"));
        about.findViewById(R.id.tv_use_advice).performClick();
        assertEquals(WalletUrl.getFeedbackUrl(), nextScreen().getStringExtra("h5_url"));

        // With channel 3 the same feedback link no longer opens a page; it only shows a toast.
        System.setProperty("wallet.channel", "3");
        about.findViewById(R.id.tv_use_advice).performClick();
        assertEquals("Not open yet", ShadowToast.getTextOfLatestToast());
        // Null here proves that the click started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLogoOpensTheWebTestOnlyInTestMode() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.iv_about).performClick();
        // With DEBUG off, a logo click starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EnvLibConfig.DEBUG = true;
        try {
            about.findViewById(R.id.iv_about).performClick();
        } finally {
            // Reset in finally so a failed click cannot leave debug mode on for later tests.
            EnvLibConfig.DEBUG = false;
        }
        Intent test = nextScreen();
        assertEquals(WebTestActivity.class.getName(), test.getComponent().getClassName());
        // The tester is built from the captured intent, so it gets exactly the extras the logo
        // click sent.
        WebTestActivity web = Robolectric.buildActivity(WebTestActivity.class, test).setup().get();
        ((EditText) web.findViewById(R.id.et_url)).setText("http://127.0.0.1/page.html");
        web.findViewById(R.id.btn_open).performClick();
        // Whatever the user types is forwarded as "h5_url" without change.
        assertEquals("http://127.0.0.1/page.html", nextScreen().getStringExtra("h5_url"));
    }

    @Test
    public void switchModeStoresAndPostsTheChoice() {
        Events events = listen();
        SwitchModeActivity mode = Robolectric.buildActivity(SwitchModeActivity.class).setup().get();
        int blue = mode.getResources().getColor(R.color.color_7190FF);
        // Before any choice, the common label is the one colored blue, so that mode is the
        // default.
        assertEquals(blue, ((TextView) mode.findViewById(R.id.tv_common)).getCurrentTextColor());
        mode.findViewById(R.id.rl_quick).performClick();
        // The default passed here is true, so reading false proves the click wrote the setting.
        assertFalse(PreferencesUtils.getBoolean(mode, SwitchModeActivity.MODE, true));
        assertFalse(((SwitchModeEvent) events.posted.get(0)).isCommon());
        // A new instance reads the stored mode, so the blue color moving to the quick label shows
        // the choice persisted.
        SwitchModeActivity again = Robolectric.buildActivity(SwitchModeActivity.class).setup().get();
        assertEquals(blue, ((TextView) again.findViewById(R.id.tv_quick)).getCurrentTextColor());
    }

    @Test
    public void hostChoiceIsStoredAndRestartsTheMainScreen() throws Exception {
        // Presets stored choice 3 so the screen opens with the Japan check mark shown and the
        // Chinese one hidden.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "COUNTRY_URL", 3);
        MainHostChoseActivity host = Robolectric.buildActivity(MainHostChoseActivity.class).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.JapanCheck).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ChineseCheck).getVisibility());
        host.findViewById(R.id.ChineseLayout).performClick();
        // Tapping the Chinese row replaces the stored value with 1.
        assertEquals(1, PreferencesUtils.getInt(host, "COUNTRY_URL", 0));
        assertTrue(host.isFinishing());
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An exact comparison, so the restart intent may carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void aPickedCurrencyIsSavedAndPosted() throws Exception {
        Events events = listen();
        MoneyChangeActivity money = Robolectric.buildActivity(MoneyChangeActivity.class).setup().get();
        RecyclerView list = money.findViewById(R.id.recyclerView);
        // The adapter fills asynchronously; the test waits until it holds all three currencies
        // before touching rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 3));
        // The selection starts at money id 1, before any pick.
        assertEquals(1, CoinUtils.getMoneyId());
        list.measure(0, 0);
        // RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt would return null.
        list.layout(0, 0, 1000, 1000);
        assertEquals("Chinese yuan(¥)", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(2, CoinUtils.getMoneyId());
        // The delta is 0, so the saved rate must equal 7.1f exactly.
        assertEquals(7.1f, PreferencesUtils.getFloat(money, "money_rate", 0), 0);
        assertTrue(events.posted.get(0) instanceof MoneyRateChangeEvent);
        assertTrue(money.isFinishing());

        // A second screen shows whether the pick survives: only row 1 carries the select mark.
        MoneyChangeActivity again = Robolectric.buildActivity(MoneyChangeActivity.class).setup().get();
        RecyclerView marked = again.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> marked.getAdapter().getItemCount() == 3));
        marked.measure(0, 0);
        marked.layout(0, 0, 1000, 1000);
        assertEquals(View.VISIBLE, marked.getChildAt(1).findViewById(R.id.select).getVisibility());
        assertEquals(View.GONE, marked.getChildAt(0).findViewById(R.id.select).getVisibility());
    }

    @Test
    public void anEmptyCurrencyListShowsTheEmptyState() throws Exception {
        // With the backend's currency list emptied, the screen must fall back to its empty state.
        Backend.currencies.clear();
        MoneyChangeActivity money = Robolectric.buildActivity(MoneyChangeActivity.class).setup().get();
        // The text appears only after loading ends, so the whole view tree is searched until "No
        // data" shows.
        assertTrue(runUntil(() -> texts(money.getWindow().getDecorView()).contains("No data")));
        assertEquals(0, ((RecyclerView) money.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** the texts shown in the view */
    static String texts(View view) {
        // Hidden views and all their children add nothing.
        if (!view.isShown()) return "";
        // A TextView ends the walk on that branch and adds its text plus a newline, so buttons and
        // edit fields count too.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        // Child views are visited in index order, so the texts come out in layout order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
