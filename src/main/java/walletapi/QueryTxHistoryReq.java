/*
 * Carries a transaction-history query across to Go: coin type, token symbol, from and to strings
 * plus direction, count and index numbers, each stored in a Go object and reached through native
 * accessors keyed by refnum. The public constructor asks Go for a new object via __New, the
 * package-private one adopts an existing refnum, and both register the proxy with Seq.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class QueryTxHistoryReq implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    QueryTxHistoryReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof QueryTxHistoryReq)) {
            return false;
        }
        final QueryTxHistoryReq that = (QueryTxHistoryReq) obj;
        // Each getter is a native call, and a string field's getter can run twice here, once for
        // the null test and once for equals; the first differing field ends the comparison.
        return
            (this.getCoinType() == null ? that.getCoinType() == null : this.getCoinType().equals(that.getCoinType())) &&
            (this.getTokenSymbol() == null ? that.getTokenSymbol() == null : this.getTokenSymbol().equals(that.getTokenSymbol())) &&
            (this.getFrom() == null ? that.getFrom() == null : this.getFrom().equals(that.getFrom())) &&
            (this.getTo() == null ? that.getTo() == null : this.getTo().equals(that.getTo())) &&
            this.getDirection() == that.getDirection() &&
            this.getCount() == that.getCount() &&
            this.getIndex() == that.getIndex();
    }

    @Override
    public int hashCode() {
        // Direction, count and index are long values boxed to Long here, so the hash agrees with
        // the == comparison equals uses for them.
        return Arrays.hashCode(new Object[]{getCoinType(), getTokenSymbol(), getFrom(), getTo(), getDirection(), getCount(), getIndex()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryTxHistoryReq").append("{");
        b.append("CoinType:").append(getCoinType()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        b.append("From:").append(getFrom()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Direction:").append(getDirection()).append(",");
        b.append("Count:").append(getCount()).append(",");
        b.append("Index:").append(getIndex()).append(",");
        return b.append("}").toString();
    }

    /**
     * Allocates a fresh Go object through __New and tracks it under the returned refnum.
     */
    public QueryTxHistoryReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getCoinType();
    public final native void setCoinType(String v);

    public final native long getCount();
    public final native void setCount(long v);

    public final native long getDirection();
    public final native void setDirection(long v);

    public final native String getFrom();
    public final native void setFrom(String v);

    public final native long getIndex();
    public final native void setIndex(long v);

    public final native String getTo();
    public final native void setTo(String v);

    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);

}
