package com.bravarex.wallet.api;

import com.bravarex.wallet.bean.AddcoinTabBean;
import com.bravarex.wallet.bean.CountryMoney;
import com.bravarex.wallet.bean.invite.InviteListBean;
import com.bravarex.wallet.bean.invite.RewardListBean;
import com.bravarex.wallet.deposit.model.DepositCoinAddress;
import com.bravarex.wallet.deposit.model.DepositCoinBean;
import com.bravarex.wallet.deposit.model.DepositTransactionInfo;
import com.bravarex.wallet.request.response.HttpResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 数据接口 of the Java screens and their presenters: calls of the deposit API as Retrofit Calls, which a
 * BaseCallback takes.
 */
public interface DataManager {

    /** the fiat currencies that money is shown in, with their rates */
    @GET("currencies")
    Call<HttpResponse<List<CountryMoney>>> getCountryMoneyList();

    /** the account's coins, those it shows marked */
    @GET("coins")
    Call<HttpResponse<List<AddcoinTabBean>>> getCoinList();

    @GET("coins/search")
    Call<HttpResponse<List<AddcoinTabBean>>> searchCoin(@Query("keyword") String keyword);

    @FormUrlEncoded
    @POST("coins/add")
    Call<HttpResponse<Object>> addCoin(@Field("name") String name);

    @FormUrlEncoded
    @POST("coins/delete")
    Call<HttpResponse<Object>> deleteCoin(@Field("name") String name);

    /** the coins that the account shows, with their assets */
    @GET("assets")
    Call<HttpResponse<List<DepositCoinBean>>> getDepositCoins();

    /** a page of the coin's transactions, newest first */
    @GET("transactions")
    Call<HttpResponse<DepositTransactionInfo>> getDepositTransaction(@Query("currency") String currency, @Query("page") int page, @Query("size") int size);

    /** the coin's assets */
    @GET("assets/{currency}")
    Call<HttpResponse<DepositCoinBean.DepositAsset>> getCoinAssets(@Path("currency") String currency);

    /** the coin's deposit address */
    @GET("address/{currency}")
    Call<HttpResponse<DepositCoinAddress>> getDepositCoinAddress(@Path("currency") String currency);

    @FormUrlEncoded
    @POST("pay-password/change")
    Call<HttpResponse<Object>> changePayPassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    @GET("invite/list")
    Call<HttpResponse<InviteListBean>> getInviteList(@Header("Authorization") String token, @Query("date") String date,
                                                     @Query("level") String level, @Query("page") String page, @Query("size") String size);

    @GET("invite/rewards")
    Call<HttpResponse<List<RewardListBean>>> getRewardList(@Header("Authorization") String token, @Query("inviteuid") String inviteuid);
}
