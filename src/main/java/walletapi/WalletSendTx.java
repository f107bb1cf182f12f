/*
 * Groups what is needed to submit an already signed transaction: coin type, the signed transaction
 * as a string, token symbol and a Util. The values live in a native object behind refnum and are
 * reached only through the native accessors. equals, hashCode and toString all read through those
 * accessors, so a setter call changes their results at once.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 发送已签名交易
 */
public final class WalletSendTx implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    WalletSendTx(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Checks cointype, signedTx, tokenSymbol and util in that order and returns false at the first
     * difference, so later getters are not called; a null field equals only another null.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletSendTx))
            return false;
        WalletSendTx that = (WalletSendTx)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        String signedTx = this.getSignedTx();
        String thatSignedTx = that.getSignedTx();
        if (signedTx == null) { if (thatSignedTx != null) return false; }
        else if (!signedTx.equals(thatSignedTx)) return false;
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
    
    /**
     * All four fields are objects and go to Arrays.hashCode in equals order, where a null field
     * adds 0 to the hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getSignedTx(), this.getTokenSymbol(), this.getUtil()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Every field is followed by a comma, the last too: Cointype "a", SignedTx "b", TokenSymbol
     * "c" and a null Util give WalletSendTx{Cointype:a,SignedTx:b,TokenSymbol:c,Util:null,}.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletSendTx").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("SignedTx:").append(this.getSignedTx()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        b.append("Util:").append(this.getUtil()).append(",");
        return b.append("}").toString();
    }
    
    public WalletSendTx() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getSignedTx();
    public final native void setSignedTx(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
}
