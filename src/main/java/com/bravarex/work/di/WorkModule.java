package com.bravarex.work.di;

import com.bravarex.wallet.api.ApiEnv;
import com.bravarex.work.data.WorkDataSource;
import com.bravarex.work.data.WorkRemoteDataSource;
import com.bravarex.work.data.WorkService;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class WorkModule {

    private final OkHttpClient client;

    public WorkModule(OkHttpClient client) {
        this.client = client;
    }

    @Provides
    WorkService workService() {
        return new Retrofit.Builder()
                .baseUrl(ApiEnv.getDepositUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WorkService.class);
    }

    @Provides
    WorkDataSource workDataSource(WorkRemoteDataSource source) {
        return source;
    }
}
