/*
 * Proxy for a native transfer request with amount, note, execer, para name, chain id and fee, held
 * behind a Seq handle and reached only through native accessors. Unlike ContractTransferReq, it
 * carries a single Execer plus a ParaName instead of from and to execers. Both constructors
 * register the handle with Seq, and equals, hashCode and toString read all six values at call
 * time.
 */
package walletapi;

import go.Seq;

public final class EvmContractTransferReq implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	EvmContractTransferReq(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public EvmContractTransferReq() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof EvmContractTransferReq)) {
			return false;
		}
		final EvmContractTransferReq that = (EvmContractTransferReq)o;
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
		// Execer
		o1 = this.getExecer();
		o2 = that.getExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// ParaName
		o1 = this.getParaName();
		o2 = that.getParaName();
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
		// Example: all strings null, Amount 0.0, ChainID 0 and Fee 0.0 hash to 31^6 = 887503681,
		// since each element adds 0.
		return java.util.Arrays.hashCode(new Object[] {getAmount(), getNote(), getExecer(), getParaName(), getChainID(), getFee()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("EvmContractTransferReq").append("{");
		b.append("Amount:").append(getAmount()).append(",");
		b.append("Note:").append(getNote()).append(",");
		b.append("Execer:").append(getExecer()).append(",");
		b.append("ParaName:").append(getParaName()).append(",");
		b.append("ChainID:").append(getChainID()).append(",");
		b.append("Fee:").append(getFee()).append(",");
		return b.append("}").toString();
	}

	public final native double getAmount();
	public final native void setAmount(double v);

	public final native String getNote();
	public final native void setNote(String v);

	public final native String getExecer();
	public final native void setExecer(String v);

	public final native String getParaName();
	public final native void setParaName(String v);

	public final native int getChainID();
	public final native void setChainID(int v);

	public final native double getFee();
	public final native void setFee(double v);

}
