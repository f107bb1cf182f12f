/*
 * Drives the invite screens through Robolectric against the backend. The invite list loads pages
 * of 15 until a short or empty page ends paging, and level and month filters reload it from the
 * start. A row click opens that invitee's reward detail. The share screen shows the code with a QR
 * of the link, and no QR when there is no link. Network results are awaited with runUntil, and
 * rows are read only after show has laid the list out.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.wallet.ui.activity.invite.InviteListActivity;
import com.bravarex.wallet.ui.activity.invite.InviteQRActivity;
import com.bravarex.wallet.ui.activity.invite.RewardDetailActivity;
import com.bravarex.wallet.ui.widget.swipe.SwipeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InviteTest extends AppTest {

    /**
     * RecyclerView creates child views only during layout. Scrolling and then measuring and laying
     * out in a 1000 by 1000 box makes rows near the position reachable by getChildAt. In these
     * tests, showing the last row is also what loads the next page.
     */
    private static void show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    /**
     * Text of a TextView inside one row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void invitesArePagedUntilAnEmptyPageAndFiltered() throws Exception {
        // The invite count passed as an extra is shown unchanged in the header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteListActivity.class).putExtra("sInviteNum", "30");
        // With the login expired, the screen must still stop refreshing, so a failed load does not
        // leave the spinner running.
        expireLogin();
        SwipeLayout failed = Robolectric.buildActivity(InviteListActivity.class, intent).setup().get().findViewById(R.id.swipeLayout);
        assertTrue(runUntil(() -> !failed.isRefreshing()));
        login("demo", "demo1234");
        InviteListActivity invites = Robolectric.buildActivity(InviteListActivity.class, intent).setup().get();
        RecyclerView list = invites.findViewById(R.id.swipe_target);
        // The first page holds 15 rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 15));
        assertEquals("30", ((TextView) invites.findViewById(R.id.tv_invitelist_num)).getText().toString());
        show(list, 0);
        // Row 3 must read verified and row 0 not, matching the backend's data for the demo
        // account.
        assertEquals("Verified", text(list.getChildAt(3), R.id.tv_invite_isreal));
        assertEquals("Not verified", text(list.getChildAt(0), R.id.tv_invite_isreal));
        show(list, 14);
        // Showing row 14 loads the second page: 15 + 15 = 30.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 30));
        show(list, 29);
        SwipeLayout swipe = invites.findViewById(R.id.swipeLayout);
        // Showing the end once more gets no further rows, so load-more is switched off and the
        // count stays at 30.
        assertTrue(runUntil(() -> !swipe.isLoadMoreEnabled()));
        assertEquals(30, list.getAdapter().getItemCount());

        // The title button opens the filter popup. Picking level 1 and the first month reloads the
        // list from page one.
        invites.findViewById(R.id.tv_title_right).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rb_level1).performClick();
        ListView months = popup.findViewById(R.id.lv_month);
        months.performItemClick(months, 0, 0);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 15));
        show(list, 14);
        // Level 1 gives 15 rows, then 20 after the next page, a short page of 5.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 20));
        invites.findViewById(R.id.tv_title_right).performClick();
        popup.findViewById(R.id.rb_level2).performClick();
        months.performItemClick(months, 0, 0);
        // Level 2 with the same month gives 10 rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 10));
        invites.findViewById(R.id.tv_title_right).performClick();
        // The month list is read from the latest popup. Picking item 11 must return no invites,
        // which shows the empty view.
        ListView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_month);
        again.performItemClick(again, 11, 11);
        assertTrue(runUntil(() -> invites.findViewById(R.id.tv_invitelist_empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void anInviteeShowsTheirRewards() throws Exception {
        login("demo", "demo1234");
        // Opened without the count extra, the list still loads its first page.
        InviteListActivity invites = Robolectric.buildActivity(InviteListActivity.class).setup().get();
        RecyclerView list = invites.findViewById(R.id.swipe_target);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 15));
        show(list, 0);
        // Clicking row 1 must start RewardDetailActivity with that invitee's uid. nextScreen
        // returns the intent, which is then used to build the activity by hand.
        list.getChildAt(1).performClick();
        Intent detail = nextScreen();
        assertEquals("200002", detail.getStringExtra("inviteuid"));
        RewardDetailActivity rewards = Robolectric.buildActivity(RewardDetailActivity.class, detail).setup().get();
        RecyclerView rows = rewards.findViewById(R.id.rv_rewards);
        assertTrue(runUntil(() -> rows.getAdapter().getItemCount() == 1));
        show(rows, 0);
        // A reward row shows the amount followed by the coin symbol.
        assertEquals("2 BTY", text(rows.getChildAt(0), R.id.tv_reward));
    }

    @Test
    public void theInviteCodeShowsWithTheLinksQr() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteQRActivity.class)
                .putExtra("sInviteCode", "AB12CD").putExtra("sInviteUrl", "https://wallet.example/join?code=AB12CD");
        InviteQRActivity qr = Robolectric.buildActivity(InviteQRActivity.class, intent).setup().get();
        assertEquals("AB12CD", ((TextView) qr.findViewById(R.id.tv_invite_share_code)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_invite_share_qr)).getDrawable()).getBitmap());
        InviteQRActivity noLink = Robolectric.buildActivity(InviteQRActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteQRActivity.class).putExtra("sInviteCode", "AB12CD")).setup().get();
        // Without the link extra, no QR is drawn at all.
        assertNull(((ImageView) noLink.findViewById(R.id.iv_invite_share_qr)).getDrawable());
        noLink.findViewById(R.id.iv_invite_shareqr_back).performClick();
        // The back button finishes only the activity it belongs to.
        assertTrue(noLink.isFinishing());
        assertFalse(qr.isFinishing());
    }
}
