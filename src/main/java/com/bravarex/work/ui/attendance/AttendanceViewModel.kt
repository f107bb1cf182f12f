/*
 * Holds the attendance screen's state in LiveData. On creation it loads the current user, then
 * today's records; clockIn and editApply each send one request and post its success value to
 * submitSuccess. Every call runs in viewModelScope and goes through handle, which sends a
 * success's data to its callback and an error's message to error.
 */
package com.bravarex.work.ui.attendance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.work.data.bean.ClockInParam
import com.bravarex.work.data.bean.ClockInRecordWrapper
import com.bravarex.work.data.bean.EditApplyParam
import com.bravarex.work.data.bean.Location
import com.bravarex.work.data.bean.WorkUser
import com.fuzamei.common.net.Result
import kotlinx.coroutines.launch

/**
 * 考勤: the user and today's clock-ins, loaded as it is made; a clock-in or a new reason, each posted to
 * submitSuccess once done, or its error to error.
 */
class AttendanceViewModel(private val repository: WorkRepository) : ViewModel() {

    private val currentUser = MutableLiveData<WorkUser>()
    private val clockInRecords = MutableLiveData<ClockInRecordWrapper>()
    private val submitSuccess = MutableLiveData<Any>()
    private val error = MutableLiveData<String>()

    init {
        // Both loads run in one coroutine, so records are requested only after the user call
        // returns, whether it succeeded or failed.
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so LiveData values are set directly.
            handle(repository.getCurrentUser()) { currentUser.value = it }
            handle(repository.getClockInRecords()) { clockInRecords.value = it }
        }
    }

    fun currentUser(): LiveData<WorkUser> = currentUser

    fun clockInRecords(): LiveData<ClockInRecordWrapper> = clockInRecords

    fun submitSuccess(): LiveData<Any> = submitSuccess

    fun error(): LiveData<String> = error

    fun clockIn(location: Location, reason: String) {
        viewModelScope.launch {
            // The location's address may be null and is passed on unchanged.
            handle(repository.clockIn(ClockInParam(location.longitude, location.latitude, location.address, reason))) { submitSuccess.value = it }
        }
    }

    fun editApply(param: EditApplyParam) {
        viewModelScope.launch {
            handle(repository.editApply(param)) { submitSuccess.value = it }
        }
    }

    private fun <T> handle(result: Result<T>, success: (T) -> Unit) {
        // Any other Result kind leaves every LiveData unchanged.
        when (result) {
            is Result.Success -> success(result.data)
            is Result.Error -> error.value = result.exception.message
            else -> {}
        }
    }
}
