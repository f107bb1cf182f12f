// Stand-in for the native side of quatetec.Quatetec (Go library, not served): under Robolectric these bodies
// replace the natives. Syncing asks the sync server (the node of the backend stand-in, at the URL given to
// syncStockInit) for the address's privacy stock and the height it is at.
package quatetec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

import walletapi.Walletapi;


@Implements(className = "quatetec.Quatetec", isInAndroidSdk = false)
public class ShadowQuatetec {

    private static String syncUrl;
    private static final Map<String, Long> balances = new HashMap<>();
    private static final Map<String, Long> heights = new HashMap<>();

    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static void syncStockInit(String url, String certPath) throws Exception {
        if (url == null || url.isEmpty()) throw new Exception("no sync server");
        syncUrl = url;
    }

    @Implementation
    protected static void startSyncingPrivacyStock(String addr) throws Exception {
        startSyncingPrivacyStockFromHeight(addr, 0);
    }

    /** Syncs the address up to the server's height; from a height beyond it there is nothing to sync. */
    @Implementation
    protected static void startSyncingPrivacyStockFromHeight(String addr, long height) throws Exception {
        if (syncUrl == null) throw new Exception("syncStockInit first");
        JsonObject state = ask("privacy", addr);
        long top = state.get("height").getAsLong();
        if (height > top) throw new Exception("height " + height + " is beyond the chain's " + top);
        balances.put(addr, (long) (state.get("balance").getAsDouble() * 1e8));
        heights.put(addr, top);
    }

    /** 0 before syncStockInit, or when the server can't be reached */
    @Implementation
    protected static long getCurrentBlockHeight() {
        try {
            return syncUrl == null ? 0 : ask("height", "").get("result").getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /** in units of 1e-8 */
    @Implementation
    protected static long getPrivacyStockBalance(String addr) {
        return balances.getOrDefault(addr, 0L);
    }

    @Implementation
    protected static long getUserSyncHeight(String addr) {
        return heights.getOrDefault(addr, 0L);
    }

    /** Syncing is done when startSyncing returns, so there is nothing to stop. */
    @Implementation
    protected static void stopSyncingPrivacyStock() {
    }

    @Implementation
    @Resetter
    public static void syncStockFree() {
        syncUrl = null;
        balances.clear();
        heights.clear();
    }

    /** the sync server's answer, with its result under "result" and, when that is an object, its fields */
    private static JsonObject ask(String path, String addr) throws Exception {
        JsonObject reply = JsonParser.parseString(Walletapi.node(syncUrl, path, "address", addr)).getAsJsonObject();
        if (reply.has("error")) throw new Exception(reply.get("error").getAsString());
        JsonObject out = reply.get("result").isJsonObject() ? reply.getAsJsonObject("result") : new JsonObject();
        out.add("result", reply.get("result"));
        return out;
    }
}
