/*
 * Wraps the content of a transaction: coin type, a Txdata body, token symbol, a Util, a key string
 * and an execer string, all in a native object behind refnum. Nested values such as Txdata and
 * Util come back as their own proxies and are compared and printed through their own equals and
 * toString. Every accessor crosses to the native object, and equals, hashCode and toString are
 * assembled only from those six getters.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 交易内容
 */
public final class WalletTx implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Wraps an existing native object by number and registers the proxy with Seq.
     */
    WalletTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Checks cointype, tx, tokenSymbol, util, key and execer in that order; the nested Txdata and
     * Util are compared with their own equals, and a null field matches only null.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletTx))
            return false;
        WalletTx that = (WalletTx)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        Txdata tx = this.getTx();
        Txdata thatTx = that.getTx();
        if (tx == null) { if (thatTx != null) return false; }
        else if (!tx.equals(thatTx)) return false;
        String tokenSymbol = this.getTokenSymbol();
        String thatTokenSymbol = that.getTokenSymbol();
        if (tokenSymbol == null) { if (thatTokenSymbol != null) return false; }
        else if (!tokenSymbol.equals(thatTokenSymbol)) return false;
        Util util = this.getUtil();
        Util thatUtil = that.getUtil();
        if (util == null) { if (thatUtil != null) return false; }
        else if (!util.equals(thatUtil)) return false;
        String key = this.getKey();
        String thatKey = that.getKey();
        if (key == null) { if (thatKey != null) return false; }
        else if (!key.equals(thatKey)) return false;
        String execer = this.getExecer();
        String thatExecer = that.getExecer();
        if (execer == null) { if (thatExecer != null) return false; }
        else if (!execer.equals(thatExecer)) return false;
        return true;
    }
    
    /**
     * Hashes the six fields in equals order, so two equal transactions give the same hash as long
     * as no setter runs in between.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getTx(), this.getTokenSymbol(), this.getUtil(), this.getKey(), this.getExecer()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Nested Txdata and Util are printed through their own toString inside this one, and a
     * trailing comma follows the last field.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletTx").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("Tx:").append(this.getTx()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        b.append("Util:").append(this.getUtil()).append(",");
        b.append("Key:").append(this.getKey()).append(",");
        b.append("Execer:").append(this.getExecer()).append(",");
        return b.append("}").toString();
    }
    
    public WalletTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native Txdata getTx();
    public final native void setTx(Txdata v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    public final native String getKey();
    public final native void setKey(String v);
    
    public final native String getExecer();
    public final native void setExecer(String v);
    
}
