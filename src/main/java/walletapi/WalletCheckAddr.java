/*
 * Pairs a coin type, address and token symbol with a Util in a native object reached through an
 * integer reference. Each accessor is a native call, so equals and hashCode read the current
 * native values rather than Java copies. Their results change after a setter runs.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletCheckAddr implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * A fixed handle that each constructor assigns once and registers with Seq.
     */
    private final int refnum;
    
    /**
     * Increments the native count for this handle, then returns it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    WalletCheckAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public WalletCheckAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletCheckAddr)) {
            return false;
        }
        WalletCheckAddr that = (WalletCheckAddr)o;
        String this_Cointype = this.getCointype();
        String that_Cointype = that.getCointype();
        // The same null-safe check is used for every string field: null equals only null.
        if (this_Cointype == null) { if (that_Cointype != null) { return false; }}
        else if (!this_Cointype.equals(that_Cointype)) { return false; }
        String this_Address = this.getAddress();
        String that_Address = that.getAddress();
        if (this_Address == null) { if (that_Address != null) { return false; }}
        else if (!this_Address.equals(that_Address)) { return false; }
        String this_TokenSymbol = this.getTokenSymbol();
        String that_TokenSymbol = that.getTokenSymbol();
        if (this_TokenSymbol == null) { if (that_TokenSymbol != null) { return false; }}
        else if (!this_TokenSymbol.equals(that_TokenSymbol)) { return false; }
        Util this_Util = this.getUtil();
        Util that_Util = that.getUtil();
        // Whether the nested Util matches is decided by Util.equals over its three fields.
        if (this_Util == null) { if (that_Util != null) { return false; }}
        else if (!this_Util.equals(that_Util)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Uses the same four values as equals, so objects that compare equal share a hash.
        return Arrays.hashCode(new Object[] {getCointype(), getAddress(), getTokenSymbol(), getUtil()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Fields print in declaration order with trailing commas, e.g.
        // WalletCheckAddr{Cointype:c,Address:a,TokenSymbol:t,Util:null,}.
        b.append("WalletCheckAddr").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        b.append("Util:").append(getUtil()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
