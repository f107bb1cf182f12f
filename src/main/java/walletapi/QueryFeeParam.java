/*
 * Keeps a coin type and a Tokensymobl string in a native object keyed by refnum, and reaches both
 * only through native accessors. equals and hashCode use the two strings, and toString prints
 * them.
 */
package walletapi;

import go.Seq;

public final class QueryFeeParam implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native reference and returns the key for use across the boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates the native object first, then registers this proxy under its key.
     */
    public QueryFeeParam(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    QueryFeeParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getTokensymobl();
    public final native void setTokensymobl(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryFeeParam)) {
            return false;
        }
        QueryFeeParam that = (QueryFeeParam)o;
        String r0 = this.getCointype();
        String r1 = that.getCointype();
        // Two nulls are equal here; one null and one string are not.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getTokensymobl();
        String r3 = that.getTokensymobl();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // With both fields null this gives (31*1+0)*31+0 = 961, the same as any other two-null
        // pair.
        return java.util.Arrays.hashCode(new Object[]{getCointype(), getTokensymobl()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryFeeParam").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Tokensymobl:").append(getTokensymobl()).append(",");
        return b.append("}").toString();
    }
}
