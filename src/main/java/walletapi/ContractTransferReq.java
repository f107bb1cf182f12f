/*
 * Proxy for a native contract-transfer request carrying amount, note, source and target execers,
 * chain id and fee, all held on the native side behind a Seq handle and reached only through
 * native accessors. New requests get their handle from __New. equals, hashCode and toString read
 * all six values live, in the order Amount, Note, FromExecer, ToExecer, ChainID, Fee.
 */
package walletapi;

import go.Seq;

public final class ContractTransferReq implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	ContractTransferReq(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public ContractTransferReq() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof ContractTransferReq)) {
			return false;
		}
		final ContractTransferReq that = (ContractTransferReq)o;
		Object o1, o2;
		// Amount
		if (this.getAmount() != that.getAmount()) {
			return false;
		}
		// Note
		o1 = this.getNote();
		o2 = that.getNote();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// FromExecer
		o1 = this.getFromExecer();
		o2 = that.getFromExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// ToExecer
		o1 = this.getToExecer();
		o2 = that.getToExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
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
		// The hash follows the same field order as equals, with Amount and Fee boxed to Double and
		// ChainID to Integer.
		return java.util.Arrays.hashCode(new Object[] {getAmount(), getNote(), getFromExecer(), getToExecer(), getChainID(), getFee()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("ContractTransferReq").append("{");
		b.append("Amount:").append(getAmount()).append(",");
		b.append("Note:").append(getNote()).append(",");
		b.append("FromExecer:").append(getFromExecer()).append(",");
		b.append("ToExecer:").append(getToExecer()).append(",");
		b.append("ChainID:").append(getChainID()).append(",");
		b.append("Fee:").append(getFee()).append(",");
		return b.append("}").toString();
	}

	public final native double getAmount();
	public final native void setAmount(double v);

	public final native String getNote();
	public final native void setNote(String v);

	public final native String getFromExecer();
	public final native void setFromExecer(String v);

	public final native String getToExecer();
	public final native void setToExecer(String v);

	public final native int getChainID();
	public final native void setChainID(int v);

	public final native double getFee();
	public final native void setFee(double v);

}
