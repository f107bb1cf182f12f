/*
 * Wraps a request record whose field values live outside the JVM and are reached only through an
 * int handle tracked by go.Seq and the native accessors. A caller builds one with the public
 * constructor, fills it through the setters, including the nested CoinTokenInfo and Execers
 * proxies, and then passes it on. Each getter reads the current value back across the boundary.
 * equals, hashCode and toString are built only on those getters, so they reflect live field values
 * and compare nested records through their own equals.
 */
package walletapi;

import go.Seq;

public final class EvmLockToExchangeReq implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle of the wrapped native value. It is fixed for this proxy's lifetime and is the number
     * incRefnum hands out.
     */
    private final int refnum;

    /**
     * Adds one Seq reference to the handle on behalf of this proxy before returning it, so the
     * value stays alive while the receiving side holds the number.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps a handle that already exists. It is package-private, so only code in walletapi can
     * adopt a reference number this way.
     */
    EvmLockToExchangeReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates a fresh native value through __New and registers its handle with Seq, as the other
     * constructor does.
     */
    public EvmLockToExchangeReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getToAddr();
    public final native void setToAddr(String v);
    
    /**
     * Returns the nested token description as its own proxy, or null. equals and hashCode both
     * accept null here.
     */
    public final native CoinTokenInfo getCoinTokenInfo();
    public final native void setCoinTokenInfo(CoinTokenInfo v);
    
    public final native double getAmount();
    public final native void setAmount(double v);
    
    public final native String getNote();
    public final native void setNote(String v);
    
    public final native double getFee();
    public final native void setFee(double v);
    
    public final native int getChainID();
    public final native void setChainID(int v);
    
    public final native Execers getExecers();
    public final native void setExecers(Execers v);
    
    /**
     * Compares the seven fields in declaration order and stops at the first mismatch. A null
     * string or nested record matches only null. Each check calls two getters, so a full match
     * costs fourteen native reads.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EvmLockToExchangeReq)) {
            return false;
        }
        EvmLockToExchangeReq that = (EvmLockToExchangeReq)o;
        String proxy_toAddr = this.getToAddr();
        String proxy_toAddr_other = that.getToAddr();
        if (proxy_toAddr == null) {
            if (proxy_toAddr_other != null) {
                return false;
            }
        } else if (!proxy_toAddr.equals(proxy_toAddr_other)) {
            return false;
        }
        CoinTokenInfo proxy_coinTokenInfo = this.getCoinTokenInfo();
        CoinTokenInfo proxy_coinTokenInfo_other = that.getCoinTokenInfo();
        if (proxy_coinTokenInfo == null) {
            if (proxy_coinTokenInfo_other != null) {
                return false;
            }
        } else if (!proxy_coinTokenInfo.equals(proxy_coinTokenInfo_other)) {
            return false;
        }
        double proxy_amount = this.getAmount();
        double proxy_amount_other = that.getAmount();
        // Exact comparison of the two doubles with no tolerance, so amounts of 0.1+0.2 and 0.3
        // count as different.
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
        double proxy_fee = this.getFee();
        double proxy_fee_other = that.getFee();
        if (proxy_fee != proxy_fee_other) {
            return false;
        }
        int proxy_chainID = this.getChainID();
        int proxy_chainID_other = that.getChainID();
        if (proxy_chainID != proxy_chainID_other) {
            return false;
        }
        Execers proxy_execers = this.getExecers();
        Execers proxy_execers_other = that.getExecers();
        if (proxy_execers == null) {
            if (proxy_execers_other != null) {
                return false;
            }
        } else if (!proxy_execers.equals(proxy_execers_other)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Boxes the doubles and the int so Arrays.hashCode can fold all seven values, and a null
        // entry contributes 0. It covers the same fields that equals compares.
        return java.util.Arrays.hashCode(new Object[] {getToAddr(), getCoinTokenInfo(), getAmount(), getNote(), getFee(), getChainID(), getExecers()});
    }

    /**
     * Builds "EvmLockToExchangeReq{ToAddr:...,Execers:...,}" with a comma after every field, the
     * last one included. A null field prints as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EvmLockToExchangeReq").append("{");
        b.append("ToAddr:").append(getToAddr()).append(",");
        b.append("CoinTokenInfo:").append(getCoinTokenInfo()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("Note:").append(getNote()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        b.append("ChainID:").append(getChainID()).append(",");
        b.append("Execers:").append(getExecers()).append(",");
        return b.append("}").toString();
    }
}
