package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;

import com.bravarex.wallet.db.entity.Contacts;
import com.bravarex.wallet.db.entity.TContacts;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositTransaction;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.repo.ContactsRepository;
import com.bravarex.wallet.repo.DepositRepository;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepositoryTest extends AppTest {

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
        alice.getAddressList().add(new Contacts.Address("BTY", "bty", "1AliceBty"));
        Contacts bob = new Contacts();
        bob.setNickName("Bob");
        ok((s, c) -> repo.syncContacts(Arrays.asList(alice, bob), c));

        List<Contacts> found = ok((s, c) -> repo.getContactsList("Ali", c));
        assertEquals(Arrays.asList("Alice"), names(found));
        long id = found.get(0).getNetId();
        Contacts stored = ok((s, c) -> repo.getContacts(id, c));
        assertEquals("5550100", stored.getPhone());
        List<TContacts> byAddress = ok((s, c) -> repo.getContactsByAddress(Arrays.asList("1AliceBty", "nobody"), c));
        assertEquals(1, byAddress.size());
        assertEquals("Alice", byAddress.get(0).getNickName());

        stored.setNickName("Alicia");
        ok((s, c) -> repo.updateContacts(stored, c));
        Contacts updated = ok((s, c) -> repo.getContacts(id, c));
        assertEquals("Alicia", updated.getNickName());
        assertEquals("1AliceBty", updated.getAddressList().get(0).getAddress());

        ok((s, c) -> repo.deleteContacts(id, c));
        assertEquals("contact not found", error((s, c) -> repo.getContacts(id, c)));
        assertEquals("contact not found", error((s, c) -> repo.deleteContacts(id, c)));
        List<Contacts> left = ok((s, c) -> repo.getContactsList("", c));
        assertEquals(Arrays.asList("Bob"), names(left));
    }

    @Test
    public void depositCallsNeedALogin() throws Exception {
        assertEquals("please log in", error((s, c) -> koin(ContactsRepository.class).getContactsList("", c)));
        login("demo", "wrong");
        assertEquals("please log in", error((s, c) -> koin(DepositRepository.class).getCoinAssets("BTY", c)));
    }

    private static double active(DepositRepository repo) throws InterruptedException {
        DepositCoinBean.DepositAsset asset = ok((s, c) -> repo.getCoinAssets("BTY", c));
        return asset.active;
    }

    private static DepositTransaction latest(DepositRepository repo) throws InterruptedException {
        DepositTransactionInfo info = ok((s, c) -> repo.getDepositTransaction("BTY", 1, 10, c));
        return info.data.get(0);
    }

    @Test
    public void withdrawChecksThePayPasswordAndMovesTheAmount() throws Exception {
        DepositRepository repo = koin(DepositRepository.class);
        login("shop", "shop1234");
        DepositCoinAddress shop = ok((s, c) -> repo.getDepositCoinAddress("BTY", c));
        double shopBefore = active(repo);
        login("demo", "demo1234");
        double before = active(repo);

        assertEquals("wrong pay password", error((s, c) -> repo.depositWithDraw("BTY", "10", "0.5", shop.address, "", "1", "000000", "", "1", c)));
        assertEquals("insufficient balance", error((s, c) -> repo.depositWithDraw("BTY", "1000", "0.5", shop.address, "", "1", "123456", "", "1", c)));
        assertEquals(before, active(repo), 0);

        ok((s, c) -> repo.depositWithDraw("BTY", "10", "0.5", shop.address, "", "1", "123456", "", "1", c));
        assertEquals(before - 10.5, active(repo), 1e-9);
        DepositTransaction out = latest(repo);
        assertEquals(2, out.type);
        assertEquals(shop.address, out.op_address);
        DepositTransaction detail = ok((s, c) -> repo.getDepositTransactionDetail(out.transaction_id, c));
        assertEquals(10, detail.amount, 0);
        assertEquals("transaction not found", error((s, c) -> repo.getDepositTransactionDetail("nope", c)));

        login("shop", "shop1234");
        assertEquals(shopBefore + 10, active(repo), 1e-9);
        assertEquals(1, latest(repo).type);
    }
}
