package com.bravarex.work.di;

import com.bravarex.work.ui.attendance.WorkRepository;

import dagger.Component;
import okhttp3.OkHttpClient;

/**
 * Builds the parts of the work module.
 */
@Component(modules = WorkModule.class)
public interface WorkComponent {

    WorkRepository workRepository();

    static WorkComponent create(OkHttpClient client) {
        return DaggerWorkComponent.builder().workModule(new WorkModule(client)).build();
    }
}
