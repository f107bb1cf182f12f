/*
 * Proxy for a native record of an account, a coin type and a token symbol, held behind a Seq
 * handle and reached only through native getters and setters. The public constructor asks __New
 * for a fresh handle, while the package-private one wraps an existing handle; both register the
 * proxy with Seq. equals, hashCode and toString read the three values on each call, so their
 * results follow any later setter.
 */
package walletapi;

import go.Seq;

public final class AccountInfo implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		// Raises Seq's count for this handle before returning it, for when the proxy is handed
		// back to native code.
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	AccountInfo(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public AccountInfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof AccountInfo)) {
			return false;
		}
		final AccountInfo that = (AccountInfo)o;
		Object o1, o2;
		// Account
		o1 = this.getAccount();
		o2 = that.getAccount();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Cointype
		o1 = this.getCointype();
		o2 = that.getCointype();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// TokenSymbol
		o1 = this.getTokenSymbol();
		o2 = that.getTokenSymbol();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {getAccount(), getCointype(), getTokenSymbol()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("AccountInfo").append("{");
		b.append("Account:").append(getAccount()).append(",");
		b.append("Cointype:").append(getCointype()).append(",");
		b.append("TokenSymbol:").append(getTokenSymbol()).append(",");
		return b.append("}").toString();
	}

	public final native String getAccount();
	public final native void setAccount(String v);

	public final native String getCointype();
	public final native void setCointype(String v);

	public final native String getTokenSymbol();
	public final native void setTokenSymbol(String v);

}
