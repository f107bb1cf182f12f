package com.bravarex.work.di;

import com.bravarex.work.data.WorkDataSource;
import com.bravarex.work.data.WorkRemoteDataSource;
import com.bravarex.work.data.WorkService;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class WorkModule {

    private final Retrofit retrofit;

    /**
     * @param retrofit the client of the deposit API, whose login the work calls go under
     */
    public WorkModule(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Provides
    WorkService workService() {
        return retrofit.create(WorkService.class);
    }

    @Provides
    WorkDataSource workDataSource(WorkRemoteDataSource source) {
        return source;
    }
}
