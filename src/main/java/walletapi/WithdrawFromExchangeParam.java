/*
 * Bundles the parameters of a withdrawal from an exchange: coin type, chain, source and target
 * addresses, a value, a coin token, signed transactions as one string and a numeric withdraw type.
 * The values sit in a native object behind refnum and are reached only through native accessors.
 * equals, hashCode and toString all read through the eight getters, so their results change as
 * soon as a setter runs, and the object should not be mutated while it is a key in a hash-based
 * collection.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WithdrawFromExchangeParam implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Wraps an existing native object by number and registers this proxy with Seq.
     */
    WithdrawFromExchangeParam(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Compares the seven strings null-safely in declaration order, then withdrawType as a long
     * with ==, and returns false at the first mismatch.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WithdrawFromExchangeParam))
            return false;
        WithdrawFromExchangeParam that = (WithdrawFromExchangeParam)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        String chain = this.getChain();
        String thatChain = that.getChain();
        if (chain == null) { if (thatChain != null) return false; }
        else if (!chain.equals(thatChain)) return false;
        String fromAddr = this.getFromAddr();
        String thatFromAddr = that.getFromAddr();
        if (fromAddr == null) { if (thatFromAddr != null) return false; }
        else if (!fromAddr.equals(thatFromAddr)) return false;
        String toAddr = this.getToAddr();
        String thatToAddr = that.getToAddr();
        if (toAddr == null) { if (thatToAddr != null) return false; }
        else if (!toAddr.equals(thatToAddr)) return false;
        String value = this.getValue();
        String thatValue = that.getValue();
        if (value == null) { if (thatValue != null) return false; }
        else if (!value.equals(thatValue)) return false;
        String coinToken = this.getCoinToken();
        String thatCoinToken = that.getCoinToken();
        if (coinToken == null) { if (thatCoinToken != null) return false; }
        else if (!coinToken.equals(thatCoinToken)) return false;
        String signedTxs = this.getSignedTxs();
        String thatSignedTxs = that.getSignedTxs();
        if (signedTxs == null) { if (thatSignedTxs != null) return false; }
        else if (!signedTxs.equals(thatSignedTxs)) return false;
        long withdrawType = this.getWithdrawType();
        long thatWithdrawType = that.getWithdrawType();
        if (!(withdrawType == thatWithdrawType)) return false;
        return true;
    }
    
    public int hashCode() {
        // withdrawType is boxed with Long.valueOf so it can sit in the Object array alongside the
        // seven strings for Arrays.hashCode.
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getChain(), this.getFromAddr(), this.getToAddr(), this.getValue(), this.getCoinToken(), this.getSignedTxs(), Long.valueOf(this.getWithdrawType())});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Prints all eight fields in equals order, each followed by a comma, with withdrawType as a
     * decimal long.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WithdrawFromExchangeParam").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("Chain:").append(this.getChain()).append(",");
        b.append("FromAddr:").append(this.getFromAddr()).append(",");
        b.append("ToAddr:").append(this.getToAddr()).append(",");
        b.append("Value:").append(this.getValue()).append(",");
        b.append("CoinToken:").append(this.getCoinToken()).append(",");
        b.append("SignedTxs:").append(this.getSignedTxs()).append(",");
        b.append("WithdrawType:").append(this.getWithdrawType()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Allocates a new native object through __New and registers its number.
     */
    public WithdrawFromExchangeParam() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getChain();
    public final native void setChain(String v);
    
    public final native String getFromAddr();
    public final native void setFromAddr(String v);
    
    public final native String getToAddr();
    public final native void setToAddr(String v);
    
    /**
     * The amount is kept as text, so no number parsing or rounding takes place here.
     */
    public final native String getValue();
    public final native void setValue(String v);
    
    public final native String getCoinToken();
    public final native void setCoinToken(String v);
    
    public final native String getSignedTxs();
    public final native void setSignedTxs(String v);
    
    /**
     * A 64-bit number held as a long and compared exactly in equals.
     */
    public final native long getWithdrawType();
    public final native void setWithdrawType(long v);
    
}
