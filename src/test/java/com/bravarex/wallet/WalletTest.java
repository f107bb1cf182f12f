/*
 * Exercises the wallet's screens end to end under Robolectric, using AppTest's listen, nextScreen
 * and runUntil and the wallets that PWallet and LitePal persist. The tests cover creating an HD
 * wallet and setting its password, and listing coins with node balances and fiat values. They also
 * cover picking a chain and importing a private key, importing a watch-only cold wallet, and the
 * seed screen. genesisWallet() builds an HD wallet from the genesis mnemonic with BTY and USDT,
 * waits for GoManager.initCoins to finish, and makes it the wallet in use.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.wallet.base.ChooseChainEvent;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.event.CheckMnemEvent;
import com.bravarex.wallet.manager.GoManager;
import com.bravarex.wallet.ui.activity.ChooseChainActivity;
import com.bravarex.wallet.ui.activity.ImportColdWalletActivity;
import com.bravarex.wallet.ui.activity.ImportWalletActivity;
import com.bravarex.wallet.ui.activity.MainActivity;
import com.bravarex.wallet.ui.activity.MnemPasswordActivity;
import com.bravarex.wallet.ui.activity.SeedActivity;
import com.bravarex.wallet.ui.activity.WalletActivity;
import com.bravarex.wallet.ui.fragment.WalletFragment;
import com.bravarex.wallet.ui.fragment.WalletIndexFragment;
import com.bravarex.wallet.utils.CoinUtils;
import com.bravarex.wallet.utils.GoUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import walletapi.Walletapi;

public class WalletTest extends AppTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Fragment shown(WalletActivity activity) {
        // The first visible fragment in the manager's list, or null if none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Coin coin(String json) {
        return new Gson().fromJson(json, Coin.class);
    }

    /** an HD wallet of the genesis mnemonic, whose first addresses the node funds */
    private static PWallet genesisWallet() throws Exception {
        PWallet wallet = new PWallet();
        wallet.setName("genesis");
        wallet.setType(PWallet.TYPE_NOMAL);
        wallet.setPassword("pass1234");
        wallet.setMnem(Backend.GENESIS_MNEMONIC);
        // initCoins reports completion through the callback, possibly later. A one-element array
        // lets the lambda set the flag that runUntil polls.
        boolean[] done = new boolean[1];
        new GoManager().initCoins(Robolectric.buildActivity(MainActivity.class).setup().get(), wallet,
                Arrays.asList(coin("{\"netId\":\"1\",\"name\":\"BTY\",\"chain\":\"BTY\",\"nickname\":\"Bityuan\"}"),
                        coin("{\"netId\":\"6\",\"name\":\"USDT\",\"chain\":\"ETH\"}")), () -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));
        // Screens read the current wallet from PWallet.getUsingWallet(), so this must follow
        // initCoins.
        PWallet.setUsingWallet(wallet);
        return wallet;
    }

    @Test
    public void aNewWalletIsCreatedThenGetsItsPassword() throws Exception {
        Events events = listen();
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        // With no wallet the activity starts on the index fragment, which holds the create button.
        assertTrue(shown(controller.get()) instanceof WalletIndexFragment);
        controller.get().findViewById(R.id.btn_create).performClick();
        // Create starts two screens in this order: the password screen with the new mnemonic, then
        // WalletActivity again.
        Intent password = nextScreen();
        assertEquals(MnemPasswordActivity.class.getName(), password.getComponent().getClassName());
        Intent again = nextScreen();
        assertEquals(WalletActivity.class.getName(), again.getComponent().getClassName());
        String mnem = password.getStringExtra("pwallet_mnem");
        // A new mnemonic has 12 space-separated words.
        assertEquals(12, mnem.split(" ").length);
        PWallet created = PWallet.getUsingWallet();
        // The created wallet is expected to hold 4 coins.
        assertEquals(4, created.getCoinList().size());
        controller.newIntent(again);
        // The new intent's fragment change is only applied after the main looper runs its queued
        // work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof WalletFragment);
        controller.recreate();
        // After recreation exactly one fragment may be visible, so restored state must not stack a
        // second WalletFragment.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        assertTrue(shown(controller.get()) instanceof WalletFragment);

        MnemPasswordActivity screen = Robolectric.buildActivity(MnemPasswordActivity.class, password).setup().get();
        // "short1" has 6 characters. The number-and-letter hint turns red_common and nothing is
        // saved.
        type(screen, R.id.et_password, "short1");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals(screen.getResources().getColor(R.color.red_common), ((TextView) screen.findViewById(R.id.tv_number_and_letter)).getCurrentTextColor());
        type(screen, R.id.et_password, "secret123");
        // Passwords that differ by one character show tv_different.
        type(screen, R.id.et_password_again, "secret124");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_different).getVisibility());
        type(screen, R.id.et_password_again, "secret123");
        screen.findViewById(R.id.btn_ok).performClick();
        // A matching password leads to a CheckMnemEvent being posted.
        assertTrue(runUntil(() -> events.posted.stream().anyMatch(e -> e instanceof CheckMnemEvent)));
        PWallet saved = PWallet.getUsingWallet();
        // The stored password is checked with checkPassword, and the mnemonic decrypts with a key
        // derived from the password.
        assertTrue(GoUtils.checkPassword("secret123", saved.getPassword()));
        assertEquals(mnem, GoUtils.decrypt(GoUtils.passwordToBytes("secret123"), saved.getMnem()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWalletListsItsCoinsWithNodeBalancesAndPrices() throws Exception {
        genesisWallet();
        // With sign ¥ and rate 7.1, BTY's 0.12 dollars gives 0.12 × 7.1 = 0.852, shown as
        // "≈¥0.85". 1000 BTY give 852.00.
        CoinUtils.saveMoneySign("¥");
        CoinUtils.saveMoneyRate(7.1f);
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(shown(activity) instanceof WalletFragment);
        RecyclerView list = activity.findViewById(R.id.rv_coins);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        // A RecyclerView creates its child views only after measure and layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View bty = list.getChildAt(0);
        assertEquals("(Bityuan)", text(bty, R.id.nickName));
        // The balance is shown with four decimals.
        assertEquals("1000.0000", text(bty, R.id.balance));
        assertEquals("≈¥0.85", text(bty, R.id.price));
        assertEquals("≈¥852.00", text(bty, R.id.money));
        assertEquals("0.0000", text(list.getChildAt(1), R.id.balance));
        // USDT, a token on ETH, shows the small chain icon; BTY, a coin on its own chain, does
        // not.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.smallIcon).getVisibility());
        assertEquals(View.GONE, bty.findViewById(R.id.smallIcon).getVisibility());
        assertEquals("genesis", text(activity.findViewById(android.R.id.content), R.id.tv_wallet_name));
    }

    @Test
    public void aChainIsPickedThenItsPrivateKeyImported() throws Exception {
        // Built with coin_id "2", the list marks the row at index 1 as chosen.
        ChooseChainActivity back = Robolectric.buildActivity(ChooseChainActivity.class, intent(ChooseChainActivity.class).putExtra("coin_id", "2")).setup().get();
        // Listening starts after the screen is built, so posted.get(0) below is the click's event.
        Events events = listen();
        RecyclerView chains = back.findViewById(R.id.listView);
        assertTrue(runUntil(() -> chains.getAdapter().getItemCount() == 4));
        chains.measure(0, 0);
        chains.layout(0, 0, 1000, 1000);
        assertEquals(R.mipmap.chose_coin_chose, shadowOf(((android.widget.ImageView) chains.getChildAt(1).findViewById(R.id.chose)).getDrawable()).getCreatedFromResId());
        chains.getChildAt(1).performClick();
        // Clicking a row posts ChooseChainEvent for that chain (ETH here) and closes the screen.
        assertEquals("ETH", ((ChooseChainEvent) events.posted.get(0)).getCoin().getName());
        assertTrue(back.isFinishing());

        ChooseChainActivity pick = Robolectric.buildActivity(ChooseChainActivity.class, intent(ChooseChainActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView list = pick.findViewById(R.id.listView);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 4));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        Intent next = nextScreen();
        assertEquals(ImportWalletActivity.class.getName(), next.getComponent().getClassName());
        // type 1 is passed on to the import screen.
        assertEquals(1, next.getIntExtra("type", 0));

        ImportWalletActivity screen = Robolectric.buildActivity(ImportWalletActivity.class, next).setup().get();
        // No sticky ChooseChainEvent may be left over from the first screen.
        assertNull(EventBus.getDefault().getStickyEvent(ChooseChainEvent.class));
        type(screen, R.id.et_password, "secret123");
        type(screen, R.id.et_private_key, Walletapi.byteTohex(GoUtils.getHDWallet("ETH", Backend.GENESIS_MNEMONIC).newKeyPriv(0)));
        screen.findViewById(R.id.btn_import).performClick();
        // The name is checked before the key, so a valid key without a name gives the name toast.
        assertEquals("Please enter the wallet's name", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_name, "eth key");
        type(screen, R.id.et_private_key, "0x1234");
        screen.findViewById(R.id.btn_import).performClick();
        assertEquals("Not a valid private key", ShadowToast.getTextOfLatestToast());
        // Neither failed import may save a wallet.
        assertEquals(0, LitePal.count(PWallet.class));

        type(screen, R.id.et_private_key, Walletapi.byteTohex(GoUtils.getHDWallet("ETH", Backend.GENESIS_MNEMONIC).newKeyPriv(0)));
        screen.findViewById(R.id.btn_import).performClick();
        PWallet wallet = PWallet.getUsingWallet();
        assertTrue(wallet.isPriKeyWallet());
        // The genesis ETH key at index 0 yields this address in checksum case.
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", wallet.getCoinList().get(0).getAddress());
        assertEquals(WalletActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    private static ImportColdWalletActivity cold(String type, PWallet wallet) {
        Intent intent = intent(ImportColdWalletActivity.class).putExtra(ImportColdWalletActivity.TYPE, type)
                .putExtra(ImportColdWalletActivity.RESULT, "[{\"name\":\"BTY\",\"address\":\"1ColdBty\"},{\"name\":\"ETH\",\"address\":\"0xCold\"}]");
        if (wallet != null) intent.putExtra(PWallet.class.getSimpleName(), wallet);
        return Robolectric.buildActivity(ImportColdWalletActivity.class, intent).setup().get();
    }

    @Test
    public void aColdWalletIsImportedWatchOnly() throws Exception {
        ImportColdWalletActivity screen = cold(ImportColdWalletActivity.IMPORT_TYPE, null);
        RecyclerView list = screen.findViewById(R.id.rv_cold);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        // A new cold wallet is given this default name.
        assertEquals("观察冷账户1", ((EditText) screen.findViewById(R.id.et_cold_name)).getText().toString());
        screen.findViewById(R.id.btn_cold_import).performClick();
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The import returns to MainActivity with from = 2 and saves a wallet of type 7 holding
        // the given addresses.
        assertEquals(2, main.getIntExtra("from", 0));
        PWallet wallet = PWallet.getUsingWallet();
        assertEquals(7, wallet.getType());
        assertEquals("1ColdBty", wallet.getCoinList().get(0).getAddress());

        ImportColdWalletActivity again = cold(ImportColdWalletActivity.IMPORT_TYPE, null);
        assertTrue(runUntil(() -> ((RecyclerView) again.findViewById(R.id.rv_cold)).getAdapter().getItemCount() == 2));
        type(again, R.id.et_cold_name, "观察冷账户1");
        again.findViewById(R.id.btn_cold_import).performClick();
        // A second import under an existing name is refused with a toast.
        assertEquals("A wallet of this name exists", ShadowToast.getTextOfLatestToast());

        ImportColdWalletActivity add = cold(ImportColdWalletActivity.ADD_TYPE, wallet);
        assertTrue(runUntil(() -> ((RecyclerView) add.findViewById(R.id.rv_cold)).getAdapter().getItemCount() == 2));
        add.findViewById(R.id.btn_cold_import).performClick();
        // Adding coins that the wallet already holds toasts the first duplicate. The count stays
        // 2, so nothing is added twice.
        assertTrue(runUntil(() -> "BTY币种已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, LitePal.count(Coin.class));
        LitePal.deleteAll(Coin.class, "name = ?", "BTY");
        ImportColdWalletActivity addAgain = cold(ImportColdWalletActivity.ADD_TYPE, wallet);
        assertTrue(runUntil(() -> ((RecyclerView) addAgain.findViewById(R.id.rv_cold)).getAdapter().getItemCount() == 2));
        addAgain.findViewById(R.id.btn_cold_import).performClick();
        assertTrue(runUntil(() -> "ETH币种已存在".equals(ShadowToast.getTextOfLatestToast())));
        // With BTY deleted, ETH is reported as present and the count stays 1, so BTY is not added
        // back either.
        assertEquals(1, LitePal.count(Coin.class));
    }

    @Test
    public void seedShowsTheFirstWalletAndCopiesIt() throws Exception {
        Robolectric.buildActivity(SeedActivity.class).setup();
        // The toast reports the number of wallets: 0 here and 1 after genesisWallet().
        assertEquals("有0个账户", ShadowToast.getTextOfLatestToast());
        genesisWallet();
        SeedActivity seed = Robolectric.buildActivity(SeedActivity.class).setup().get();
        assertEquals("有1个账户", ShadowToast.getTextOfLatestToast());
        String shown = text(seed.findViewById(android.R.id.content), R.id.tv_value);
        // tv_value shows the first wallet's toString(), which begins "PWallet{" and includes its
        // name.
        assertTrue(shown.startsWith("PWallet{") && shown.contains("name=genesis"));
        // Clicking the text copies exactly that string to the clipboard.
        seed.findViewById(R.id.tv_value).performClick();
        ClipboardManager clipboard = (ClipboardManager) seed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
