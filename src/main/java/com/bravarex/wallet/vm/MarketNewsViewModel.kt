/*
 * Loads one article by id through MarketNewsRepository and publishes the repository's HttpResult
 * in a LiveData. Each call launches a coroutine in viewModelScope, the value is set on the main
 * thread, and the last call to finish wins.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Article
import com.bravarex.wallet.repo.MarketNewsRepository
import kotlinx.coroutines.launch

/**
 * 行情、资讯
 */
class MarketNewsViewModel constructor(
    private val marketNewsRepository: MarketNewsRepository
) : ViewModel() {

    private val _getArticle = MutableLiveData<HttpResult<Article>>()
    val getArticle: LiveData<HttpResult<Article>> = _getArticle

    fun getArticle(id: Int) {
        viewModelScope.launch {
            _getArticle.value = marketNewsRepository.getArticle(id)
        }
    }
}
