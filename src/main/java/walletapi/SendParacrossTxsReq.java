/*
 * Holds cointype, address, signed raw transaction and para name strings plus a long cross type in
 * a Go-side object; each value is read and written by native calls on the object named by refnum,
 * and the proxy stores nothing else.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class SendParacrossTxsReq implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    /**
     * Wraps a Go object that already has this refnum and registers the proxy with Seq for it.
     */
    SendParacrossTxsReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof SendParacrossTxsReq)) {
            return false;
        }
        final SendParacrossTxsReq that = (SendParacrossTxsReq) obj;
        // The signed raw transactions are a single String, so they are compared as text, and cross
        // type is compared by value last.
        return
            (this.getCointype() == null ? that.getCointype() == null : this.getCointype().equals(that.getCointype())) &&
            (this.getAddress() == null ? that.getAddress() == null : this.getAddress().equals(that.getAddress())) &&
            (this.getSignedRawTxs() == null ? that.getSignedRawTxs() == null : this.getSignedRawTxs().equals(that.getSignedRawTxs())) &&
            (this.getParaName() == null ? that.getParaName() == null : this.getParaName().equals(that.getParaName())) &&
            this.getCrossType() == that.getCrossType();
    }

    @Override
    public int hashCode() {
        // The five values are hashed in the order equals checks them, with cross type boxed to
        // Long.
        return Arrays.hashCode(new Object[]{getCointype(), getAddress(), getSignedRawTxs(), getParaName(), getCrossType()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SendParacrossTxsReq").append("{");
        b.append("Cointype:").append(getCointype()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("SignedRawTxs:").append(getSignedRawTxs()).append(",");
        b.append("ParaName:").append(getParaName()).append(",");
        // CrossType is the last field written and is followed by the same trailing comma as the
        // others, e.g. ...CrossType:0,}.
        b.append("CrossType:").append(getCrossType()).append(",");
        return b.append("}").toString();
    }

    public SendParacrossTxsReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getAddress();
    public final native void setAddress(String v);

    public final native String getCointype();
    public final native void setCointype(String v);

    public final native long getCrossType();
    public final native void setCrossType(long v);

    public final native String getParaName();
    public final native void setParaName(String v);

    public final native String getSignedRawTxs();
    public final native void setSignedRawTxs(String v);

}
