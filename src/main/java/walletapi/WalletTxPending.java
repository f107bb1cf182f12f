/*
 * Describes a transaction awaiting confirmation by coin type, token symbol and a Txinfo, all held
 * in a native object behind refnum. Getters and setters go to that object each time, and equality,
 * hashing and printing are derived from the three getters alone.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 待确认交易
 */
public final class WalletTxPending implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    WalletTxPending(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Compares cointype, tokenSymbol and txinfo in that order, null-safely, with Txinfo judged by
     * its own equals.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletTxPending))
            return false;
        WalletTxPending that = (WalletTxPending)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        String tokenSymbol = this.getTokenSymbol();
        String thatTokenSymbol = that.getTokenSymbol();
        if (tokenSymbol == null) { if (thatTokenSymbol != null) return false; }
        else if (!tokenSymbol.equals(thatTokenSymbol)) return false;
        Txinfo txinfo = this.getTxinfo();
        Txinfo thatTxinfo = that.getTxinfo();
        if (txinfo == null) { if (thatTxinfo != null) return false; }
        else if (!txinfo.equals(thatTxinfo)) return false;
        return true;
    }
    
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getTokenSymbol(), this.getTxinfo()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Cointype "a", TokenSymbol "b" and a null Txinfo print as
     * WalletTxPending{Cointype:a,TokenSymbol:b,Txinfo:null,}.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletTxPending").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        b.append("Txinfo:").append(this.getTxinfo()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Creates a new native object through __New and registers it before use.
     */
    public WalletTxPending() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    /**
     * Nested transaction details, returned as a Txinfo proxy and compared by its own equals.
     */
    public final native Txinfo getTxinfo();
    public final native void setTxinfo(Txinfo v);
    
}
