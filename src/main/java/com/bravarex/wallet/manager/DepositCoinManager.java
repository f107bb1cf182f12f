package com.bravarex.wallet.manager;

import com.bravarex.base.deposit.CacheManager;
import com.bravarex.base.deposit.DepositLogin;
import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.request.response.HttpResponse;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 存管币种: the deposit account's coins with their assets, kept once loaded for the login they were loaded with.
 */
public class DepositCoinManager {

    public static final DepositCoinManager INSTANCE = new DepositCoinManager();

    private final List<DepositCoinBean> coins = new ArrayList<>();
    private String token;

    private static String token() {
        DepositLogin login = CacheManager.newInstance().getLogin(IApplication.getContext());
        return login == null ? null : login.getToken();
    }

    /**
     * The coins, loaded the first time; nothing is called back while they can't be loaded.
     */
    public void getCoins(Function1<List<DepositCoinBean>, Unit> callback) {
        if (coins.isEmpty() || token == null || !token.equals(token())) {
            loadCoins(new ArrayList<>(), callback);
        } else {
            callback.invoke(new ArrayList<>(coins));
        }
    }

    /**
     * Loads the coins again, into the list given, and keeps them.
     */
    public void loadCoins(List<DepositCoinBean> into, Function1<List<DepositCoinBean>, Unit> callback) {
        DataManager dataManager = KoinJavaComponent.get(DataManager.class);
        dataManager.getDepositCoins().enqueue(new BaseCallback<HttpResponse<List<DepositCoinBean>>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<List<DepositCoinBean>>> call, Response<HttpResponse<List<DepositCoinBean>>> response) {
                coins.clear();
                coins.addAll(response.body().getData());
                token = token();
                into.addAll(coins);
                callback.invoke(into);
            }
        });
    }
}
