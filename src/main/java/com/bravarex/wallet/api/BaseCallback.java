/*
 * Turns Retrofit's Callback into success and failure hooks for HttpResponse bodies. A 2xx reply
 * whose body has code 200 or 0 goes to onLogicSuccess. Any other body, including a null one, goes
 * to onLogicFailure, and code 401 then also logs the user out and opens the home screen. Non-2xx
 * replies and transport errors end in onFailure(call, String) with a message.
 */
package com.bravarex.wallet.api;

import com.bravarex.wallet.base.IApplication;
import com.bravarex.wallet.manager.DepositManager;
import com.bravarex.wallet.request.response.HttpResponse;
import com.bravarex.wallet.utils.WalletHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends HttpResponse> implements Callback<T> {

    /**
     * onStart runs during construction, before a subclass's field initializers and constructor
     * body, so an override cannot rely on subclass fields.
     */
    public BaseCallback() {
        onStart();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Timeouts and refused connections show the same message, the network error; other failures their own.
        if (t instanceof SocketTimeoutException) {
            onFailure(call, WalletHelper.getStatusText(IApplication.getContext(), WalletHelper.STATUS_NET_ERROR));
        } else if (t instanceof ConnectException) {
            onFailure(call, WalletHelper.getStatusText(IApplication.getContext(), WalletHelper.STATUS_NET_ERROR));
        } else {
            onFailure(call, t.getMessage());
        }
    }

    public void onStart() {

    }

    public void onFailure(Call<T> call, String errorMsg) {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // A non-2xx reply is wrapped in a ConnectException, so it also reaches onFailure with
        // the network error.
        if (response.isSuccessful()) {
            // A null body or any code other than 200 or 0 counts as a logic failure.
            if (response.body() != null && (response.body().getCode() == 200
                    || response.body().getCode() == 0)) {
                onLogicSuccess(call, response);
            } else {
                baseTask(call, response);
            }
        } else {
            onFailure(call, new ConnectException(WalletHelper.getStatusText(IApplication.getContext(), WalletHelper.STATUS_NET_ERROR)));
        }
    }

    private void baseTask(Call<T> call, Response<T> response) {
        onLogicFailure(call, response);
        // This check runs after onLogicFailure, so the subclass sees the failure before the
        // session is cleared and the app moves to the home screen.
        if (response.body() != null && response.body().getCode() == 401) {
            onLoginTokenFailure();
        }
    }

    public void onLoginTokenFailure() {
        DepositManager.getInstance().logout(IApplication.getContext());
        WalletHelper.startMain(IApplication.getContext(), "main_home");
    }

    /**
     * 访问失败
     */
    public void onLogicFailure(Call<T> call, Response<T> response) {
    }

    /**
     * 访问成功
     */
    public abstract void onLogicSuccess(Call<T> call, Response<T> response);
}
