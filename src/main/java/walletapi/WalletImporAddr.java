/*
 * Describes an address import: coin type, token symbol, an Addrinfo and a Util, stored natively
 * and reached through an integer reference. The two nested values come back as their own proxies.
 * Equality, hashing and printing combine the two strings with what those classes' equals, hashCode
 * and toString return.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletImporAddr implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Counts one more native reference and returns the handle.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Takes an existing native reference, while the public constructor below creates a new object
     * through __New.
     */
    WalletImporAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public WalletImporAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native Addrinfo getAddrinfo();
    public final native void setAddrinfo(Addrinfo v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletImporAddr)) {
            return false;
        }
        WalletImporAddr that = (WalletImporAddr)o;
        String this_Cointype = this.getCointype();
        String that_Cointype = that.getCointype();
        if (this_Cointype == null) { if (that_Cointype != null) { return false; }}
        else if (!this_Cointype.equals(that_Cointype)) { return false; }
        String this_TokenSymbol = this.getTokenSymbol();
        String that_TokenSymbol = that.getTokenSymbol();
        if (this_TokenSymbol == null) { if (that_TokenSymbol != null) { return false; }}
        else if (!this_TokenSymbol.equals(that_TokenSymbol)) { return false; }
        Addrinfo this_Addrinfo = this.getAddrinfo();
        Addrinfo that_Addrinfo = that.getAddrinfo();
        // Addrinfo equality is left to its own equals, and null on both sides passes.
        if (this_Addrinfo == null) { if (that_Addrinfo != null) { return false; }}
        else if (!this_Addrinfo.equals(that_Addrinfo)) { return false; }
        Util this_Util = this.getUtil();
        Util that_Util = that.getUtil();
        // Whether Util matches depends on node, app symbol and key, as Util.equals checks them.
        if (this_Util == null) { if (that_Util != null) { return false; }}
        else if (!this_Util.equals(that_Util)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Uses the same four values as equals, and a null nested value hashes as 0 within the
        // array.
        return Arrays.hashCode(new Object[] {getCointype(), getTokenSymbol(), getAddrinfo(), getUtil()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletImporAddr").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        // Nested objects print through their own toString, and unset ones print null.
        b.append("Addrinfo:").append(getAddrinfo()).append(",");
        b.append("Util:").append(getUtil()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
