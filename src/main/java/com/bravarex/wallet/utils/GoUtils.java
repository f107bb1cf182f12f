package com.bravarex.wallet.utils;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;

import walletapi.HDWallet;
import walletapi.Walletapi;

/**
 * 钱包底层调用: keys, passwords, encryption and the chain's transactions, through the Go wallet library.
 * Calls that need the chain go to the node at ApiEnv.getGoUrl() and answer the library's JSON,
 * {"result": ...} or {"error": ...}.
 */
public class GoUtils {

    public static HDWallet getHDWallet(String chain, String mnem) throws Exception {
        return Walletapi.newWalletFromMnemonic_v2(chain, mnem);
    }

    /** a new mnemonic of 12 English words */
    public static String createMnem() {
        return Walletapi.newMnemonicString(1, 128);
    }

    /** the public key of a private key in hex (64 digits); throws on a bad key */
    public static byte[] privkeyToPub(String chain, String privkey) throws Exception {
        if (privkey == null || !privkey.matches("(0x)?[0-9a-fA-F]{64}")) throw new Exception("invalid private key");
        return Walletapi.privkeyToPub(chain, Walletapi.hexTobyte(privkey));
    }

    public static String pubToAddress(String chain, byte[] pubkey) throws Exception {
        return Walletapi.pubToAddress_v2(chain, pubkey);
    }

    public static String encodePubkey(byte[] pubkey) {
        return Walletapi.byteTohex(pubkey);
    }

    /** the key that the password encrypts with */
    public static byte[] passwordToBytes(String password) {
        return Walletapi.encPasswd(password);
    }

    /** what is stored to check the password later */
    public static String hashPassword(byte[] passwordBytes) {
        return Walletapi.passwordHash(passwordBytes);
    }

    public static boolean checkPassword(String password, String hash) {
        return Walletapi.checkPasswd(password, hash);
    }

    public static String encryptMnem(byte[] passwordBytes, String mnem) {
        return encrypt(passwordBytes, mnem);
    }

    public static String encrypt(byte[] passwordBytes, String content) {
        try {
            return Walletapi.seedEncKey(passwordBytes, content);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return null when the password is not the one it was encrypted with
     */
    public static String decrypt(byte[] passwordBytes, String data) {
        try {
            return Walletapi.seedDecKey(passwordBytes, data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTxHash(String chain, String rawTx, String tokenSymbol) {
        return Walletapi.getTxHash(rawTx);
    }

    /** an unsigned transfer, as {"result": raw tx} */
    public static String createTransfer(String chain, String from, String to, double amount, double fee, String note, String token) {
        return Walletapi.createRawTransaction(ApiEnv.getGoUrl(), chain, from, to, amount, fee, note, token);
    }

    public static byte[] decodeTx(String tx) {
        return Walletapi.hexTobyte(tx);
    }

    public static String encodeTx(byte[] tx) {
        return Walletapi.byteTohex(tx);
    }

    /** sends a signed transaction, answering {"result": its hash} */
    public static String sendRawTransaction(String chain, String signedTx, String token) {
        return Walletapi.sendRawTransaction(ApiEnv.getGoUrl(), chain, signedTx, token);
    }

    /** one page of the transfers from one address to another, {"result": {"txs": [...], "totalamount": ...}} */
    public static String queryTxHistoryDetail(String chain, String token, String from, String to, int direction, int count, int index) {
        return Walletapi.queryTxHistoryDetail(ApiEnv.getGoUrl(), chain, token, from, to, direction, count, index);
    }

    /**
     * the address's transfers of the coin (the chain's own when it is the chain's name), newest first, count of
     * them from index (0: all), as {"result": [...]}
     */
    public static String queryTransaction(String chain, String address, String coinName, int index, int count) {
        return Walletapi.queryTransactions(ApiEnv.getGoUrl(), chain, address, coinName.equals(chain) ? "" : coinName, index, count);
    }

    /** {"result": {"balance": ...}} */
    public static String getBalance(String chain, String address, String token) {
        return Walletapi.getBalance(ApiEnv.getGoUrl(), chain, address, token);
    }

    public static String sendMessage(String content, String targetNodeId, String fromNodeId, String type) {
        return Walletapi.sendMessage(ApiEnv.getGoUrl(), content, targetNodeId, fromNodeId, type);
    }

    /**
     * @return the main coin of the chain in the wallet in use, or null
     */
    public static Coin getMainCoin(String chain) {
        PWallet wallet = PWallet.getUsingWallet();
        if (wallet != null) {
            for (Coin coin : wallet.getCoinList()) {
                if (chain.equals(coin.getChain()) && chain.equals(coin.getName())) {
                    return coin;
                }
            }
        }
        return null;
    }
}
