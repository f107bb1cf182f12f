/*
 * Bundles a coin type, address, token symbol, a Util and an ExtendInfo in a native object reached
 * by an integer reference. The two nested values are proxies returned by native getters. So
 * equals, hashCode and toString first handle the three strings and then call the nested values'
 * own equals, hashCode and toString.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletBalance implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Identifies the native object and is never reassigned after construction.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Takes a reference the native side already issued and starts tracking it.
     */
    WalletBalance(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Gets a new native object from __New and tracks it the same way as the constructor above.
     */
    public WalletBalance() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    /**
     * May return null; equals and hashCode below handle that case.
     */
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    public final native ExtendInfo getExtendInfo();
    public final native void setExtendInfo(ExtendInfo v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletBalance)) {
            return false;
        }
        WalletBalance that = (WalletBalance)o;
        String this_Cointype = this.getCointype();
        String that_Cointype = that.getCointype();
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
        // Nested proxies are compared with their own equals, so two Util objects with different
        // references still match when their fields match.
        Util this_Util = this.getUtil();
        Util that_Util = that.getUtil();
        if (this_Util == null) { if (that_Util != null) { return false; }}
        else if (!this_Util.equals(that_Util)) { return false; }
        ExtendInfo this_ExtendInfo = this.getExtendInfo();
        ExtendInfo that_ExtendInfo = that.getExtendInfo();
        if (this_ExtendInfo == null) { if (that_ExtendInfo != null) { return false; }}
        else if (!this_ExtendInfo.equals(that_ExtendInfo)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode combines the nested hash codes, and a null entry adds 0.
        return Arrays.hashCode(new Object[] {getCointype(), getAddress(), getTokenSymbol(), getUtil(), getExtendInfo()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletBalance").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        // Nested values print through their own toString, e.g. Util:Util{Node:n,...,} inside the
        // outer braces.
        b.append("Util:").append(getUtil()).append(",");
        b.append("ExtendInfo:").append(getExtendInfo()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
