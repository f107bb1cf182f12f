/*
 * Proxy for a request record kept on the native side and addressed by an int handle that go.Seq
 * tracks. Its eight fields are read and written only through native accessors, so no field state
 * is cached in Java. Callers create it with the public constructor, or receive one wrapping an
 * existing handle, set From, To, the nested CoinTokenInfo and Execers and the numeric fields, then
 * hand it over. equals, hashCode and toString read the fields through those same getters, so
 * proxies over different handles compare equal when their current contents match.
 */
package walletapi;

import go.Seq;

public final class ExchangeWithdrawToEvmReq implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Final, so a proxy never switches to another native value. Every accessor and incRefnum works
     * on this number.
     */
    private final int refnum;

    /**
     * Increments the Seq reference count for the handle on behalf of this proxy and returns the
     * number, so it can be passed across while the value is kept alive.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Adopts a handle produced elsewhere in the package and registers it with Seq at once, so the
     * reference is accounted to this object.
     */
    ExchangeWithdrawToEvmReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * __New must run before trackGoRef, because the handle it returns is what gets registered.
     */
    public ExchangeWithdrawToEvmReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getFrom();
    public final native void setFrom(String v);
    
    public final native String getTo();
    public final native void setTo(String v);
    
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
    
    /**
     * Returns a nested proxy or null. equals relies on Execers.equals, so two requests holding
     * distinct but matching Execers records still compare equal.
     */
    public final native Execers getExecers();
    public final native void setExecers(Execers v);
    
    /**
     * Rejects null and other types first. It then checks From, To, CoinTokenInfo, Amount, Note,
     * Fee, ChainID and Execers in that order and returns false at the first field that differs.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExchangeWithdrawToEvmReq)) {
            return false;
        }
        ExchangeWithdrawToEvmReq that = (ExchangeWithdrawToEvmReq)o;
        String proxy_from = this.getFrom();
        String proxy_from_other = that.getFrom();
        if (proxy_from == null) {
            if (proxy_from_other != null) {
                return false;
            }
        } else if (!proxy_from.equals(proxy_from_other)) {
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
        // Exact double comparison, so amounts of 1.0 and 1.0000001 make the requests unequal.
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
        // Hashes the same eight fields as equals, in the same order, with primitives boxed for
        // Arrays.hashCode.
        return java.util.Arrays.hashCode(new Object[] {getFrom(), getTo(), getCoinTokenInfo(), getAmount(), getNote(), getFee(), getChainID(), getExecers()});
    }

    /**
     * Lists every field in declaration order, each followed by a comma, so a null From prints as
     * "From:null," just after the opening brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExchangeWithdrawToEvmReq").append("{");
        b.append("From:").append(getFrom()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("CoinTokenInfo:").append(getCoinTokenInfo()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("Note:").append(getNote()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        b.append("ChainID:").append(getChainID()).append(",");
        b.append("Execers:").append(getExecers()).append(",");
        return b.append("}").toString();
    }
}
