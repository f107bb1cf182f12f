/*
 * Wraps a Go object holding a single method string, reached through native accessors keyed by
 * refnum.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class TransportRawData implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    TransportRawData(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof TransportRawData)) {
            return false;
        }
        final TransportRawData that = (TransportRawData) obj;
        // Only the method string decides equality, so proxies for different Go objects with the
        // same method are equal.
        return
            (this.getMethod() == null ? that.getMethod() == null : this.getMethod().equals(that.getMethod()));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 + method.hashCode(), or 31 when method is
        // null.
        return Arrays.hashCode(new Object[]{getMethod()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TransportRawData").append("{");
        // A method of m prints as TransportRawData{Method:m,}.
        b.append("Method:").append(getMethod()).append(",");
        return b.append("}").toString();
    }

    public TransportRawData() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getMethod();
    public final native void setMethod(String v);

}
