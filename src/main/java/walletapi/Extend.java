/*
 * Proxy over a native record of three strings and one long, reached through an int handle that
 * go.Seq tracks. Setters write straight into the native value and getters read it back on each
 * call. equals, hashCode and toString sit on those getters, so they describe the native contents
 * at the moment of the call rather than any Java-side copy.
 */
package walletapi;

import go.Seq;

public final class Extend implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle used by every native accessor of this proxy.
     */
    private final int refnum;

    /**
     * Bumps the Seq reference count for this handle, keyed to this proxy, and returns it.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Wraps an existing handle and registers it with Seq, so its release follows this Java object.
     */
    Extend(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Extend() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getMethod();
    public final native void setMethod(String v);
    
    public final native String getTokenAddr();
    public final native void setTokenAddr(String v);
    
    public final native String getChain33Reciver();
    public final native void setChain33Reciver(String v);
    
    /**
     * The long travels as a 64-bit value, so its full range passes through unchanged.
     */
    public final native long getDecimal();
    public final native void setDecimal(long v);
    
    /**
     * Checks Method, TokenAddr, Chain33Reciver, then Decimal, and returns false on the first
     * difference. Decimal is compared with plain !=.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Extend)) {
            return false;
        }
        Extend that = (Extend)o;
        String proxy_method = this.getMethod();
        String proxy_method_other = that.getMethod();
        if (proxy_method == null) {
            if (proxy_method_other != null) {
                return false;
            }
        } else if (!proxy_method.equals(proxy_method_other)) {
            return false;
        }
        String proxy_tokenAddr = this.getTokenAddr();
        String proxy_tokenAddr_other = that.getTokenAddr();
        if (proxy_tokenAddr == null) {
            if (proxy_tokenAddr_other != null) {
                return false;
            }
        } else if (!proxy_tokenAddr.equals(proxy_tokenAddr_other)) {
            return false;
        }
        String proxy_chain33Reciver = this.getChain33Reciver();
        String proxy_chain33Reciver_other = that.getChain33Reciver();
        if (proxy_chain33Reciver == null) {
            if (proxy_chain33Reciver_other != null) {
                return false;
            }
        } else if (!proxy_chain33Reciver.equals(proxy_chain33Reciver_other)) {
            return false;
        }
        long proxy_decimal = this.getDecimal();
        long proxy_decimal_other = that.getDecimal();
        if (proxy_decimal != proxy_decimal_other) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // The long is boxed, so Long.hashCode applies. With three null strings and Decimal 8 the
        // result is 923521 + 8, which is 923529.
        return java.util.Arrays.hashCode(new Object[] {getMethod(), getTokenAddr(), getChain33Reciver(), getDecimal()});
    }

    /**
     * Renders the four fields in declaration order, each followed by a comma, and ends with "}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Extend").append("{");
        b.append("Method:").append(getMethod()).append(",");
        b.append("TokenAddr:").append(getTokenAddr()).append(",");
        b.append("Chain33Reciver:").append(getChain33Reciver()).append(",");
        b.append("Decimal:").append(getDecimal()).append(",");
        return b.append("}").toString();
    }
}
