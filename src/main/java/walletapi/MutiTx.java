/*
 * Keeps a from address, a to address and a fee in a native object keyed by refnum, and reaches
 * them only through the native getters and setters. equals and hashCode compare the three values,
 * and toString prints them in order.
 */
package walletapi;

import go.Seq;

public final class MutiTx implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native-side reference and returns the key for passing this object across.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public MutiTx(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    MutiTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getFrom();
    public final native void setFrom(String v);
    
    public final native String getTo();
    public final native void setTo(String v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MutiTx)) {
            return false;
        }
        MutiTx that = (MutiTx)o;
        String r0 = this.getFrom();
        String r1 = that.getFrom();
        // Both null counts as a match; if only one is null, or the texts differ, the result is
        // false.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getTo();
        String r3 = that.getTo();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        // The fee is a double compared with ==, after both strings have matched.
        if (this.getFee() != that.getFee()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Folds From, To and the boxed fee as 31*h+e, starting from 1.
        return java.util.Arrays.hashCode(new Object[]{getFrom(), getTo(), getFee()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MutiTx").append("{");
        b.append("From:").append(getFrom()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        return b.append("}").toString();
    }
}
