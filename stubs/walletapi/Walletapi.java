// Stand-in for walletapi.Walletapi, the package class of the Go wallet library's bindings (not served): the
// library functions the app reaches, in Java. Keys, signatures and hashes are real (web3j, javax.crypto);
// what needs the chain goes to the node of the backend stand-in at the given node URL, and comes back as
// the library's JSON, {"result": ...} or {"error": ...}.
package walletapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadow.api.Shadow;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.ECKeyPair;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Walletapi {
    private Walletapi() {}

    private static final OkHttpClient http = new OkHttpClient();
    private static final Gson gson = new Gson();

    /** Loads the library; the binding classes call it from their static blocks. */
    public static void touch() {}

    /** The HD wallet of the mnemonic on the chain. */
    public static HDWallet newWalletFromMnemonic_v2(String chain, String mnemonic) throws Exception {
        HDWallet wallet = new HDWallet();
        wallet.setRootSeed(ChainKeys.seed(mnemonic));
        ((ShadowHDWallet) Shadow.extract(wallet)).chain = chain;
        return wallet;
    }

    /** a new BIP39 mnemonic of that many bits of entropy (the language is English whatever is asked) */
    public static String newMnemonicString(long lang, long bitSize) {
        byte[] entropy = new byte[(int) bitSize / 8];
        new SecureRandom().nextBytes(entropy);
        return MnemonicUtils.generateMnemonic(entropy);
    }

    /** the compressed public key of a secp256k1 private key */
    public static byte[] privkeyToPub(String chain, byte[] privateKey) throws Exception {
        BigInteger key = new BigInteger(1, privateKey);
        if (privateKey.length != 32 || key.signum() == 0 || key.compareTo(Sign.CURVE_PARAMS.getN()) >= 0) throw new Exception("invalid private key");
        return ChainKeys.compressed(Sign.publicKeyFromPrivate(key));
    }

    /** the chain's address of a compressed public key */
    public static String pubToAddress_v2(String chain, byte[] publicKey) throws Exception {
        byte[] point = Sign.CURVE_PARAMS.getCurve().decodePoint(publicKey).getEncoded(false);
        return ChainKeys.address(chain, new BigInteger(1, Arrays.copyOfRange(point, 1, 65)));
    }

    public static String byteTohex(byte[] data) {
        return Numeric.toHexStringNoPrefix(data);
    }

    public static byte[] hexTobyte(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }

    /** the key that a password encrypts with */
    public static byte[] encPasswd(String password) {
        return Hash.sha256(password.getBytes(StandardCharsets.UTF_8));
    }

    /** what is stored to check a password later */
    public static String passwordHash(byte[] key) {
        return byteTohex(Hash.sha256(key));
    }

    public static boolean checkPasswd(String password, String hash) {
        return passwordHash(encPasswd(password)).equals(hash);
    }

    /** AES-GCM under the key, with a fresh nonce in front */
    public static String seedEncKey(byte[] key, String text) throws Exception {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(nonce, 12 + sealed.length);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return byteTohex(out);
    }

    /** Throws when the key is not the one it was encrypted with. */
    public static String seedDecKey(byte[] key, String data) throws Exception {
        byte[] in = hexTobyte(data);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    /** hash of a raw or signed transaction */
    public static String getTxHash(String rawTx) {
        return byteTohex(Hash.sha256(hexTobyte(rawTx)));
    }

    /** An unsigned transfer, made by the node (which knows the sender's next nonce). */
    public static String createRawTransaction(String node, String chain, String from, String to, double amount,
                                              double fee, String note, String token) {
        return node(node, "transfer/create", "chain", chain, "from", from, "to", to, "amount", String.valueOf(amount),
                "fee", String.valueOf(fee), "note", note, "token", token);
    }

    /**
     * Signs a transfer of the node (hex of its JSON), or an EVM transaction (hex of its RLP), with the
     * private key.
     */
    public static String signRawTransaction(String chain, String rawTx, String privateKey) throws Exception {
        byte[] raw = hexTobyte(rawTx);
        if (raw.length > 0 && raw[0] == '{') {
            JsonObject signed = new JsonObject();
            signed.addProperty("tx", rawTx);
            signed.addProperty("signature", byteTohex(ChainKeys.sign(Hash.sha256(raw), privateKey)));
            return byteTohex(signed.toString().getBytes(StandardCharsets.UTF_8));
        }
        RawTransaction tx = TransactionDecoder.decode(rawTx);
        return Numeric.toHexString(TransactionEncoder.signMessage(tx, Credentials.create(privateKey)));
    }

    public static String sendRawTransaction(String node, String chain, String signedTx, String token) {
        return node(node, "transfer/send", "chain", chain, "signedTx", signedTx, "token", token);
    }

    /** the address's transactions, newest first */
    public static String queryTransactions(String node, String chain, String address, String token, long index, long count) {
        return node(node, "transactions", "chain", chain, "address", address, "token", token,
                "index", String.valueOf(index), "count", String.valueOf(count));
    }

    /** the transfers from one address to another, newest first, and their sum */
    public static String queryTxHistoryDetail(String node, String chain, String token, String from, String to,
                                              long direction, long count, long index) {
        return node(node, "transactions/detail", "chain", chain, "token", token, "from", from, "to", to,
                "direction", String.valueOf(direction), "count", String.valueOf(count), "index", String.valueOf(index));
    }

    public static String getBalance(String node, String chain, String address, String token) {
        return node(node, "balance", "chain", chain, "address", address, "token", token);
    }

    /** Sends a message to another device of the user through the node. */
    public static String sendMessage(String node, String content, String target, String from, String type) {
        return node(node, "message", "content", content, "target", target, "from", from, "type", type);
    }

    /** An Ethereum personal-message signature (r, s, v) of the data: of the bytes that it names where it is 0x-hex, else of its text. */
    public static String signTypedMessage(String data, String privateKey) {
        byte[] message = data.matches("0x([0-9a-fA-F]{2})*") ? Numeric.hexStringToByteArray(data) : data.getBytes(StandardCharsets.UTF_8);
        Sign.SignatureData sig = Sign.signPrefixedMessage(message,
                ECKeyPair.create(Numeric.toBigInt(privateKey)));
        byte[] out = Arrays.copyOf(sig.getR(), 65);
        System.arraycopy(sig.getS(), 0, out, 32, 32);
        out[64] = sig.getV()[0];
        return Numeric.toHexString(out);
    }

    /** The unsigned EVM contract call that the parameters describe, as hex of its RLP. */
    public static String callContractDecode(Eparam e) {
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.valueOf(e.getNonce()), BigInteger.valueOf(e.getGasPrice()),
                BigInteger.valueOf(e.getGas()), e.getTo(), BigInteger.valueOf(e.getValue()), e.getData() == null ? "" : e.getData());
        return Numeric.toHexString(TransactionEncoder.encode(tx));
    }

    /** POSTs the form to the node (or sync server) and turns its reply into the library's JSON. */
    public static String node(String node, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
        Request request = new Request.Builder().url(HttpUrl.get(node).resolve(path)).post(body.build()).build();
        JsonObject out = new JsonObject();
        try (Response response = http.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() == 200) out.add("result", reply.get("data"));
            else out.addProperty("error", reply.get("message").getAsString());
        } catch (IOException | RuntimeException e) {
            out.addProperty("error", String.valueOf(e.getMessage()));
        }
        return gson.toJson(out);
    }
}
