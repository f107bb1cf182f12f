/*
 * Proxy for a native coin-token description: the CoinToken string, its contract address, a decimal
 * count, and the bridge bank contract and oracle addresses, all read and written through native
 * accessors behind a Seq handle. The public constructor obtains a new handle from __New, and the
 * package-private one wraps an existing handle. Both register the handle with Seq, and equality
 * and hashing read the five values at call time.
 */
package walletapi;

import go.Seq;

public final class CoinTokenInfo implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	CoinTokenInfo(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public CoinTokenInfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof CoinTokenInfo)) {
			return false;
		}
		final CoinTokenInfo that = (CoinTokenInfo)o;
		Object o1, o2;
		// CoinToken
		o1 = this.getCoinToken();
		o2 = that.getCoinToken();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// CoinTokenContractAddr
		o1 = this.getCoinTokenContractAddr();
		o2 = that.getCoinTokenContractAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Decimal
		if (this.getDecimal() != that.getDecimal()) {
			return false;
		}
		// XgoBridgeBankContractAddr
		o1 = this.getXgoBridgeBankContractAddr();
		o2 = that.getXgoBridgeBankContractAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// XgoOracleAddr
		o1 = this.getXgoOracleAddr();
		o2 = that.getXgoOracleAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: with all four strings null and Decimal 0, every element adds 0, so the hash is
		// 31 applied five times to 1, that is 31^5 = 28629151.
		return java.util.Arrays.hashCode(new Object[] {getCoinToken(), getCoinTokenContractAddr(), getDecimal(), getXgoBridgeBankContractAddr(), getXgoOracleAddr()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("CoinTokenInfo").append("{");
		b.append("CoinToken:").append(getCoinToken()).append(",");
		b.append("CoinTokenContractAddr:").append(getCoinTokenContractAddr()).append(",");
		b.append("Decimal:").append(getDecimal()).append(",");
		b.append("XgoBridgeBankContractAddr:").append(getXgoBridgeBankContractAddr()).append(",");
		b.append("XgoOracleAddr:").append(getXgoOracleAddr()).append(",");
		return b.append("}").toString();
	}

	public final native String getCoinToken();
	public final native void setCoinToken(String v);

	public final native String getCoinTokenContractAddr();
	public final native void setCoinTokenContractAddr(String v);

	public final native long getDecimal();
	public final native void setDecimal(long v);

	public final native String getXgoBridgeBankContractAddr();
	public final native void setXgoBridgeBankContractAddr(String v);

	public final native String getXgoOracleAddr();
	public final native void setXgoOracleAddr(String v);

}
