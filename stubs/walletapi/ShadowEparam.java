// Stand-in for the native side of walletapi.Eparam (Go wallet library, not served): under Robolectric these
// bodies replace the natives, so the parameters of an EVM call hold what their setters set.
package walletapi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "walletapi.Eparam", isInAndroidSdk = false)
public class ShadowEparam {

    private String from, to, data, execer, note;
    private long gas, gasPrice, nonce, value;
    private int chainID;
    private double fee;

    /**
     * Always returns 0 in this stub, so every Eparam gets the same reference number, unlike the
     * gomobile binding, where the Go side hands out a new reference number for each object.
     */
    @Implementation protected static int __New() { return 0; }
    @Implementation protected String getFrom() { return from; }
    @Implementation protected void setFrom(String v) { from = v; }
    @Implementation protected String getTo() { return to; }
    @Implementation protected void setTo(String v) { to = v; }
    @Implementation protected String getData() { return data; }
    @Implementation protected void setData(String v) { data = v; }
    @Implementation protected long getGas() { return gas; }
    @Implementation protected void setGas(long v) { gas = v; }
    @Implementation protected long getGasPrice() { return gasPrice; }
    @Implementation protected void setGasPrice(long v) { gasPrice = v; }
    @Implementation protected long getNonce() { return nonce; }
    @Implementation protected void setNonce(long v) { nonce = v; }
    @Implementation protected long getValue() { return value; }
    @Implementation protected void setValue(long v) { value = v; }
    @Implementation protected int getChainID() { return chainID; }
    @Implementation protected void setChainID(int v) { chainID = v; }
    @Implementation protected String getExecer() { return execer; }
    @Implementation protected void setExecer(String v) { execer = v; }
    @Implementation protected double getFee() { return fee; }
    @Implementation protected void setFee(double v) { fee = v; }
    @Implementation protected String getNote() { return note; }
    @Implementation protected void setNote(String v) { note = v; }
}
