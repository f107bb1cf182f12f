/*
 * Proxy for a native record of an address, an app id and an app symbol, read and written only
 * through native accessors behind a Seq handle. Either constructor registers the handle with Seq.
 * equals and hashCode fetch all three strings afresh on every call, so a later setter changes
 * their results.
 */
package walletapi;

import go.Seq;

public final class Addrinfo implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	Addrinfo(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public Addrinfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	@Override
	public boolean equals(final Object o) {
		// Anything that is not an Addrinfo, including null, is unequal; otherwise each string must
		// match, with null matching only null.
		if (o == null || !(o instanceof Addrinfo)) {
			return false;
		}
		final Addrinfo that = (Addrinfo)o;
		Object o1, o2;
		// Addr
		o1 = this.getAddr();
		o2 = that.getAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// Appid
		o1 = this.getAppid();
		o2 = that.getAppid();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		// AppSymbol
		o1 = this.getAppSymbol();
		o2 = that.getAppSymbol();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {getAddr(), getAppid(), getAppSymbol()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		// Output ends with a comma before the brace, e.g.
		// Addrinfo{Addr:a,Appid:null,AppSymbol:s,}, because a null string appends as null.
		b.append("Addrinfo").append("{");
		b.append("Addr:").append(getAddr()).append(",");
		b.append("Appid:").append(getAppid()).append(",");
		b.append("AppSymbol:").append(getAppSymbol()).append(",");
		return b.append("}").toString();
	}

	public final native String getAddr();
	public final native void setAddr(String v);

	public final native String getAppid();
	public final native void setAppid(String v);

	public final native String getAppSymbol();
	public final native void setAppSymbol(String v);

}
