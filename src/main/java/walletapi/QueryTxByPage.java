/*
 * Holds a paged transaction query for Java code: coin type, chain, token symbol and a PageInfo
 * value live on the Go side and are read or written through native accessors, while the proxy
 * keeps only its reference number.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class QueryTxByPage implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    QueryTxByPage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof QueryTxByPage)) {
            return false;
        }
        final QueryTxByPage that = (QueryTxByPage) obj;
        // Compares the four values in the same order hashCode lists them; the PageInfo pair uses
        // PageInfo's own equals, and two nulls count as equal.
        return
            (this.getCointype() == null ? that.getCointype() == null : this.getCointype().equals(that.getCointype())) &&
            (this.getChain() == null ? that.getChain() == null : this.getChain().equals(that.getChain())) &&
            (this.getTokensymobl() == null ? that.getTokensymobl() == null : this.getTokensymobl().equals(that.getTokensymobl())) &&
            (this.getPageInfo() == null ? that.getPageInfo() == null : this.getPageInfo().equals(that.getPageInfo()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getCointype(), getChain(), getTokensymobl(), getPageInfo()});
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference for this refnum before returning it, for callers passing the
        // object into Go.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryTxByPage").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Chain:").append(getChain()).append(",");
        b.append("Tokensymobl:").append(getTokensymobl()).append(",");
        b.append("PageInfo:").append(getPageInfo()).append(",");
        // The text keeps a comma after the last field, e.g.
        // QueryTxByPage{Cointype:a,Chain:b,Tokensymobl:c,PageInfo:null,}.
        return b.append("}").toString();
    }

    public QueryTxByPage() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getChain();
    public final native void setChain(String v);

    public final native String getCointype();
    public final native void setCointype(String v);

    public final native PageInfo getPageInfo();
    public final native void setPageInfo(PageInfo v);

    public final native String getTokensymobl();
    public final native void setTokensymobl(String v);

}
