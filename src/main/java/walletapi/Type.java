/*
 * Holds a name and a type string in a native-side object reached through an integer reference.
 * Equality and hashing compare both strings as read at call time, and two nulls count as equal.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Type implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Increments the native count for this reference each time it is handed out.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Registers the proxy with Seq so the native object is tracked while this Java object lives.
     */
    Type(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Type() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getType();
    public final native void setType(String v);
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Type)) {
            return false;
        }
        Type that = (Type)o;
        String this_Name = this.getName();
        String that_Name = that.getName();
        // Two nulls count as equal, but one null against a value is a mismatch.
        if (this_Name == null) { if (that_Name != null) { return false; }}
        else if (!this_Name.equals(that_Name)) { return false; }
        String this_Type = this.getType();
        String that_Type = that.getType();
        if (this_Type == null) { if (that_Type != null) { return false; }}
        else if (!this_Type.equals(that_Type)) { return false; }
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getName(), getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // A Type with name n and type t prints as Type{Name:n,Type:t,}.
        b.append("Type").append("{");
        b.append("Name:").append(getName()).append(",");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
    
    
    private static native int __New();
}
