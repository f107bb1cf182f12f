/*
 * Holds a coin type and an address in a native object keyed by refnum, with both reached through
 * native getters and setters. equals and hashCode are built from these two strings in that order,
 * and toString prints them.
 */
package walletapi;

import go.Seq;

public final class QueryParacrossTxReq implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Raises the native reference count and returns refnum so the object can cross the boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Creates a new native object and tracks this proxy against it.
     */
    public QueryParacrossTxReq(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    QueryParacrossTxReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryParacrossTxReq)) {
            return false;
        }
        QueryParacrossTxReq that = (QueryParacrossTxReq)o;
        String r0 = this.getCointype();
        String r1 = that.getCointype();
        // Null-safe check: both null matches; otherwise String.equals decides.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getAddress();
        String r3 = that.getAddress();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Both null gives (31*1+0)*31+0 = 961; a non-null string adds its own hashCode at its
        // position.
        return java.util.Arrays.hashCode(new Object[]{getCointype(), getAddress()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryParacrossTxReq").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        return b.append("}").toString();
    }
}
