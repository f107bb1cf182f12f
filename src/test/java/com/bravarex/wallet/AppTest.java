package com.bravarex.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.base.net.HttpResult;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.manager.GoManager;
import com.bravarex.wallet.net.api.DepositService;
import com.bravarex.wallet.request.response.HttpResponse;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mmkv.ShadowMMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import backend.Backend;

/**
 * Tests of the app as it runs: the backend stand-in is up, and each test gets a fresh app and fresh data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        ShadowMMKV.reset();
    }

    /** What the app posts on EventBus while a test listens. */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();

    protected Events listen() {
        EventBus.getDefault().register(events);
        return events;
    }

    @After
    public void stopApp() {
        // what the main thread still has to do, such as ButterKnife taking clicks again, is done before the next test
        shadowOf(Looper.getMainLooper()).idle();
        if (EventBus.getDefault().isRegistered(events)) EventBus.getDefault().unregister(events);
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty("wallet.channel");
        System.clearProperty("wallet.type");
        System.clearProperty("soter.finger");
        System.clearProperty("face.image");
    }

    /** A suspend call, given its continuation. */
    protected interface Suspended extends Function2<CoroutineScope, Continuation<Object>, Object> {
    }

    /** Runs a suspend call to its end. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Suspended call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }

    /** The data of a call that must succeed. */
    protected static <T> T ok(Suspended call) throws InterruptedException {
        HttpResult<T> result = await(call);
        assertTrue(result.error(), result.isSucceed());
        return result.data();
    }

    /** The message of a call that must fail. */
    protected static String error(Suspended call) throws InterruptedException {
        HttpResult<?> result = await(call);
        assertFalse(result.isSucceed());
        return result.error();
    }

    protected static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Logs the deposit account in as the app does, keeping its token for the calls that follow. */
    protected static void login(String account, String password) throws InterruptedException {
        HttpResponse<DepositLogin> login = await((scope, c) -> koin(DepositService.class).login(account, password, c));
        CacheManager.newInstance().putLogin(RuntimeEnvironment.getApplication(), login.getData());
    }

    /** keeps a login whose token the backend doesn't know, as one that has expired */
    protected static void expireLogin() {
        CacheManager.newInstance().putLogin(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"token\":\"expired\"}", DepositLogin.class));
    }

    /** Runs the main thread, and waits for the backend's answers, until the condition holds (at most 5 s). */
    protected static boolean runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    /** An HD wallet of the mnemonic with the coins, made as the create-wallet screen makes it (its password set), and put in use. */
    protected static PWallet useWallet(String name, String mnemonic, String password, List<Coin> coins) throws InterruptedException {
        PWallet wallet = new PWallet();
        wallet.setName(name);
        wallet.setType(PWallet.TYPE_NOMAL);
        wallet.setPassword(password);
        wallet.setMnem(mnemonic);
        boolean[] done = new boolean[1];
        new GoManager().initCoins(Robolectric.buildActivity(Activity.class).setup().get(), wallet, coins, () -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));
        PWallet.setUsingWallet(wallet);
        return wallet;
    }

    /** what a scanner reads from the QR code */
    protected static String qr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The next screen the app started, after letting it run for at most 5 s. */
    protected static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
