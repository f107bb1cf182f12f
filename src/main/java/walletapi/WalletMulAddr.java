/*
 * Holds an app id, an app symbol, a MulAddr string and a Util in a native object addressed by an
 * integer reference. Every accessor crosses into native code. equals, hashCode and toString are
 * built from the current values of all four fields.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class WalletMulAddr implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * A fixed native handle shared by every accessor on this instance.
     */
    private final int refnum;
    
    /**
     * Increments the native reference count before returning the handle.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Tracks a reference issued elsewhere rather than creating one.
     */
    WalletMulAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates the native object through __New, then tracks it.
     */
    public WalletMulAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getAppid();
    public final native void setAppid(String v);
    
    public final native String getAppSymbol();
    public final native void setAppSymbol(String v);
    
    public final native String getMulAddr();
    public final native void setMulAddr(String v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WalletMulAddr)) {
            return false;
        }
        WalletMulAddr that = (WalletMulAddr)o;
        // Fields are compared in declaration order, so a mismatch on Appid returns after only two
        // native reads.
        String this_Appid = this.getAppid();
        String that_Appid = that.getAppid();
        if (this_Appid == null) { if (that_Appid != null) { return false; }}
        else if (!this_Appid.equals(that_Appid)) { return false; }
        String this_AppSymbol = this.getAppSymbol();
        String that_AppSymbol = that.getAppSymbol();
        if (this_AppSymbol == null) { if (that_AppSymbol != null) { return false; }}
        else if (!this_AppSymbol.equals(that_AppSymbol)) { return false; }
        String this_MulAddr = this.getMulAddr();
        String that_MulAddr = that.getMulAddr();
        if (this_MulAddr == null) { if (that_MulAddr != null) { return false; }}
        else if (!this_MulAddr.equals(that_MulAddr)) { return false; }
        Util this_Util = this.getUtil();
        Util that_Util = that.getUtil();
        // Util is compared through Util.equals, so its three strings decide the match.
        if (this_Util == null) { if (that_Util != null) { return false; }}
        else if (!this_Util.equals(that_Util)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // Equal objects produce equal hashes because the same four values feed Arrays.hashCode.
        return Arrays.hashCode(new Object[] {getAppid(), getAppSymbol(), getMulAddr(), getUtil()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Example output: WalletMulAddr{Appid:1,AppSymbol:s,MulAddr:m,Util:null,}.
        b.append("WalletMulAddr").append("{");
        b.append("Appid:").append(getAppid()).append(",");
        b.append("AppSymbol:").append(getAppSymbol()).append(",");
        b.append("MulAddr:").append(getMulAddr()).append(",");
        b.append("Util:").append(getUtil()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
