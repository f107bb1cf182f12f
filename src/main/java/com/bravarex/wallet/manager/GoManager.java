/*
 * Calls the walletapi Go library through GoUtils for wallet work. It derives coin public keys and
 * addresses from a mnemonic and then encrypts the wallet's secrets. It builds transfer QR payloads
 * for another device to sign, reassembles a payload that arrives in chunks and hashes it, and
 * sends messages by push or Bluetooth. An instance shares state between these steps: addresses
 * gathers main-chain addresses during derivation, receivedData and expectedLength hold chunk
 * reassembly, and hashes feeds the hash dialog. receiveChunk or receiveAgreedChunk must report
 * completion before signHash or generateHashes read receivedData.
 */
package com.bravarex.wallet.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.jpush.android.api.JPushInterface;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.base.utils.ToastUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.bean.GsendTxJa;
import com.bravarex.wallet.bean.go.MulAddress;
import com.bravarex.wallet.bean.go.StringResult;
import com.bravarex.wallet.db.entity.Coin;
import com.bravarex.wallet.db.entity.PWallet;
import com.bravarex.wallet.request.response.model.WithHold;
import com.bravarex.wallet.service.BluetoothChatService;
import com.bravarex.wallet.ui.activity.OutActivity;
import com.bravarex.wallet.utils.GoUtils;
import com.bravarex.wallet.utils.WalletHelper;
import com.bravarex.wallet.utils.common.ByteUtils;
import com.bravarex.wallet.utils.common.JsonUtils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import walletapi.HDWallet;

/**
 * Go管理器
 */
public class GoManager {
    public static final String REGISTRATION_ID_KEY = "registration_id";
    public static final String GUODUN_PLATFORM = "guodun";
    public static final String SHIMAO_PLATFORM = "shimao";
    public static final String BTY_CHAIN = "BTY";
    public static final String BTY_PLATFORM = "bty";
    public static final String HL_CHAIN = "HL";
    public static final String SFT_CHAIN = "SFT";
    public static final String MBTC_CHAIN = "MBTC";
    public static final String CREATE_TIME_KEY = "createTime";
    public static final long ONE_HOUR_MILLIS = 3600000;
    private String header;
    /**
     * Total character count announced by the first chunk; it stays 0 until a header chunk arrives.
     */
    private int expectedLength;
    public interface CoinListener {
        void onSuccess();
    }
    /**
     * Cleared at the start of initCoins and filled by deriveAddress for main-chain coins only.
     */
    private List<MulAddress> addresses = new ArrayList<>();
    /**
     * Nothing in this class clears it, so a second transfer on the same instance would be appended
     * to the first.
     */
    private StringBuffer receivedData = new StringBuffer();
    private List<String> hashes = new ArrayList<>();

    public static String fetchRegistrationId() {
        // The id comes from JPush and is stored under REGISTRATION_ID_KEY, so getRegistrationId
        // can reuse it later.
        String registrationId = JPushInterface.getRegistrationID(IApplication.getContext());
        Log.e("tag","registrationID：  "+registrationId);
        PreferencesUtils.putString(IApplication.getContext(), REGISTRATION_ID_KEY, registrationId);
        return registrationId;
    }

    private String parseStringResult(String data) {
        // Null or empty input is returned unchanged; anything else is parsed as JSON and only its
        // result field is kept.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        StringResult stringResult = JsonUtils.fromJson(data, StringResult.class);
        return stringResult.getResult();
    }

