/*
 * Static native calls for syncing a per-address privacy-stock balance; loading the class readies
 * Seq and then runs _init before any call, and the class cannot be instantiated.
 */
package quatetec;

import go.Seq;

public abstract class Quatetec {
	private Quatetec() {} // uninstantiable

	static {
		Seq.touch();
		_init();
	}

	private static native void _init();

	/**
	 * Empty: calling it only forces the static initializer above to run.
	 */
	public static void touch() {}

	public static native long getCurrentBlockHeight();

	public static native long getPrivacyStockBalance(String addr);

	public static native long getUserSyncHeight(String addr);

	public static native void startSyncingPrivacyStock(String addr) throws Exception;

	public static native void startSyncingPrivacyStockFromHeight(String addr, long height) throws Exception;

	public static native void stopSyncingPrivacyStock();

	public static native void syncStockFree();

	public static native void syncStockInit(String syncUrl, String certPath) throws Exception;

}
