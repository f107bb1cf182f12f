/*
 * Loads one notice's detail by id through MsgRepository and publishes the HttpResult in a
 * LiveData. The work runs in a coroutine in viewModelScope, which stops when the ViewModel is
 * cleared.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Notice
import com.bravarex.wallet.repo.MsgRepository
import kotlinx.coroutines.launch

/**
 * 公告
 */
class MsgViewModel constructor(
    private val msgRepository: MsgRepository
) : ViewModel() {

    private val _getNotice = MutableLiveData<HttpResult<Notice>>()
    val getNotice: LiveData<HttpResult<Notice>> = _getNotice

    fun getNoticeDetail(id: Int) {
        viewModelScope.launch {
            _getNotice.value = msgRepository.getNoticeDetail(id)
        }
    }
}
