/*
 * Unit checks of the shared helpers: hex and Java serialization in ByteUtils, decimal scaling in
 * DoubleUtils, the JSON pretty-printer, default coins chosen by the wallet.type system property,
 * support e-mail by channel, and the diff callback used for the coin list.
 */
package com.bravarex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravarex.wallet.base.Constants;
import com.bravarex.wallet.bean.AddressMoneys;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.utils.WalletAdapterDiffCallBck;
import com.bravarex.wallet.utils.WalletUrl;
import com.bravarex.wallet.utils.common.ByteUtils;
import com.bravarex.wallet.utils.common.DoubleUtils;
import com.bravarex.wallet.utils.common.JsonFormatUtils;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonLogicTest extends AppTest {

    @Test
    public void bytesAndHex() {
        // 'A' is 0x41 and 'B' 0x42, giving "4142"; empty input gives null, not "".
        assertEquals("4142", ByteUtils.stringToHexCodes("AB"));
        assertEquals("AB", ByteUtils.hexToString("4142"));
        assertNull(ByteUtils.stringToHexCodes(""));
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals(list, ByteUtils.deserialize(ByteUtils.serialize(list)));
        // A plain Object is not Serializable, so serialize gives null; three arbitrary bytes are
        // not a serialized stream, so deserialize gives null.
        assertNull(ByteUtils.serialize(new Object()));
        assertNull(ByteUtils.deserialize(new byte[]{1, 2, 3}));
    }

    @Test
    public void decimals() {
        // 1.25 × 10^2 = 125.
        assertEquals(125, DoubleUtils.parseScaledInt("1.25", 2));
        // The delta is 0, so the result must be exactly 3.3; plain double math gives 1.1 * 3 =
        // 3.3000000000000003.
        assertEquals(3.3, DoubleUtils.multiplyPrecise(1.1, 3), 0);
        assertEquals(1.25, DoubleUtils.divideByPowerOfTen(125, 2), 0);
        assertEquals(3, DoubleUtils.getDecimalPlaces("12.345"));
        AddressMoneys total = new AddressMoneys();
        total.setTotal_balance(0.3);
        // The total balance is shown with four decimals.
        assertEquals("0.3000", total.getTotalBalance());
    }

    @Test
    public void jsonIsIndentedWithAlignedKeys() {
        // Keys are padded so the colons line up: "a" in quotes is 3 characters against 5 for
        // "bbb", so it gets three spaces before the colon and "bbb" one. An empty array prints as
        // "[ ]", and blank input gives "".
        assertEquals("{\n\t\"a\"   : 1,\n\t\"bbb\" : [ ]\n}", JsonFormatUtils.format("{\"a\":1,\"bbb\":[]}"));
        assertEquals("", JsonFormatUtils.format(" "));
    }

    @Test
    public void defaultCoinsFollowTheType() {
        // The wallet type is read from a system property; type 2 starts with BCD and puts every
        // coin on the BTY chain, type 9 gives five coins with the fourth on ETH.
        System.setProperty("wallet.type", "2");
        List<Coin> coins = Constants.getDefaultCoins();
        assertEquals("BCD", coins.get(0).getName());
        for (Coin coin : coins) {
            assertEquals("BTY", coin.getChain());
        }
        System.setProperty("wallet.type", "9");
        coins = Constants.getDefaultCoins();
        assertEquals(5, coins.size());
        assertEquals("ETH", coins.get(3).getChain());
    }

    @Test
    public void supportContactByChannel() {
        // Channel 44 has a support address; channel 99 gets "".
        System.setProperty("wallet.channel", "44");
        assertEquals("support@wallet-c.example", WalletUrl.getSupportEmail());
        System.setProperty("wallet.channel", "99");
        assertEquals("", WalletUrl.getSupportEmail());
    }

    @Test
    public void coinListDiffMatchesByNetIdAndComparesContent() {
        Gson gson = new Gson();
        Coin a = gson.fromJson("{\"netId\":\"1\",\"balance\":\"2\",\"rmb\":1}", Coin.class);
        Coin sameItemNewBalance = gson.fromJson("{\"netId\":\"1\",\"balance\":\"3\",\"rmb\":1}", Coin.class);
        Coin noBalance = gson.fromJson("{\"netId\":\"1\",\"rmb\":1}", Coin.class);
        Coin newRate = gson.fromJson("{\"netId\":\"1\",\"balance\":\"2\",\"rmb\":2}", Coin.class);
        WalletAdapterDiffCallBck diff = new WalletAdapterDiffCallBck(Arrays.asList(a), Arrays.asList(sameItemNewBalance, noBalance, newRate));
        // Items match on netId. A different balance, 2 against 3, changes the content; a missing
        // balance counts as unchanged; a different rmb, 1 against 2, changes it.
        assertEquals(true, diff.areItemsTheSame(0, 0));
        assertEquals(false, diff.areContentsTheSame(0, 0));
        assertEquals(true, diff.areContentsTheSame(0, 1));
        assertEquals(false, diff.areContentsTheSame(0, 2));
    }
}
