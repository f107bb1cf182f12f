/*
 * Carries seven values in a native object keyed by refnum: an address, amount, note, from and to
 * execer, chain ID and fee. Each getter and setter calls native code, so a value read back is
 * whatever the native object holds at that moment. equals, hashCode and toString read all seven
 * through those getters, in the same order.
 */
package walletapi;

import go.Seq;

public final class ParaCrossReq implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Raises the native reference count for this object and returns its key.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Creates a fresh native object, then tracks this proxy under the new refnum.
     */
    public ParaCrossReq(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Package-private wrapper for a native object that already exists under the given key.
     */
    ParaCrossReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getAddr();
    public final native void setAddr(String v);
    
    public final native double getAmount();
    public final native void setAmount(double v);
    
    public final native String getNote();
    public final native void setNote(String v);
    
    public final native String getFromExecer();
    public final native void setFromExecer(String v);
    
    public final native String getToExecer();
    public final native void setToExecer(String v);
    
    public final native int getChainID();
    public final native void setChainID(int v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ParaCrossReq)) {
            return false;
        }
        ParaCrossReq that = (ParaCrossReq)o;
        String r0 = this.getAddr();
        String r1 = that.getAddr();
        // The string fields Addr, Note, FromExecer and ToExecer each treat two nulls as equal and
        // one null as unequal.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        // The amount and fee are doubles compared with != ; the chain ID is an int compared the
        // same way.
        if (this.getAmount() != that.getAmount()) {
            return false;
        }
        String r2 = this.getNote();
        String r3 = that.getNote();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        String r4 = this.getFromExecer();
        String r5 = that.getFromExecer();
        if (r4 == null) {
        if (r5 != null)
            return false;
        } else if (!r4.equals(r5))
        return false;
        String r6 = this.getToExecer();
        String r7 = that.getToExecer();
        if (r6 == null) {
        if (r7 != null)
            return false;
        } else if (!r6.equals(r7))
        return false;
        if (this.getChainID() != that.getChainID()) {
            return false;
        }
        if (this.getFee() != that.getFee()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes all seven fields by boxing them and folding them as 31*h+e, starting from 1, in
        // declaration order.
        return java.util.Arrays.hashCode(new Object[]{getAddr(), getAmount(), getNote(), getFromExecer(), getToExecer(), getChainID(), getFee()});
    }
    
    @Override public String toString() {
        // The output has the form ParaCrossReq{Addr:...,Amount:...,Fee:...,}, with every field
        // followed by a comma.
        StringBuilder b = new StringBuilder();
        b.append("ParaCrossReq").append("{");
        b.append("Addr:").append(getAddr()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("Note:").append(getNote()).append(",");
        b.append("FromExecer:").append(getFromExecer()).append(",");
        b.append("ToExecer:").append(getToExecer()).append(",");
        b.append("ChainID:").append(getChainID()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        return b.append("}").toString();
    }
}
