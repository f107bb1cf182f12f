/*
 * Proxy for a native set of burn parameters: token address, receiver address, amount, bridge bank
 * contract address, execer, decimal, chain id and fee, all reached only through native accessors
 * behind a Seq handle. The no-argument constructor obtains a new handle from __New, and the
 * setters fill it in. equals, hashCode and toString then read all eight values live, in the same
 * order.
 */
package walletapi;

import go.Seq;

public final class BurnParam implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	BurnParam(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public BurnParam() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof BurnParam)) {
			return false;
		}
		final BurnParam that = (BurnParam)o;
		Object o1, o2;
		// TokenAddr
		o1 = this.getTokenAddr();
		o2 = that.getTokenAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// EthReceiverAddr
		o1 = this.getEthReceiverAddr();
		o2 = that.getEthReceiverAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Amount
		if (this.getAmount() != that.getAmount()) {
			return false;
		}
		// BridgeBankContractAddr
		o1 = this.getBridgeBankContractAddr();
		o2 = that.getBridgeBankContractAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Execer
		o1 = this.getExecer();
		o2 = that.getExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Decimal
		if (this.getDecimal() != that.getDecimal()) {
			return false;
		}
		// ChainID
		if (this.getChainID() != that.getChainID()) {
			return false;
		}
		// Fee
		if (this.getFee() != that.getFee()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode boxes the primitives, so Amount and Fee enter as Double.hashCode and
		// Decimal as Long.hashCode. It folds the eight values in this order as 31*h+next, starting
		// from 1, so reordering the array changes every hash.
		return java.util.Arrays.hashCode(new Object[] {getTokenAddr(), getEthReceiverAddr(), getAmount(), getBridgeBankContractAddr(), getExecer(), getDecimal(), getChainID(), getFee()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("BurnParam").append("{");
		b.append("TokenAddr:").append(getTokenAddr()).append(",");
		b.append("EthReceiverAddr:").append(getEthReceiverAddr()).append(",");
		b.append("Amount:").append(getAmount()).append(",");
		b.append("BridgeBankContractAddr:").append(getBridgeBankContractAddr()).append(",");
		b.append("Execer:").append(getExecer()).append(",");
		b.append("Decimal:").append(getDecimal()).append(",");
		b.append("ChainID:").append(getChainID()).append(",");
		// Fee is appended last and, like every field, is followed by a comma before the closing
		// brace.
		b.append("Fee:").append(getFee()).append(",");
		return b.append("}").toString();
	}

	public final native String getTokenAddr();
	public final native void setTokenAddr(String v);

	public final native String getEthReceiverAddr();
	public final native void setEthReceiverAddr(String v);

	public final native double getAmount();
	public final native void setAmount(double v);

	public final native String getBridgeBankContractAddr();
	public final native void setBridgeBankContractAddr(String v);

	public final native String getExecer();
	public final native void setExecer(String v);

	/**
	 * Decimal is a long while ChainID is an int, which decides the boxed type each contributes to
	 * hashCode.
	 */
	public final native long getDecimal();
	public final native void setDecimal(long v);

	public final native int getChainID();
	public final native void setChainID(int v);

	public final native double getFee();
	public final native void setFee(double v);

}