    /**
     * Derives key index 0's public key and address for the coin's chain and marks the coin with
     * status 1. Any failure is printed and the coin is returned without those values set.
     */
    private Coin deriveAddress(Coin coin, String mnemData) {
        try {
            HDWallet hdWallet = GoUtils.getHDWallet(coin.getChain(), mnemData);
            byte[] pubkeyData = hdWallet.newKeyPub(0);
            String addressData = hdWallet.newAddress_v2(0);
            String pubkeyStr = GoUtils.encodePubkey(pubkeyData);

            coin.setStatus(1);
            coin.setPubkey(pubkeyStr);
            coin.setAddress(addressData);
            // Only main-chain coins are listed. Chain "BTY" with name "BTY" is added, while a
            // token on chain BTY with another name is not.
            if (coin.getChain().equals(coin.getName())) {
                MulAddress mulAddress = new MulAddress();
                mulAddress.setCointype(coin.getChain());
                mulAddress.setAddress(coin.getAddress());
                addresses.add(mulAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coin;
    }

    /**
     * The main-chain address of a coin whose keys are elsewhere (a cold wallet's), as deriveAddress(Coin, String) lists it.
     */
    public static MulAddress deriveAddress(String chain, String address) {
        MulAddress mulAddress = new MulAddress();
        mulAddress.setCointype(chain);
        mulAddress.setAddress(address);
        return mulAddress;
    }

    /**
     * 加密转账信息
     */
    public String encryptData(byte[] passwordBytes, String content) {
        return GoUtils.encrypt(passwordBytes, content);
    }

    private boolean isTreatyCoin(Coin coin) {
        // A treaty coin is a withhold-path BTY coin whose treaty field is exactly "1".
        return isBtyChain(coin) && "1".equals(coin.getTreaty());
    }

    /**
     * The first chunk has the form "header@length@data" and later chunks are raw text appended as
     * they come. For example, "prefix_nomal@10@abcd" sets the length to 10 with 4 characters held,
     * and a following "efghij" brings the total to 10, so the call returns true. Once the data is
     * complete, later calls return true without appending. A length that is not numeric throws
     * NumberFormatException.
     */
    public boolean receiveChunk(String urlChunkStr) {
        if (expectedLength != 0 && receivedData.length() == expectedLength) {
            return true;
        }
        if (urlChunkStr.contains("prefix_nomal") || urlChunkStr.contains("prefix_gsend") || urlChunkStr.contains("prefix_nomals") || urlChunkStr.contains("prefix_gsends")) {
            String[] chunks = urlChunkStr.split("@");
            header = chunks[0];
            expectedLength = Integer.parseInt(chunks[1]);
            receivedData.append(chunks[2]);
            Log.v("预计接收：", "" + expectedLength);
        } else {
            receivedData.append(urlChunkStr);
        }
        Log.v("当前接收：", "" + receivedData.length());
        return receivedData.length() == expectedLength;
    }

    public static void sendMessage(String content, String targetNodeId) {
        try {
            // Tags the message with this device's registration id and the "p" argument; any
            // failure is printed and swallowed.
            GoUtils.sendMessage(content, targetNodeId, getRegistrationId(), "p");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRegistrationId() {
        String registrationId = PreferencesUtils.getString(IApplication.getContext(), REGISTRATION_ID_KEY);
        // The cached id is preferred, and JPush is asked again only when the cached value is
        // empty.
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = fetchRegistrationId();
        }
        return registrationId;
    }

    public String signHash(Coin coin, WithHold withHold) {
        // Hashes the whole reassembled payload as one transaction, so it should be called only
        // after a chunk receiver has returned true.
        return GoUtils.getTxHash(coin.getChain(), receivedData.toString(), getTransferSymbol(coin, withHold));
    }

    public void initCoins(final Activity activity, final PWallet pWallet, final List<Coin> coins, final CoinListener coinListener) {
        // Records the creation time and clears addresses on the calling thread before the
        // background work starts.
        PreferencesUtils.putLong(activity, CREATE_TIME_KEY, System.currentTimeMillis());
        addresses.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Coin coin : coins) {
                    // Derivation runs while getMnem still returns the plain mnemonic; it is
                    // replaced by its encrypted form only after the loop.
                    deriveAddress(coin, pWallet.getMnem());
                }
                LitePal.saveAll(coins);

                pWallet.getCoinList().addAll(coins);
                byte[] passwordBytes = GoUtils.passwordToBytes(pWallet.getPassword());
                String passwordMD5 = GoUtils.hashPassword(passwordBytes);
                String mnemEncrypted = encryptData(passwordBytes, pWallet.getMnem());
                pWallet.setMnem(mnemEncrypted);
                // Wallets of type 1 keep the password as given; all others store its hash instead.
                if (pWallet.getType() != 1) {
                    pWallet.setPassword(passwordMD5);
                }
                pWallet.save();

                // If the activity is gone or finishing, the data is still saved but the listener
                // is not called.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coinListener != null) {
                                coinListener.onSuccess();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 解密转账信息
     */
    public String decryptData(byte[] passwordBytes, String transfer) {
        // Takes the same password bytes as encryptData.
        return GoUtils.decrypt(passwordBytes, transfer);
    }

    private void updateCoinStatus(Coin coin, PWallet pWallet) {
        // Derives with a fresh GoManager, so the address lands in that instance's list rather than
        // in this one's addresses.
        GoManager goManager = new GoManager();
        goManager.deriveAddress(coin, pWallet.getMnem());
        // App type 35 overrides the status of 1 set by derivation with -1 before the row is
        // updated.
        if (35 == WalletDifferent.getAppType()) {
            coin.setStatus(-1);
        }
        coin.update(coin.getId());
    }

    private boolean isBtyChain(Coin coin) {
        // True for chain "BTY" on any platform other than "bty"; such coins take the withhold
        // path.
        return GoManager.BTY_CHAIN.equals(coin.getChain()) && !GoManager.BTY_PLATFORM.equals(coin.getPlatform());
    }

    public void showTransferQr(OutActivity activity, Coin coin, WithHold withHold, String address, String to, double amount, double fee, String note) {
        if (isBtyChain(coin)) {
            // The withhold path needs withHold; without it the server error is shown and no QR code.
            if (withHold == null) {
                ToastUtils.show(activity, WalletHelper.getStatusText(activity, WalletHelper.STATUS_SERVER_ERROR));
                return;
            }
            GsendTxJa gsendTxJa = new GsendTxJa();
            gsendTxJa.setFeepriv(withHold.getPrivate_key());
            gsendTxJa.setTo(to);
            gsendTxJa.setTokenSymbol(withHold.getTokensymbol());
            gsendTxJa.setExecer(withHold.getExer());
            gsendTxJa.setNote(note);
            gsendTxJa.setAmount(amount);
            // A treaty coin without a coinsName pays the given fee directly; otherwise the fee is
            // paid in coins through fillFeeInfo.
            if (isTreatyCoin(coin)) {
                if (TextUtils.isEmpty(withHold.getCoinsName())) {
                    gsendTxJa.setFee(fee);
                } else {
                    fillFeeInfo(gsendTxJa, withHold);
                }
            } else {
                // Non-treaty coins send the withhold fee on top of the amount, so an amount of 10
                // with a fee of 0.5 becomes 10.5, while the QR header below still shows 10.
                gsendTxJa.setAmount(withHold.getFee() + amount);
                fillFeeInfo(gsendTxJa, withHold);
            }
            String jaString = new Gson().toJson(gsendTxJa);
            // The JSON is encoded through ByteUtils and carried as the QR data, next to the
            // readable header built on the next line.
            String ja = ByteUtils.encode(jaString);
            String content = "prefix_gsend" + "@" + coin.getChain() + "@" + coin.getName() + "@" + amount + "@" + to + "@" + address;
            activity.showQrCode(activity, content, ja);
        } else {
            showSimpleTransferQr(activity, coin, address, to, amount, fee, note);
        }
    }

    private void fillFeeInfo(GsendTxJa gsendTxJa, WithHold withHold) {
        gsendTxJa.setCoinsForFee(true);
        gsendTxJa.setTokenFee(withHold.getFee());
        gsendTxJa.setTokenFeeAddr(withHold.getAddress());
        // The BTY fee is tripled, so 0.001 becomes 0.003.
        gsendTxJa.setFee(withHold.getBtyFee() * 3);
    }

    private void showSimpleTransferQr(OutActivity activity, Coin coin, String address, String to, double amount, double fee, String note) {
        // Main-chain coins pass an empty token; tokens pass their own name.
        String token = coin.getName().equals(coin.getChain()) ? "" : coin.getName();
        String createTransferResult = GoUtils.createTransfer(coin.getChain(), address, to, amount, fee, note, token);
        String transferResult = parseStringResult(createTransferResult);
        // The library's transfer text is decoded to bytes and re-encoded into the form shown in
        // the QR code.
        byte[] transferBytes = GoUtils.decodeTx(transferResult);
        String ja = GoUtils.encodeTx(transferBytes);
        String content = "prefix_nomal" + "@" + coin.getChain() + "@" + coin.getName() + "@" + amount + "@" + to + "@" + address;
        activity.showQrCode(activity, content, ja);
    }

    public void sendOverBluetooth(Context context, String message, BluetoothChatService mChatService) {
        // Check that we're actually connected before trying anything
        if (mChatService == null || mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            Toast.makeText(context, R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Check that there's actually something to send
        if (message.length() > 0) {
            // Get the message bytes and tell the BluetoothChatService to write
            byte[] send = message.getBytes();
            mChatService.write(send);
        }
    }

    /**
     * Follows the same chunk format as receiveChunk, but recognises the header by "isAgree", and
     * shares receivedData and expectedLength with it.
     */
    public boolean receiveAgreedChunk(String urlChunkStr) {
        if (expectedLength != 0 && receivedData.length() == expectedLength) {
            return true;
        }
        if (urlChunkStr.contains("isAgree")) {
            String[] chunks = urlChunkStr.split("@");
            header = chunks[0];
            expectedLength = Integer.parseInt(chunks[1]);
            receivedData.append(chunks[2]);
            Log.v("预计接收：", "" + expectedLength);
        } else {
            receivedData.append(urlChunkStr);
        }
        Log.v("当前接收：", "" + receivedData.length());
        return receivedData.length() == expectedLength;
    }

    public void generateHashes(Context context, Coin coin, WithHold withHold) {
        // The payload is split on commas, so "tx1,tx2" yields two hashes, and an empty payload
        // still yields one empty entry.
        String[] hashList = receivedData.toString().split(",");
        for (int i = 0; i < hashList.length; i++) {
            String hash = hashList[i];
            String resultHash = GoUtils.getTxHash(coin.getChain(), hash, getTransferSymbol(coin, withHold));
            // Appended to the existing list, so the dialog shows every hash collected so far on
            // this instance.
            hashes.add(resultHash);
        }
        showHashDialog(context);
    }

    private void showHashDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hash_list, null);
        builder.setView(view);
        final Dialog dialog = builder.create();

        RecyclerViewFinal recyclerView = view.findViewById(com.ganma.wallet.R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the hashes list itself, not a copy.
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_hash_list, hashes) {
            @Override
            protected void convert(ViewHolder holder, String hash, int position) {
                holder.setText(com.ganma.wallet.R.id.tv_hash, hash);
            }
        };
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    public String getTransferSymbol(Coin coin, WithHold withHold) {
        // Withhold-path BTY coins use the withhold's token symbol, so withHold must not be null
        // there. Other main-chain coins use "" and tokens use their name, so chain ETH with name
        // USDT gives "USDT".
        return isBtyChain(coin) ? withHold.getTokensymbol() : coin.getName().equals(coin.getChain()) ? "" : coin.getName();
    }
}
