/*
 * Holds one type string in a native-side object, so equality, hashing and printing all reduce to
 * that single value read through the native getter.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class TypePriority implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    TypePriority(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Gets a new reference from __New and tracks it, while the package-private constructor reuses
     * one already issued.
     */
    public TypePriority() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getType();
    public final native void setType(String v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TypePriority)) {
            return false;
        }
        TypePriority that = (TypePriority)o;
        String this_Type = this.getType();
        String that_Type = that.getType();
        // Null matches only null; otherwise String.equals decides.
        if (this_Type == null) { if (that_Type != null) { return false; }}
        else if (!this_Type.equals(that_Type)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // An unset type prints as TypePriority{Type:null,} because StringBuilder writes null as
        // text.
        b.append("TypePriority").append("{");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
