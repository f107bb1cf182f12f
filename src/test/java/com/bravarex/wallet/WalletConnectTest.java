/*
 * Drives WalletConnect sessions end to end under Robolectric, with the test acting as the dApp
 * peer. The DApp listener opens a relay with Relay.open() and subscribes to its own peer id over
 * an OkHttp websocket. It then trades JSON-RPC messages with the wallet, each AES-CBC encrypted
 * and HMAC-SHA256 tagged. Each test installs a wallet with ethAddress(). It then calls open(),
 * which binds WalletConnectService, publishes the session request and starts WConnectActivity with
 * the dApp's wc: URI. After the user grants the session, requests go to the wallet's peer id.
 * password() answers the wallet's password dialog, and answer() waits for each decrypted reply.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.ui.activity.HistoryActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.wconnect.WConnectActivity;
import com.bravarex.wallet.wconnect.WalletConnectService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend;
import bridge.Relay;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import walletapi.HDWallet;
import walletapi.Walletapi;

/** The dApp is played here: the other peer of the session, through a relay on loopback, with its own encryption. */
public class WalletConnectTest extends AppTest {

    /**
     * The wallet's password in ethAddress(). The tests type the same value into the wallet's
     * dialogs to approve requests.
     */
    private static final String PASSWORD = "pass1234";

    /** the dApp's side of one session */
    private static class DApp extends WebSocketListener {
        /**
         * 32 random bytes that serve as both the AES-256 key and the HMAC key. The wallet learns
         * the key only from the key parameter of uri.
         */
        final byte[] key = new byte[32];
        /**
         * Topic of the session request. The wallet reads it from uri and listens on it for
         * wc_sessionRequest.
         */
        final String topic = UUID.randomUUID().toString();
        /**
         * The dApp's own topic. The socket subscribes to it, so the wallet's replies published
         * there arrive in onMessage.
         */
        final String peerId = UUID.randomUUID().toString();
        /**
         * onMessage fills this queue on OkHttp's websocket thread, and the test thread drains it.
         * That cross-thread use is why it is a blocking queue.
         */
        final BlockingQueue<JsonObject> answers = new LinkedBlockingQueue<>();
        final WebSocket socket;
        final String uri;
        /**
         * Set from the peerId in the grant's result. Every call after the session request is
         * addressed to it.
         */
        String walletPeerId;

        DApp() throws Exception {
            new SecureRandom().nextBytes(key);
            String relay = Relay.open();
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(relay.replace("http", "ws")).build(), this);
            // The subscription is sent before the session request is published, so the socket is
            // subscribed to peerId before the wallet can answer.
            send(peerId, "sub", "");
            // Gives a URI of the form wc:<topic>@1?bridge=<url-encoded relay>&key=<64 hex digits>,
            // which the activity receives as the dapp_value extra.
            uri = "wc:" + topic + "@1?bridge=" + URLEncoder.encode(relay, "UTF-8") + "&key=" + Numeric.toHexStringNoPrefix(key);
        }

        /**
         * Relay envelope. For "pub" the payload is the JSON text of the encrypted message; for
         * "sub" it is empty.
         */
        void send(String to, String type, String payload) {
            JsonObject message = new JsonObject();
            message.addProperty("topic", to);
            message.addProperty("type", type);
            message.addProperty("payload", payload);
            socket.send(message.toString());
        }

