package com.bravarex.wallet.mvp.presenter;

import com.bravarex.wallet.api.BaseCallback;
import com.bravarex.wallet.api.DataManager;
import com.bravarex.wallet.request.response.HttpResponse;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A presenter asks the backends through the DataManager and reports to the screen it is attached to.
 */
public class BasePresenter<V> {

    protected final DataManager mDataManager;
    protected V mView;

    public BasePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void attachView(V view) {
        mView = view;
    }

    /**
     * A callback that reports the data of a success, the server's message of a refusal, or the network error.
     */
    protected <T> BaseCallback<HttpResponse<T>> callback(Consumer<T> success, Consumer<String> logicFailure, Consumer<String> failure) {
        return new BaseCallback<HttpResponse<T>>() {
            @Override
            public void onLogicSuccess(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
                success.accept(response.body().getData());
            }

            @Override
            public void onLogicFailure(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
                logicFailure.accept(response.body() == null ? "" : response.body().getMessage());
            }

            @Override
            public void onFailure(Call<HttpResponse<T>> call, String errorMsg) {
                failure.accept(errorMsg);
            }
        };
    }
}
