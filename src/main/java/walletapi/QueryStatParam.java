/*
 * Exposes a Go-side query parameter to Java: status, address, index, count, direction and a Util
 * value are stored in Go and reached through native getters and setters, with Java keeping only
 * the reference number. equals, hashCode and toString read the live values through those getters,
 * so their results change after any setter call.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class QueryStatParam implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    /**
     * Handle to the Go object; every native accessor acts on the object it names, and it never
     * changes after construction.
     */
    private final int refnum;

    /**
     * Wraps an object that already exists on the Go side and registers this proxy with Seq, so the
     * Go object stays tracked while the proxy is in use.
     */
    QueryStatParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof QueryStatParam)) {
            return false;
        }
        final QueryStatParam that = (QueryStatParam) obj;
        return
            this.getStatus() == that.getStatus() &&
            (this.getAddress() == null ? that.getAddress() == null : this.getAddress().equals(that.getAddress())) &&
            this.getIndex() == that.getIndex() &&
            this.getCount() == that.getCount() &&
            this.getDirection() == that.getDirection() &&
            (this.getUtil() == null ? that.getUtil() == null : this.getUtil().equals(that.getUtil()));
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, boxing status, count and direction to
        // Integer and index to Long, so equal objects give equal hashes.
        return Arrays.hashCode(new Object[]{getStatus(), getAddress(), getIndex(), getCount(), getDirection(), getUtil()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryStatParam").append("{");
        b.append("Status:").append(getStatus()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Index:").append(getIndex()).append(",");
        b.append("Count:").append(getCount()).append(",");
        b.append("Direction:").append(getDirection()).append(",");
        b.append("Util:").append(getUtil()).append(",");
        return b.append("}").toString();
    }

    /**
     * Asks Go for a new object through __New, then registers this proxy under the returned refnum.
     */
    public QueryStatParam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getAddress();
    public final native void setAddress(String v);

    public final native int getCount();
    public final native void setCount(int v);

    public final native int getDirection();
    public final native void setDirection(int v);

    public final native long getIndex();
    public final native void setIndex(long v);

    public final native int getStatus();
    public final native void setStatus(int v);

    public final native Util getUtil();
    public final native void setUtil(Util v);

}
