/*
 * Proxy for a native record of four strings and a double, addressed by an int handle tracked
 * through go.Seq. Each accessor crosses into the native value, so nothing is stored in the Java
 * object apart from the handle. equals and hashCode use the same five getters in the same order,
 * which ties equality to the current field contents. toString prints every field, the Feepriv and
 * Txpriv values included, so anything stored there appears in the output.
 */
package walletapi;

import go.Seq;

public final class GWithoutTx implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle for all native accessors. It is set once in a constructor.
     */
    private final int refnum;

    /**
     * Registers an extra Seq reference for this proxy and returns the handle for passing across.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps a handle supplied by package code and registers it with Seq at once.
     */
    GWithoutTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a fresh native value, then tracks it. The order matters because trackGoRef needs the
     * handle __New returns.
     */
    public GWithoutTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getFeepriv();
    public final native void setFeepriv(String v);
    
    public final native String getTxpriv();
    public final native void setTxpriv(String v);
    
    public final native String getNoneExecer();
    public final native void setNoneExecer(String v);
    
    public final native String getRawTx();
    public final native void setRawTx(String v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    /**
     * Checks Feepriv, Txpriv, NoneExecer and RawTx as strings, where null matches only null, then
     * Fee, stopping at the first mismatch.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GWithoutTx)) {
            return false;
        }
        GWithoutTx that = (GWithoutTx)o;
        String proxy_feepriv = this.getFeepriv();
        String proxy_feepriv_other = that.getFeepriv();
        if (proxy_feepriv == null) {
            if (proxy_feepriv_other != null) {
                return false;
            }
        } else if (!proxy_feepriv.equals(proxy_feepriv_other)) {
            return false;
        }
        String proxy_txpriv = this.getTxpriv();
        String proxy_txpriv_other = that.getTxpriv();
        if (proxy_txpriv == null) {
            if (proxy_txpriv_other != null) {
                return false;
            }
        } else if (!proxy_txpriv.equals(proxy_txpriv_other)) {
            return false;
        }
        String proxy_noneExecer = this.getNoneExecer();
        String proxy_noneExecer_other = that.getNoneExecer();
        if (proxy_noneExecer == null) {
            if (proxy_noneExecer_other != null) {
                return false;
            }
        } else if (!proxy_noneExecer.equals(proxy_noneExecer_other)) {
            return false;
        }
        String proxy_rawTx = this.getRawTx();
        String proxy_rawTx_other = that.getRawTx();
        if (proxy_rawTx == null) {
            if (proxy_rawTx_other != null) {
                return false;
            }
        } else if (!proxy_rawTx.equals(proxy_rawTx_other)) {
            return false;
        }
        double proxy_fee = this.getFee();
        double proxy_fee_other = that.getFee();
        // Exact double comparison, so fees of 0.01 and 0.010000001 are unequal.
        if (proxy_fee != proxy_fee_other) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // The double is boxed, so Double.hashCode folds its bits in, while null strings add 0.
        return java.util.Arrays.hashCode(new Object[] {getFeepriv(), getTxpriv(), getNoneExecer(), getRawTx(), getFee()});
    }

    /**
     * Prints all five fields, Feepriv and Txpriv in full, each followed by a comma.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GWithoutTx").append("{");
        b.append("Feepriv:").append(getFeepriv()).append(",");
        b.append("Txpriv:").append(getTxpriv()).append(",");
        b.append("NoneExecer:").append(getNoneExecer()).append(",");
        b.append("RawTx:").append(getRawTx()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        return b.append("}").toString();
    }
}
