package com.bravarex.work.ui.attendance

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bravarex.work.di.WorkComponent
import com.fuzamei.common.net.Result
import com.fuzamei.componentservice.base.DIDialogFragment
import org.koin.android.ext.android.getKoin
import javax.inject.Inject

/**
 * 考勤: the host of the reason dialog. With the extra "record" (a clock-in's id) the dialog edits that
 * record's reason; without it the phone's position is taken once, when the user and today's clock-ins that the
 * dialog reads are in, and the dialog clocks in there.
 */
class AttendanceActivity : AppCompatActivity(), DIDialogFragment.Injector {

    @Inject
    lateinit var provider: ViewModelProvider.Factory

    private lateinit var location: LocationLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getKoin().get<WorkComponent>().inject(this)
        val viewModel = ViewModelProviders.of(this, provider)[AttendanceViewModel::class.java]
        viewModel.error().observe(this, Observer { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        val recordId = intent.getStringExtra("record")
        if (recordId != null) {
            viewModel.clockInRecords().observe(this, Observer { wrapper ->
                wrapper.records?.find { it.id == recordId }?.let {
                    AttendanceReasonDialogFragment.newInstance(it).show(supportFragmentManager, "reason")
                }
            })
            return
        }
        location = LocationLiveData(this)
        location.observe(this, Observer {
            when (it) {
                is Result.Success -> AttendanceReasonDialogFragment.newInstance(it.data).show(supportFragmentManager, "reason")
                is Result.Error -> Toast.makeText(this, it.exception.message ?: it.exception.code.toString(), Toast.LENGTH_SHORT).show()
                else -> {}
            }
        })
        viewModel.clockInRecords().observe(this, Observer {
            if (location.value == null) location.start()
        })
    }

    override fun inject(fragment: DIDialogFragment) {
        getKoin().get<WorkComponent>().inject(fragment as AttendanceReasonDialogFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::location.isInitialized) location.destroy()
    }
}
