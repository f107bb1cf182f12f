/*
 * Robolectric tests for deposit-side screens: notices and articles loaded by id, the captcha web
 * page and its bridge, withdrawal and deposit details with explorer links, and the receiving
 * screen with its address, QR code, coin drawer and sharing. Helpers build intents, read view
 * text, move a deposit from demo to shop through DepositRepository and fetch the newest
 * transaction. demoPaysShop leaves demo logged in, so tests log in again as shop before showing
 * shop's side.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.wallet.deposit.activity.DepositTransactionDetailsActivity;
import com.bravarex.wallet.deposit.activity.GraphValidateCodeActivity;
import com.bravarex.wallet.deposit.chat.ChatInActivity;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositTransaction;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.js.JsBridge;
import com.bravarex.wallet.repo.DepositRepository;
import com.bravarex.wallet.ui.activity.MsgDetailsActivity;
import com.bravarex.wallet.ui.activity.NewsDetailActivity;
import com.bravarex.wallet.utils.common.TimeUtils;
import com.fuzamei.componentservice.helper.WeChatHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DepositScreensTest extends AppTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by a second, enough for delayed work posted by a tap to run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aNoticeShowsByItsIdAndAnUnknownOneToastsTheError() throws Exception {
        MsgDetailsActivity notice = Robolectric.buildActivity(MsgDetailsActivity.class, intent(MsgDetailsActivity.class).putExtra("key_id", 3)).setup().get();
        assertTrue(runUntil(() -> "Notice 3".equals(text(notice, R.id.tv_titles))));
        assertEquals("Text of notice 3", text(notice, R.id.tv_content));
        Robolectric.buildActivity(MsgDetailsActivity.class, intent(MsgDetailsActivity.class).putExtra("key_id", 99)).setup();
        // An id with no notice makes the screen toast the server's error.
        assertTrue(runUntil(() -> "notice not found".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anArticleShowsWithItsStyledBody() throws Exception {
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra(NewsDetailActivity.Companion.getDETAIL_ID(), 5)).setup().get();
        assertTrue(runUntil(() -> "Article 5".equals(text(news, R.id.tv_acticle_info_title))));
        assertEquals("Wallet news", text(news, R.id.tv_acticle_info_source));
        // The article's time in seconds is 1700000000 + 5 × 3600 = 1700018000; ×1000 turns it into
        // milliseconds for formatTime.
        assertEquals(TimeUtils.formatTime((1700000000L + 5 * 3600L) * 1000), text(news, R.id.tv_acticle_info_time));
        WebView body = news.findViewById(R.id.wv_article_info_detail);
        // The body is loaded as HTML data with a base URL, not from a URL.
        assertEquals("Text of article 5", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theCaptchaPageGetsTheBridge() {
        GraphValidateCodeActivity captcha = Robolectric.buildActivity(GraphValidateCodeActivity.class).setup().get();
        WebView web = captcha.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getJavascriptInterface("jsBridge") instanceof JsBridge);
        assertEquals("https://x.x.x/x/", shadowOf(web).getLastLoadedUrl());
        // A link whose address does not share the page's prefix is not loaded; one that does is
        // loaded in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page");
        assertEquals("https://x.x.x/x/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://x.x.x/x/again");
        assertEquals("https://x.x.x/x/again", shadowOf(web).getLastLoadedUrl());
    }

    /** demo withdraws to shop's deposit address; returns that address */
    private static DepositCoinAddress demoPaysShop(String currency, String amount, String fee) throws Exception {
        DepositRepository repo = koin(DepositRepository.class);
        login("shop", "shop1234");
        DepositCoinAddress shop = ok((s, c) -> repo.getDepositCoinAddress(currency, c));
        login("demo", "demo1234");
        ok((s, c) -> repo.depositWithDraw(currency, amount, fee, shop.address, "", "1", "123456", "", "1", c));
        return shop;
    }

    private static DepositTransaction latest(String currency) throws Exception {
        DepositTransactionInfo page = ok((s, c) -> koin(DepositRepository.class).getDepositTransaction(currency, 1, 1, c));
        return page.data.get(0);
    }

    private static DepositTransactionDetailsActivity details(DepositTransaction tx, String platform) {
        // The platform picks the explorer link; 1Mine is the coin's own address, shown as the
        // counterparty on an incoming transaction.
        Coin coin = new Gson().fromJson("{\"name\":\"BTY\",\"chain\":\"BTY\",\"platform\":\"" + platform + "\",\"address\":\"1Mine\"}", Coin.class);
        Intent intent = intent(DepositTransactionDetailsActivity.class)
                .putExtra(DepositTransaction.class.getSimpleName(), tx).putExtra(Coin.class.getSimpleName(), coin);
        return Robolectric.buildActivity(DepositTransactionDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aWithdrawalShowsItsSideAndOpensTheExplorer() throws Exception {
        DepositCoinAddress shop = demoPaysShop("BTY", "10", "0.5");
        DepositTransaction out = latest("BTY");

        DepositTransactionDetailsActivity screen = details(out, "bty");
        // The sender's side shows the amount as negative, and the address shown is the receiver's.
        assertEquals("-10.0", text(screen, R.id.tv_number));
        assertEquals(shop.address, text(screen, R.id.tv_in_address));
        assertEquals("Succeeded", text(screen, R.id.tv_status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_hash).getVisibility());
        // Tapping the address copies it to the clipboard.
        screen.findViewById(R.id.tv_in_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shop.address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        runUntil(() -> false);
        screen.findViewById(R.id.tv_hash).performClick();
        assertEquals("https://explorer.wallet.example/bty/tx/" + out.transaction_id, nextScreen().getStringExtra("h5_url"));

        login("shop", "shop1234");
        DepositTransactionDetailsActivity in = details(latest("BTY"), "nochain");
        // The receiving side shows +10.0; the 0.5 fee does not reduce the amount shown.
        assertEquals("+10.0", text(in, R.id.tv_number));
        assertEquals("1Mine", text(in, R.id.tv_in_address));
        // A platform with no explorer shows a toast, and the hash link opens the web screen with
        // an empty URL.
        assertTrue(runUntil(() -> "no explorer for nochain".equals(ShadowToast.getTextOfLatestToast())));
        in.findViewById(R.id.tv_hash).performClick();
        assertEquals("", nextScreen().getStringExtra("h5_url"));
    }

    @Test
    public void receivingShowsTheAddressAndLatestTransactionAndSharesTheCode() throws Exception {
        DepositCoinAddress shop = demoPaysShop("ETH", "1.5", "0.01");
        login("shop", "shop1234");
        // Granted because sharing the address code writes an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ChatInActivity in = Robolectric.buildActivity(ChatInActivity.class).setup().get();
        assertTrue(runUntil(() -> shop.address.equals(text(in, R.id.tv_address))));
        assertEquals("ETH receiving", text(in, R.id.tv_title));
        assertEquals("1.5ETH", text(in, R.id.tv_money));
        assertEquals("1.5ETH", text(in, R.id.tv_new_transaction));
        // A bitmap is drawn into the wallet image, the address code.
        assertNotNull(((BitmapDrawable) ((ImageView) in.findViewById(R.id.iv_my_wallet)).getDrawable()).getBitmap());

        in.findViewById(R.id.tv_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) in.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shop.address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        idle();
        // Tapping the status masks the amount with a password transformation.
        in.findViewById(R.id.fl_status).performClick();
        assertTrue(((TextView) in.findViewById(R.id.tv_money)).getTransformationMethod() instanceof PasswordTransformationMethod);
        idle();

        in.findViewById(R.id.btn_share_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_wechat).performClick();
        assertNotNull(WeChatHelper.INS.sharedImage);
        // Sharing to WeChat hands over the image and scene 1.
        assertEquals(1, WeChatHelper.INS.sharedScene);
    }

    @Test
    public void sharingWithNoAddressLeavesTheScreenLit() {
        ChatInActivity in = Robolectric.buildActivity(ChatInActivity.class).setup().get();
        in.findViewById(R.id.btn_share_address).performClick();
        // With no address loaded, sharing does not dim the window; its alpha stays 1.
        assertEquals(1f, in.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void theCoinDrawerSwitchesCoinAndACoinWithoutAddressFetchesOne() throws Exception {
        login("demo", "demo1234");
        ChatInActivity in = Robolectric.buildActivity(ChatInActivity.class,
                intent(ChatInActivity.class).putExtra("newTransaction", "7")).setup().get();
        assertTrue(runUntil(() -> !text(in, R.id.tv_address).isEmpty()));
        // The newTransaction extra is shown with the current coin appended.
        assertEquals("7BTY", text(in, R.id.tv_new_transaction));
        in.findViewById(R.id.btn_share_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_cancel).performClick();
        idle();
        in.findViewById(R.id.tv_title).performClick();
        View drawer = in.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms is about one second; computeScroll moves the drawer's scroller each
        // frame, since nothing draws the views.
        for (int frame = 0; frame < 60; frame++) {
            // the frames that draw the drawer sliding in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        RecyclerView coins = in.findViewById(R.id.rv_coin);
        // The drawer lists two coins, with ETH at row 1.
        assertTrue(runUntil(() -> coins.getAdapter().getItemCount() == 2));
        coins.measure(0, 0);
        coins.layout(0, 0, 600, 1000);
        assertEquals("ETH/Ethereum", ((TextView) coins.getChildAt(1).findViewById(R.id.coin_name)).getText().toString());
        coins.getChildAt(1).performClick();
        DepositCoinAddress eth = ok((s, c) -> koin(DepositRepository.class).getDepositCoinAddress("ETH", c));
        assertTrue(runUntil(() -> eth.address.equals(text(in, R.id.tv_address))));
        assertEquals("ETH receiving", text(in, R.id.tv_title));
        // After switching, the screen shows ETH's address, title and balance.
        assertEquals("2.0ETH", text(in, R.id.tv_money));
        in.findViewById(R.id.btn_share_address).performClick();
        popup.findViewById(R.id.tv_circle).performClick();
        // The image shared to the circle is checked against the ETH address.
        assertEquals(eth.address, qr(WeChatHelper.INS.sharedImage));
    }
}
