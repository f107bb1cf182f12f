/*
 * Stores four strings in a native object keyed by refnum: coin type, chain, job ID and address.
 * Each getter and setter goes through native code. equals, hashCode and toString read these four
 * values in the same order, and equality is null-safe for each one.
 */
package walletapi;

import go.Seq;

public final class QueryCrossStatusParam implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native-side reference for this proxy and returns refnum for passing it across.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Builds a new native object and tracks this proxy against its refnum.
     */
    public QueryCrossStatusParam(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    QueryCrossStatusParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getChain();
    public final native void setChain(String v);
    
    public final native String getJobId();
    public final native void setJobId(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryCrossStatusParam)) {
            return false;
        }
        QueryCrossStatusParam that = (QueryCrossStatusParam)o;
        String r0 = this.getCointype();
        String r1 = that.getCointype();
        // A null field on both sides counts as a match, while null against a value returns false.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getChain();
        String r3 = that.getChain();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        String r4 = this.getJobId();
        String r5 = that.getJobId();
        if (r4 == null) {
        if (r5 != null)
            return false;
        } else if (!r4.equals(r5))
        return false;
        String r6 = this.getAddress();
        String r7 = that.getAddress();
        if (r6 == null) {
        if (r7 != null)
            return false;
        } else if (!r6.equals(r7))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Field order matters: swapping the chain and job ID values generally changes the 31*h+e
        // result.
        return java.util.Arrays.hashCode(new Object[]{getCointype(), getChain(), getJobId(), getAddress()});
    }
    
    @Override public String toString() {
        // The output looks like
        // QueryCrossStatusParam{Cointype:...,Chain:...,JobId:...,Address:...,}, with a trailing
        // comma.
        StringBuilder b = new StringBuilder();
        b.append("QueryCrossStatusParam").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Chain:").append(getChain()).append(",");
        b.append("JobId:").append(getJobId()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        return b.append("}").toString();
    }
}
