/*
 * Proxy for a native record with twelve fields: eight strings, three doubles and one boolean,
 * reached through an int handle that go.Seq tracks. A caller creates one, fills it through the
 * setters and hands it on, and each getter reads the live native value. equals walks all twelve
 * fields in declaration order, and hashCode folds the same twelve in the same order. Because every
 * check is a native call, a full equality match costs twenty-four crossings. toString prints every
 * field, Feepriv and Txpriv included.
 */
package walletapi;

import go.Seq;

public final class GsendTx implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle of the native record used by all twenty-four accessors. It is final, so the proxy
     * never changes its target.
     */
    private final int refnum;

    /**
     * Adds a Seq reference to the handle for this proxy and returns it, keeping the native value
     * alive while the number is held on the other side.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Package-private adopter of an existing handle, registered with Seq so its release follows
     * this object.
     */
    GsendTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates an empty native value, then registers its handle. trackGoRef has to come after
     * __New.
     */
    public GsendTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getFeepriv();
    public final native void setFeepriv(String v);
    
    public final native String getTxpriv();
    public final native void setTxpriv(String v);
    
    public final native String getTo();
    public final native void setTo(String v);
    
    /**
     * Amount crosses as a double, so it has double precision, not fixed decimals: 0.1 is held as
     * the nearest binary value.
     */
    public final native double getAmount();
    public final native void setAmount(double v);
    
    public final native String getNote();
    public final native void setNote(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    public final native String getExecer();
    public final native void setExecer(String v);
    
    public final native double getTokenFee();
    public final native void setTokenFee(double v);
    
    public final native String getTokenFeeAddr();
    public final native void setTokenFeeAddr(String v);
    
    /**
     * Boolean field. equals compares it with != and hashCode boxes it, so true and false
     * contribute 1231 and 1237.
     */
    public final native boolean getCoinsForFee();
    public final native void setCoinsForFee(boolean v);
    
    public final native String getTokenFeeSymbol();
    public final native void setTokenFeeSymbol(String v);
    
    /**
     * Returns false for null or another type, then compares fields in declaration order and exits
     * at the first difference. A null string matches only null.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GsendTx)) {
            return false;
        }
        GsendTx that = (GsendTx)o;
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
        String proxy_to = this.getTo();
        String proxy_to_other = that.getTo();
        if (proxy_to == null) {
            if (proxy_to_other != null) {
                return false;
            }
        } else if (!proxy_to.equals(proxy_to_other)) {
            return false;
        }
        double proxy_amount = this.getAmount();
        double proxy_amount_other = that.getAmount();
        // Exact comparison of the two amounts with no tolerance.
        if (proxy_amount != proxy_amount_other) {
            return false;
        }
        String proxy_note = this.getNote();
        String proxy_note_other = that.getNote();
        if (proxy_note == null) {
            if (proxy_note_other != null) {
                return false;
            }
        } else if (!proxy_note.equals(proxy_note_other)) {
            return false;
        }
        String proxy_tokenSymbol = this.getTokenSymbol();
        String proxy_tokenSymbol_other = that.getTokenSymbol();
        if (proxy_tokenSymbol == null) {
            if (proxy_tokenSymbol_other != null) {
                return false;
            }
        } else if (!proxy_tokenSymbol.equals(proxy_tokenSymbol_other)) {
            return false;
        }
        double proxy_fee = this.getFee();
        double proxy_fee_other = that.getFee();
        // Fee is compared exactly, the same way as Amount.
        if (proxy_fee != proxy_fee_other) {
            return false;
        }
        String proxy_execer = this.getExecer();
        String proxy_execer_other = that.getExecer();
        if (proxy_execer == null) {
            if (proxy_execer_other != null) {
                return false;
            }
        } else if (!proxy_execer.equals(proxy_execer_other)) {
            return false;
        }
        double proxy_tokenFee = this.getTokenFee();
        double proxy_tokenFee_other = that.getTokenFee();
        // TokenFee is compared exactly as well, separately from Fee, so requests differing only
        // here are unequal.
        if (proxy_tokenFee != proxy_tokenFee_other) {
            return false;
        }
        String proxy_tokenFeeAddr = this.getTokenFeeAddr();
        String proxy_tokenFeeAddr_other = that.getTokenFeeAddr();
        if (proxy_tokenFeeAddr == null) {
            if (proxy_tokenFeeAddr_other != null) {
                return false;
            }
        } else if (!proxy_tokenFeeAddr.equals(proxy_tokenFeeAddr_other)) {
            return false;
        }
        boolean proxy_coinsForFee = this.getCoinsForFee();
        boolean proxy_coinsForFee_other = that.getCoinsForFee();
        if (proxy_coinsForFee != proxy_coinsForFee_other) {
            return false;
        }
        String proxy_tokenFeeSymbol = this.getTokenFeeSymbol();
        String proxy_tokenFeeSymbol_other = that.getTokenFeeSymbol();
        if (proxy_tokenFeeSymbol == null) {
            if (proxy_tokenFeeSymbol_other != null) {
                return false;
            }
        } else if (!proxy_tokenFeeSymbol.equals(proxy_tokenFeeSymbol_other)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode boxes the three doubles and the boolean and gives 0 for null strings. It
        // follows the field order of equals.
        return java.util.Arrays.hashCode(new Object[] {getFeepriv(), getTxpriv(), getTo(), getAmount(), getNote(), getTokenSymbol(), getFee(), getExecer(), getTokenFee(), getTokenFeeAddr(), getCoinsForFee(), getTokenFeeSymbol()});
    }

    /**
     * Builds "GsendTx{Feepriv:...,TokenFeeSymbol:...,}" with a comma after each field, the last
     * included. A null string prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GsendTx").append("{");
        b.append("Feepriv:").append(getFeepriv()).append(",");
        b.append("Txpriv:").append(getTxpriv()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("Note:").append(getNote()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        b.append("Execer:").append(getExecer()).append(",");
        b.append("TokenFee:").append(getTokenFee()).append(",");
        b.append("TokenFeeAddr:").append(getTokenFeeAddr()).append(",");
        b.append("CoinsForFee:").append(getCoinsForFee()).append(",");
        b.append("TokenFeeSymbol:").append(getTokenFeeSymbol()).append(",");
        return b.append("}").toString();
    }
}
