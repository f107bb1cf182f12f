package com.bravarex.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.manager.DepositManager;
import com.bravarex.wallet.net.api.BService;
import com.bravarex.wallet.net.api.DepositService;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.ui.activity.GuideActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Starts the app under Robolectric: the backend stand-in, then the launcher screen as a user who allows the
 * permissions it asks for; or, with -Dscreen, that screen, started by its intent with the extras -Dextra.KEY=VALUE.
 * With -Dlogin=ACCOUNT:PASSWORD the deposit account is logged in first; with -Dwallet=MNEMONIC:PASSWORD a wallet of that
 * mnemonic is made and put in use first, as the create-wallet screen makes one.
 * Prints each screen it reaches with its texts, and writes a PNG of the last one.
 * Run: mvn -q test -Dtest=StartApp   (settings: -Dwallet.channel=N, -Dshot=file.png, -Dscreen=NAME, -Dextra.KEY=VALUE, -Dlogin=A:P, -Dwallet=M:P)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // the app's services, bound as Android binds them
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                    Robolectric.buildService(type).create().get().onBind(new Intent(app, type)));
        }
        String login = System.getProperty("login");
        if (login != null) {
            // as the login screen does it
            String[] account = login.split(":", 2);
            HttpResponse<DepositLogin> reply = AppTest.await((scope, c) -> AppTest.koin(DepositService.class).login(account[0], account[1], c));
            DepositManager.getInstance().login(app, reply.getData());
        }
        String wallet = System.getProperty("wallet");
        if (wallet != null) {
            // as the create-wallet screen makes it, with the default coins, and its password set
            String[] given = wallet.split(":", 2);
            HttpResponse<List<Coin>> coins = AppTest.await((scope, c) -> AppTest.koin(BService.class).getRecCoinList(c));
            AppTest.useWallet(app.getString(R.string.wallet_hd_name), given[0], given[1], coins.getData());
        }
        String screen = System.getProperty("screen");
        Intent launch = screen == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : screenIntent(app, screen);
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        while (true) {
            print(activity);
            Intent next = AppTest.nextScreen();
            while (next != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
                // a user who lets the screen turn Bluetooth on
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
                next = AppTest.nextScreen();
            }
            if (next == null && activity instanceof GuideActivity) {
                // a user pages to the end of the guide and taps its button
                ViewPager2 pager = activity.findViewById(R.id.viewpager_guide);
                pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                activity.findViewById(R.id.btn_guide_start).performClick();
                next = AppTest.nextScreen();
            }
            if (next == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        File png = new File(System.getProperty("shot", "target/screen.png")).getAbsoluteFile();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /** The screen of that class (full or simple name) with the extras, each typed as the screen reads it. */
    private static Intent screenIntent(Application app, String screen) throws Exception {
        String name = screen;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + screen)) name = info.name;
        }
        Class<?> type = Class.forName(name);
        Intent intent = new Intent(app, type);
        Map<String, String> reads = extraReads(type);
        for (String property : System.getProperties().stringPropertyNames()) {
            if (!property.startsWith("extra.")) continue;
            String key = property.substring(6);
            String value = System.getProperty(property);
            String read = reads.getOrDefault(key, "");
            if (read.startsWith("getInt")) intent.putExtra(key, Integer.parseInt(value));
            else if (read.startsWith("getLong")) intent.putExtra(key, Long.parseLong(value));
            else if (read.contains("/")) intent.putExtra(key, (java.io.Serializable) new Gson().fromJson(value, Class.forName(read.replace('/', '.'))));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /**
     * How the screen's code reads each extra key: the getter called after the key, or for a Serializable the
     * class that it casts the value to.
     */
    private static Map<String, String> extraReads(Class<?> screen) throws IOException {
        Map<String, String> reads = new HashMap<>();
        for (Class<?> type = screen; type.getName().startsWith("com.bravarex"); type = type.getSuperclass()) {
            new ClassReader(type.getName()).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    return new MethodVisitor(Opcodes.ASM9) {
                        String key;
                        String serializable;

                        @Override
                        public void visitLdcInsn(Object value) {
                            if (value instanceof String) key = (String) value;
                            // a key named by a class: X::class.java.simpleName
                            if (value instanceof Type) key = ((Type) value).getClassName().replaceAll(".*[.$]", "");
                        }

                        @Override
                        public void visitFieldInsn(int opcode, String owner, String field, String descriptor) {
                            // a key that a static field holds, as a companion object's property
                            if (opcode == Opcodes.GETSTATIC && descriptor.equals("Ljava/lang/String;")) key = staticValue(owner, field);
                        }

                        @Override
                        public void visitMethodInsn(int opcode, String owner, String method, String descriptor, boolean isInterface) {
                            if (key == null || !method.matches("get(Int|Long|String|Serializable)(Extra)?")) return;
                            if (method.startsWith("getSerializable")) serializable = key;
                            else reads.putIfAbsent(key, method);
                            key = null;
                        }

                        @Override
                        public void visitTypeInsn(int opcode, String type) {
                            if (opcode == Opcodes.CHECKCAST && serializable != null) reads.putIfAbsent(serializable, type);
                            if (opcode == Opcodes.CHECKCAST) serializable = null;
                        }
                    };
                }
            }, 0);
        }
        return reads;
    }

    private static String staticValue(String owner, String name) {
        try {
            java.lang.reflect.Field field = Class.forName(owner.replace('/', '.')).getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
