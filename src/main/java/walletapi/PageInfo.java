/*
 * Holds paging inputs in a native object keyed by refnum: an address plus four long values, index,
 * count, direction and type. Every accessor crosses to native code. equals compares all five
 * fields, hashCode mixes them in the same order, and toString lists them.
 */
package walletapi;

import go.Seq;

public final class PageInfo implements Seq.Proxy {
    static { walletapi.Walletapi.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a native reference and returns refnum for use across the boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates a native object, whose fields start at their default values, before tracking this
     * proxy.
     */
    public PageInfo(){ this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    PageInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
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
        if (o == null || !(o instanceof PageInfo)) {
            return false;
        }
        PageInfo that = (PageInfo)o;
        String r0 = this.getAddress();
        String r1 = that.getAddress();
        // The address is the only field that can be null, so it is the only one given a null-safe
        // check.
        if (r0 == null) {
        if (r1 != null)
            return false;
        } else if (!r0.equals(r1))
        return false;
        // Each long is compared with != and the method returns false at the first difference.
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
        // Arrays.hashCode boxes the four longs to Long and combines all five values left to right
        // as 31*h+e.
        return java.util.Arrays.hashCode(new Object[]{getAddress(), getIndex(), getCount(), getDirection(), getType()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PageInfo").append("{");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Index:").append(getIndex()).append(",");
        b.append("Count:").append(getCount()).append(",");
        b.append("Direction:").append(getDirection()).append(",");
        b.append("Type:").append(getType()).append(",");
        return b.append("}").toString();
    }
}
