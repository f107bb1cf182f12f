/*
 * Proxy for a native address object that exposes no fields. Its value is loaded with setBytes or
 * importAddrFromString and read back as base58 text through base58String, and each of these may
 * throw. The public constructor takes a fresh handle from __New and registers it with Seq, as the
 * package-private one does for an existing handle.
 */
package walletapi;

import go.Seq;

public final class Address implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	Address(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Address() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof Address)) {
			return false;
		}
		final Address that = (Address)o;
		return true;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("Address").append("{");
		return b.append("}").toString();
	}

	public native String base58String() throws Exception;

	public native void importAddrFromString(String p0) throws Exception;

	public native void setBytes(byte[] p0) throws Exception;

}
