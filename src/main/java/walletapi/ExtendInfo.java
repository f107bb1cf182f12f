/*
 * Proxy for a native record of three strings addressed through a Seq handle. Values are stored on
 * the native side and fetched anew on each getter call. equals, hashCode and toString compare and
 * print the current contents, not the handle.
 */
package walletapi;

import go.Seq;

public final class ExtendInfo implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle of the native record. It is final, so the proxy stays bound to one value.
     */
    private final int refnum;

    /**
     * Adds a Seq reference for this proxy and returns the handle, keeping the native value alive
     * while the number is in use elsewhere.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Adopts an existing handle from package code and registers it with Seq straight away.
     */
    ExtendInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Allocates through __New and then registers the new handle.
     */
    public ExtendInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getExecer();
    public final native void setExecer(String v);
    
    public final native String getAssetExec();
    public final native void setAssetExec(String v);
    
    public final native String getAssetSymbol();
    public final native void setAssetSymbol(String v);
    
    /**
     * Compares Execer, AssetExec and AssetSymbol in order. Two proxies match only when each pair
     * is both null or equal text.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExtendInfo)) {
            return false;
        }
        ExtendInfo that = (ExtendInfo)o;
        String proxy_execer = this.getExecer();
        String proxy_execer_other = that.getExecer();
        if (proxy_execer == null) {
            if (proxy_execer_other != null) {
                return false;
            }
        } else if (!proxy_execer.equals(proxy_execer_other)) {
            return false;
        }
        String proxy_assetExec = this.getAssetExec();
        String proxy_assetExec_other = that.getAssetExec();
        if (proxy_assetExec == null) {
            if (proxy_assetExec_other != null) {
                return false;
            }
        } else if (!proxy_assetExec.equals(proxy_assetExec_other)) {
            return false;
        }
        String proxy_assetSymbol = this.getAssetSymbol();
        String proxy_assetSymbol_other = that.getAssetSymbol();
        if (proxy_assetSymbol == null) {
            if (proxy_assetSymbol_other != null) {
                return false;
            }
        } else if (!proxy_assetSymbol.equals(proxy_assetSymbol_other)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // With all three fields null the result is 31 cubed, which is 29791.
        return java.util.Arrays.hashCode(new Object[] {getExecer(), getAssetExec(), getAssetSymbol()});
    }

    /**
     * Prints each of the three fields followed by a comma, so the output ends in ",}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExtendInfo").append("{");
        b.append("Execer:").append(getExecer()).append(",");
        b.append("AssetExec:").append(getAssetExec()).append(",");
        b.append("AssetSymbol:").append(getAssetSymbol()).append(",");
        return b.append("}").toString();
    }
}
