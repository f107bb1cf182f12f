/*
 * Holds a transaction's from, to, txid and fee in a native-side object reached through an integer
 * reference, and every accessor crosses into native code. equals, hashCode and toString reread all
 * four fields on each call.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Txinfo implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Raises the native reference count before handing the number out, so the receiver can hold
     * it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Takes a reference number that already exists, while the public constructor gets a fresh one
     * from __New.
     */
    Txinfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Txinfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getFrom();
    public final native void setFrom(String v);
    
    public final native String getTo();
    public final native void setTo(String v);
    
    public final native String getTxid();
    public final native void setTxid(String v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Txinfo)) {
            return false;
        }
        Txinfo that = (Txinfo)o;
        String this_From = this.getFrom();
        String that_From = that.getFrom();
        if (this_From == null) { if (that_From != null) { return false; }}
        else if (!this_From.equals(that_From)) { return false; }
        String this_To = this.getTo();
        String that_To = that.getTo();
        if (this_To == null) { if (that_To != null) { return false; }}
        else if (!this_To.equals(that_To)) { return false; }
        String this_Txid = this.getTxid();
        String that_Txid = that.getTxid();
        if (this_Txid == null) { if (that_Txid != null) { return false; }}
        else if (!this_Txid.equals(that_Txid)) { return false; }
        double this_Fee = this.getFee();
        double that_Fee = that.getFee();
        // Fee is compared as a primitive double, so 1.5 equals 1.5 but any difference in the last
        // bit fails.
        if (this_Fee != that_Fee) { return false; }
        return true;
    }
    
    /**
     * Values are reread on each call, so changing a field after the object is put in a hash set
     * changes this hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getFrom(), getTo(), getTxid(), getFee()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Every field gets a trailing comma, e.g. Txinfo{From:a,To:b,Txid:c,Fee:0.5,}.
        b.append("Txinfo").append("{");
        b.append("From:").append(getFrom()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Txid:").append(getTxid()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
