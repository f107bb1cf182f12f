/*
 * Describes a transaction for Go code: from, to and note strings, amount, fee and gas price as
 * doubles, gas as a long, and an Extend value, each read and written through native accessors
 * keyed by refnum. The proxy stores only refnum, so equals, hashCode and toString reflect the Go
 * values at the time of the call.
 */
package walletapi;

import go.Seq;

import java.util.Arrays;

public final class Txdata implements Seq.Proxy {
    static {
        Walletapi.touch();
    }

    private final int refnum;

    Txdata(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof Txdata)) {
            return false;
        }
        final Txdata that = (Txdata) obj;
        // Amount, fee and gas price are doubles compared with ==, so they must match exactly; the
        // Extend pair is compared with Extend's own equals.
        return
            (this.getFrom() == null ? that.getFrom() == null : this.getFrom().equals(that.getFrom())) &&
            (this.getTo() == null ? that.getTo() == null : this.getTo().equals(that.getTo())) &&
            this.getAmount() == that.getAmount() &&
            this.getFee() == that.getFee() &&
            (this.getNote() == null ? that.getNote() == null : this.getNote().equals(that.getNote())) &&
            this.getGas() == that.getGas() &&
            this.getGasPrice() == that.getGasPrice() &&
            (this.getExtend() == null ? that.getExtend() == null : this.getExtend().equals(that.getExtend()));
    }

    @Override
    public int hashCode() {
        // Doubles are boxed to Double and hashed through Double.hashCode, and gas is boxed to
        // Long.
        return Arrays.hashCode(new Object[]{getFrom(), getTo(), getAmount(), getFee(), getNote(), getGas(), getGasPrice(), getExtend()});
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference before handing back refnum.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Txdata").append("{");
        b.append("From:").append(getFrom()).append(",");
        b.append("To:").append(getTo()).append(",");
        b.append("Amount:").append(getAmount()).append(",");
        b.append("Fee:").append(getFee()).append(",");
        b.append("Note:").append(getNote()).append(",");
        b.append("Gas:").append(getGas()).append(",");
        b.append("GasPrice:").append(getGasPrice()).append(",");
        // Extend prints through its own toString, or as null when unset.
        b.append("Extend:").append(getExtend()).append(",");
        return b.append("}").toString();
    }

    /**
     * Allocates a new Go object through __New and registers this proxy for it.
     */
    public Txdata() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native double getAmount();
    public final native void setAmount(double v);

    public final native Extend getExtend();
    public final native void setExtend(Extend v);

    public final native double getFee();
    public final native void setFee(double v);

    public final native String getFrom();
    public final native void setFrom(String v);

    public final native long getGas();
    public final native void setGas(long v);

    public final native double getGasPrice();
    public final native void setGasPrice(double v);

    public final native String getNote();
    public final native void setNote(String v);

    public final native String getTo();
    public final native void setTo(String v);

}
