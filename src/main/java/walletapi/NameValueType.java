/*
 * Stores a name and a type string in a native object keyed by refnum. Both accessors call native
 * code, and equals, hashCode and toString are built from those two values alone.
 */
package walletapi;

import go.Seq;

public final class NameValueType implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Makes a new native object and registers this proxy so the native side knows it is
     * referenced.
     */
    public NameValueType(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Wraps a native object that already exists; only code in walletapi can call this.
     */
    NameValueType(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getTyp();
    public final native void setTyp(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NameValueType)) {
            return false;
        }
        NameValueType that = (NameValueType)o;
        String r0 = this.getName();
        String r1 = that.getName();
        // Null-safe string check: two nulls match, and one null against a string does not.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getTyp();
        String r3 = that.getTyp();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // With both fields null the hash is (31*1+0)*31+0 = 961; order matters, so swapping Name
        // and Typ changes it.
        return java.util.Arrays.hashCode(new Object[]{getName(), getTyp()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NameValueType").append("{");
        b.append("Name:").append(getName()).append(",");
        b.append("Typ:").append(getTyp()).append(",");
        return b.append("}").toString();
    }
}
