/*
 * Carries a lookup of one transaction by txid: coin type, txid, token symbol and a Util, all kept
 * in a native object behind refnum. Getters and setters cross to that object on every call, and
 * equals, hashCode and toString are built only from those getters. They therefore show the
 * object's current state, not a Java copy, and each call to them costs several native round trips.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 通过txid查询交易
 */
public final class WalletQueryByTxid implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    WalletQueryByTxid(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Two proxies are equal when all four fields match, null matching only null, even if they wrap
     * different native objects. Util is compared through its own equals, and the first mismatch
     * returns at once.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletQueryByTxid))
            return false;
        WalletQueryByTxid that = (WalletQueryByTxid)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        String txid = this.getTxid();
        String thatTxid = that.getTxid();
        if (txid == null) { if (thatTxid != null) return false; }
        else if (!txid.equals(thatTxid)) return false;
        String tokenSymbol = this.getTokenSymbol();
        String thatTokenSymbol = that.getTokenSymbol();
        if (tokenSymbol == null) { if (thatTokenSymbol != null) return false; }
        else if (!tokenSymbol.equals(thatTokenSymbol)) return false;
        Util util = this.getUtil();
        Util thatUtil = that.getUtil();
        if (util == null) { if (thatUtil != null) return false; }
        else if (!util.equals(thatUtil)) return false;
        return true;
    }
    
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getTxid(), this.getTokenSymbol(), this.getUtil()});
    }
    
    /**
     * Raises the reference count Seq keeps for refnum and returns that same number.
     */
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletQueryByTxid").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("Txid:").append(this.getTxid()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        b.append("Util:").append(this.getUtil()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Allocates a fresh native object through __New and registers the returned number with Seq
     * before any field is read or set.
     */
    public WalletQueryByTxid() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getTxid();
    public final native void setTxid(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
}
