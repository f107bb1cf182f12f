/*
 * Dagger module that turns the given Retrofit into WorkService and binds WorkDataSource to
 * WorkRemoteDataSource. It also supplies the factory that the attendance screen gets its view
 * model from.
 */
package com.bravarex.work.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bravarex.work.data.WorkDataSource;
import com.bravarex.work.data.WorkRemoteDataSource;
import com.bravarex.work.data.WorkService;
import com.bravarex.work.ui.attendance.AttendanceViewModel;
import com.bravarex.work.ui.attendance.WorkRepository;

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
        // Retrofit builds the implementation from WorkService's annotations.
        return retrofit.create(WorkService.class);
    }

    @Provides
    WorkDataSource workDataSource(WorkRemoteDataSource source) {
        // Dagger builds WorkRemoteDataSource through its @Inject constructor, using the
        // WorkService provided above.
        return source;
    }

    /** makes the work module's view models */
    @Provides
    ViewModelProvider.Factory viewModelFactory(WorkRepository repository) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> type) {
                // Whatever class is requested, the factory returns an AttendanceViewModel. The
                // cast matches only when that class is the one asked for, as AttendanceActivity
                // asks.
                return (T) new AttendanceViewModel(repository);
            }
        };
    }
}
