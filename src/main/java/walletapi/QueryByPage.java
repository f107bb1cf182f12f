/*
 * Bundles paging inputs for one coin in a native object keyed by refnum: coin type, token symbol
 * and address strings, then index, count, direction and type as longs. All accessors call native
 * code. equals compares the seven fields in order, strings null-safely and longs by value.
 * hashCode folds them in that same order, and toString lists them.
 */
package walletapi;

import go.Seq;

public final class QueryByPage implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Raises the native reference count and returns this object's key.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Creates a native object with default field values and registers this proxy for it.
     */
    public QueryByPage(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Wraps a native object that already exists under the given refnum; only walletapi code can
     * call it.
     */
    QueryByPage(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public final native String getCointype();
    public final native void setCointype(String v);
    
    /**
     * Token名
     */
    public final native String getTokenSymbol();
    public final native void setTokenSymbol(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native long getIndex();
    public final native void setIndex(long v);
    
    public final native long getCount();
    public final native void setCount(long v);
    
    public final native long getDirection();
    public final native void setDirection(long v);
    
    public final native long getType();
    public final native void setType(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QueryByPage)) {
            return false;
        }
        QueryByPage that = (QueryByPage)o;
        String r0 = this.getCointype();
        String r1 = that.getCointype();
        // Each of the three strings gets the same null-safe test: two nulls match, and one null
        // does not.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        String r2 = this.getTokenSymbol();
        String r3 = that.getTokenSymbol();
        if (r2 == null) {
        if (r3 != null)
            return false;
        } else if (!r2.equals(r3))
        return false;
        String r4 = this.getAddress();
        String r5 = that.getAddress();
        if (r4 == null) {
        if (r5 != null)
            return false;
        } else if (!r4.equals(r5))
        return false;
        // The four longs are compared by value, and the first difference returns false.
        if (this.getIndex() != that.getIndex()) {
            return false;
        }
        if (this.getCount() != that.getCount()) {
            return false;
        }
        if (this.getDirection() != that.getDirection()) {
            return false;
        }
        if (this.getType() != that.getType()) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // The longs are boxed to Long and all seven values are combined as 31*h+e from left to
        // right.
        return java.util.Arrays.hashCode(new Object[]{getCointype(), getTokenSymbol(), getAddress(), getIndex(), getCount(), getDirection(), getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QueryByPage").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Index:").append(getIndex()).append(",");
        b.append("Count:").append(getCount()).append(",");
        b.append("Direction:").append(getDirection()).append(",");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
}
