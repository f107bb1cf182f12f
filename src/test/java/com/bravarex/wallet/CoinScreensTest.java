/*
 * Robolectric tests for coin screens: adding and removing deposit coins, searching that list,
 * paging the transfer history sent to one address, and paying a scanned order exactly once. Small
 * helpers lay lists out so their rows exist, read row text and icon resource ids, and check server
 * state directly through DataManager or DepositRepository taken from koin. The history test first
 * builds its data by signing and sending real transfers from the genesis wallet. Two tests switch
 * the node address or the login state and rely on putting it back or checking the failure path.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarex.base.net.EnvLibConfig;
import com.bravarex.wallet.bean.AddcoinTabBean;
import com.bravarex.wallet.bean.go.StringResult;
import com.bravarex.wallet.bean.go.Transactions;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.event.AddCoinEvent;
import com.bravarex.wallet.repo.DepositRepository;
import com.bravarex.wallet.ui.activity.DepositAddCoinActivityNew;
import com.bravarex.wallet.ui.activity.HistoryActivity;
import com.bravarex.wallet.ui.activity.ScanResultActivity;
import com.bravarex.wallet.ui.activity.TransactionDetailsActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import walletapi.HDWallet;
import walletapi.Walletapi;

public class CoinScreensTest extends AppTest {

    /**
     * Rows of a RecyclerView exist only after measure and layout; after a scroll the list has to
     * be laid out again to bind the new rows.
     */
    private static void show(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource id a drawable was made from, so the add/remove button's
     * state is compared against mipmap ids.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_add_remove_coin)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the server's coin list synchronously and looks only in the first group's items. An
     * unknown coin throws an AssertionError naming it, so a missing coin fails the test instead of
     * reading as hidden.
     */
    private static boolean shown(String coin) throws Exception {
        for (Coin c : koin(DataManager.class).getCoinList().execute().body().getData().get(0).getItems()) {
            if (c.getName().equals(coin)) return c.isShow();
        }
        throw new AssertionError(coin);
    }

    @Test
    public void depositCoinsAreAddedAndRemoved() throws Exception {
        login("demo", "demo1234");
        Events events = listen();
        DepositAddCoinActivityNew screen = Robolectric.buildActivity(DepositAddCoinActivityNew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // Six rows mark the first load as finished; layout before then would find no rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 6));
        show(list);
        View btc = list.getChildAt(2);
        assertEquals("Bitcoin", text(btc, R.id.tv_addcoin_name_cn));
        // Row 2, Bitcoin, shows the add icon because it is not yet shown, while row 0 shows the
        // remove icon.
        assertEquals(R.mipmap.icon_addcoin, icon(btc));
        assertEquals(R.mipmap.icon_removecoin, icon(list.getChildAt(0)));
        btc.findViewById(R.id.iv_add_remove_coin).performClick();
        // The add tap shows a dialog while it talks to the server; waiting for it to close means
        // the change is stored before shown() reads it.
        assertTrue(runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(shown("BTC"));

        // A second of main-looper time passes before the second tap so time-based work left by the
        // first tap has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.iv_add_remove_coin).performClick();
        assertTrue(runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(shown("BTY"));
        screen.finish();
        // Finishing the screen posts an AddCoinEvent, and it is the first event the listener
        // received.
        assertTrue(events.posted.get(0) instanceof AddCoinEvent);
    }

    @Test
    public void aSearchWithNoCoinShowsTheFeedbackRow() throws Exception {
        login("demo", "demo1234");
        DepositAddCoinActivityNew screen = Robolectric.buildActivity(DepositAddCoinActivityNew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 6));
        screen.findViewById(R.id.ll_search).performClick();
        // Opening search clears the list until a query is typed.
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_search)).setText("bit");
        // "bit" matches two of the six coins.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        ((EditText) screen.findViewById(R.id.et_search)).setText("zzz");
        // A query matching no coin empties the list and shows the feedback row instead.
        assertTrue(runUntil(() -> screen.findViewById(R.id.feedBackLayout).getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
        screen.findViewById(R.id.feedBack).performClick();
        assertTrue(nextScreen().getStringExtra("h5_url").startsWith("http://feedback.wallet.example/"));
        // With the login expired, the refresh started by a new search still ends with the spinner
        // cleared, so the failure path also stops refreshing.
        expireLogin();
        SwipeRefreshLayout pull = screen.findViewById(R.id.swipeLayout);
        pull.setRefreshing(true);
        ((EditText) screen.findViewById(R.id.et_search)).setText("bit");
        assertTrue(runUntil(() -> !pull.isRefreshing()));
    }

    @Test
    public void historyPagesTheTransfersToOneAddress() throws Exception {
        HDWallet genesis = GoUtils.getHDWallet("BTY", Backend.GENESIS_MNEMONIC);
        String from = genesis.newAddress_v2(0);
        // The private key for index 0 matches from, the address the transfers are signed for.
        String key = Walletapi.byteTohex(genesis.newKeyPriv(0));
        // Twenty-two transfers: i from 0 to 20 go to 1Shop (21 of them) and i = 21 goes to 1Other,
        // which the history filtered by 1Shop must leave out.
        for (int i = 0; i < 22; i++) {
            // createTransfer answers with JSON whose "result" field holds the unsigned raw
            // transaction; it is signed and sent, and a null error means the node accepted it.
            String raw = JsonParser.parseString(GoUtils.createTransfer("BTY", from, i < 21 ? "1Shop" : "1Other", 1, 0.01, "", ""))
                    .getAsJsonObject().get("result").getAsString();
            StringResult sent = new Gson().fromJson(GoUtils.sendRawTransaction("BTY", Walletapi.signRawTransaction("BTY", raw, key), ""), StringResult.class);
            assertEquals(null, sent.getError());
        }
        // The coin carries the genesis address, so the history lists transfers out of it.
        Coin bty = new Gson().fromJson("{\"name\":\"BTY\",\"chain\":\"BTY\",\"address\":\"" + from + "\"}", Coin.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra(HistoryActivity.COIN, bty).putExtra(HistoryActivity.TO, "1Shop");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_list);
        // The first page holds 20 of the 21 matching transfers.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 20));
        // The total counts all 21 transfers to 1Shop, not just the 20 on the first page.
        assertEquals("21.0", ((TextView) history.findViewById(R.id.tv_out_sum)).getText().toString());
        show(list);
        assertEquals("-1.0 BTY", text(list.getChildAt(0), R.id.tv_value));
        // Scrolling to the last row of the page loads the next page, which adds the 21st transfer.
        list.scrollToPosition(19);
        show(list);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 21));

        list.scrollToPosition(0);
        show(list);
        list.getChildAt(0).performClick();
        Intent details = nextScreen();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The clicked row's transaction goes to the details screen as a serializable extra.
        Transactions tx = (Transactions) details.getSerializableExtra("Transactions");
        TransactionDetailsActivity screen = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        assertEquals("To: 1Shop", ((TextView) screen.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("Hash: " + tx.txid, ((TextView) screen.findViewById(R.id.tv_hash)).getText().toString());

        // BASE_URL_GO is a static field, so the change would leak into later tests; the finally
        // block restores it even when an assertion fails.
        String node = EnvLibConfig.BASE_URL_GO;
        EnvLibConfig.BASE_URL_GO = "http://127.0.0.1:1/";
        try {
            HistoryActivity down = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
            // With the node unreachable, loading ends in a toast and the pull-to-refresh spinner
            // is off.
            assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null));
            assertFalse(((SwipeRefreshLayout) down.findViewById(R.id.swl_layout)).isRefreshing());
        } finally {
            EnvLibConfig.BASE_URL_GO = node;
        }
    }

    private static ScanResultActivity scanned(String order) {
        // The amount is in base units: 150000000 / 10^8 = 1.5, the value the screen shows. The
        // order id is what decides whether an order was already paid.
        String value = "{\"pic_url\":\"\",\"amount\":\"150000000\",\"name\":\"Coffee\",\"id\":\"" + order
                + "\",\"coin\":\"BTY\",\"addr\":\"1Shop\",\"url\":\"\",\"sign\":\"s\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    /** the password field of the dialog that paying opens */
    private static EditText payPassword(ScanResultActivity screen) {
        screen.findViewById(R.id.btn_pay).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.ll_pwd);
    }

    private static double btyBalance() throws Exception {
        // Reads the logged-in account's active BTY deposit balance.
        DepositCoinBean.DepositAsset asset = ok((s, c) -> koin(DepositRepository.class).getCoinAssets("BTY", c));
        return asset.active;
    }

    @Test
    public void aScannedOrderIsPaidOnceWithThePayPassword() throws Exception {
        login("demo", "demo1234");
        ScanResultActivity pay = scanned("order-7");
        assertEquals("1.5", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());
        EditText password = payPassword(pay);
        // No pay button is pressed after typing; entering the password is enough to submit the
        // payment.
        password.setText("111111");
        assertTrue(runUntil(() -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast())));
        // The rejected attempt leaves the balance at 100.
        assertEquals(100, btyBalance(), 1e-9);
        password.setText("123456");
        assertTrue(runUntil(() -> pay.findViewById(R.id.fl_finish).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, pay.findViewById(R.id.fl_base).getVisibility());
        // 100 − 1.5 = 98.5: exactly the order amount was taken.
        assertEquals(98.5, btyBalance(), 1e-9);

        // Scanning the same order id again is refused and the balance stays at 98.5, so each order
        // is charged once.
        ScanResultActivity again = scanned("order-7");
        payPassword(again).setText("123456");
        assertTrue(runUntil(() -> "order order-7 is already paid".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(98.5, btyBalance(), 1e-9);
    }
}
