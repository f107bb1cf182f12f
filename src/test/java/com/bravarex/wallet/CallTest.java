/*
 * Robolectric tests for the call feature: dialling from the main screen's call tab, buying call
 * credit with a pay password, matching contacts against dialled digits, and paying again for an
 * order that first failed. Each test builds real activities, clicks their views, then runs the
 * main looper or polls with runUntil so posted and network work settles before it asserts on view
 * text, toasts or the next started intent. Which account is logged in decides who pays, so the
 * order of login calls inside a test matters. The nested provider answers contact queries for the
 * digit-matching test, and found drives the number field for it.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.call.ui.BuyActivity;
import com.bravarex.call.ui.CallingActivity;
import com.bravarex.call.ui.CallsFragment;
import com.bravarex.wallet.deposit.activity.LoginActivity2;
import com.bravarex.wallet.ui.activity.MainActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.repo.DepositRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CallTest extends AppTest {

    /**
     * Runs every task queued on the main looper, so fragment transactions and adapter updates
     * posted by a click finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so findViewByPosition
     * would return null without these calls; the 1080x1000 box is big enough to hold all the keys.
     * The position is a zero-based adapter index.
     */
    private static void tapKey(RecyclerView pad, int position) {
        pad.measure(0, 0);
        pad.layout(0, 0, 1080, 1000);
        pad.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    @Test
    public void theCallTabDialsOnceLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the call tab puts CallsFragment into the tab container; idle lets that
        // transaction run before the lookup.
        main.findViewById(R.id.ly_call).performClick();
        idle();
        Fragment calls = main.getSupportFragmentManager().findFragmentById(R.id.fl_tabcontent);
        assertTrue(calls instanceof CallsFragment && calls.isVisible());
        FragmentManager pads = calls.getChildFragmentManager();
        Fragment keypad = pads.findFragmentById(R.id.fl_calls);
        // Detaching and then attaching the keypad fragment, each with commitNow, tears down and
        // rebuilds its view synchronously before rv_list is looked up.
        pads.beginTransaction().detach(keypad).commitNow();
        pads.beginTransaction().attach(keypad).commitNow();

        RecyclerView pad = main.findViewById(R.id.rv_list);
        assertEquals(12, pad.getAdapter().getItemCount());
        // Positions count from zero, so 4 is the fifth key and 10 the eleventh; the next assertion
        // shows they type "5" and then "0", giving "50".
        tapKey(pad, 4);
        tapKey(pad, 10);
        assertEquals("50", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
        // While logged out, the call button shows a toast and opens the deposit login screen
        // instead of placing a call.
        main.findViewById(R.id.iv_call).performClick();
        assertEquals("Log in to the deposit account to pay for calls", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity2.class.getName(), nextScreen().getComponent().getClassName());

        login("demo", "demo1234");
        idle();
        // After login the same tap starts CallingActivity, carrying the typed number and the
        // normal-call origin.
        main.findViewById(R.id.iv_call).performClick();
        Intent call = nextScreen();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("50", call.getStringExtra(CallingActivity.MOBILE_KEY));
        assertEquals(CallingActivity.FROM_NOMAL, call.getStringExtra(CallingActivity.FROM_KEY));
    }

    @Test
    public void creditBoughtWithThePayPasswordPaysForACall() throws Exception {
        login("demo", "demo1234");
        // Only the number is put on the intent; this same intent is reused for the second
        // CallingActivity below.
        Intent dial = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CallingActivity.class).putExtra(CallingActivity.MOBILE_KEY, "5550100");
        CallingActivity broke = Robolectric.buildActivity(CallingActivity.class, dial).setup().get();
        // With no credit bought yet, the calling screen reports an insufficient balance instead of
        // connecting.
        assertTrue(runUntil(() -> "insufficient call balance".equals(((TextView) broke.findViewById(R.id.tv_call_state)).getText().toString())));

        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        // Two spinner entries mean the payable currencies have loaded; ordering earlier would find
        // an empty spinner.
        assertTrue(runUntil(() -> ((Spinner) buy.findViewById(R.id.sp_currency)).getCount() == 2));
        ((EditText) buy.findViewById(R.id.et_money)).setText("3");
        buy.findViewById(R.id.btn_order).performClick();
        // Three units of credit are quoted as 6.0000 BTY, i.e. 2 BTY per unit (3 × 2 = 6); the
        // last test's 2 units at 4.0000 BTY agree.
        assertTrue(runUntil(() -> "Pay 6.0000 BTY".equals(((TextView) buy.findViewById(R.id.tv_order)).getText().toString())));
        ((EditText) buy.findViewById(R.id.et_pay_password)).setText("111111");
        buy.findViewById(R.id.btn_pay).performClick();
        // A wrong pay password is rejected with a toast and buys nothing.
        assertTrue(runUntil(() -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) buy.findViewById(R.id.et_pay_password)).setText("123456");
        buy.findViewById(R.id.btn_pay).performClick();
        assertTrue(runUntil(() -> "Call credit: 3.00".equals(((TextView) buy.findViewById(R.id.tv_call_balance)).getText().toString())));

        // A fresh calling screen for the same number now finds the 3.00 credit and connects.
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, dial).setup().get();
        assertTrue(runUntil(() -> "Connected to 5550100".equals(((TextView) calling.findViewById(R.id.tv_call_state)).getText().toString())));
    }

    /** the phone's contacts */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes its columns from the caller's projection, and MatrixCursor.addRow
            // throws unless each row has exactly as many values as there are columns, so callers
            // must ask for two columns. Selection, arguments and sort order are ignored: every
            // query yields both rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The stored numbers keep their punctuation; the test dials only digits, e.g.
            // "2125550187" for "(212) 555-0187" and "442079460958" for "+44 20 7946 0958", so the
            // match must disregard spaces, brackets, dashes and the plus sign.
            cursor.addRow(new Object[]{"Ann", "(212) 555-0187"});
            cursor.addRow(new Object[]{"Ben", "+44 20 7946 0958"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the write methods below change
            // nothing and report no rows affected.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Puts the digits on the clipboard and long-clicks the number field to enter them. Returns the
     * name on the only result row, or "" when the list has zero rows or more than one, so an
     * ambiguous match fails the caller's assertion just like no match does.
     */
    private static String found(MainActivity main, String dialled) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("number", dialled));
        main.findViewById(R.id.tv_mobile).performLongClick();
        RecyclerView list = main.findViewById(R.id.rv_call_list);
        // The result list is laid out so that getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getAdapter().getItemCount() == 1 ? ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString() : "";
    }

    @Test
    public void contactsAreFoundByTheDialledDigits() throws Exception {
        // Registering Contacts under the contacts authority makes contact queries made through the
        // app's content resolver reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Without READ_CONTACTS the screen cannot query contacts at all.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_call).performClick();
        idle();
        assertEquals("Ann", found(main, "2125550187"));
        assertEquals("Ben", found(main, "442079460958"));
    }

    @Test
    public void anOrderThatFailedToPayStaysPayable() throws Exception {
        // The shop account is used because its pay attempt fails, as the toast below shows.
        login("shop", "shop1234");
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        assertTrue(runUntil(() -> ((Spinner) buy.findViewById(R.id.sp_currency)).getCount() == 2));
        ((EditText) buy.findViewById(R.id.et_money)).setText("2");
        buy.findViewById(R.id.btn_order).performClick();
        assertTrue(runUntil(() -> "Pay 4.0000 BTY".equals(((TextView) buy.findViewById(R.id.tv_order)).getText().toString())));
        ((EditText) buy.findViewById(R.id.et_pay_password)).setText("654321");
        buy.findViewById(R.id.btn_pay).performClick();
        assertTrue(runUntil(() -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast())));

        // demo then sends 10 BTY to shop's BTY deposit address, which is more than the 4.0000 BTY
        // price.
        DepositRepository repo = koin(DepositRepository.class);
        DepositCoinAddress shop = ok((s, c) -> repo.getDepositCoinAddress("BTY", c));
        login("demo", "demo1234");
        ok((s, c) -> repo.depositWithDraw("BTY", "10", "0.5", shop.address, "", "1", "123456", "", "1", c));
        login("shop", "shop1234");
        // The same screen, with its order and the password 654321 still in the field, is paid on a
        // second press once shop holds funds, and the 2 units are credited.
        buy.findViewById(R.id.btn_pay).performClick();
        assertTrue(runUntil(() -> "Call credit: 2.00".equals(((TextView) buy.findViewById(R.id.tv_call_balance)).getText().toString())));
    }
}
