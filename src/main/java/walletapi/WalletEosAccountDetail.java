/*
 * Holds seven account resource figures as strings in a native object reached through an integer
 * reference: CPU, network and RAM availability and usage, plus a delegated amount. Because the
 * figures are strings, equality is textual, so 1.0 and 1 differ even if they denote the same
 * amount. equals, hashCode and toString each read all seven through native getters on every call.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletEosAccountDetail implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Native handle; it is final, so this object never switches to a different native object.
     */
    private final int refnum;
    
    /**
     * Increments the native reference count, then returns the handle for passing on.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Takes a handle already issued on the native side and tracks it under Seq.
     */
    WalletEosAccountDetail(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a fresh native object through __New.
     */
    public WalletEosAccountDetail() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Each getter and setter is a native call, and no value is kept in Java.
     */
    public final native String getCpuAvailable();
    public final native void setCpuAvailable(String v);
    
    public final native String getCpuUsed();
    public final native void setCpuUsed(String v);
    
    public final native String getNetAvailable();
    public final native void setNetAvailable(String v);
    
    public final native String getNetUsage();
    public final native void setNetUsage(String v);
    
    public final native String getRamAvailable();
    public final native void setRamAvailable(String v);
    
    public final native String getRamUsage();
    public final native void setRamUsage(String v);
    
    public final native String getDelegated();
    public final native void setDelegated(String v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletEosAccountDetail)) {
            return false;
        }
        WalletEosAccountDetail that = (WalletEosAccountDetail)o;
        // Fields are compared in declaration order, and the first mismatch returns false and skips
        // the remaining native reads. So a difference in CpuAvailable costs two calls, not
        // fourteen.
        String this_CpuAvailable = this.getCpuAvailable();
        String that_CpuAvailable = that.getCpuAvailable();
        // Null on only one side is a mismatch; null on both sides passes.
        if (this_CpuAvailable == null) { if (that_CpuAvailable != null) { return false; }}
        else if (!this_CpuAvailable.equals(that_CpuAvailable)) { return false; }
        String this_CpuUsed = this.getCpuUsed();
        String that_CpuUsed = that.getCpuUsed();
        if (this_CpuUsed == null) { if (that_CpuUsed != null) { return false; }}
        else if (!this_CpuUsed.equals(that_CpuUsed)) { return false; }
        String this_NetAvailable = this.getNetAvailable();
        String that_NetAvailable = that.getNetAvailable();
        if (this_NetAvailable == null) { if (that_NetAvailable != null) { return false; }}
        else if (!this_NetAvailable.equals(that_NetAvailable)) { return false; }
        String this_NetUsage = this.getNetUsage();
        String that_NetUsage = that.getNetUsage();
        if (this_NetUsage == null) { if (that_NetUsage != null) { return false; }}
        else if (!this_NetUsage.equals(that_NetUsage)) { return false; }
        String this_RamAvailable = this.getRamAvailable();
        String that_RamAvailable = that.getRamAvailable();
        if (this_RamAvailable == null) { if (that_RamAvailable != null) { return false; }}
        else if (!this_RamAvailable.equals(that_RamAvailable)) { return false; }
        String this_RamUsage = this.getRamUsage();
        String that_RamUsage = that.getRamUsage();
        if (this_RamUsage == null) { if (that_RamUsage != null) { return false; }}
        else if (!this_RamUsage.equals(that_RamUsage)) { return false; }
        String this_Delegated = this.getDelegated();
        String that_Delegated = that.getDelegated();
        if (this_Delegated == null) { if (that_Delegated != null) { return false; }}
        else if (!this_Delegated.equals(that_Delegated)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes a seven-element array; Arrays.hashCode folds each string's hash with factor 31,
        // and a null adds 0.
        return Arrays.hashCode(new Object[] {getCpuAvailable(), getCpuUsed(), getNetAvailable(), getNetUsage(), getRamAvailable(), getRamUsage(), getDelegated()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Each name is followed by its value and a comma, e.g. CpuUsed:5,NetUsage:null, when the
        // CPU figure is set and net usage is not.
        b.append("WalletEosAccountDetail").append("{");
        b.append("CpuAvailable:").append(getCpuAvailable()).append(",");
        b.append("CpuUsed:").append(getCpuUsed()).append(",");
        b.append("NetAvailable:").append(getNetAvailable()).append(",");
        b.append("NetUsage:").append(getNetUsage()).append(",");
        b.append("RamAvailable:").append(getRamAvailable()).append(",");
        b.append("RamUsage:").append(getRamUsage()).append(",");
        b.append("Delegated:").append(getDelegated()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
