/*
 * Holds the two inputs of a paged query by address, a QueryByPage and a Util, in a native object
 * reached through refnum. Java keeps only the handle, and every field access is a native getter or
 * setter call, so equals, hashCode and toString read live values.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

/**
 * 按地址分页查询
 */
public final class WalletQueryByAddr implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle of the backing native object, fixed at construction, so this proxy keeps pointing at
     * one object for its whole life.
     */
    private final int refnum;
    
    /**
     * Wraps a native object that already exists under this number and registers this proxy with
     * Seq.
     */
    WalletQueryByAddr(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public boolean equals(Object other) {
        if (other == null || !(other instanceof WalletQueryByAddr))
            return false;
        WalletQueryByAddr that = (WalletQueryByAddr)other;
        QueryByPage queryByPage = this.getQueryByPage();
        QueryByPage thatQueryByPage = that.getQueryByPage();
        if (queryByPage == null) { if (thatQueryByPage != null) return false; }
        else if (!queryByPage.equals(thatQueryByPage)) return false;
        Util util = this.getUtil();
        Util thatUtil = that.getUtil();
        if (util == null) { if (thatUtil != null) return false; }
        else if (!util.equals(thatUtil)) return false;
        return true;
    }
    
    public int hashCode() {
        // Hashes the same two fields in the same order as equals, so equal objects hash alike, but
        // a later setter call changes the result.
        return Arrays.hashCode(new Object[]{this.getQueryByPage(), this.getUtil()});
    }
    
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WalletQueryByAddr").append("{");
        b.append("QueryByPage:").append(this.getQueryByPage()).append(",");
        b.append("Util:").append(this.getUtil()).append(",");
        return b.append("}").toString();
    }
    
    public WalletQueryByAddr() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native QueryByPage getQueryByPage();
    public final native void setQueryByPage(QueryByPage v);
    
    public final native Util getUtil();
    public final native void setUtil(Util v);
    
}
