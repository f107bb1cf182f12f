// Stand-in for the wallet's backends (wallet API, deposit API with its call and work services), which can't
// be had here: a small HTTP server on loopback that keeps its own state and answers the endpoints the app
// calls from it. Replies have the backends' shape {code, message, data}: code 200 on success, an error code
// and message otherwise (401 when a deposit call has no valid login token).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.web3j.utils.Numeric;

import walletapi.ChainKeys;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {

    /** An answer with an error code and message. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its query, form or multipart parameters and files, the last path segment as "id", its body and its account. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String body = "";
        Account account;

        byte[] file(String name) {
            byte[] file = files.get(name);
            if (file == null || file.length == 0) throw new ApiError(400, "missing " + name);
            return file;
        }

        String param(String name) {
            String value = params.get(name);
            if (value == null) throw new ApiError(400, "missing " + name);
            return value;
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + name);
            }
        }

        double amount(String name) {
            try {
                double value = Double.parseDouble(param(name));
                if (value < 0 || Double.isNaN(value)) throw new NumberFormatException();
                return value;
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + name);
            }
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new ApiError(400, "bad body");
            }
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    /** A deposit account and what it holds. */
    static class Account {
        final String name;
        String password;
        /** null until one is set */
        String payPassword;
        final long id;
        String username;
        String mobile = "";
        String email = "";
        String avatarUrl = "";
        /** real-name verification: -2 refused, 0 none, 2 waiting, 1 verified; its detail once submitted */
        int verifyStatus;
        Map<String, Object> verifyDetail;
        int driverStatus;
        int captainStatus;
        final List<Map<String, Object>> invitees = new ArrayList<>();
        final Map<String, Double> balances = new HashMap<>();
        final List<JsonObject> contacts = new ArrayList<>();
        final List<Map<String, Object>> transactions = new ArrayList<>();
        final Map<Integer, Map<String, Object>> callOrders = new HashMap<>();
        double callBalance;
        final List<Map<String, Object>> clockIns = new ArrayList<>();
        /** the coins that the account's coin list shows */
        final Set<String> shownCoins = new HashSet<>();

        Account(String name, String password, String payPassword) {
            this.name = name;
            this.password = password;
            this.payPassword = payPassword;
            this.id = 100000 + accounts.size() + 1;
            this.username = name;
        }

        Map<String, Object> user() {
            return map("id", id, "username", username, "mobile", mobile, "email", email, "avatar_url", avatarUrl,
                    "is_setpaypasswd", payPassword == null ? 0 : 1, "isSetPassword", true);
        }

        String address(String currency) {
            return "D" + Integer.toHexString((name + "/" + currency).hashCode());
        }

        void checkPayPassword(String given) {
            if (payPassword == null) throw new ApiError(1006, "no pay password is set");
            if (!payPassword.equals(given)) throw new ApiError(1002, "wrong pay password");
        }

        void debit(String currency, double amount) {
            double balance = balances.getOrDefault(currency, 0.0);
            if (balance < amount) throw new ApiError(1003, "insufficient balance");
            balances.put(currency, balance - amount);
        }
    }

    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Set<String> open = new HashSet<>();
    private static long nextId = 1;

    private static final List<Map<String, Object>> coins = new ArrayList<>();
    /** the fiat currencies that money is shown in, with their rates to the dollar */
    public static final List<Map<String, Object>> currencies = new ArrayList<>();
    private static final List<Map<String, Object>> tickers = new ArrayList<>();
    private static final Map<String, Set<String>> optional = new HashMap<>();
    private static final List<Map<String, Object>> banners = new ArrayList<>();
    private static final List<Map<String, Object>> apps = new ArrayList<>();
    private static final List<Map<String, Object>> articles = new ArrayList<>();
    private static final List<Map<String, Object>> flashs = new ArrayList<>();
    private static final List<Map<String, Object>> notices = new ArrayList<>();
    private static final Map<String, Map<String, Object>> releases = new HashMap<>();
    private static final Map<String, Account> accounts = new HashMap<>();
    /** uploaded files by id, and what an upload was for: its account, kind ("1" ID card, "15" face, "image") and OCR */
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, Map<String, Object>> uploads = new HashMap<>();
    private static final Map<String, Account> uploadTokens = new HashMap<>();
    private static final Map<String, Object> fleets = new HashMap<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    /** the node: balances by chain|token|address, its transactions, and the next nonce of each sender */
    private static final Map<String, Double> chainBalances = new HashMap<>();
    private static final List<Map<String, Object>> chainTxs = new ArrayList<>();
    private static final Map<String, Integer> nonces = new HashMap<>();
    private static final List<Map<String, Object>> messages = new ArrayList<>();
    /** whose first addresses the node's genesis funds, on BTY, ETH and BTC */
    public static final String GENESIS_MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /** call credit that one coin buys */
    private static final Map<String, Double> callPrices = new LinkedHashMap<>();
    private static final double CALL_COST = 1.0;

    /**
     * Starts the server on a free loopback port, once, and points the app at it through the setting
     * "wallet.server".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            seedData();
            routes();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::serve);
            server.start();
            System.setProperty("wallet.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("wallet.server");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** the items of one page, numbered from 1 */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, Object id, String what) {
        for (Map<String, Object> item : list) if (String.valueOf(item.get("id")).equals(String.valueOf(id))) return item;
        throw new ApiError(404, what + " not found");
    }

    /** Puts the server's data back as it was at the start; tests begin from it. */
    public static synchronized void reset() {
        for (java.util.Collection<?> c : Arrays.asList(coins, currencies, tickers, banners, apps, articles, flashs, notices, chainTxs, messages)) c.clear();
        for (Map<?, ?> m : Arrays.asList(optional, releases, accounts, tokens, callPrices, chainBalances, nonces,
                files, uploads, uploadTokens, fleets)) m.clear();
        seedData();
    }

    private static void seedData() {
        String[][] catalog = {{"BTY", "BTY", "bty", "1", "Bityuan", "0.12"}, {"ETH", "ETH", "ethereum", "1", "Ethereum", "2300"},
                {"BTC", "BTC", "btc", "1", "Bitcoin", "43000"}, {"YCC", "ETH", "ethereum", "0", "Yuan chain", "0.003"},
                {"DCR", "DCR", "dcr", "0", "Decred", "15"}, {"USDT", "ETH", "ethereum", "1", "Tether", "1"}};
        for (int i = 0; i < catalog.length; i++) {
            double usd = Double.parseDouble(catalog[i][5]);
            coins.add(map("netId", String.valueOf(i + 1), "name", catalog[i][0], "chain", catalog[i][1],
                    "platform", catalog[i][2], "recommend", catalog[i][3].equals("1"), "nickname", catalog[i][4],
                    "icon", "", "usd", usd, "rmb", usd * 7.1));
        }
        String[][] fiat = {{"1", "US dollar", "1", "$"}, {"2", "Chinese yuan", "7.1", "¥"}, {"3", "Japanese yen", "150", "JP¥"}};
        for (String[] f : fiat) currencies.add(map("pj_id", Integer.parseInt(f[0]), "pj_name", f[1], "rate", Double.parseDouble(f[2]), "pj_symbol", f[3]));
        String[][] market = {{"BTC", "USDT", "43000", "2.1", "1200"}, {"ETH", "USDT", "2300", "-1.5", "9800"},
                {"BTY", "USDT", "0.12", "5.3", "56000"}, {"YCC", "USDT", "0.003", "-0.4", "300"}};
        for (String[] t : market) {
            double close = Double.parseDouble(t[2]);
            tickers.add(map("symbol", t[0], "currency", t[1], "base_currency", t[0], "close", t[2], "close_usd", t[2],
                    "close_rmb", String.valueOf(close * 7), "change", t[3], "vol", t[4], "high_usd", String.valueOf(close * 1.05),
                    "low_usd", String.valueOf(close * 0.95), "platform_us", "zhaobi", "platform_zh", "zhaobi"));
        }
        banners.add(map("banner_url", "https://wallet.example/a", "image_url", "https://wallet.example/a.png", "sort", "2", "title", "Staking", "type", 1));
        banners.add(map("banner_url", "https://wallet.example/b", "image_url", "https://wallet.example/b.png", "sort", "1", "title", "New chain", "type", 1));
        banners.add(map("banner_url", "https://wallet.example/c", "image_url", "https://wallet.example/c.png", "sort", "1", "title", "News", "type", 2));
        apps.add(map("name", "Explorer", "icon", "", "app_url", "https://explorer.wallet.example"));
        apps.add(map("name", "Swap", "icon", "", "app_url", "https://swap.wallet.example"));
        for (int i = 1; i <= 25; i++) {
            articles.add(map("id", i, "title", "Article " + i, "source", "Wallet news", "content", "Text of article " + i,
                    "create_time", 1700000000L + i * 3600L, "logo_pic", ""));
            flashs.add(map("id", i, "title", "Flash " + i, "content", "Short news " + i, "create_time", 1700000000L + i * 60L));
        }
        Collections.reverse(articles);
        Collections.reverse(flashs);
        for (int i = 1; i <= 6; i++) {
            notices.add(map("id", i, "type", i % 2 + 1, "title", "Notice " + i, "content", "Text of notice " + i,
                    "create_time", "2026-12-0" + i));
        }
        releases.put("1", map("version", "1.0", "download_url", "https://wallet.example/download/wallet-1.0.apk"));
        Account demo = new Account("demo", "demo1234", "123456");
        demo.balances.put("BTY", 100.0);
        demo.balances.put("ETH", 2.0);
        demo.shownCoins.addAll(demo.balances.keySet());
        accounts.put(demo.name, demo);
        String[] months = {"2026-11-0", "2026-12-0"};
        for (int i = 1; i <= 30; i++) {
            demo.invitees.add(map("uid", String.valueOf(200000 + i), "account", "friend" + i, "level", i % 3 == 0 ? "2" : "1",
                    "created_at", months[i % 2] + (1 + i % 9), "is_real", i % 4 == 0 ? "1" : "0",
                    "rewards", Collections.singletonList(map("coin", "BTY", "amount", String.valueOf(i), "created_at", months[i % 2] + (1 + i % 9)))));
        }
        Account shop = new Account("shop", "shop1234", "654321");
        shop.mobile = "13800000000";
        shop.email = "shop@wallet.example";
        accounts.put(shop.name, shop);
        Account fresh = new Account("new", "new12345", null);
        accounts.put(fresh.name, fresh);
        callPrices.put("BTY", 0.5);
        callPrices.put("ETH", 2000.0);

        try {
            byte[] seed = ChainKeys.seed(GENESIS_MNEMONIC);
            for (String chain : new String[]{"BTY", "ETH", "BTC"}) {
                String address = ChainKeys.address(chain, ChainKeys.key(seed, chain, 0).getPublicKey());
                chainBalances.put(chain + "||" + holder(address), 1000.0);
                if (chain.equals("BTY")) chainBalances.put(chain + "|STOCK|" + address, 50.0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void routes() {
        open.add("POST /deposit/user/login");
        open.add("GET /deposit/currencies");
        route("POST /go/transfer/create", r -> {
            String chain = r.param("chain");
            String from = r.param("from");
            if (from.isEmpty() || r.param("to").isEmpty()) throw new ApiError(400, "missing address");
            if (r.amount("amount") <= 0) throw new ApiError(400, "bad amount");
            JsonObject tx = new JsonObject();
            for (String key : new String[]{"chain", "from", "to", "note", "token"}) tx.addProperty(key, r.params.getOrDefault(key, ""));
            tx.addProperty("amount", r.amount("amount"));
            tx.addProperty("fee", r.amount("fee"));
            tx.addProperty("nonce", nonces.getOrDefault(chain + "|" + from, 0));
            // The unsigned transaction handed back is the hex of a JSON object (chain, from, to,
            // note, token, amount, fee, nonce). Real Bitcoin and Ethereum transactions are binary
            // encodings instead: Bitcoin's serialized transaction format and Ethereum's RLP. So
            // what this returns can only be signed and sent back to this server, never broadcast
            // to a chain.
            return Numeric.toHexStringNoPrefix(tx.toString().getBytes(StandardCharsets.UTF_8));
        });
        route("POST /go/transfer/send", r -> {
            if (r.param("signedTx").startsWith("0x")) return sendEvm(r.param("chain"), r.param("signedTx"));
            JsonObject signed;
            byte[] raw;
            JsonObject tx;
            try {
                byte[] signedBytes = Numeric.hexStringToByteArray(r.param("signedTx"));
                signed = JsonParser.parseString(new String(signedBytes, StandardCharsets.UTF_8)).getAsJsonObject();
                raw = Numeric.hexStringToByteArray(signed.get("tx").getAsString());
                tx = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "bad transaction");
            }
            String chain = tx.get("chain").getAsString();
            String from = tx.get("from").getAsString();
            try {
                // The signature is checked against a single SHA-256 of the JSON bytes. Bitcoin
                // signs a double SHA-256 of the serialized transaction plus a sighash type, so a
                // signature accepted here is not one a Bitcoin node would accept.
                byte[] hash = org.web3j.crypto.Hash.sha256(raw);
                String signer = ChainKeys.address(chain, ChainKeys.signer(hash, Numeric.hexStringToByteArray(signed.get("signature").getAsString())));
                if (!signer.equals(from)) throw new java.security.SignatureException();
            } catch (java.security.SignatureException | RuntimeException e) {
                throw new ApiError(1101, "the signature is not the sender's");
            }
            String nonceKey = chain + "|" + from;
            // Every chain here, BTC included, keeps a per-sender counter that must match exactly.
            // Bitcoin has no account nonce at all: it spends earlier outputs. So a second BTC send
            // from one address works here only once the first has raised the counter from 0 to 1.
            if (tx.get("nonce").getAsInt() != nonces.getOrDefault(nonceKey, 0)) throw new ApiError(1102, "nonce already used");
            String token = tx.get("token").getAsString();
            double amount = tx.get("amount").getAsDouble();
            double fee = tx.get("fee").getAsDouble();
            String to = tx.get("to").getAsString();
            String asset = chain + "|" + token + "|";
            String coin = chain + "||";
            String payer = holder(from);
            if (chainBalances.getOrDefault(asset + payer, 0.0) < amount + (token.isEmpty() ? fee : 0)
                    || chainBalances.getOrDefault(coin + payer, 0.0) < fee) throw new ApiError(1103, "insufficient balance");
            chainBalances.put(asset + payer, chainBalances.getOrDefault(asset + payer, 0.0) - amount);
            chainBalances.put(coin + payer, chainBalances.getOrDefault(coin + payer, 0.0) - fee);
            chainBalances.put(asset + holder(to), chainBalances.getOrDefault(asset + holder(to), 0.0) + amount);
            nonces.put(nonceKey, nonces.getOrDefault(nonceKey, 0) + 1);
            // Bitcoin's txid is the byte-reversed double SHA-256 of the serialized transaction.
            // Here it is one SHA-256 over the decoded signedTx bytes, so ids from this path never
            // match an explorer's.
            String txid = Numeric.toHexStringNoPrefix(org.web3j.crypto.Hash.sha256(Numeric.hexStringToByteArray(r.param("signedTx"))));
            // Each stored transaction gets its own height, one above the previous. On a real chain
            // many transactions share one block, and heights count blocks rather than
            // transactions.
            chainTxs.add(map("txid", txid, "chain", chain, "token", token, "from", from, "to", to, "value", amount, "fee", fee,
                    "note", tx.get("note").getAsString(), "height", chainTxs.size() + 1, "blocktime", System.currentTimeMillis() / 1000));
            return txid;
        });
        route("POST /go/transactions", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String address = holder(r.param("address"));
            for (Map<String, Object> t : chainTxs) {
                if (t.get("chain").equals(r.param("chain")) && t.get("token").equals(r.params.getOrDefault("token", ""))
                        && (address.equals(holder((String) t.get("from"))) || address.equals(holder((String) t.get("to"))))) list.add(0, t);
            }
            int count = r.intParam("count");
            return page(list, r.intParam("index") / Math.max(1, count) + 1, count <= 0 ? list.size() : count);
        });
        route("POST /go/transactions/detail", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            double total = 0;
            String from = holder(r.param("from"));
            String to = holder(r.param("to"));
            for (Map<String, Object> t : chainTxs) {
                if (t.get("chain").equals(r.param("chain")) && t.get("token").equals(r.params.getOrDefault("token", ""))
                        && from.equals(holder((String) t.get("from"))) && to.equals(holder((String) t.get("to")))) {
                    list.add(0, t);
                    total += (Double) t.get("value");
                }
            }
            int count = Math.max(1, r.intParam("count"));
            return map("txs", page(list, r.intParam("index") / count + 1, count), "totalamount", String.valueOf(total));
        });
        route("POST /go/balance", r -> map("balance", String.valueOf(chainBalances.getOrDefault(
                r.param("chain") + "|" + r.params.getOrDefault("token", "") + "|" + holder(r.param("address")), 0.0))));
        route("POST /go/message", r -> {
            messages.add(map("content", r.param("content"), "target", r.param("target"), "from", r.param("from"), "type", r.param("type")));
            return null;
        });
        // Height here is the number of transactions sent so far. It is 0 until the first send and
        // then rises by exactly one per send, whereas a real chain's height keeps growing with new
        // blocks even when nothing is sent.
        route("POST /go/height", r -> chainTxs.size());
        route("POST /go/privacy", r -> map("balance", chainBalances.getOrDefault("BTY|STOCK|" + r.param("address"), 0.0),
                "height", chainTxs.size()));
        route("GET /bwallet/coin/recommend", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> coin : coins) if ((Boolean) coin.get("recommend")) list.add(coin);
            return list;
        });
        route("GET /bwallet/coin/chains", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> coin : coins) if (coin.get("name").equals(coin.get("chain"))) list.add(coin);
            return list;
        });
        route("GET /bwallet/coin/browser", r -> {
            String platform = r.param("platform");
            if (coins.stream().noneMatch(c -> c.get("platform").equals(platform))) throw new ApiError(404, "no explorer for " + platform);
            return map("brower_url", "https://explorer.wallet.example/" + platform + "/tx/");
        });
        route("GET /bwallet/coin/list", r -> {
            List<String> names = Arrays.asList(r.param("names").split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> coin : coins) if (names.contains(coin.get("name"))) list.add(coin);
            return list;
        });
        route("GET /bwallet/banner", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : banners) if (b.get("type").equals(r.intParam("type"))) list.add(b);
            list.sort(Comparator.comparing(b -> (String) b.get("sort")));
            return list;
        });
        route("GET /bwallet/explore", r -> apps);
        route("GET /bwallet/articles", r -> map("total", articles.size(), "list", page(articles, r.intParam("page"), r.intParam("size"))));
        route("GET /bwallet/articles/{}", r -> byId(articles, r.param("id"), "article"));
        route("GET /bwallet/flashs", r -> map("total", flashs.size(), "list", page(flashs, r.intParam("page"), r.intParam("size"))));
        route("GET /bwallet/notices", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : notices) if (n.get("type").equals(r.intParam("type"))) list.add(n);
            return map("total", list.size(), "list", page(list, r.intParam("page"), r.intParam("limit")));
        });
        route("GET /bwallet/notices/{}", r -> byId(notices, r.param("id"), "notice"));
        route("GET /bwallet/download", r -> {
            Map<String, Object> release = releases.get(r.param("platform_id"));
            if (release == null) throw new ApiError(404, "no release for this platform");
            return release;
        });
        route("GET /bwallet/market/coins", r -> market(r, tickers));
        route("GET /bwallet/market/optional", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tickers) if (optionalOf(r).contains(t.get("symbol"))) list.add(t);
            return market(r, list);
        });
        route("GET /bwallet/market/hot", r -> {
            List<Map<String, Object>> list = new ArrayList<>(tickers);
            list.sort(Comparator.comparing((Map<String, Object> t) -> Double.parseDouble((String) t.get("vol"))).reversed());
            return list.subList(0, Math.min(3, list.size()));
        });
        route("POST /bwallet/market/optional/add", r -> {
            String symbol = ticker(r.param("symbol"));
            optionalOf(r).add(symbol);
            return symbol;
        });
        route("POST /bwallet/market/optional/remove", r -> {
            String symbol = r.param("symbol");
            if (!optionalOf(r).remove(symbol)) throw new ApiError(404, symbol + " is not in the list");
            return symbol;
        });

        route("POST /deposit/user/login", r -> {
            Account account = accounts.get(r.param("account"));
            if (account == null || !account.password.equals(r.param("password"))) throw new ApiError(1001, "wrong account or password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            return map("token", token, "account", account.name, "user", account.user());
        });
        route("GET /deposit/contacts", r -> {
            String keyword = r.params.getOrDefault("keyword", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.account.contacts) {
                boolean found = c.get("username").getAsString().contains(keyword)
                        || (c.has("mobile") && c.get("mobile").getAsString().contains(keyword));
                for (JsonElement a : c.getAsJsonArray("address_info")) found |= a.getAsJsonObject().get("address").getAsString().contains(keyword);
                if (found) list.add(c);
            }
            return list;
        });
        route("GET /deposit/contacts/{}", r -> contact(r.account, Long.parseLong(r.param("id"))));
        route("DELETE /deposit/contacts/{}", r -> {
            r.account.contacts.remove(contact(r.account, Long.parseLong(r.param("id"))));
            return null;
        });
        route("POST /deposit/contacts/by-address", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement wanted : r.json().getAsJsonArray()) {
                String address = wanted.getAsJsonObject().get("address").getAsString();
                for (JsonObject c : r.account.contacts) {
                    for (JsonElement a : c.getAsJsonArray("address_info")) {
                        if (a.getAsJsonObject().get("address").getAsString().equals(address)) {
                            list.add(map("address", address, "username", c.get("username").getAsString()));
                        }
                    }
                }
            }
            return list;
        });
        route("POST /deposit/contacts/sync", r -> {
            for (JsonElement c : r.json().getAsJsonArray()) saveContact(r.account, c.getAsJsonObject(), false);
            return null;
        });
        route("POST /deposit/contacts/update", r -> {
            saveContact(r.account, r.json().getAsJsonObject(), true);
            return null;
        });
        route("GET /deposit/assets/{}", r -> {
            String currency = r.param("id");
            return map("currency", currency, "active", r.account.balances.getOrDefault(currency, 0.0), "frozen", 0.0);
        });
        route("GET /deposit/assets", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> coin : coins) {
                String name = (String) coin.get("name");
                if (!r.account.shownCoins.contains(name)) continue;
                list.add(map("name", name, "nickname", coin.get("nickname"), "icon", coin.get("icon"),
                        "asset", map("currency", name, "active", r.account.balances.getOrDefault(name, 0.0), "frozen", 0.0)));
            }
            return list;
        });
        route("GET /deposit/address/{}", r -> map("currency", r.param("id"), "address", r.account.address(r.param("id"))));
        route("GET /deposit/transactions", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : r.account.transactions) if (t.get("currency").equals(r.param("currency"))) list.add(0, t);
            return map("total", list.size(), "data", page(list, r.intParam("page"), r.intParam("size")));
        });
        route("GET /deposit/transactions/{}", r -> {
            for (Map<String, Object> t : r.account.transactions) if (t.get("transaction_id").equals(r.param("id"))) return t;
            throw new ApiError(404, "transaction not found");
        });
        route("POST /deposit/withdraw", r -> {
            r.account.checkPayPassword(r.param("payword"));
            String currency = r.param("names");
            double amount = r.amount("amount");
            double fee = r.amount("fee");
            if (amount <= 0) throw new ApiError(400, "bad amount");
            r.account.debit(currency, amount + fee);
            transfer(r.account, currency, amount, fee, r.param("opp_address"), "wallet_withdraw");
            return null;
        });
        route("POST /deposit/scan-recharge", r -> {
            r.account.checkPayPassword(r.param("pay_password"));
            String sid = r.param("recharge_sid");
            for (Map<String, Object> t : r.account.transactions) {
                if (sid.equals(t.get("sid"))) throw new ApiError(1005, "order " + sid + " is already paid");
            }
            String currency = r.param("currency");
            double amount = r.amount("amount") / 1e8;
            r.account.debit(currency, amount);
            transfer(r.account, currency, amount, 0, r.param("recharge_op_addr"), "recharge").put("sid", sid);
            return map("sid", sid, "currency", currency, "amount", r.param("amount"));
        });

        route("GET /deposit/currencies", r -> currencies);
        route("GET /deposit/coins", r -> accountCoins(r.account, ""));
        route("GET /deposit/coins/search", r -> accountCoins(r.account, r.params.getOrDefault("keyword", "")));
        route("POST /deposit/coins/add", r -> {
            String name = r.param("name");
            if (coins.stream().noneMatch(c -> c.get("name").equals(name))) throw new ApiError(404, "no coin " + name);
            r.account.shownCoins.add(name);
            return null;
        });
        route("POST /deposit/coins/delete", r -> {
            if (!r.account.shownCoins.remove(r.param("name"))) throw new ApiError(404, r.param("name") + " is not in the list");
            return null;
        });

        route("GET /deposit/user", r -> r.account.user());
        route("POST /deposit/user/edit", r -> {
            String username = r.params.getOrDefault("username", "");
            String avatar = r.params.getOrDefault("avatar_url", "");
            if (username.isEmpty() && avatar.isEmpty()) throw new ApiError(400, "nothing to change");
            if (username.length() > 12) throw new ApiError(400, "the name is longer than 12 characters");
            if (!username.isEmpty()) r.account.username = username;
            if (!avatar.isEmpty()) r.account.avatarUrl = avatar;
            return r.account.user();
        });
        route("POST /deposit/user/avatar", r -> System.getProperty("wallet.server") + "files/" + store(r, r.file("file"), "avatar"));
        route("POST /deposit/user/logout", r -> {
            tokens.values().removeIf(a -> a == r.account);
            return null;
        });
        route("POST /deposit/user/password", r -> {
            String password = r.param("password");
            if (password.length() < 8) throw new ApiError(400, "the password is shorter than 8 characters");
            r.account.password = password;
            return null;
        });
        route("POST /deposit/user/bind", r -> {
            String value = r.param("value");
            boolean phone = r.param("type").equals("phone");
            if (phone ? !value.matches("\\+?\\d{6,15}") : !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "not a valid " + r.param("type"));
            for (Account a : accounts.values()) {
                if (value.equals(phone ? a.mobile : a.email)) throw new ApiError(1007, "already bound to an account");
            }
            if (phone) r.account.mobile = value;
            else r.account.email = value;
            return r.account.user();
        });
        route("POST /deposit/pay-password/set", r -> {
            if (!r.account.password.equals(r.param("password"))) throw new ApiError(1001, "wrong login password");
            r.account.payPassword = payPassword(r.param("pay_password"));
            return null;
        });
        route("POST /deposit/pay-password/validate", r -> {
            r.account.checkPayPassword(r.param("pay_password"));
            return null;
        });
        route("POST /deposit/pay-password/change", r -> {
            r.account.checkPayPassword(r.param("old_password"));
            r.account.payPassword = payPassword(r.param("new_password"));
            return null;
        });
        route("GET /deposit/car/user", r -> map("driver_status", r.account.driverStatus, "captain_status", r.account.captainStatus,
                "can_create_fleet", map("status", r.account.driverStatus == 1, "msg", "Certify as a driver first")));
        route("POST /deposit/car/driver", r -> {
            if (r.account.verifyStatus != 1) throw new ApiError(1008, "verify your real name first");
            r.account.driverStatus = 1;
            return null;
        });
        route("POST /deposit/car/fleet", r -> {
            if (r.account.driverStatus != 1) throw new ApiError(1009, "Certify as a driver first");
            if (r.param("name").isEmpty() || r.param("contact").isEmpty()) throw new ApiError(400, "missing name or contact");
            r.account.captainStatus = 1;
            fleets.put(r.param("name"), map("captain", r.account.name, "contact", r.param("contact")));
            return null;
        });

        route("GET /deposit/verify", r -> map("status", r.account.verifyStatus, "detail", r.account.verifyDetail));
        route("GET /deposit/verify/countries", r -> Arrays.asList(map("name", "Japan", "sname", "JP"), map("name", "China", "sname", "CN"),
                map("name", "United States", "sname", "US")));
        route("GET /deposit/verify/card-types", r -> Arrays.asList(map("id", 1, "name", "ID card"), map("id", 2, "name", "Passport"),
                map("id", 3, "name", "Driving licence")));
        route("GET /deposit/verify/upload-token", r -> {
            String token = UUID.randomUUID().toString();
            uploadTokens.put(token, r.account);
            return map("token", token);
        });
        route("POST /deposit/verify/ocr-upload", r -> {
            r.param("appkey");
            if (uploadTokens.get(r.param("token")) != r.account) throw new ApiError(1010, "the upload token is not valid");
            return map("mid", store(r, r.file("file"), r.param("idtype")));
        });
        route("GET /deposit/verify/ocr", r -> {
            Map<String, Object> upload = upload(r, r.param("mid"), "1");
            String[] read = readIdCard(files.get(r.param("mid")));
            upload.put("ocr", read);
            return map("name", read[0], "cardid", read[1]);
        });
        route("POST /deposit/verify/upload", r -> map("id", Integer.parseInt(store(r, r.file("file"), "image"))));
        route("POST /deposit/verify/identity-match", r -> {
            if (r.account.verifyStatus == 1) throw new ApiError(1011, "already verified");
            String name = r.param("name");
            String cardid = r.param("idcard");
            if (name.isEmpty() || cardid.isEmpty()) throw new ApiError(400, "missing name or number");
            if (r.param("type").equals("1")) {
                String[] read = (String[]) upload(r, r.param("mid"), "1").get("ocr");
                if (read == null || !read[0].equals(name) || !read[1].equals(cardid)) throw new ApiError(1012, "the name or number is not the ID card's");
                upload(r, r.param("live_mid"), "15");
                r.account.verifyStatus = 1;
            } else {
                String[] ids = r.param("imgids").split(",");
                if (ids.length != 2) throw new ApiError(400, "both sides of the ID are needed");
                for (String id : ids) upload(r, id, "image");
                r.account.verifyStatus = 2;
            }
            r.account.verifyDetail = map("name", name, "cardid", cardid, "country", r.param("country"));
            return null;
        });

        route("GET /deposit/invite/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String date = r.params.getOrDefault("date", "");
            String level = r.params.getOrDefault("level", "");
            for (Map<String, Object> i : r.account.invitees) {
                String month = ((String) i.get("created_at")).replaceAll("^(\\d+)-0?(\\d+)-.*", "$1-$2");
                if ((date.isEmpty() || date.equals(month)) && (level.isEmpty() || level.equals(i.get("level")))) {
                    Map<String, Object> row = new LinkedHashMap<>(i);
                    row.remove("rewards");
                    list.add(row);
                }
            }
            return map("list", page(list, r.intParam("page"), r.intParam("size")));
        });
        route("GET /deposit/invite/rewards", r -> {
            for (Map<String, Object> i : r.account.invitees) if (i.get("uid").equals(r.param("inviteuid"))) return i.get("rewards");
            throw new ApiError(404, "not your invitee");
        });

        route("GET /deposit/call/currencys", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Double> e : callPrices.entrySet()) list.add(map("currency", e.getKey(), "price", e.getValue()));
            return list;
        });
        route("GET /deposit/call/currency-detail", r -> {
            Double price = callPrices.get(r.param("currency"));
            if (price == null) throw new ApiError(404, "calls can't be paid in " + r.param("currency"));
            double money = r.amount("call_money");
            int id = (int) nextId++;
            Map<String, Object> order = map("id", id, "currency", r.param("currency"), "number", money / price, "money", money);
            r.account.callOrders.put(id, order);
            return order;
        });
        route("POST /deposit/call/recharge", r -> {
            r.account.checkPayPassword(r.param("pay_password"));
            Map<String, Object> order = r.account.callOrders.get(r.intParam("id"));
            if (order == null) throw new ApiError(404, "order not found");
            r.account.debit((String) order.get("currency"), (Double) order.get("number"));
            r.account.callOrders.remove(r.intParam("id"));
            r.account.callBalance += (Double) order.get("money");
            return null;
        });
        route("POST /deposit/call/call", r -> {
            r.param("called");
            if (r.account.callBalance < CALL_COST) throw new ApiError(1004, "insufficient call balance");
            r.account.callBalance -= CALL_COST;
            return null;
        });
        route("GET /deposit/call/balance", r -> map("balance", r.account.callBalance, "minutes", (int) (r.account.callBalance / CALL_COST)));

        route("GET /deposit/work/user", r -> map("code", r.account.name, "name", r.account.name));
        route("GET /deposit/work/records", r -> map("records", r.account.clockIns));
        route("POST /deposit/work/clock-in", r -> {
            JsonObject p = r.json().getAsJsonObject();
            Map<String, Object> record = map("id", String.valueOf(nextId++), "time", System.currentTimeMillis(),
                    "longitude", p.get("longitude").getAsDouble(), "latitude", p.get("latitude").getAsDouble(),
                    "address", p.has("address") ? p.get("address").getAsString() : null,
                    "reason", p.has("reason") ? p.get("reason").getAsString() : null);
            r.account.clockIns.add(record);
            return record;
        });
        route("POST /deposit/work/edit-apply", r -> {
            JsonObject p = r.json().getAsJsonObject();
            byId(r.account.clockIns, p.get("id").getAsString(), "record").put("reason", p.get("reason").getAsString());
            return null;
        });
        route("DELETE /deposit/work/records/{}", r -> {
            r.account.clockIns.remove(byId(r.account.clockIns, r.param("id"), "record"));
            return null;
        });
    }

    private static void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    private static final Map<String, String> CATEGORY_NAMES = new HashMap<>();
    static {
        CATEGORY_NAMES.put("wallet_withdraw", "Withdrawal");
        CATEGORY_NAMES.put("wallet_deposit", "Deposit");
        CATEGORY_NAMES.put("recharge", "Payment");
    }

    /**
     * Records a payment out of the account (type 1), and into the account that owns the address, if any (type
     * 0); what is withdrawn comes in as a deposit.
     */
    private static Map<String, Object> transfer(Account from, String currency, double amount, double fee, String to, String category) {
        Map<String, Object> out = map("transaction_id", UUID.randomUUID().toString(), "type", 1,
                "category", category, "category_name", CATEGORY_NAMES.get(category), "currency", currency,
                "from_address", from.address(currency), "op_address", to,
                "amount", amount, "fee", fee, "status", 1, "create_at", System.currentTimeMillis() / 1000);
        from.transactions.add(out);
        for (Account account : accounts.values()) {
            if (account.address(currency).equals(to)) {
                account.balances.put(currency, account.balances.getOrDefault(currency, 0.0) + amount);
                account.shownCoins.add(currency);
                Map<String, Object> in = new LinkedHashMap<>(out);
                in.put("type", 0);
                in.put("fee", 0.0);
                if (category.equals("wallet_withdraw")) {
                    in.put("category", "wallet_deposit");
                    in.put("category_name", CATEGORY_NAMES.get("wallet_deposit"));
                }
                account.transactions.add(in);
            }
        }
        return out;
    }

    /** An EVM transaction signed by its sender: the value (wei) moves, and the node keeps it under its keccak hash. */
    private static String sendEvm(String chain, String signedTx) {
        org.web3j.crypto.SignedRawTransaction tx;
        String from;
        try {
            tx = (org.web3j.crypto.SignedRawTransaction) org.web3j.crypto.TransactionDecoder.decode(signedTx);
            from = tx.getFrom();
        } catch (RuntimeException | java.security.SignatureException e) {
            throw new ApiError(400, "bad transaction");
        }
        double value = new java.math.BigDecimal(tx.getValue()).movePointLeft(18).doubleValue();
        String coin = chain + "||";
        // web3j spells both addresses in lower case, as holder() keys them
        if (chainBalances.getOrDefault(coin + from, 0.0) < value) throw new ApiError(1103, "insufficient balance");
        chainBalances.put(coin + from, chainBalances.getOrDefault(coin + from, 0.0) - value);
        chainBalances.put(coin + tx.getTo(), chainBalances.getOrDefault(coin + tx.getTo(), 0.0) + value);
        String txid = Numeric.toHexString(org.web3j.crypto.Hash.sha3(Numeric.hexStringToByteArray(signedTx)));
        chainTxs.add(map("txid", txid, "chain", chain, "token", "", "from", from, "to", tx.getTo(), "value", value, "fee", 0.0,
                "note", tx.getData(), "height", chainTxs.size() + 1, "blocktime", System.currentTimeMillis() / 1000));
        return txid;
    }

    /** whose balance and history an address holds: an EVM address (0x) has one whatever its letter case */
    private static String holder(String address) {
        return address.startsWith("0x") ? address.toLowerCase(java.util.Locale.ROOT) : address;
    }

    /** Keeps an uploaded file of the account: its id, under which /files/ serves it. */
    private static String store(Request r, byte[] file, String kind) {
        String id = String.valueOf(nextId++);
        files.put(id, file);
        uploads.put(id, map("account", r.account, "kind", kind));
        return id;
    }

    /** the account's upload of that id and kind */
    private static Map<String, Object> upload(Request r, String id, String kind) {
        Map<String, Object> upload = uploads.get(id);
        if (upload == null || upload.get("account") != r.account || !upload.get("kind").equals(kind)) throw new ApiError(404, "upload " + id + " not found");
        return upload;
    }

    private static String payPassword(String given) {
        if (!given.matches("\\d{6}")) throw new ApiError(400, "the pay password is 6 digits");
        return given;
    }

    /**
     * 证件识别: the name and number that the picture of an ID card carries, here in a QR code on it as "name|number".
     */
    private static String[] readIdCard(byte[] picture) {
        try {
            // A real OCR step reads the printed name and number off the card. This one reads them
            // only from a QR code in the picture, so a photo of an actual ID card without such a
            // code always ends in error 1013.
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
            String[] read = text.split("\\|");
            if (read.length != 2) throw new IllegalArgumentException(text);
            return read;
        } catch (Exception e) {
            throw new ApiError(1013, "no ID card can be read in the picture");
        }
    }

    /** the coins whose name or nickname holds the keyword, as one tab, each marked as the account shows it or not */
    private static List<Map<String, Object>> accountCoins(Account account, String keyword) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> coin : coins) {
            String words = (coin.get("name") + " " + coin.get("nickname")).toLowerCase();
            if (!words.contains(keyword.toLowerCase())) continue;
            Map<String, Object> item = new LinkedHashMap<>(coin);
            item.put("isShow", account.shownCoins.contains(coin.get("name")));
            items.add(item);
        }
        return Collections.singletonList(map("name", "all", "items", items));
    }

    private static JsonObject contact(Account account, long id) {
        for (JsonObject c : account.contacts) if (c.get("id").getAsLong() == id) return c;
        throw new ApiError(404, "contact not found");
    }

    /** Stores a contact: a new one (id 0) gets an id, a known id is replaced; new addresses get ids too. */
    private static void saveContact(Account account, JsonObject c, boolean mustExist) {
        if (!c.has("username") || c.get("username").getAsString().isEmpty()) throw new ApiError(400, "missing username");
        long id = c.has("id") ? c.get("id").getAsLong() : 0;
        if (id != 0 || mustExist) {
            account.contacts.set(account.contacts.indexOf(contact(account, id)), c);
        } else {
            c.addProperty("id", nextId++);
            account.contacts.add(c);
        }
        if (!c.has("address_info")) c.add("address_info", new JsonArray());
        for (JsonElement a : c.getAsJsonArray("address_info")) {
            JsonObject address = a.getAsJsonObject();
            if (!address.has("id") || address.get("id").getAsLong() == 0) address.addProperty("id", nextId++);
        }
    }

    private static Set<String> optionalOf(Request r) {
        return optional.computeIfAbsent(r.param("device_code"), k -> new HashSet<>());
    }

    private static String ticker(String symbol) {
        for (Map<String, Object> t : tickers) if (t.get("symbol").equals(symbol)) return symbol;
        throw new ApiError(404, "no market for " + symbol);
    }

    /** one page of tickers sorted by the field data_value, "asc" or "desc", marked optional for the device */
    private static Object market(Request r, List<Map<String, Object>> list) {
        String field = r.params.getOrDefault("data_value", "vol");
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (Map<String, Object> t : list) {
            Map<String, Object> copy = new LinkedHashMap<>(t);
            copy.put("optional", optionalOf(r).contains(t.get("symbol")));
            sorted.add(copy);
        }
        Comparator<Map<String, Object>> order = Comparator.comparing(t -> Double.parseDouble(String.valueOf(t.getOrDefault(field, "0"))));
        sorted.sort("asc".equals(r.params.get("sort_value")) ? order : order.reversed());
        int page = r.intParam("page");
        return map("page", map("currentPage", page, "pageSize", 20), "ticker", page(sorted, page, 20));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            raw = bytes.toByteArray();
        }
        request.body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) readParams(request.body, request.params);
        if (type != null && type.startsWith("multipart/form-data")) readParts(raw, type.substring(type.indexOf("boundary=") + 9), request);

        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            byte[] file = files.get(path.substring(7));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String key = exchange.getRequestMethod() + " " + path;
        if (!routes.containsKey(key)) {
            request.params.put("id", path.substring(path.lastIndexOf('/') + 1));
            key = key.substring(0, key.lastIndexOf('/') + 1) + "{}";
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Handler handler = routes.get(key);
            if (handler == null) throw new ApiError(404, "no such endpoint");
            Object data;
            synchronized (Backend.class) {
                if (path.startsWith("/deposit/") && !open.contains(key)) {
                    request.account = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (request.account == null) throw new ApiError(401, "please log in");
                }
                data = handler.handle(request);
            }
            reply.put("code", 200);
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart body: files by their field name, the other fields as parameters. */
    private static void readParts(byte[] raw, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) request.files.put(name.group(1), content);
                else request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void readParams(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
