// Stand-in for DSBridge's DWebView (com.github.wendux:DSBridge-Android, only on JitPack, not served): the
// WebView that pages call the app through. The app only uses what WebView itself has.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
