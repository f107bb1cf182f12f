// Stand-in for go.Seq, the gomobile runtime of the Go wallet library (not served). With no Go side,
// there are no Go-held references to count, so the reference calls have nothing to do.
package go;

public class Seq {
    /** A Java object that stands for a Go object under a reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Loads this class; the bindings call it before their own setup. */
    public static void touch() {}

    public static void trackGoRef(int refnum, Proxy proxy) {}

    public static void incGoRef(int refnum, Proxy proxy) {}
}
