/*
 * Proxy for a native parameter set with From and To strings, a data string, gas, gas price, nonce,
 * value, chain id, execer, fee and note, all reached only through native accessors behind a Seq
 * handle. The public constructor takes a fresh handle from __New, and the package-private one
 * wraps an existing handle; both register it with Seq. equals, hashCode and toString walk the
 * eleven values in the same order, reading each afresh.
 */
package walletapi;

import go.Seq;

public final class Eparam implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	Eparam(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Eparam() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof Eparam)) {
			return false;
		}
		final Eparam that = (Eparam)o;
		// Strings use a null-tolerant equals in which null matches only null; the primitive fields
		// are compared with !=.
		Object o1, o2;
		// From
		o1 = this.getFrom();
		o2 = that.getFrom();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// To
		o1 = this.getTo();
		o2 = that.getTo();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Data
		o1 = this.getData();
		o2 = that.getData();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Gas
		if (this.getGas() != that.getGas()) {
			return false;
		}
		// GasPrice
		if (this.getGasPrice() != that.getGasPrice()) {
			return false;
		}
		// Nonce
		if (this.getNonce() != that.getNonce()) {
			return false;
		}
		// Value
		if (this.getValue() != that.getValue()) {
			return false;
		}
		// ChainID
		if (this.getChainID() != that.getChainID()) {
			return false;
		}
		// Execer
		o1 = this.getExecer();
		o2 = that.getExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Fee
		if (this.getFee() != that.getFee()) {
			return false;
		}
		// Note
		o1 = this.getNote();
		o2 = that.getNote();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode boxes each primitive (Long for Gas, GasPrice, Nonce and Value, Integer
		// for ChainID, Double for Fee) and folds the eleven hashes as 31*h+next, starting from 1.
		return java.util.Arrays.hashCode(new Object[] {getFrom(), getTo(), getData(), getGas(), getGasPrice(), getNonce(), getValue(), getChainID(), getExecer(), getFee(), getNote()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("Eparam").append("{");
		b.append("From:").append(getFrom()).append(",");
		b.append("To:").append(getTo()).append(",");
		b.append("Data:").append(getData()).append(",");
		b.append("Gas:").append(getGas()).append(",");
		b.append("GasPrice:").append(getGasPrice()).append(",");
		b.append("Nonce:").append(getNonce()).append(",");
		b.append("Value:").append(getValue()).append(",");
		b.append("ChainID:").append(getChainID()).append(",");
		b.append("Execer:").append(getExecer()).append(",");
		b.append("Fee:").append(getFee()).append(",");
		b.append("Note:").append(getNote()).append(",");
		// Note is printed last, followed by a comma before the closing brace.
		return b.append("}").toString();
	}

	public final native String getFrom();
	public final native void setFrom(String v);

	public final native String getTo();
	public final native void setTo(String v);

	public final native String getData();
	public final native void setData(String v);

	public final native long getGas();
	public final native void setGas(long v);

	public final native long getGasPrice();
	public final native void setGasPrice(long v);

	public final native long getNonce();
	public final native void setNonce(long v);

	public final native long getValue();
	public final native void setValue(long v);

	public final native int getChainID();
	public final native void setChainID(int v);

	public final native String getExecer();
	public final native void setExecer(String v);

	public final native double getFee();
	public final native void setFee(double v);

	public final native String getNote();
	public final native void setNote(String v);

}
