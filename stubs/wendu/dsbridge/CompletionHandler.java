// Stand-in for DSBridge's CompletionHandler (com.github.wendux:DSBridge-Android, only on JitPack, not
// served): how the app answers a call from a page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
