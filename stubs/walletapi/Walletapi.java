// Stand-in for walletapi.Walletapi, the package class of the Go wallet library's bindings (not served).
package walletapi;

public abstract class Walletapi {
    private Walletapi() {}

    /** Loads the library; the binding classes call it from their static blocks. */
    public static void touch() {}
}
