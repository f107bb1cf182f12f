/*
 * Carries a transfer request with seven string fields: cointype, token symbol, chain, value,
 * sending address, Chain33 receive address and signed transactions. Values are held in Go and
 * accessed by native calls on the object named by refnum, and equals, hashCode and toString read
 * them live.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class TransferToExchangeParam implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    /**
     * Adopts a Go object that already has this refnum and registers the proxy under it.
     */
    TransferToExchangeParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof TransferToExchangeParam)) {
            return false;
        }
        final TransferToExchangeParam that = (TransferToExchangeParam) obj;
        // Value is a String, so amounts compare as text: 1.0 and 1.00 count as different. Fields
        // are checked in declaration order up to the first mismatch.
        return
            (this.getCointype() == null ? that.getCointype() == null : this.getCointype().equals(that.getCointype())) &&
            (this.getTokensymobl() == null ? that.getTokensymobl() == null : this.getTokensymobl().equals(that.getTokensymobl())) &&
            (this.getChain() == null ? that.getChain() == null : this.getChain().equals(that.getChain())) &&
            (this.getValue() == null ? that.getValue() == null : this.getValue().equals(that.getValue())) &&
            (this.getFromAddr() == null ? that.getFromAddr() == null : this.getFromAddr().equals(that.getFromAddr())) &&
            (this.getChain33RecvAddr() == null ? that.getChain33RecvAddr() == null : this.getChain33RecvAddr().equals(that.getChain33RecvAddr())) &&
            (this.getSignedTxs() == null ? that.getSignedTxs() == null : this.getSignedTxs().equals(that.getSignedTxs()));
    }

    @Override
    public int hashCode() {
        // Hashes the seven strings in the same order equals compares them, with a null hashing as
        // 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[]{getCointype(), getTokensymobl(), getChain(), getValue(), getFromAddr(), getChain33RecvAddr(), getSignedTxs()});
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference to refnum before returning it.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TransferToExchangeParam").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Tokensymobl:").append(getTokensymobl()).append(",");
        b.append("Chain:").append(getChain()).append(",");
        b.append("Value:").append(getValue()).append(",");
        b.append("FromAddr:").append(getFromAddr()).append(",");
        b.append("Chain33RecvAddr:").append(getChain33RecvAddr()).append(",");
        // SignedTxs ends the text, followed by a trailing comma before the closing brace.
        b.append("SignedTxs:").append(getSignedTxs()).append(",");
        return b.append("}").toString();
    }

    /**
     * Asks Go for a new object through __New and registers the proxy for the returned refnum.
     */
    public TransferToExchangeParam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getChain();
    public final native void setChain(String v);

    public final native String getChain33RecvAddr();
    public final native void setChain33RecvAddr(String v);

    public final native String getCointype();
    public final native void setCointype(String v);

    public final native String getFromAddr();
    public final native void setFromAddr(String v);

    public final native String getSignedTxs();
    public final native void setSignedTxs(String v);

    public final native String getTokensymobl();
    public final native void setTokensymobl(String v);

    public final native String getValue();
    public final native void setValue(String v);

}
