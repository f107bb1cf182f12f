/*
 * Runs each contacts repository operation in a coroutine launched in viewModelScope and publishes
 * its result to a LiveData kept for that operation alone. Callers invoke a method and then observe
 * the matching read-only LiveData, while the mutable backing fields stay private. Clearing the
 * ViewModel cancels these coroutines, so a result still pending at that point is never posted.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravarex.base.net.HttpResult
import com.bravarex.wallet.db.entity.Contacts
import com.bravarex.wallet.db.entity.TContacts
import com.bravarex.wallet.repo.ContactsRepository
import kotlinx.coroutines.launch

class ContactsViewModel constructor(
    private val contactsRepository: ContactsRepository
) : ViewModel() {

    /**
     * Every operation has its own LiveData, so an observer of one result never receives another
     * operation's outcome.
     */
    private val _updateContacts = MutableLiveData<HttpResult<Any>>()
    val updateContacts: LiveData<HttpResult<Any>> = _updateContacts

    private val _getContactsList = MutableLiveData<HttpResult<List<Contacts>>>()
    val getContactsList: LiveData<HttpResult<List<Contacts>>> = _getContactsList

    private val _getContacts = MutableLiveData<HttpResult<Contacts>>()
    val getContacts: LiveData<HttpResult<Contacts>> = _getContacts

    private val _deleteContacts = MutableLiveData<HttpResult<Any>>()
    val deleteContacts: LiveData<HttpResult<Any>> = _deleteContacts

    private val _syncContacts = MutableLiveData<HttpResult<Any>>()
    val syncContacts: LiveData<HttpResult<Any>> = _syncContacts

    private val _getContactsByAddress = MutableLiveData<HttpResult<List<TContacts>>>()
    val getContactsByAddress: LiveData<HttpResult<List<TContacts>>> = _getContactsByAddress

    /**
     * Assigning value directly works because viewModelScope launches on the main thread, which
     * setValue requires.
     */
    fun syncContacts(contactsList: List<Contacts>) {
        viewModelScope.launch {
            _syncContacts.value = contactsRepository.syncContacts(contactsList)
        }
    }

    fun updateContacts(contacts: Contacts) {
        viewModelScope.launch {
            _updateContacts.value = contactsRepository.updateContacts(contacts)
        }
    }

    /**
     * Overlapping searches each launch their own coroutine, so the result for an older keyword can
     * arrive after a newer one and replace it.
     */
    fun getContactsList(keyword: String) {
        viewModelScope.launch {
            _getContactsList.value = contactsRepository.getContactsList(keyword)
        }
    }

    fun getContacts(id: Long) {
        viewModelScope.launch {
            _getContacts.value = contactsRepository.getContacts(id)
        }
    }

    fun deleteContacts(id: Long) {
        viewModelScope.launch {
            _deleteContacts.value = contactsRepository.deleteContacts(id)
        }
    }

    fun getContactsByAddress(stringList: List<String>) {
        viewModelScope.launch {
            _getContactsByAddress.value = contactsRepository.getContactsByAddress(stringList)
        }
    }
}
