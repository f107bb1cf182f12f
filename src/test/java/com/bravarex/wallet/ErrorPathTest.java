/*
 * Checks how failed deposit-API calls reach the app. An unreachable server must surface as the
 * network-error message, both through ContactsRepository and through a plain Retrofit call whose
 * BaseCallback gets onFailure. A 401 reply must clear the stored login and route to the main
 * screen. Results from asynchronous callbacks are written into one-element arrays and polled with
 * runUntil.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.net.EnvLibConfig;
import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.db.entity.Contacts;
import com.bravarex.wallet.repo.ContactsRepository;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ErrorPathTest extends AppTest {

    /** a call of the deposit API in the form the Java screens make it */
    interface ContactsApi {
        @GET("contacts")
        Call<HttpResponse<List<Contacts>>> contacts(@Query("keyword") String keyword);
    }

    private static ContactsApi api(String baseUrl) {
        // Takes the OkHttpClient from the Koin graph rather than building a new one, so whatever
        // that client adds to requests applies here as well.
        return new Retrofit.Builder().baseUrl(baseUrl).client(koin(OkHttpClient.class))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ContactsApi.class);
    }

    @Test
    public void aServerThatIsDownGivesTheNetworkError() throws Exception {
        String server = EnvLibConfig.BASE_URL_DEPOSIT;
        // The test expects the connection to loopback port 1 to fail. The URL is a shared static
        // field, so it is restored in finally even when the assertion throws, keeping later tests
        // on the configured server.
        EnvLibConfig.BASE_URL_DEPOSIT = "http://127.0.0.1:1/";
        try {
            ContactsRepository repo = koin(ContactsRepository.class);
            assertEquals("Network error, please try again", error((s, c) -> repo.getContactsList("", c)));
        } finally {
            EnvLibConfig.BASE_URL_DEPOSIT = server;
        }
        // The same message is expected when a plain Retrofit call goes through BaseCallback, so
        // the text does not depend on the repository.
        assertEquals("Network error, please try again", failure("http://127.0.0.1:1/"));
        // An unresolvable host only has to produce some message, not a particular one.
        assertNotNull(failure("http://no-such-host.invalid/"));
    }

    /** the message that a BaseCallback's onFailure gets for a call to the server */
    private static String failure(String baseUrl) throws InterruptedException {
        // A one-element array lets the anonymous callback hand a value to the test thread; null
        // means no failure has arrived yet.
        String[] failure = new String[1];
        api(baseUrl).contacts("").enqueue(new BaseCallback<HttpResponse<List<Contacts>>>() {
            @Override
            public void onFailure(Call<HttpResponse<List<Contacts>>> call, String errorMsg) {
                failure[0] = errorMsg;
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<List<Contacts>>> call, Response<HttpResponse<List<Contacts>>> response) {
            }
        });
        // Fails the test if onFailure has not run by the time runUntil gives up.
        assertTrue(runUntil(() -> failure[0] != null));
        return failure[0];
    }

    @Test
    public void anExpiredLoginLogsOutAndGoesHome() throws Exception {
        // After expireLogin, the request is expected to come back with body code 401, delivered to
        // onLogicFailure.
        expireLogin();
        int[] codes = new int[1];
        api(ApiEnv.getDepositUrl()).contacts("").enqueue(new BaseCallback<HttpResponse<List<Contacts>>>() {
            @Override
            public void onLogicFailure(Call<HttpResponse<List<Contacts>>> call, Response<HttpResponse<List<Contacts>>> response) {
                codes[0] = response.body().getCode();
            }

            @Override
            public void onLogicSuccess(Call<HttpResponse<List<Contacts>>> call, Response<HttpResponse<List<Contacts>>> response) {
            }
        });
        // 0 is the "no reply yet" marker, so a body code of 0 could never end this wait.
        assertTrue(runUntil(() -> codes[0] != 0));
        assertEquals(401, codes[0]);
        // The login may be cleared after the callback returns, so this is polled rather than
        // checked once.
        assertTrue(runUntil(() -> CacheManager.newInstance().getLogin(RuntimeEnvironment.getApplication()) == null));
        android.content.Intent home = nextScreen();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("main_home", home.getStringExtra("from"));

        // After logging in again, the very same request must succeed, so the 401 handling left no
        // lasting damage.
        login("demo", "demo1234");
        boolean[] succeeded = new boolean[1];
        api(ApiEnv.getDepositUrl()).contacts("").enqueue(new BaseCallback<HttpResponse<List<Contacts>>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<List<Contacts>>> call, Response<HttpResponse<List<Contacts>>> response) {
                succeeded[0] = true;
            }
        });
        assertTrue(runUntil(() -> succeeded[0]));
    }
}
