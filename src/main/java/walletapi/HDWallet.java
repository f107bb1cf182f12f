/*
 * Wraps a native wallet object, identified by an integer reference number, that holds a root seed
 * as bytes. The seed is read and replaced through the native accessors, and the key and address
 * methods take an index and may throw. Equality and hashing go by seed contents.
 */
package walletapi;

import go.Seq;

public final class HDWallet implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates the native object first, then registers this proxy under the returned refnum.
     */
    public HDWallet(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    HDWallet(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native byte[] getRootSeed();
    public final native void setRootSeed(byte[] v);
    
    public native byte[] newKeyPriv(long index) throws Exception;
    
    public native String newAddress_v2(long index) throws Exception;
    
    public native byte[] newKeyPub(long index) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof HDWallet)) {
            return false;
        }
        HDWallet that = (HDWallet)o;
        byte[] r0 = this.getRootSeed();
        byte[] r1 = that.getRootSeed();
        // Two null seeds count as equal; otherwise Arrays.equals compares the bytes one by one.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!java.util.Arrays.equals(r0, r1))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // deepHashCode hashes the seed by content, matching equals; a null seed gives 31*1+0 = 31.
        return java.util.Arrays.deepHashCode(new Object[]{getRootSeed()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HDWallet").append("{");
        b.append("RootSeed:").append(getRootSeed()).append(",");
        return b.append("}").toString();
    }
}