        /**
         * params is spliced in unquoted, so callers must pass JSON array text. A fresh 16-byte IV
         * is drawn for every message.
         */
        void call(String to, long id, String method, String params) throws Exception {
            String rpc = "{\"id\":" + id + ",\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":" + params + "}";
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] data = aes.doFinal(rpc.getBytes(StandardCharsets.UTF_8));
            JsonObject payload = new JsonObject();
            payload.addProperty("data", Numeric.toHexStringNoPrefix(data));
            // The tag covers the ciphertext followed by the IV. onMessage checks replies in the
            // same order.
            payload.addProperty("hmac", Numeric.toHexStringNoPrefix(hmac(data, iv)));
            payload.addProperty("iv", Numeric.toHexStringNoPrefix(iv));
            send(to, "pub", payload.toString());
        }

        /**
         * HMAC-SHA256 over data then iv, keyed with the shared key. The result is 32 bytes,
         * compared whole against the received hmac.
         */
        byte[] hmac(byte[] data, byte[] iv) throws Exception {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(data);
            return mac.doFinal(iv);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                // The envelope's payload is itself a JSON string holding data, hmac and iv, so it
                // is parsed twice.
                JsonObject payload = JsonParser.parseString(JsonParser.parseString(text).getAsJsonObject().get("payload").getAsString()).getAsJsonObject();
                byte[] data = Numeric.hexStringToByteArray(payload.get("data").getAsString());
                byte[] iv = Numeric.hexStringToByteArray(payload.get("iv").getAsString());
                // A reply with a mismatched tag is dropped without a trace. The test then fails
                // through answer() timing out, not here.
                if (!Arrays.equals(hmac(data, iv), Numeric.hexStringToByteArray(payload.get("hmac").getAsString()))) return;
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                answers.add(JsonParser.parseString(new String(aes.doFinal(data), StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** the wallet's next answer, letting the app run while it waits */
        JsonObject answer() throws Exception {
            // A one-element array lets the lambda store the polled value, since locals captured by
            // a lambda must be effectively final.
            JsonObject[] answer = new JsonObject[1];
            // Fails the test if runUntil gives up before a reply is queued.
            assertTrue(runUntil(() -> (answer[0] = answers.poll()) != null));
            return answer[0];
        }
    }

    /** an HD wallet of the genesis mnemonic with BTY and ETH, in use */
    private static String ethAddress() throws Exception {
        // The coin list is BTY then ETH, so index 1 below is the ETH coin, assuming the wallet
        // keeps the order passed.
        useWallet("genesis", Backend.GENESIS_MNEMONIC, PASSWORD, Arrays.asList(
                new Gson().fromJson("{\"name\":\"BTY\",\"chain\":\"BTY\"}", Coin.class),
                new Gson().fromJson("{\"name\":\"ETH\",\"chain\":\"ETH\"}", Coin.class)));
        return PWallet.getUsingWallet().getCoinList().get(1).getAddress();
    }

    /** the wallet's screen for the session, its service bound as Android binds it */
    private static ActivityController<WConnectActivity> open(DApp dapp) throws Exception {
        // The service is created directly, and its binder is registered with the shadow
        // application. When the activity binds WalletConnectService it then gets this instance.
        WalletConnectService service = Robolectric.buildService(WalletConnectService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WalletConnectService.class), service.onBind(new Intent()));
        // The session request goes to the topic with id 1, before the activity is built. Its reply
        // is the grant or refusal.
        dapp.call(dapp.topic, 1, "wc_sessionRequest", "[{\"peerId\":\"" + dapp.peerId + "\",\"chainId\":1,\"peerMeta\":{\"name\":\"Demo dApp\","
                + "\"url\":\"https://dapp.example\",\"description\":\"a dApp\",\"icons\":[\"https://dapp.example/icon.png\"]}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WConnectActivity.class).putExtra("dapp_value", dapp.uri);
        ActivityController<WConnectActivity> screen = Robolectric.buildActivity(WConnectActivity.class, intent).setup().resume();
        // The grant panel becomes visible once the wallet has received the request. Only then are
        // btn_grant and btn_refuse meaningful.
        assertTrue(runUntil(() -> screen.get().findViewById(R.id.fl_wc_grant).getVisibility() == View.VISIBLE));
        return screen;
    }

    /** the password the wallet asks for a request of the dApp */
    private static void password(String password) throws Exception {
        // getLatestDialog() is null before any dialog, hence the null check. Waiting for isShowing
        // ensures the dialog is the one for the current request.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void aGrantedSessionSignsAndSendsForTheDApp() throws Exception {
        String address = ethAddress();
        DApp dapp = new DApp();
        WConnectActivity screen = open(dapp).get();
        assertEquals("https://dapp.example", ((TextView) screen.findViewById(R.id.tv_dapp_url)).getText().toString());
        screen.findViewById(R.id.btn_grant).performClick();
        // Reply to the session request (id 1). Its result carries approved, the accounts and the
        // wallet's peerId.
        JsonObject session = dapp.answer().getAsJsonObject("result");
        assertTrue(session.get("approved").getAsBoolean());
        assertEquals(address, session.getAsJsonArray("accounts").get(0).getAsString());
        dapp.walletPeerId = session.get("peerId").getAsString();

        dapp.call(dapp.walletPeerId, 2, "personal_sign", "[\"hello dapp\",\"" + address + "\"]");
        // A wrong password gives a toast. The 500 ms poll then shows that request 2 gets no reply
        // at all.
        password("wrong");
        assertTrue(runUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(dapp.answers.poll(500, TimeUnit.MILLISECONDS));
        // A new id (3) lets the assertion below tell this reply apart from any late answer to 2.
        dapp.call(dapp.walletPeerId, 3, "personal_sign", "[\"hello dapp\",\"" + address + "\"]");
        password(PASSWORD);
        JsonObject signed = dapp.answer();
        // After signing, the static Coin.mPriv is expected to be cleared.
        assertNull(Coin.mPriv);
        assertEquals(3, signed.get("id").getAsLong());
        byte[] signature = Numeric.hexStringToByteArray(signed.get("result").getAsString());
        // The 65-byte signature is split as r = bytes 0–31, s = 32–63 and v = byte 64. The public
        // key is recovered from the Ethereum-prefixed message.
        Sign.SignatureData data = new Sign.SignatureData(signature[64], Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64));
        // Keys.getAddress gives lowercase hex without 0x, so the address is lowercased and
        // prefixed before comparing.
        assertEquals(address.toLowerCase(), "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey("hello dapp".getBytes(StandardCharsets.UTF_8), data)));

        dapp.call(dapp.walletPeerId, 4, "eth_sendTransaction", "[{\"from\":\"" + address + "\",\"to\":\"0x1111111111111111111111111111111111111111\",\"data\":\"0x\",\"value\":\"0x0\"}]");
        password(PASSWORD);
        String hash = dapp.answer().get("result").getAsString();
        assertNull(Coin.mPriv);
        String seen = Walletapi.queryTransactions(ApiEnv.getGoUrl(), "BTY", address, "", 0, 10);
        // The node's history is passed as the assertion message, so a failure shows what was
        // recorded.
        assertTrue(seen, hash.startsWith("0x") && seen.contains(hash));
    }

    /** a session of a new dApp that the wallet has granted */
    private static DApp granted() throws Exception {
        DApp dapp = new DApp();
        open(dapp).get().findViewById(R.id.btn_grant).performClick();
        dapp.walletPeerId = dapp.answer().getAsJsonObject("result").get("peerId").getAsString();
        return dapp;
    }

    @Test
    public void aHexMessageIsSignedAsTheBytesThatItNames() throws Exception {
        String address = ethAddress();
        DApp dapp = granted();
        // The message is the 0x-hex of "hello dapp". The check below recovers over the decoded
        // bytes, so signing the hex text itself would fail.
        dapp.call(dapp.walletPeerId, 2, "personal_sign", "[\"" + Numeric.toHexString("hello dapp".getBytes(StandardCharsets.UTF_8)) + "\",\"" + address + "\"]");
        password(PASSWORD);
        byte[] signature = Numeric.hexStringToByteArray(dapp.answer().get("result").getAsString());
        Sign.SignatureData data = new Sign.SignatureData(signature[64], Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64));
        assertEquals(address.toLowerCase(), "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey("hello dapp".getBytes(StandardCharsets.UTF_8), data)));
    }

    @Test
    public void coinsSentToTheShownAddressAreSentOnForTheDApp() throws Exception {
        String address = ethAddress();
        HDWallet genesis = GoUtils.getHDWallet("BTY", Backend.GENESIS_MNEMONIC);
        // Funds the shown address with 5 coins (fee 0.01) from the genesis wallet's first address.
        // The raw transaction is signed with that address's private key.
        String raw = JsonParser.parseString(GoUtils.createTransfer("BTY", genesis.newAddress_v2(0), address, 5, 0.01, "", ""))
                .getAsJsonObject().get("result").getAsString();
        GoUtils.sendRawTransaction("BTY", Walletapi.signRawTransaction("BTY", raw, Walletapi.byteTohex(genesis.newKeyPriv(0))), "");
        DApp dapp = granted();
        String to = "0x2222222222222222222222222222222222222222";
        // 0xde0b6b3a7640000 is 10^18 wei, one coin. 5 in minus 1 out leaves the "4.0" checked
        // below, and the receiver holds "1.0".
        dapp.call(dapp.walletPeerId, 2, "eth_sendTransaction", "[{\"from\":\"" + address + "\",\"to\":\"" + to + "\",\"data\":\"0x\",\"value\":\"0xde0b6b3a7640000\"}]");
        password(PASSWORD);
        String hash = dapp.answer().get("result").getAsString();
        assertTrue(hash.startsWith("0x"));
        assertTrue(Walletapi.getBalance(ApiEnv.getGoUrl(), "BTY", address, "").contains("\"4.0\""));
        assertTrue(Walletapi.getBalance(ApiEnv.getGoUrl(), "BTY", to, "").contains("\"1.0\""));
        assertTrue(GoUtils.queryTransaction("BTY", address, "BTY", 0, 0).contains(hash));
        Coin bty = new Gson().fromJson("{\"name\":\"BTY\",\"chain\":\"BTY\",\"address\":\"" + address + "\"}", Coin.class);
        // History filtered by coin and counterparty is expected to list exactly the one transfer
        // to `to`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra(HistoryActivity.COIN, bty).putExtra(HistoryActivity.TO, to);
        RecyclerView list = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get().findViewById(R.id.rv_list);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aSendThatCannotBeMadeOrIsRefusedShowsAFailure() throws Exception {
        String address = ethAddress();
        DApp dapp = granted();
        // 0x8ac7230489e80000 is 10^19 wei (10 coins). Either way the wallet is expected to toast
        // "Failed" rather than answer.
        dapp.call(dapp.walletPeerId, 2, "eth_sendTransaction", "[{\"from\":\"" + address + "\",\"to\":\"0x1111111111111111111111111111111111111111\",\"data\":\"0x\",\"value\":\"0x8ac7230489e80000\"}]");
        password(PASSWORD);
        assertTrue(runUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast())));
        // The reset keeps the first "Failed" toast from satisfying the second wait.
        ShadowToast.reset();
        // 0x6f05b59d3b200000 is 8·10^18 wei (8 coins).
        dapp.call(dapp.walletPeerId, 3, "eth_sendTransaction", "[{\"from\":\"" + address + "\",\"to\":\"0x1111111111111111111111111111111111111111\",\"data\":\"0x\",\"value\":\"0x6f05b59d3b200000\"}]");
        password(PASSWORD);
        assertTrue(runUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast())));
        // Neither failed send may produce a reply for the dApp.
        assertNull(dapp.answers.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aPausedScreenTakesRequestsOnResumeAndUnbindsWhenClosed() throws Exception {
        String address = ethAddress();
        DApp dapp = new DApp();
        ActivityController<WConnectActivity> screen = open(dapp);
        screen.get().findViewById(R.id.btn_grant).performClick();
        dapp.walletPeerId = dapp.answer().getAsJsonObject("result").get("peerId").getAsString();
        screen.pause();
        dapp.call(dapp.walletPeerId, 2, "personal_sign", "[\"hello dapp\",\"" + address + "\"]");
        // While paused no password dialog appears, so runUntil returns false. The request is only
        // handled after resume.
        assertFalse(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        screen.resume();
        password(PASSWORD);
        assertEquals(2, dapp.answer().get("id").getAsLong());
        screen.pause().stop().destroy();
        // Destroying the screen must release its single service connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void cancelLeavesTheRequestUnsigned() throws Exception {
        String address = ethAddress();
        DApp dapp = granted();
        dapp.call(dapp.walletPeerId, 2, "personal_sign", "[\"hello dapp\",\"" + address + "\"]");
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(PASSWORD);
        // Cancel is pressed even with the right password typed. The next reply carrying id 3 shows
        // that request 2 was never answered.
        dialog.findViewById(R.id.btn_cancel).performClick();
        dapp.call(dapp.walletPeerId, 3, "personal_sign", "[\"hello dapp\",\"" + address + "\"]");
        password(PASSWORD);
        assertEquals(3, dapp.answer().get("id").getAsLong());
    }

    @Test
    public void aRefusedSessionTellsTheDAppAndCloses() throws Exception {
        ethAddress();
        DApp dapp = new DApp();
        WConnectActivity screen = open(dapp).get();
        screen.findViewById(R.id.btn_refuse).performClick();
        // Refusal is answered as a JSON-RPC error with this message, and the screen finishes.
        assertEquals("The user refused the connection", dapp.answer().getAsJsonObject("error").get("message").getAsString());
        assertTrue(screen.isFinishing());
    }
}
