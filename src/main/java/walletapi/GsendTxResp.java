/*
 * Proxy for a native record holding two strings, reached through an int handle tracked by go.Seq.
 * Getters read the native value on each call, and equals, hashCode and toString rely on those
 * reads.
 */
package walletapi;

import go.Seq;

public final class GsendTxResp implements Seq.Proxy {
    static { Walletapi.touch(); }
    
    /**
     * Handle of the native record. It is fixed at construction.
     */
    private final int refnum;

    /**
     * Adds one Seq reference on behalf of this proxy and returns the handle.
     */
    @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    
    /**
     * Adopts an existing handle from package code and registers it with Seq.
     */
    GsendTxResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public GsendTxResp() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getSignedTx();
    public final native void setSignedTx(String v);
    
    public final native String getTxId();
    public final native void setTxId(String v);
    
    /**
     * Matches SignedTx, then TxId. A null matches only null, and the first difference returns
     * false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GsendTxResp)) {
            return false;
        }
        GsendTxResp that = (GsendTxResp)o;
        String proxy_signedTx = this.getSignedTx();
        String proxy_signedTx_other = that.getSignedTx();
        if (proxy_signedTx == null) {
            if (proxy_signedTx_other != null) {
                return false;
            }
        } else if (!proxy_signedTx.equals(proxy_signedTx_other)) {
            return false;
        }
        String proxy_txId = this.getTxId();
        String proxy_txId_other = that.getTxId();
        if (proxy_txId == null) {
            if (proxy_txId_other != null) {
                return false;
            }
        } else if (!proxy_txId.equals(proxy_txId_other)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // With both fields null the result is 31 times 31, which is 961. Otherwise each string's
        // hash is folded in at its position.
        return java.util.Arrays.hashCode(new Object[] {getSignedTx(), getTxId()});
    }

    /**
     * Produces "GsendTxResp{SignedTx:...,TxId:...,}" with a comma after both fields.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GsendTxResp").append("{");
        b.append("SignedTx:").append(getSignedTx()).append(",");
        b.append("TxId:").append(getTxId()).append(",");
        return b.append("}").toString();
    }
}
