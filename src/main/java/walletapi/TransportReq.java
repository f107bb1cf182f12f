/*
 * Pairs a coin type with a token symbol, both strings stored in a Go object and reached through
 * native accessors keyed by refnum.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class TransportReq implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    TransportReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof TransportReq)) {
            return false;
        }
        final TransportReq that = (TransportReq) obj;
        // Coin type is compared first and token symbol second; in each, null equals only null.
        return
            (this.getCoinType() == null ? that.getCoinType() == null : this.getCoinType().equals(that.getCoinType())) &&
            (this.getTokenSymbol() == null ? that.getTokenSymbol() == null : this.getTokenSymbol().equals(that.getTokenSymbol()));
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal requests give equal hashes.
        return Arrays.hashCode(new Object[]{getCoinType(), getTokenSymbol()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TransportReq").append("{");
        b.append("CoinType:").append(getCoinType()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        // Example: coin type A and token symbol B print as
        // TransportReq{CoinType:A,TokenSymbol:B,}.
        return b.append("}").toString();
    }

    /**
     * Creates a new Go object through __New and tracks it under the returned refnum.
     */
    public TransportReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getCoinType();
    public final native void setCoinType(String v);

    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);

}
