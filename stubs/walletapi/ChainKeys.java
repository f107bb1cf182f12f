// Part of the stand-in for the Go wallet library (walletapi, not served): keys and addresses per chain, over
// web3j's BIP39/BIP32/secp256k1. The node part of the backend stand-in checks signatures with it too.
package walletapi;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ChainKeys {

    private ChainKeys() {}

    /** BIP44 coin types of the chains the wallet knows */
    private static final Map<String, Integer> COIN_TYPES = new HashMap<>();
    static {
        COIN_TYPES.put("BTC", 0);
        COIN_TYPES.put("ETH", 60);
        COIN_TYPES.put("DCR", 42);
        COIN_TYPES.put("TRX", 195);
        COIN_TYPES.put("BTY", 13107);
    }

    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    public static byte[] seed(String mnemonic) throws Exception {
        if (mnemonic == null || !MnemonicUtils.validateMnemonic(mnemonic.trim())) throw new Exception("invalid mnemonic");
        return MnemonicUtils.generateSeed(mnemonic.trim(), "");
    }

    /** the key at m/44'/coin'/0'/0/index */
    public static ECKeyPair key(byte[] seed, String chain, long index) throws Exception {
        Integer coin = COIN_TYPES.get(chain);
        if (coin == null) throw new Exception("unsupported chain " + chain);
        int hardened = Bip32ECKeyPair.HARDENED_BIT;
        return Bip32ECKeyPair.deriveKeyPair(Bip32ECKeyPair.generateKeyPair(seed), new int[]{44 | hardened, coin | hardened, hardened, 0, (int) index});
    }

    public static byte[] compressed(BigInteger publicKey) {
        byte[] xy = Numeric.toBytesPadded(publicKey, 64);
        byte[] out = new byte[33];
        out[0] = (byte) ((xy[63] & 1) == 0 ? 2 : 3);
        System.arraycopy(xy, 0, out, 1, 32);
        return out;
    }

    /** ETH: 0x and 20 bytes of keccak; the others: base58check of version 0 and hash160 */
    public static String address(String chain, BigInteger publicKey) {
        if ("ETH".equals(chain)) return Keys.toChecksumAddress(Keys.getAddress(publicKey));
        byte[] sha = Hash.sha256(compressed(publicKey));
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        ripemd.update(sha, 0, sha.length);
        byte[] payload = new byte[21];
        ripemd.doFinal(payload, 1);
        byte[] check = Hash.sha256(Hash.sha256(payload));
        byte[] full = Arrays.copyOf(payload, 25);
        System.arraycopy(check, 0, full, 21, 4);
        return base58(full);
    }

    private static String base58(byte[] data) {
        StringBuilder sb = new StringBuilder();
        BigInteger n = new BigInteger(1, data);
        BigInteger base = BigInteger.valueOf(58);
        while (n.signum() > 0) {
            BigInteger[] qr = n.divideAndRemainder(base);
            sb.append(ALPHABET.charAt(qr[1].intValue()));
            n = qr[0];
        }
        for (int i = 0; i < data.length && data[i] == 0; i++) sb.append('1');
        return sb.reverse().toString();
    }

    /** r, s and v of a signature of the 32-byte hash */
    public static byte[] sign(byte[] hash, String privateKeyHex) {
        Sign.SignatureData sig = Sign.signMessage(hash, ECKeyPair.create(Numeric.toBigInt(privateKeyHex)), false);
        byte[] out = new byte[65];
        System.arraycopy(sig.getR(), 0, out, 0, 32);
        System.arraycopy(sig.getS(), 0, out, 32, 32);
        out[64] = sig.getV()[0];
        return out;
    }

    /** the public key that made the signature of the hash */
    public static BigInteger signer(byte[] hash, byte[] signature) throws SignatureException {
        if (signature.length != 65) throw new SignatureException("bad signature");
        return Sign.signedMessageHashToKey(hash, new Sign.SignatureData(signature[64],
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64)));
    }
}
