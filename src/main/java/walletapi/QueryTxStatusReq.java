/*
 * Wraps a Go object holding one hash string, which Java reads and writes through native accessors
 * keyed by refnum.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class QueryTxStatusReq implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    QueryTxStatusReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof QueryTxStatusReq)) {
            return false;
        }
        final QueryTxStatusReq that = (QueryTxStatusReq) obj;
        return
            (this.getHash() == null ? that.getHash() == null : this.getHash().equals(that.getHash()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getHash()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryTxStatusReq").append("{");
        // For hash abc the text is QueryTxStatusReq{Hash:abc,}, keeping the comma after the field.
        b.append("Hash:").append(getHash()).append(",");
        return b.append("}").toString();
    }

    public QueryTxStatusReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getHash();
    public final native void setHash(String v);

}
