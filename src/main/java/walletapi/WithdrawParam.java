/*
 * Holds the parameters of a coin withdrawal: source and target, signed transactions as a string, a
 * CommonParam and a CoinTokenInfo. They are stored in a native object behind refnum, and every
 * accessor goes to it. equals, hashCode and toString combine the five getters, with the two nested
 * objects handled by their own equals, hashCode and toString.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 提币
 */
public final class WithdrawParam implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adopts an existing native object under the given number and registers the proxy with Seq.
     */
    WithdrawParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Checks from, to, signedTxs, commonParam and coinTokenInfo in that order; the nested objects
     * are compared by their own equals, and any null matches only null.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WithdrawParam))
            return false;
        WithdrawParam that = (WithdrawParam)other;
        String from = this.getFrom();
        String thatFrom = that.getFrom();
        if (from == null) { if (thatFrom != null) return false; }
        else if (!from.equals(thatFrom)) return false;
        String to = this.getTo();
        String thatTo = that.getTo();
        if (to == null) { if (thatTo != null) return false; }
        else if (!to.equals(thatTo)) return false;
        String signedTxs = this.getSignedTxs();
        String thatSignedTxs = that.getSignedTxs();
        if (signedTxs == null) { if (thatSignedTxs != null) return false; }
        else if (!signedTxs.equals(thatSignedTxs)) return false;
        CommonParam commonParam = this.getCommonParam();
        CommonParam thatCommonParam = that.getCommonParam();
        if (commonParam == null) { if (thatCommonParam != null) return false; }
        else if (!commonParam.equals(thatCommonParam)) return false;
        CoinTokenInfo coinTokenInfo = this.getCoinTokenInfo();
        CoinTokenInfo thatCoinTokenInfo = that.getCoinTokenInfo();
        if (coinTokenInfo == null) { if (thatCoinTokenInfo != null) return false; }
        else if (!coinTokenInfo.equals(thatCoinTokenInfo)) return false;
        return true;
    }
    
    /**
     * Uses the five fields in equals order; a null field adds 0 to the hash through
     * Arrays.hashCode.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getFrom(), this.getTo(), this.getSignedTxs(), this.getCommonParam(), this.getCoinTokenInfo()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WithdrawParam").append("{");
        b.append("From:").append(this.getFrom()).append(",");
        b.append("To:").append(this.getTo()).append(",");
        b.append("SignedTxs:").append(this.getSignedTxs()).append(",");
        b.append("CommonParam:").append(this.getCommonParam()).append(",");
        b.append("CoinTokenInfo:").append(this.getCoinTokenInfo()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Creates a fresh native object through __New and registers it before any field is set.
     */
    public WithdrawParam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getFrom();
    public final native void setFrom(String v);
    
    public final native String getTo();
    public final native void setTo(String v);
    
    public final native String getSignedTxs();
    public final native void setSignedTxs(String v);
    
    public final native CommonParam getCommonParam();
    public final native void setCommonParam(CommonParam v);
    
    public final native CoinTokenInfo getCoinTokenInfo();
    public final native void setCoinTokenInfo(CoinTokenInfo v);
    
}
