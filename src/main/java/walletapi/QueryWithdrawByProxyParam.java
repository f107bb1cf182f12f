/*
 * Represents a withdraw query with cointype, chain, coin token and address strings; the values
 * live in Go and every accessor is a native call on the object named by refnum. equals, hashCode
 * and toString all read live values, so a proxy used as a hash key must not be changed through its
 * setters while it is stored.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class QueryWithdrawByProxyParam implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    /**
     * Adopts an existing Go object by refnum; Seq.trackGoRef ties that object to this proxy.
     */
    QueryWithdrawByProxyParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof QueryWithdrawByProxyParam)) {
            return false;
        }
        final QueryWithdrawByProxyParam that = (QueryWithdrawByProxyParam) obj;
        // All four fields are strings compared with String.equals, and null matches only null.
        return
            (this.getCointype() == null ? that.getCointype() == null : this.getCointype().equals(that.getCointype())) &&
            (this.getChain() == null ? that.getChain() == null : this.getChain().equals(that.getChain())) &&
            (this.getCoinToken() == null ? that.getCoinToken() == null : this.getCoinToken().equals(that.getCoinToken())) &&
            (this.getAddress() == null ? that.getAddress() == null : this.getAddress().equals(that.getAddress()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getCointype(), getChain(), getCoinToken(), getAddress()});
    }

    @Override
    public final int incRefnum() {
        // Increments the Go-side count for refnum, then returns it so the caller can pass the
        // handle along.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryWithdrawByProxyParam").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Chain:").append(getChain()).append(",");
        b.append("CoinToken:").append(getCoinToken()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        return b.append("}").toString();
    }

    public QueryWithdrawByProxyParam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getAddress();
    public final native void setAddress(String v);

    public final native String getChain();
    public final native void setChain(String v);

    public final native String getCoinToken();
    public final native void setCoinToken(String v);

    public final native String getCointype();
    public final native void setCointype(String v);

}
