/*
 * Holds a node, an app symbol and a private key string in a native object addressed by an integer
 * reference. The wallet request objects in this package embed it, and their equals, hashCode and
 * toString call this class's methods.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Util implements Seq.Proxy {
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
     * Used when an existing native reference is handed to Java; the reference is tracked, not
     * created.
     */
    Util(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Util() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getNode();
    public final native void setNode(String v);
    
    public final native String getAppSymbol();
    public final native void setAppSymbol(String v);
    
    public final native String getPrivateKey();
    public final native void setPrivateKey(String v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Util)) {
            return false;
        }
        Util that = (Util)o;
        String this_Node = this.getNode();
        String that_Node = that.getNode();
        // Fields are checked in the order node, app symbol, key, and the check stops at the first
        // difference.
        if (this_Node == null) { if (that_Node != null) { return false; }}
        else if (!this_Node.equals(that_Node)) { return false; }
        String this_AppSymbol = this.getAppSymbol();
        String that_AppSymbol = that.getAppSymbol();
        if (this_AppSymbol == null) { if (that_AppSymbol != null) { return false; }}
        else if (!this_AppSymbol.equals(that_AppSymbol)) { return false; }
        String this_PrivateKey = this.getPrivateKey();
        String that_PrivateKey = that.getPrivateKey();
        if (this_PrivateKey == null) { if (that_PrivateKey != null) { return false; }}
        else if (!this_PrivateKey.equals(that_PrivateKey)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        // The hash covers the same three values as equals, so equal objects hash alike.
        return Arrays.hashCode(new Object[] {getNode(), getAppSymbol(), getPrivateKey()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // The output ends each field with a comma before the closing brace.
        b.append("Util").append("{");
        b.append("Node:").append(getNode()).append(",");
        b.append("AppSymbol:").append(getAppSymbol()).append(",");
        b.append("PrivateKey:").append(getPrivateKey()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
