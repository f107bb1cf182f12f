// Stand-in for the native side of walletapi.HDWallet (Go wallet library, not served): under Robolectric
// these bodies replace the natives. The chain that Walletapi.newWalletFromMnemonic_v2 gave it picks the
// derivation path and the address format.
package walletapi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.web3j.utils.Numeric;

@Implements(className = "walletapi.HDWallet", isInAndroidSdk = false)
public class ShadowHDWallet {

    private static int refnums;
    private byte[] rootSeed;
    String chain;

    @Implementation
    protected static int __New() {
        return --refnums;
    }

    @Implementation
    protected byte[] getRootSeed() {
        return rootSeed;
    }

    @Implementation
    protected void setRootSeed(byte[] v) {
        rootSeed = v;
    }

    @Implementation
    protected byte[] newKeyPriv(long index) throws Exception {
        return Numeric.toBytesPadded(ChainKeys.key(rootSeed, chain, index).getPrivateKey(), 32);
    }

    @Implementation
    protected byte[] newKeyPub(long index) throws Exception {
        return ChainKeys.compressed(ChainKeys.key(rootSeed, chain, index).getPublicKey());
    }

    @Implementation
    protected String newAddress_v2(long index) throws Exception {
        return ChainKeys.address(chain, ChainKeys.key(rootSeed, chain, index).getPublicKey());
    }
}
