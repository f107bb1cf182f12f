/*
 * Proxy for a native eos client bound to a server address. The constructor passes that address to
 * __NewEosApi to get a handle and registers it with Seq; getAccountInfo and recoverAccount then
 * run natively, and each can throw. Equality, hashing and text form depend only on the current
 * server address.
 */
package walletapi;

import go.Seq;

/**
 * eos 接口
 */
public final class EosApi implements Seq.Proxy {
	static {
		Walletapi.touch();
	}

	private final int refnum;

	@Override
	public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	public EosApi(String serverAddr) {
		this.refnum = __NewEosApi(serverAddr);
		Seq.trackGoRef(refnum, this);
	}

	private static native int __NewEosApi(String serverAddr);

	@Override
	public boolean equals(final Object o) {
		if (o == null || !(o instanceof EosApi)) {
			return false;
		}
		final EosApi that = (EosApi)o;
		Object o1, o2;
		// ServerAddr
		o1 = this.getServerAddr();
		o2 = that.getServerAddr();
		if (!(o1 == null ? o2 == null : o1.equals(o2))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {getServerAddr()});
	}

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append("EosApi").append("{");
		b.append("ServerAddr:").append(getServerAddr()).append(",");
		return b.append("}").toString();
	}

	/**
	 * Package-private: wraps an existing handle, so no server address is passed and the native
	 * object keeps whatever it already holds.
	 */
	EosApi(int refnum) {
		this.refnum = refnum;
		Seq.trackGoRef(refnum, this);
	}

	public final native String getServerAddr();
	public final native void setServerAddr(String v);

	/**
	 * 获取eos账号详情
	 * 
	 * 参数:
	 * - eos account
	 * 返回:
	 * - account detail
	 * - error
	 */
	public native WalletEosAccountDetail getAccountInfo(String account) throws Exception;

	/**
	 * 用户账号恢复
	 * 
	 * 参数
	 * - 账号保存信息
	 * 
	 * 返回
	 * - 账号保存信息
	 * - error
	 */
	public native String recoverAccount(String data) throws Exception;

}
