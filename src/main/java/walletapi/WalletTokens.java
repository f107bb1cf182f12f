/*
 * Holds three strings, coin type, address and token symbol, in a native object behind refnum, with
 * no Util field unlike its neighbours. Each accessor goes to the native object, and equals,
 * hashCode and toString are built from those three getters only.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletTokens implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adopts an existing native object by number and registers this proxy with Seq under it.
     */
    WalletTokens(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Equality depends only on the three strings, compared null-safely in the order cointype,
     * address, tokenSymbol; which native object is wrapped does not matter.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletTokens))
            return false;
        WalletTokens that = (WalletTokens)other;
        String cointype = this.getCointype();
        String thatCointype = that.getCointype();
        if (cointype == null) { if (thatCointype != null) return false; }
        else if (!cointype.equals(thatCointype)) return false;
        String address = this.getAddress();
        String thatAddress = that.getAddress();
        if (address == null) { if (thatAddress != null) return false; }
        else if (!address.equals(thatAddress)) return false;
        String tokenSymbol = this.getTokenSymbol();
        String thatTokenSymbol = that.getTokenSymbol();
        if (tokenSymbol == null) { if (thatTokenSymbol != null) return false; }
        else if (!tokenSymbol.equals(thatTokenSymbol)) return false;
        return true;
    }
    
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCointype(), this.getAddress(), this.getTokenSymbol()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Cointype "x", Address "y" and TokenSymbol "z" print as
     * WalletTokens{Cointype:x,Address:y,TokenSymbol:z,}, with a comma left after the last field.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletTokens").append("{");
        b.append("Cointype:").append(this.getCointype()).append(",");
        b.append("Address:").append(this.getAddress()).append(",");
        b.append("TokenSymbol:").append(this.getTokenSymbol()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Creates a new native object through __New before registering it.
     */
    public WalletTokens() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
}
