/*
 * Holds four strings for a balance lookup in a native object keyed by refnum: address, execer,
 * asset exec and asset symbol. Every accessor crosses to native code. equals checks the four
 * strings in order with null-safe comparison, hashCode mixes them the same way, and toString lists
 * them.
 */
package walletapi;

import go.Seq;

public final class QueryBalanceReq implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native reference and hands back refnum so the object can be passed across.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates the native object before registering this proxy against its key.
     */
    public QueryBalanceReq(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Lets walletapi code wrap a native object that already exists without allocating a new one.
     */
    QueryBalanceReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native String getExecer();
    public final native void setExecer(String v);
    
    public final native String getAssetExec();
    public final native void setAssetExec(String v);
    
    /**
     * 代币的名字
     */
    public final native String getAssetSymbol();
    public final native void setAssetSymbol(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryBalanceReq)) {
            return false;
        }
        QueryBalanceReq that = (QueryBalanceReq)o;
        String r0 = this.getAddress();
        String r1 = that.getAddress();
        // Two nulls match; a null against a value, or two different strings, ends the check with
        // false.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getExecer();
        String r3 = that.getExecer();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        String r4 = this.getAssetExec();
        String r5 = that.getAssetExec();
        if (r4 == null) {
        if (r5 != null)
            return false;
        } else if (!r4.equals(r5))
        return false;
        String r6 = this.getAssetSymbol();
        String r7 = that.getAssetSymbol();
        if (r6 == null) {
        if (r7 != null)
            return false;
        } else if (!r6.equals(r7))
        return false;
        return true;
    }
    
    @Override public int hashCode() {
        // With all four fields null the hash is 1 multiplied by 31 four times, which gives 923521.
        return java.util.Arrays.hashCode(new Object[]{getAddress(), getExecer(), getAssetExec(), getAssetSymbol()});
    }
    
    @Override public String toString() {
        // Prints QueryBalanceReq{Address:...,Execer:...,AssetExec:...,AssetSymbol:...,}, and a
        // null field appears as the text null.
        StringBuilder b = new StringBuilder();
        b.append("QueryBalanceReq").append("{");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Execer:").append(getExecer()).append(",");
        b.append("AssetExec:").append(getAssetExec()).append(",");
        b.append("AssetSymbol:").append(getAssetSymbol()).append(",");
        return b.append("}").toString();
    }
}
