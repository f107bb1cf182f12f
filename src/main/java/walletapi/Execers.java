/*
 * Holds four string settings inside a native value reached through a Seq handle. Both request
 * classes above nest an Execers and compare it through the equals defined here, so its
 * field-by-field rules decide part of their equality too. The public constructor allocates an
 * empty native value, while the package-private one adopts an existing handle.
 */
package walletapi;

import go.Seq;

public final class Execers implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Native handle shared by all accessors. It never changes after construction.
     */
    private final int refnum;

    /**
     * Registers one more Seq reference for this proxy and returns the handle for use across the
     * boundary.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Used inside the package to wrap a handle that already exists, for example one returned by
     * the nested getters of the request classes.
     */
    Execers(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a new native value and ties its handle to this proxy through trackGoRef.
     */
    public Execers() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getEvmExecer();
    public final native void setEvmExecer(String v);
    
    public final native String getXgoExecer();
    public final native void setXgoExecer(String v);
    
    public final native String getExchangeExecer();
    public final native void setExchangeExecer(String v);
    
    public final native String getNoneExecer();
    public final native void setNoneExecer(String v);
    
    /**
     * Compares the four strings in order, and a null matches only a null. Because every field is a
     * string, two records match exactly when all four getters return equal text.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Execers)) {
            return false;
        }
        Execers that = (Execers)o;
        String proxy_evmExecer = this.getEvmExecer();
        String proxy_evmExecer_other = that.getEvmExecer();
        if (proxy_evmExecer == null) {
            if (proxy_evmExecer_other != null) {
                return false;
            }
        } else if (!proxy_evmExecer.equals(proxy_evmExecer_other)) {
            return false;
        }
        String proxy_xgoExecer = this.getXgoExecer();
        String proxy_xgoExecer_other = that.getXgoExecer();
        if (proxy_xgoExecer == null) {
            if (proxy_xgoExecer_other != null) {
                return false;
            }
        } else if (!proxy_xgoExecer.equals(proxy_xgoExecer_other)) {
            return false;
        }
        String proxy_exchangeExecer = this.getExchangeExecer();
        String proxy_exchangeExecer_other = that.getExchangeExecer();
        if (proxy_exchangeExecer == null) {
            if (proxy_exchangeExecer_other != null) {
                return false;
            }
        } else if (!proxy_exchangeExecer.equals(proxy_exchangeExecer_other)) {
            return false;
        }
        String proxy_noneExecer = this.getNoneExecer();
        String proxy_noneExecer_other = that.getNoneExecer();
        if (proxy_noneExecer == null) {
            if (proxy_noneExecer_other != null) {
                return false;
            }
        } else if (!proxy_noneExecer.equals(proxy_noneExecer_other)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // With all four fields null, Arrays.hashCode gives 1 times 31 four times, which is 923521.
        // Any non-null string adds its own hash at its position.
        return java.util.Arrays.hashCode(new Object[] {getEvmExecer(), getXgoExecer(), getExchangeExecer(), getNoneExecer()});
    }

    /**
     * Prints all four fields with a trailing comma before the closing brace, for example
     * "Execers{EvmExecer:null,...,NoneExecer:null,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Execers").append("{");
        b.append("EvmExecer:").append(getEvmExecer()).append(",");
        b.append("XgoExecer:").append(getXgoExecer()).append(",");
        b.append("ExchangeExecer:").append(getExchangeExecer()).append(",");
        b.append("NoneExecer:").append(getNoneExecer()).append(",");
        return b.append("}").toString();
    }
}
