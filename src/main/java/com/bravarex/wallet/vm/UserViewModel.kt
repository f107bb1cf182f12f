/*
 * Wraps DepositService's account calls for the deposit user screens, each feeding its own LiveData
 * of HttpResult through callInto. Only editUser adds a step, storing the edited user in
 * CacheManager's cache. The login token is read once, at construction, and only logout sends it.
 */
package com.bravarex.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.deposit.DepositLogin
import com.bravarex.base.deposit.DepositUser
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.callInto
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.db.entity.CarUser
import com.bravarex.wallet.net.api.DepositService
import okhttp3.MultipartBody

/**
 * 存管用户, of the login there was when it was made: logging out ends that one, even once the app has let it go.
 */
class UserViewModel constructor(
    private val depositService: DepositService
) : ViewModel() {

    /**
     * Empty when no login is cached or the cached login has no token; since this is a val read
     * only here, later logins don't change it.
     */
    private val loginToken = CacheManager.newInstance().getLogin(IApplication.getContext())?.token ?: ""

    private val _login = MutableLiveData<HttpResult<DepositLogin>>()
    val login: LiveData<HttpResult<DepositLogin>> = _login

    private val _getUser = MutableLiveData<HttpResult<DepositUser>>()
    val getUser: LiveData<HttpResult<DepositUser>> = _getUser

    private val _editUser = MutableLiveData<HttpResult<DepositUser>>()
    val editUser: LiveData<HttpResult<DepositUser>> = _editUser

    private val _uploadAvatar = MutableLiveData<HttpResult<String>>()
    val uploadAvatar: LiveData<HttpResult<String>> = _uploadAvatar

    private val _logout = MutableLiveData<HttpResult<Any>>()
    val logout: LiveData<HttpResult<Any>> = _logout

    private val _validatePayPassword = MutableLiveData<HttpResult<Any>>()
    val validatePayPassword: LiveData<HttpResult<Any>> = _validatePayPassword

    private val _carUser = MutableLiveData<HttpResult<CarUser>>()
    val carUser: LiveData<HttpResult<CarUser>> = _carUser

    private val _driverCertification = MutableLiveData<HttpResult<Any>>()
    val driverCertification: LiveData<HttpResult<Any>> = _driverCertification

    private val _createFleet = MutableLiveData<HttpResult<Any>>()

    /**
     * A getter function rather than a property, but it returns the same LiveData on every call, so
     * any observer sees every createFleet result.
     */
    fun getCreateFleet(): LiveData<HttpResult<Any>> = _createFleet

    private val _setPayPassword = MutableLiveData<HttpResult<Any>>()
    val setPayPassword: LiveData<HttpResult<Any>> = _setPayPassword

    private val _setLoginPassword = MutableLiveData<HttpResult<Any>>()
    val setLoginPassword: LiveData<HttpResult<Any>> = _setLoginPassword

    private val _bind = MutableLiveData<HttpResult<DepositUser>>()
    val bind: LiveData<HttpResult<DepositUser>> = _bind

    /**
     * Publishes the reply in login; nothing here stores the login or its token, so loginToken
     * keeps its value from construction.
     */
    fun login(account: String, password: String) = callInto(_login) { depositService.login(account, password) }

    fun getUser() = callInto(_getUser) { depositService.getUser() }

    /** an empty name or avatar stays as it is; the cached user becomes the edited one */
    fun editUser(name: String, avatar: String) = callInto(_editUser) {
        // also passes the reply on to callInto unchanged. The cache is written only when the reply
        // carries data, so a failed edit leaves the cached user as it was.
        depositService.editUser(name, avatar).also { reply -> reply.data?.let { CacheManager.newInstance().putUser(IApplication.getContext(), it) } }
    }

    fun uploadAvatar(part: MultipartBody.Part) = callInto(_uploadAvatar) { depositService.uploadAvatar(part) }

    /**
     * Sends the token from construction time, not whatever login the cache holds now.
     */
    fun logout() = callInto(_logout) { depositService.logout(loginToken) }

    fun validatePayPassword(payPassword: String) = callInto(_validatePayPassword) { depositService.validatePayPassword(payPassword) }

    fun carUser() = callInto(_carUser) { depositService.carUser() }

    fun driverCertification() = callInto(_driverCertification) { depositService.driverCertification() }

    /**
     * name and contact go to the service as given; the result is read through getCreateFleet.
     */
    fun createFleet(name: String, contact: String) = callInto(_createFleet) { depositService.createFleet(name, contact) }

    /** with the login password */
    fun setPayPassword(password: String, payPassword: String) = callInto(_setPayPassword) { depositService.setPayPassword(password, payPassword) }

    fun setLoginPassword(password: String) = callInto(_setLoginPassword) { depositService.setLoginPassword(password) }

    /** type: "phone" or "email" */
    fun bind(type: String, value: String) = callInto(_bind) { depositService.bind(type, value) }
}
