/*
 * Proxy for a native pair of an execer string and an int chain id, read and written through native
 * accessors behind a Seq handle. Equality and hashing use both values as they stand at call time.
 */
package walletapi;

import go.Seq;

public final class CommonParam implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	CommonParam(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public CommonParam() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof CommonParam)) {
			return false;
		}
		final CommonParam that = (CommonParam)o;
		Object o1, o2;
		// Execer
		o1 = this.getExecer();
		o2 = that.getExecer();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// ChainID
		if (this.getChainID() != that.getChainID()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: Execer null and ChainID 5 give 31*(31*1+0)+5 = 966, since Integer.hashCode(5)
		// is 5.
		return java.util.Arrays.hashCode(new Object[] {getExecer(), getChainID()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("CommonParam").append("{");
		b.append("Execer:").append(getExecer()).append(",");
		// Produces text such as CommonParam{Execer:x,ChainID:5,}, with a comma after the last
		// field.
		b.append("ChainID:").append(getChainID()).append(",");
		return b.append("}").toString();
	}

	public final native String getExecer();
	public final native void setExecer(String v);

	public final native int getChainID();
	public final native void setChainID(int v);

}
