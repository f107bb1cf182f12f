/*
 * Robolectric tests for the cold-wallet screen's Bluetooth link: syncing balances and bills, a
 * refused sync, Bluetooth switched off, and no Bluetooth at all. coldDevice prepares the adapter
 * with one bonded device, connect picks it through the device list and hands the result back to
 * the screen, received reads what the screen wrote to its socket, and answer writes frames for the
 * screen to read. Messages from the device are framed with '@' on both ends.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.ui.activity.ColdWalletActivity;
import com.bravarex.wallet.ui.activity.DeviceListActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import backend.Backend;

/** The cold wallet is a device: the test plays it through Robolectric's Bluetooth adapter, device and socket. */
public class ColdWalletTest extends AppTest {

    /**
     * The service UUID the test opens its socket with; tests read and write through the socket it
     * yields, so it must match the socket the screen uses.
     */
    private static final UUID SERVICE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    /**
     * The device is the only bonded device, so the device list shows exactly one row, at position
     * 0.
     */
    private static BluetoothDevice coldDevice(boolean enabled) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(enabled);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Cold");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** the screen connects to the cold device picked in the device list */
    private static BluetoothSocket connect(ColdWalletActivity cold, BluetoothDevice device) throws Exception {
        // Tapping the status opens DeviceListActivity for a result; the test builds that screen
        // from the same intent, clicks its first row and passes the row's result back by hand with
        // receiveResult.
        cold.findViewById(R.id.tv_bluetooth_status).performClick();
        Intent pick = shadowOf(cold).getNextStartedActivityForResult().intent;
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        // The device list is the first child of the content view.
        ListView rows = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        rows.performItemClick(rows, 0, 0);
        shadowOf(cold).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // connected (Robolectric's remote device of the address has no name)
        assertTrue(runUntil(() -> ((TextView) cold.findViewById(R.id.tv_bluetooth_status)).getText().toString().startsWith("Connected to")));
        return device.createRfcommSocketToServiceRecord(SERVICE);
    }

    /** what the screen sent to the device, once it has sent something that ends so */
    private static String received(BluetoothSocket socket, String end) throws Exception {
        // The sink holds the bytes the screen wrote; reading consumes them, so each call sees only
        // what was written since the last one.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        StringBuilder text = new StringBuilder();
        assertTrue(runUntil(() -> {
            try {
                while (sink.available() > 0) text.append((char) sink.read());
            } catch (java.io.IOException e) {
                return false;
            }
            return text.toString().endsWith(end);
        }));
        // Re-encoding as ISO-8859-1 gets the original bytes back, and decoding them as UTF-8
        // rebuilds multi-byte characters that the byte-wise reading split up.
        return new String(text.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void answer(BluetoothSocket socket, String frame) throws Exception {
        // Flushing right away lets the screen's reader see the whole frame at once.
        shadowOf(socket).getInputStreamFeeder().write(frame.getBytes(StandardCharsets.UTF_8));
        shadowOf(socket).getInputStreamFeeder().flush();
    }

    @Test
    public void aSyncSendsTheColdCoinsBalancesAndBillsBack() throws Exception {
        BluetoothDevice device = coldDevice(true);
        ColdWalletActivity cold = Robolectric.buildActivity(ColdWalletActivity.class).setup().get();
        cold.findViewById(R.id.syncBalance).performClick();
        // A sync before any connection only shows a toast.
        assertEquals("请先连接蓝牙", ShadowToast.getTextOfLatestToast());

        BluetoothSocket socket = connect(cold, device);
        cold.findViewById(R.id.syncBalance).performClick();
        // The sync request sent to the device contains "syncBill".
        assertTrue(received(socket, "}").contains("syncBill"));

        String address = GoUtils.getHDWallet("BTY", Backend.GENESIS_MNEMONIC).newAddress_v2(0);
        answer(socket, "@{\"isAgree\":true,\"coinList\":[{\"name\":\"BTY\",\"chain\":\"BTY\",\"platform\":\"bty\",\"address\":\"" + address + "\"}]}@");
        String reply = received(socket, "]@");
        // For a reply like "@T@[...]@", split gives "", "T" and "[...]" (split drops trailing
        // empty strings), so frame[1] is the sync time and frame[2] the coin array.
        String[] frame = reply.split("@");
        assertEquals(PreferencesUtils.getString(cold, "syncTime"), frame[1]);
        JsonArray coins = JsonParser.parseString(frame[2]).getAsJsonArray();
        JsonObject bty = coins.get(0).getAsJsonObject();
        // The genesis address has a balance of 1000.0 and no bills to send back.
        assertEquals("1000.0", bty.get("balance").getAsString());
        assertEquals(0, bty.getAsJsonArray("bill").size());
    }

    @Test
    public void aRefusedSyncIsToldSo() throws Exception {
        BluetoothDevice device = coldDevice(true);
        ColdWalletActivity cold = Robolectric.buildActivity(ColdWalletActivity.class).setup().get();
        BluetoothSocket socket = connect(cold, device);
        cold.findViewById(R.id.syncBalance).performClick();
        received(socket, "}");
        // A frame with isAgree false makes the screen show a refusal toast.
        answer(socket, "@{\"isAgree\":false}@");
        assertTrue(runUntil(() -> "冷账户拒绝同步申请".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void bluetoothLeftOffClosesTheScreen() {
        coldDevice(false);
        ColdWalletActivity cold = Robolectric.buildActivity(ColdWalletActivity.class).setup().get();
        // With the adapter off, the screen asks the user to enable Bluetooth for a result.
        Intent enable = shadowOf(cold).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Cancelling that request makes the screen toast and finish.
        shadowOf(cold).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth is off, so the cold wallet can't be reached", ShadowToast.getTextOfLatestToast());
        assertTrue(cold.isFinishing());
    }

    @Test
    public void withoutBluetoothTheScreenCloses() {
        // The flag is static on the adapter shadow, so finally restores it even when an assertion
        // fails.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try {
            ColdWalletActivity cold = Robolectric.buildActivity(ColdWalletActivity.class).setup().get();
            assertEquals("您的设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
            assertTrue(cold.isFinishing());
        } finally {
            ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        }
    }
}
