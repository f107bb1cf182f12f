/*
 * Robolectric tests of the attendance screen against the backend, each logged in as demo. With
 * location permission, a last known GPS fix and a geocoder address in place, the activity opens
 * the reason dialog, and what it submits is checked by reading records back through
 * WorkRepository. The tests cover the reason's checks and counter, the edit path started with the
 * "record" extra, and the toast shown when no position is set.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.location.ShadowAMapLocationClient;
import com.bravarex.work.data.bean.ClockInRecord;
import com.bravarex.work.data.bean.ClockInRecordWrapper;
import com.bravarex.work.ui.attendance.AttendanceActivity;
import com.bravarex.work.ui.attendance.WorkRepository;
import com.fuzamei.common.net.Result;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttendanceTest extends AppTest {

    /**
     * This reason has 43 characters, above the 20 the dialog requires.
     */
    private static final String REASON = "Visiting a customer across town all morning";

    /** the phone is at the office; the geocoder names the street */
    private static void atTheOffice() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681);
        fix.setLongitude(139.767);
        // The fix becomes the GPS provider's last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Marunouchi, Tokyo");
        // The geocoder returns this single address, which the tests later expect on the saved
        // record.
        shadowOf(ShadowAMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    private static Dialog reasonDialog(AttendanceActivity host) throws InterruptedException {
        // The dialog appears only after the records and the position arrive, so the main looper
        // runs until the tag is found, for at most 5 s.
        assertTrue(runUntil(() -> host.getSupportFragmentManager().findFragmentByTag("reason") != null));
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("reason")).getDialog();
    }

    private static List<ClockInRecord> records() throws InterruptedException {
        // Reads the records straight from the repository rather than the screen; the cast assumes
        // the call succeeded.
        Result.Success<ClockInRecordWrapper> records = await((s, c) -> koin(WorkRepository.class).getClockInRecords(c));
        return records.getData().getRecords();
    }

    @Test
    public void aClockInNeedsAReasonOfTwentyCharacters() throws Exception {
        login("demo", "demo1234");
        atTheOffice();
        // A draft stored under this key fills the reason field when the dialog opens.
        MMKV.defaultMMKV().encode("CLOCK_IN_demo", "Left over draft");
        AttendanceActivity host = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        Dialog dialog = reasonDialog(host);
        EditText reason = dialog.findViewById(R.id.et_reason);
        assertEquals("Left over draft", reason.getText().toString());
        reason.setText("");
        dialog.findViewById(R.id.tv_right).performClick();
        // An empty reason and the 11-character one below are each refused with a toast.
        assertEquals("Please give the reason", ShadowToast.getTextOfLatestToast());
        reason.setText("Traffic jam");
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("The reason needs at least 20 characters", ShadowToast.getTextOfLatestToast());
        reason.setText(REASON);
        // The counter shows the length out of 500, here 43/500.
        assertEquals(REASON.length() + "/500", ((TextView) dialog.findViewById(R.id.tv_reason_length)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(runUntil(() -> !dialog.isShowing()));
        // Each test starts from reset backend data, so the first record is the clock-in just made.
        ClockInRecord record = records().get(0);
        assertEquals("1 Marunouchi, Tokyo", record.getAddress());
        assertEquals(REASON, record.getReason());
    }

    @Test
    public void aRecordGetsANewReason() throws Exception {
        login("demo", "demo1234");
        atTheOffice();
        AttendanceActivity first = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        Dialog clockIn = reasonDialog(first);
        ((EditText) clockIn.findViewById(R.id.et_reason)).setText(REASON);
        clockIn.findViewById(R.id.tv_right).performClick();
        assertTrue(runUntil(() -> !clockIn.isShowing()));
        // The edit path runs in a second activity that is given this record's id.
        String id = records().get(0).getId();

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("record", id);
        AttendanceActivity host = Robolectric.buildActivity(AttendanceActivity.class, edit).setup().get();
        Dialog dialog = reasonDialog(host);
        EditText reason = dialog.findViewById(R.id.et_reason);
        // The edit dialog opens with the record's current reason.
        assertEquals(REASON, reason.getText().toString());
        reason.setText("The customer moved the meeting to the afternoon");
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(runUntil(() -> !dialog.isShowing()));
        assertEquals("The customer moved the meeting to the afternoon", records().get(0).getReason());
    }

    @Test
    public void noPositionIsAnError() throws Exception {
        login("demo", "demo1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AttendanceActivity host = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        assertTrue(runUntil(() -> "no position can be had".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("reason"));
    }
}
