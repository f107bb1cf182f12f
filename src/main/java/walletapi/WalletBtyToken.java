/*
 * Carries an address, a token symbol and a Util in a native object addressed by an integer
 * reference. Comparison, hashing and printing read those three values through native getters on
 * every call and rely on Util for the nested part.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletBtyToken implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Counts one more native reference before returning the number.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Takes an existing reference, while the public constructor asks __New for a new one.
     */
    WalletBtyToken(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public WalletBtyToken() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletBtyToken)) {
            return false;
        }
        WalletBtyToken that = (WalletBtyToken)o;
        String this_Address = this.getAddress();
        String that_Address = that.getAddress();
        if (this_Address == null) { if (that_Address != null) { return false; }}
        else if (!this_Address.equals(that_Address)) { return false; }
        String this_TokenSymbol = this.getTokenSymbol();
        String that_TokenSymbol = that.getTokenSymbol();
        if (this_TokenSymbol == null) { if (that_TokenSymbol != null) { return false; }}
        else if (!this_TokenSymbol.equals(that_TokenSymbol)) { return false; }
        // Util is compared field by field through Util.equals, so distinct Util objects with equal
        // node, app symbol and key match, and two null Utils also match.
        Util this_Util = this.getUtil();
        Util that_Util = that.getUtil();
        if (this_Util == null) { if (that_Util != null) { return false; }}
        else if (!this_Util.equals(that_Util)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAddress(), getTokenSymbol(), getUtil()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // With no Util set this prints Util:null, because StringBuilder writes null as text.
        b.append("WalletBtyToken").append("{");
        b.append("Address:").append(getAddress()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        b.append("Util:").append(getUtil()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
