/*
 * Runs the app's repositories end to end against the backend, through the ok, error and await
 * helpers, comparing returned data or error text. It covers contact create, find, update and
 * delete, login checks on deposit calls, and withdrawals and scan-to-pay between the demo and shop
 * accounts. It also covers notices, news, market and optional-coin lists, the cold-wallet coin
 * list, call credit bought from the deposit, and clock-in records. Several tests switch accounts
 * with login partway through, so each call acts for whoever logged in last.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravarex.wallet.db.entity.Contacts;
import com.bravarex.wallet.db.entity.TContacts;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositTransaction;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.repo.ContactsRepository;
import com.bravarex.wallet.repo.DepositRepository;

import com.bravarex.call.bean.Balance;
import com.bravarex.call.bean.CoinNumber;
import com.bravarex.call.bean.SupportCoin;
import com.bravarex.call.repo.CallRepository;
import com.bravarex.wallet.bean.BannerBean;
import com.bravarex.wallet.bean.MarketCoinBean;
import com.bravarex.wallet.bean.explore.ExploreBean;
import com.bravarex.wallet.db.entity.Article;
import com.bravarex.wallet.db.entity.Articles;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.Flashs;
import com.bravarex.wallet.db.entity.Notice;
import com.bravarex.wallet.db.entity.Notices;
import com.bravarex.wallet.repo.ExploreRepository;
import com.bravarex.wallet.repo.MarketNewsRepository;
import com.bravarex.wallet.repo.MsgRepository;
import com.bravarex.wallet.request.response.model.WalletDownLoad;
import com.bravarex.wallet.vm.ColdViewModel;
import com.bravarex.work.data.bean.ClockInParam;
import com.bravarex.work.data.bean.ClockInRecord;
import com.bravarex.work.data.bean.ClockInRecordWrapper;
import com.bravarex.work.data.bean.EditApplyParam;
import com.bravarex.work.data.bean.WorkUser;
import com.bravarex.work.ui.attendance.WorkRepository;
import com.fuzamei.common.net.Result;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepositoryTest extends AppTest {

    /**
     * Maps contacts to nicknames in order, so lists compare as plain strings.
     */
    private static List<String> names(List<Contacts> contacts) {
        List<String> names = new ArrayList<>();
        for (Contacts c : contacts) names.add(c.getNickName());
        return names;
    }

    @Test
    public void contactsAreStoredFoundUpdatedAndDeleted() throws Exception {
        ContactsRepository repo = koin(ContactsRepository.class);
        login("demo", "demo1234");
        Contacts alice = new Contacts();
        alice.setNickName("Alice");
        alice.setPhone("5550100");
        // Only Alice gets an address, so she can be found by it later.
        alice.getAddressList().add(new Contacts.Address("BTY", "bty", "1AliceBty"));
        Contacts bob = new Contacts();
        bob.setNickName("Bob");
        ok((s, c) -> repo.syncContacts(Arrays.asList(alice, bob), c));

        // The keyword "Ali" must match Alice alone.
        List<Contacts> found = ok((s, c) -> repo.getContactsList("Ali", c));
        assertEquals(Arrays.asList("Alice"), names(found));
        // netId is the server's id, used by every later get, update and delete.
        long id = found.get(0).getNetId();
        Contacts stored = ok((s, c) -> repo.getContacts(id, c));
        assertEquals("5550100", stored.getPhone());
        // Lookup by address skips unknown addresses: two are asked for and one contact is found.
        List<TContacts> byAddress = ok((s, c) -> repo.getContactsByAddress(Arrays.asList("1AliceBty", "nobody"), c));
        assertEquals(1, byAddress.size());
        assertEquals("Alice", byAddress.get(0).getNickName());

        stored.setNickName("Alicia");
        ok((s, c) -> repo.updateContacts(stored, c));
        Contacts updated = ok((s, c) -> repo.getContacts(id, c));
        assertEquals("Alicia", updated.getNickName());
        // Updating the nickname must keep the stored address list.
        assertEquals("1AliceBty", updated.getAddressList().get(0).getAddress());

        ok((s, c) -> repo.deleteContacts(id, c));
        // After deletion, both reading and deleting again fail with the same message.
        assertEquals("contact not found", error((s, c) -> repo.getContacts(id, c)));
        assertEquals("contact not found", error((s, c) -> repo.deleteContacts(id, c)));
        // Only Bob remains, and an empty keyword lists all contacts.
        List<Contacts> left = ok((s, c) -> repo.getContactsList("", c));
        assertEquals(Arrays.asList("Bob"), names(left));
    }

    @Test
    public void depositCallsNeedALogin() throws Exception {
        // Nobody is logged in yet in this test, so the call is refused.
        assertEquals("please log in", error((s, c) -> koin(ContactsRepository.class).getContactsList("", c)));
        // A wrong password leaves the user logged out, so deposit calls get the same refusal.
        login("demo", "wrong");
        assertEquals("please log in", error((s, c) -> koin(DepositRepository.class).getCoinAssets("BTY", c)));
    }

    /**
     * Active BTY balance of the user logged in at the time of the call.
     */
    private static double active(DepositRepository repo) throws InterruptedException {
        DepositCoinBean.DepositAsset asset = ok((s, c) -> repo.getCoinAssets("BTY", c));
        return asset.active;
    }

    /**
     * First entry of page 1 with 10 per page, which these tests read as the newest transaction.
     */
    private static DepositTransaction latest(DepositRepository repo) throws InterruptedException {
        DepositTransactionInfo info = ok((s, c) -> repo.getDepositTransaction("BTY", 1, 10, c));
        return info.data.get(0);
    }

    @Test
    public void withdrawChecksThePayPasswordAndMovesTheAmount() throws Exception {
        DepositRepository repo = koin(DepositRepository.class);
        login("shop", "shop1234");
        // The shop's address and balance are read while logged in as shop, before switching to
        // demo.
        DepositCoinAddress shop = ok((s, c) -> repo.getDepositCoinAddress("BTY", c));
        double shopBefore = active(repo);
        login("demo", "demo1234");
        double before = active(repo);

        // A wrong pay password and an amount above the balance are both refused, and neither
        // changes the balance.
        assertEquals("wrong pay password", error((s, c) -> repo.depositWithDraw("BTY", "10", "0.5", shop.address, "", "1", "000000", "", "1", c)));
        assertEquals("insufficient balance", error((s, c) -> repo.depositWithDraw("BTY", "1000", "0.5", shop.address, "", "1", "123456", "", "1", c)));
        assertEquals(before, active(repo), 0);

        ok((s, c) -> repo.depositWithDraw("BTY", "10", "0.5", shop.address, "", "1", "123456", "", "1", c));
        // The sender loses the amount plus the fee: 10 + 0.5 = 10.5.
        assertEquals(before - 10.5, active(repo), 1e-9);
        DepositTransaction out = latest(repo);
        // The sender's newest record has type 1 and the shop's address. The shop's newest record
        // has type 0.
        assertEquals(1, out.type);
        assertEquals(shop.address, out.op_address);
        DepositTransaction detail = ok((s, c) -> repo.getDepositTransactionDetail(out.transaction_id, c));
        assertEquals(10, detail.amount, 0);
        assertEquals("transaction not found", error((s, c) -> repo.getDepositTransactionDetail("nope", c)));

        login("shop", "shop1234");
        // The shop gains only the 10; the 0.5 fee does not reach it.
        assertEquals(shopBefore + 10, active(repo), 1e-9);
        assertEquals(0, latest(repo).type);
    }

    @Test
    public void scanRechargePaysAnOrderOnceWithThePayPassword() throws Exception {
        DepositRepository repo = koin(DepositRepository.class);
        login("shop", "shop1234");
        DepositCoinAddress shop = ok((s, c) -> repo.getDepositCoinAddress("ETH", c));
        login("demo", "demo1234");
        // The order must be refused without the right pay password, paid once with it, and refused
        // as already paid on a second try.
        assertEquals("wrong pay password", error((s, c) -> repo.scanRecharge(shop.address, "ETH", "50000000", "", "order-1", "1", "sign", c)));
        ok((s, c) -> repo.scanRecharge(shop.address, "ETH", "50000000", "", "order-1", "123456", "sign", c));
        assertEquals("order order-1 is already paid", error((s, c) -> repo.scanRecharge(shop.address, "ETH", "50000000", "", "order-1", "123456", "sign", c)));
        DepositCoinBean.DepositAsset eth = ok((s, c) -> repo.getCoinAssets("ETH", c));
        // The demo account's active ETH is expected at 1.5 after paying.
        assertEquals(1.5, eth.active, 1e-9);
    }

    @Test
    public void noticesAndNewsComeByPageAndById() throws Exception {
        MsgRepository msg = koin(MsgRepository.class);
        // Page 1 with page size 2: two of the 3 notices come back.
        Notices notices = ok((s, c) -> msg.getNoticeList(1, 2, 1, c));
        assertEquals(3, notices.getTotal());
        assertEquals(2, notices.getList().size());
        Notice notice = ok((s, c) -> msg.getNoticeDetail(notices.getList().get(0).getId(), c));
        assertEquals(notices.getList().get(0).getTitle(), notice.getTitle());
        assertEquals("notice not found", error((s, c) -> msg.getNoticeDetail(99, c)));

        MarketNewsRepository news = koin(MarketNewsRepository.class);
        // Page 2 with 10 per page out of 25 articles must start with "Article 15".
        Articles second = ok((s, c) -> news.getArticles(2, 10, c));
        assertEquals(25, second.getTotal());
        Article article = ok((s, c) -> news.getArticle(second.getList().get(0).getId(), c));
        assertEquals("Article 15", article.getTitle());
        assertEquals("article not found", error((s, c) -> news.getArticle(0, c)));
        // Page 3 with 10 per page returns only 5 flashes.
        Flashs flashs = ok((s, c) -> news.getflashs(3, 10, c));
        assertEquals(5, flashs.getList().size());
        WalletDownLoad release = ok((s, c) -> news.getWalletDownLoad(1, c));
        assertEquals("1.0", release.getVersion());
        // Platform 7 has no release, so an error comes back instead of data.
        assertEquals("no release for this platform", error((s, c) -> news.getWalletDownLoad(7, c)));

        ExploreRepository explore = koin(ExploreRepository.class);
        List<BannerBean> banners = ok((s, c) -> explore.getBanner(1, c));
        assertEquals("New chain", banners.get(0).getTitle());
        assertEquals(2, banners.size());
        List<ExploreBean> apps = ok((s, c) -> explore.getExploreList(c));
        assertEquals("Explorer", apps.get(0).getName());
    }

    @Test
    public void marketSortsAndKeepsEachDevicesOptionalCoins() throws Exception {
        MarketNewsRepository repo = koin(MarketNewsRepository.class);
        // Sorting by change in descending order puts BTY first, and the page info reports page 1.
        MarketCoinBean byChange = ok((s, c) -> repo.getCoinsList("zhaobi", "dev1", 1, "change", "desc", 1, c));
        assertEquals("BTY", byChange.getTicker().get(0).getSymbol());
        assertEquals(1, byChange.getPage().getCurrentPage());
        List<MarketCoinBean.TickerBean> hot = ok((s, c) -> repo.getHotCoins(c));
        assertEquals("BTY", hot.get(0).getSymbol());

        // Optional coins are kept per device: dev1 gets ETH and BTC, dev2 gets none, and a symbol
        // without a market is refused.
        ok((s, c) -> repo.addOptionalCoin("ETH", "zhaobi", "dev1", 1, c));
        ok((s, c) -> repo.addOptionalCoin("BTC", "zhaobi", "dev1", 1, c));
        assertEquals("no market for XYZ", error((s, c) -> repo.addOptionalCoin("XYZ", "zhaobi", "dev1", 1, c)));
        // Sorting by close in ascending order puts ETH first.
        MarketCoinBean mine = ok((s, c) -> repo.getOptionalList("dev1", 1, 1, "close", "asc", c));
        assertEquals("ETH", mine.getTicker().get(0).getSymbol());
        assertEquals(2, mine.getTicker().size());
        MarketCoinBean other = ok((s, c) -> repo.getOptionalList("dev2", 1, 1, "close", "asc", c));
        assertEquals(0, other.getTicker().size());
        ok((s, c) -> repo.removeOptionalCoin("ETH", "zhaobi", "dev1", 1, c));
        // Removing a coin that is no longer in the list is an error, not a silent no-op.
        assertEquals("ETH is not in the list", error((s, c) -> repo.removeOptionalCoin("ETH", "zhaobi", "dev1", 1, c)));
        mine = ok((s, c) -> repo.getOptionalList("dev1", 1, 1, "close", "asc", c));
        assertEquals("BTC", mine.getTicker().get(0).getSymbol());
    }

    @Test
    public void coldWalletGetsTheCoinsItNames() throws Exception {
        ColdViewModel vm = koin(ColdViewModel.class);
        // Asks for ETH then BTY, and the result comes back as BTY, ETH, so order follows the
        // server, not the request.
        vm.getCoinList(Arrays.asList("ETH", "BTY"));
        // The result arrives in LiveData asynchronously, so the test polls until it is set.
        assertTrue(runUntil(() -> vm.getGetCoinList().getValue() != null));
        List<String> names = new ArrayList<>();
        for (Coin coin : vm.getGetCoinList().getValue().data()) names.add(coin.getName());
        assertEquals(Arrays.asList("BTY", "ETH"), names);
    }

    @Test
    public void callCreditIsBoughtWithTheDepositAndSpentOnCalls() throws Exception {
        CallRepository repo = koin(CallRepository.class);
        login("demo", "demo1234");
        List<SupportCoin> coins = ok((s, c) -> repo.supportCurrencys(c));
        assertEquals("BTY", coins.get(0).getCurrency());
        // Before any recharge, a call is refused for lack of balance.
        assertEquals("insufficient call balance", error((s, c) -> repo.call("5550100", "0", "0", c)));
        // A quote of 2 BTY must produce an order whose number is 4.
        CoinNumber order = ok((s, c) -> repo.currencyDetail("BTY", "2", c));
        assertEquals(4, order.getNumber(), 1e-9);
        assertEquals("wrong pay password", error((s, c) -> repo.recharge(order.getId(), "1", c)));
        ok((s, c) -> repo.recharge(order.getId(), "123456", c));
        // A paid order is consumed, so recharging it again gives "order not found".
        assertEquals("order not found", error((s, c) -> repo.recharge(order.getId(), "123456", c)));
        ok((s, c) -> repo.call("5550100", "0", "0", c));
        Balance balance = ok((s, c) -> repo.getBalance(c));
        // Once credit exists the call goes through, and the balance reads 1 afterwards.
        assertEquals(1, balance.getBalance(), 1e-9);
        assertEquals("calls can't be paid in DOGE", error((s, c) -> repo.currencyDetail("DOGE", "2", c)));
    }

    @Test
    public void clockInRecordsCanBeEditedAndDeleted() throws Exception {
        WorkRepository repo = koin(WorkRepository.class);
        login("demo", "demo1234");
        // await hands back the Result itself, so success and error cases are both checked through
        // its typed forms.
        Result.Success<WorkUser> user = await((s, c) -> repo.getCurrentUser(c));
        assertEquals("demo", user.getData().getCode());
        Result.Success<ClockInRecord> record = await((s, c) -> repo.clockIn(new ClockInParam(116.4, 39.9, "Office", null), c));
        // The edit reason is read back from the first clock-in record.
        await((s, c) -> repo.editApply(new EditApplyParam(record.getData().getId(), "The train was twenty minutes late"), c));
        Result.Success<ClockInRecordWrapper> records = await((s, c) -> repo.getClockInRecords(c));
        assertEquals("The train was twenty minutes late", records.getData().getRecords().get(0).getReason());
        await((s, c) -> repo.deleteRecord(record.getData().getId(), c));
        // Deleting a record a second time must yield Result.Error carrying "record not found".
        Result.Error gone = await((s, c) -> repo.deleteRecord(record.getData().getId(), c));
        assertEquals("record not found", gone.getException().getMessage());
        records = await((s, c) -> repo.getClockInRecords(c));
        assertTrue(records.getData().getRecords().isEmpty());
    }
}
