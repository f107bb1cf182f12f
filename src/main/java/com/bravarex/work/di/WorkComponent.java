/*
 * Dagger component built on WorkModule. It hands out the WorkRepository and injects the attendance
 * activity and its reason dialog.
 */
package com.bravarex.work.di;

import com.bravarex.work.ui.attendance.AttendanceActivity;
import com.bravarex.work.ui.attendance.AttendanceReasonDialogFragment;
import com.bravarex.work.ui.attendance.WorkRepository;

import dagger.Component;
import retrofit2.Retrofit;

/**
 * Builds the parts of the work module.
 */
@Component(modules = WorkModule.class)
public interface WorkComponent {

    WorkRepository workRepository();

    void inject(AttendanceActivity activity);

    void inject(AttendanceReasonDialogFragment fragment);

    /**
     * Each call builds a new component and a new WorkModule around the given Retrofit.
     */
    static WorkComponent create(Retrofit retrofit) {
        return DaggerWorkComponent.builder().workModule(new WorkModule(retrofit)).build();
    }
}
