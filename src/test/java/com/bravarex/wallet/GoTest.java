/*
 * Exercises the wallet's key and signing layer. It covers deterministic HD derivation from a
 * mnemonic, password-based encryption, GoManager saving a new wallet, and the QR transfer flow. In
 * that flow one device shows an unsigned transaction, a cold device reads it, the transaction is
 * signed with the sender's key and then broadcast. Transfer checks read balances and history back
 * from the configured Go backend, so they rely on the funds held there by the mnemonic's accounts.
 * Screens are built with Robolectric, and results are read from views, dialogs and toasts.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.bean.GsendTxJa;
import com.bravarex.wallet.bean.go.StringResult;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.manager.GoManager;
import com.bravarex.wallet.request.response.model.WithHold;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.utils.AppUtils;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.common.ByteUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import quatetec.Quatetec;
import walletapi.HDWallet;
import walletapi.Walletapi;

public class GoTest extends AppTest {

    /**
     * Every test derives from this one mnemonic, so the addresses are the same in each test.
     */
    private static final String MNEMONIC = Backend.GENESIS_MNEMONIC;

    /**
     * Builds a Coin through Gson with only name, chain and platform set. The values are pasted
     * into the JSON unescaped, so they must not contain quotes.
     */
    private static Coin coin(String name, String chain, String platform) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"chain\":\"" + chain + "\",\"platform\":\"" + platform + "\"}", Coin.class);
    }

    @Test
    public void mnemonicGivesTheSameKeysEachTimeAndAddressesPerChain() throws Exception {
        // Derivation must be deterministic. The same chain and mnemonic give the same address each
        // time, different chains give different addresses, and indexes 0 and 1 differ.
        HDWallet btc = GoUtils.getHDWallet("BTC", MNEMONIC);
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", btc.newAddress_v2(0));
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", GoUtils.getHDWallet("ETH", MNEMONIC).newAddress_v2(0));
        String bty = GoUtils.getHDWallet("BTY", MNEMONIC).newAddress_v2(0);
        assertEquals(bty, GoUtils.getHDWallet("BTY", MNEMONIC).newAddress_v2(0));
        assertNotEquals(btc.newAddress_v2(0), bty);
        assertNotEquals(btc.newAddress_v2(0), btc.newAddress_v2(1));
        // 33 bytes is the length of a compressed public key.
        assertEquals(33, btc.newKeyPub(0).length);
        try {
            // Three words are not a valid mnemonic, so getHDWallet must throw with exactly this
            // message.
            GoUtils.getHDWallet("BTC", "abandon abandon abandon");
            fail();
        } catch (Exception expected) {
            assertEquals("invalid mnemonic", expected.getMessage());
        }
    }

    @Test
    public void onlyTheRightPasswordDecrypts() {
        GoManager manager = new GoManager();
        byte[] key = GoUtils.passwordToBytes("pass1234");
        String sealed = manager.encryptData(key, "secret words");
        assertEquals("secret words", manager.decryptData(GoUtils.passwordToBytes("pass1234"), sealed));
        // A wrong password yields null, not an exception or garbled text.
        assertNull(manager.decryptData(GoUtils.passwordToBytes("pass1235"), sealed));
        // hashPassword takes the derived key bytes, while checkPassword takes the plain password.
        // For the assertion to pass, checkPassword must derive the key itself before comparing.
        assertTrue(GoUtils.checkPassword("pass1234", GoUtils.hashPassword(key)));
        assertFalse(GoUtils.checkPassword("pass1235", GoUtils.hashPassword(key)));
    }

    @Test
    public void initCoinsDerivesSavesAndLocksTheWallet() throws Exception {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        PWallet wallet = new PWallet();
        wallet.setName("main");
        wallet.setType(2);
        wallet.setPassword("pass1234");
        wallet.setMnem(MNEMONIC);
        List<Coin> coins = Arrays.asList(coin("BTY", "BTY", "bty"), coin("USDT", "ETH", "ethereum"));
        boolean[] done = new boolean[1];
        // initCoins finishes asynchronously and signals through the callback, so the database is
        // read only after the callback has fired.
        new GoManager().initCoins(activity, wallet, coins, () -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));

        PWallet saved = LitePal.find(PWallet.class, wallet.getId(), true);
        // The stored password must equal the hash of the derived key, not the plain text. The
        // mnemonic must decrypt back under that same key.
        assertEquals(GoUtils.hashPassword(GoUtils.passwordToBytes("pass1234")), saved.getPassword());
        assertEquals(MNEMONIC, GoUtils.decrypt(GoUtils.passwordToBytes("pass1234"), saved.getMnem()));
        assertEquals(2, saved.getCoinList().size());
        // The second coin is USDT on chain ETH. It must get the ETH address at index 0, so a token
        // shares its chain's address.
        assertEquals(GoUtils.getHDWallet("ETH", MNEMONIC).newAddress_v2(0), saved.getCoinList().get(1).getAddress());
    }

    @Test
    public void aTransferShownSignedAndSentMovesTheBalances() throws Exception {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        HDWallet genesis = GoUtils.getHDWallet("ETH", MNEMONIC);
        String from = genesis.newAddress_v2(0);
        String to = genesis.newAddress_v2(1);
        Coin eth = coin("ETH", "ETH", "ethereum");
        eth.setAddress(from);
        // Sender balance before the transfer, read for the index-0 address.
        double before = Double.parseDouble(AppUtils.handleBalance(eth));

        // Shows the QR for an unsigned 2.5 ETH transfer with a 0.01 fee and the note "rent". The
        // null argument is the withhold info, which this coin does not need.
        new GoManager().showTransferQr(activity, eth, null, from, to, 2.5, 0.01, "rent");
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().contains("2.5 ETH to " + to));
        // the cold wallet scans the code, signs what it carries and the signed transfer is sent
        String scanned = scan(activity);
        GoManager cold = new GoManager();
        // The cold side must accept the text read from the screen's QR code.
        assertTrue(cold.receiveChunk(scanned));
        // The raw unsigned transaction is whatever follows the last '@' in the scanned text.
        String raw = scanned.substring(scanned.lastIndexOf('@') + 1);
        String signed = Walletapi.signRawTransaction("ETH", raw, Walletapi.byteTohex(genesis.newKeyPriv(0)));
        // Signing with the index-1 key gives a well-formed signature from the wrong account, and
        // the backend must reject it.
        String thief = Walletapi.signRawTransaction("ETH", raw, Walletapi.byteTohex(genesis.newKeyPriv(1)));
        assertEquals("the signature is not the sender's", new Gson().fromJson(GoUtils.sendRawTransaction("ETH", thief, ""), StringResult.class).getError());
        StringResult sent = new Gson().fromJson(GoUtils.sendRawTransaction("ETH", signed, ""), StringResult.class);
        // A successful send returns the transaction hash, which must match the hash computed
        // locally from the signed bytes.
        assertEquals(GoUtils.getTxHash("ETH", signed, ""), sent.getResult());
        // Sending the same signed transaction again is refused because its nonce is already used.
        assertEquals("nonce already used", new Gson().fromJson(GoUtils.sendRawTransaction("ETH", signed, ""), StringResult.class).getError());

        // The sender loses the amount plus the fee: 2.5 + 0.01 = 2.51. The receiver at index 1
        // must then hold exactly 2.5, which assumes it started at zero.
        assertEquals(before - 2.51, Double.parseDouble(AppUtils.handleBalance(eth)), 1e-9);
        Coin receiver = coin("ETH", "ETH", "ethereum");
        receiver.setAddress(to);
        assertEquals(2.5, Double.parseDouble(AppUtils.handleBalance(receiver)), 1e-9);
        // Receiver history, first page of up to 10 entries, must contain the sent hash. The
        // history string is passed as the assertion message so it is shown on failure.
        String history = Walletapi.queryTransactions(ApiEnv.getGoUrl(), "ETH", to, "", 0, 10);
        assertTrue(history, history.contains(sent.getResult()));
    }

    /** what a scanner reads from the QR code on the screen */
    private static String scan(OutActivity activity) throws Exception {
        // Takes the bitmap from the QR ImageView and decodes it with qr.
        return qr(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr)).getDrawable()).getBitmap());
    }

    @Test
    public void receivedChunksAreJoinedHashedAndListed() throws Exception {
        GoManager manager = new GoManager();
        // The header chunk returns false and later chunks return true. The hashed text is "abcd" +
        // "ef,123" = "abcdef,123", ten characters like the 10 in the header, and the later "more"
        // is not part of it.
        assertFalse(manager.receiveChunk("prefix_gsend@10@abcd"));
        assertTrue(manager.receiveChunk("ef,123"));
        assertTrue(manager.receiveChunk("more"));
        Coin bty = coin("BTY", "BTY", "bty");
        assertEquals(Walletapi.getTxHash("abcdef,123"), manager.signHash(bty, null));
        // A coin named BTY gives an empty transfer symbol, while a token on ETH gives its own
        // name.
        assertEquals("", manager.getTransferSymbol(bty, null));
        assertEquals("YCC", manager.getTransferSymbol(coin("YCC", "ETH", "ethereum"), null));

        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        // generateHashes opens a dialog whose list only gets its rows after measure and layout.
        // Two rows are expected.
        manager.generateHashes(activity, bty, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());

        GoManager agreed = new GoManager();
        // On a fresh manager, both of these header-style chunks must return false.
        assertFalse(agreed.receiveAgreedChunk("prefix_nomal@4@ab"));
        assertFalse(agreed.receiveAgreedChunk("isAgree@4@ab"));
    }

    @Test
    public void withheldTokensNeedTheWithholdAccount() throws Exception {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        // A token on the BTY chain. Without withhold info, showing the transfer fails with a
        // server-error toast instead of a QR.
        Coin token = coin("YYT", "BTY", "yyt");
        new GoManager().showTransferQr(activity, token, null, "1From", "1To", 3, 0.001, "");
        assertEquals("Server error, please try again later", ShadowToast.getTextOfLatestToast());

        // Withhold data naming the fee account 1Fee, a token fee of 0.5 and a bty fee of 0.001.
        WithHold withHold = new Gson().fromJson("{\"private_key\":\"k\",\"address\":\"1Fee\",\"tokensymbol\":\"YYT\",\"exer\":\"user.p.yyt.token\",\"fee\":0.5,\"btyFee\":0.001}", WithHold.class);
        new GoManager().showTransferQr(activity, token, withHold, "1From", "1To", 3, 0.001, "");
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().contains("3.0 YYT to 1To"));
        String scanned = scan(activity);
        assertTrue(scanned.startsWith("prefix_gsend@"));
        // The payload after the last '@' is hex-encoded JSON of the transaction.
        GsendTxJa tx = new Gson().fromJson(ByteUtils.hexToString(scanned.substring(scanned.lastIndexOf('@') + 1)), GsendTxJa.class);
        // The amount is expected as 3.5, the 3 sent plus the 0.5 token fee. The fee field is
        // expected as 0.003, and the fee address is the withhold account.
        assertEquals(3.5, tx.getAmount(), 0);
        assertEquals(0.003, tx.getFee(), 1e-12);
        assertEquals("1Fee", tx.getTokenFeeAddr());
    }

    @Test
    public void bluetoothSendsNothingUnconnected() {
        OutActivity activity = Robolectric.buildActivity(OutActivity.class).setup().get();
        // A fresh BluetoothChatService that has never connected, so nothing is sent and a toast
        // reports it.
        new GoManager().sendOverBluetooth(activity, "{\"syncBill\":1}", new com.bravarex.wallet.service.BluetoothChatService(activity, null));
        assertEquals("Not connected to the device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyStockSyncsFromTheSyncServer() throws Exception {
        String address = GoUtils.getHDWallet("BTY", MNEMONIC).newAddress_v2(0);
        try {
            // Syncing before syncStockInit must throw with exactly this message.
            Quatetec.startSyncingPrivacyStock(address);
            fail();
        } catch (Exception expected) {
            assertEquals("syncStockInit first", expected.getMessage());
        }
        Quatetec.syncStockInit(ApiEnv.getGoUrl(), "");
        Quatetec.startSyncingPrivacyStock(address);
        // After syncing, the address has the expected stock balance, and its sync height equals
        // the current block height. An unknown address reads 0 rather than failing.
        assertEquals(5000000000L, Quatetec.getPrivacyStockBalance(address));
        assertEquals(Quatetec.getCurrentBlockHeight(), Quatetec.getUserSyncHeight(address));
        assertEquals(0, Quatetec.getPrivacyStockBalance("1Nobody"));
    }
}
