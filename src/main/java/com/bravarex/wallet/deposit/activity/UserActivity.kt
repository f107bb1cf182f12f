/*
 * Shows the signed-in deposit user's profile screen, where the user can change avatar, name, pay
 * and login passwords, bind a phone or email, open verification flows, log out and turn
 * fingerprint payment on or off. User data comes from the CacheManager cache when present and
 * otherwise from UserViewModel. Every server reply arrives through the observers registered in
 * initObserver, which write mUser, mStatus, name or carUser and redraw the matching views. Click
 * handlers read the lateinit mUser, which is set only by a cache hit in refresh or a successful
 * getUser reply. Turning fingerprint pay on is a chain: the switch opens a pay-password dialog, a
 * successful validatePayPassword reply starts Soter authentication, and a signed result stores the
 * fingerprint id and the password under the user id.
 */
package com.bravarex.wallet.deposit.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.deposit.DepositUser
import com.bravarex.base.ui.widget.CircleImageView
import com.bravarex.chat33.core.Chat33
import com.bravarex.chat33.utils.FileUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.db.entity.CarUser
import com.bravarex.wallet.deposit.event.LoginEvent
import com.bravarex.wallet.deposit.event.UpdatePasswordEvent
import com.bravarex.wallet.deposit.widget.DepositVerificationDialogView
import com.bravarex.wallet.manager.DepositManager
import com.bravarex.wallet.ui.activity.FleetActivity
import com.bravarex.wallet.ui.activity.verify.ChooseVerifyTypeActivity
import com.bravarex.wallet.ui.activity.verify.ManualVerifyActivity
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.ui.widget.CommonDialogFragment
import com.bravarex.wallet.ui.widget.EditDialogFragment
import com.bravarex.wallet.ui.widget.MDialog
import com.bravarex.wallet.ui.widget.TouchIdDialog
import com.bravarex.wallet.ui.widget.glide.GlideCircleTransform
import com.bravarex.wallet.utils.FingerPayHelp
import com.bravarex.wallet.utils.GlideEngine
import com.bravarex.wallet.utils.GlideUtils
import com.bravarex.wallet.utils.WalletHelper
import com.bravarex.wallet.utils.formatId
import com.bravarex.wallet.vm.UserViewModel
import com.bravarex.wallet.vm.VerifyViewModel
import com.kyleduo.switchbutton.SwitchButton
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.soter.core.model.SoterSignatureResult
import com.tencent.soter.wrapper.SoterWrapperApi
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

import kotlin.LazyThreadSafetyMode

class UserActivity : KtBaseActivity() {

    /**
     * NONE skips the lazy initialisation lock, so both view models must first be read on a single
     * thread. Here every read happens in lifecycle methods, click listeners or observers.
     */
    private val userViewModel : UserViewModel by inject(mode = LazyThreadSafetyMode.NONE)
    private val verifyViewModel : VerifyViewModel by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Verification status from the getVerify reply. The observer maps -2, -1, 0, 1 and 2 to status
     * texts. The default 0 is treated like an unverified user until a reply arrives: in group
     * thirteen, 0 or -1 sends the verify row to ManualVerifyActivity.
     */
    private var mStatus : Int = 0
    lateinit var mUser : DepositUser
    /**
     * Assigned in showPasswordDialog just before validatePayPassword is called. showFingerPay runs
     * only from that call's success reply, so the value is set by the time the Soter callback
     * reads it.
     */
    lateinit var password : String
    /**
     * A new canceller is created for each authentication in showFingerPay. cancelFirst cancels it
     * only when its signal is not already cancelled.
     */
    var canceller: SoterBiometricCanceller? = null
    /**
     * Created on first use in showFingerPayDialog and reused for later authentications.
     */
    var fingerPayDialog : TouchIdDialog ? = null
    /**
     * Set when prepareAuthKey reports errCode 6. The row stays visible, but turning the switch on
     * then only shows a toast instead of the password dialog.
     */
    internal var systemFingerNotOpen = false
    /**
     * Filled by the carUser reply, which is requested only on platform 51. While it is null, the
     * captain row skips the can_create_fleet check, and because null != 1 it opens FleetActivity.
     */
    private var carUser: CarUser? = null
    /**
     * The verified person's name from the getVerify detail. It is passed to FleetActivity as an
     * extra.
     */
    private var name = ""
    /**
     * mEditUserType holds TYPE_USER_NAME or TYPE_HEADER_IMG, which tells the editUser observer
     * which view to update. Results for REQUESTCODE_REFRESH trigger a server refetch of the user.
     */
    companion object {
        val TYPE_USER_NAME = 1
        val TYPE_HEADER_IMG = 2
        val REQUESTCODE_REFRESH = 111

        val AVATAR = "avatar"

    }
    /**
     * initData fires the verify request, and the user request on a cache miss, before initObserver
     * attaches observers. LiveData still delivers the latest value to an observer added afterwards
     * once the activity is started, so those replies are not lost.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user)
        initData()
        configWallets()
        initListener()
        initFingerPay()
        initObserver()
    }

    /**
     * Does nothing when no authentication has started yet. It is called from onDestroy, from the
     * dialog's dismiss and click listeners, and after a successful result, so the isCanceled check
     * keeps repeated calls from cancelling twice.
     */
    private fun cancelFirst() {
        val canceller = this.canceller ?: return
        if (!canceller.signalObj.isCanceled) {
            canceller.asyncCancelBiometricAuthentication()
        }
    }

    /**
     * Registration happens in onStart, so events keep arriving while the activity is stopped,
     * until it is destroyed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        cancelFirst()
    }

    /**
     * When the pay password changes, the password stored for fingerprint pay no longer matches. If
     * a fingerprint id is stored, this clears both values, switches off without firing the
     * listener, and offers to re-open fingerprint pay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePasswordEvent(event: UpdatePasswordEvent) {
        // if user's finger be untied
        if (TextUtils.isEmpty(FingerPayHelp.getFingerId(this@UserActivity, mUser.id.toString() + ""))) {
            return
        }

        // setCheckedNoEvent changes the switch state without calling the OnCheckedChangeListener,
        // so no dialog opens here.
        findViewById<SwitchButton>(R.id.openFingerPay).setCheckedNoEvent(false)
        if (mUser == null) {
            return
        }
        FingerPayHelp.savePassword(this@UserActivity, mUser.id.toString() + "", "")
        FingerPayHelp.clearFingerId(this@UserActivity, mUser.id.toString() + "")

        val dialog = MDialog(this@UserActivity, 0)
        dialog.setTitle(getString(R.string.finger_pay_re_open))
        dialog.setDialogListener(object : MDialog.DialogListener {
            override fun whichClick(which: Int) {
                if (which == 1) {
                    val openFingerPay = findViewById<SwitchButton>(R.id.openFingerPay)
                    // Uses isChecked rather than setCheckedNoEvent so that the listener runs its
                    // check == true branch: the switch snaps back off and the pay-password dialog
                    // opens, starting the enable chain again.
                    openFingerPay.isChecked = true
                }
            }
        })
        dialog.show()
    }

    /**
     * A login event reloads verification status and user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        refresh()
    }


    /**
     * Rows are shown or hidden by platform group. Platform 51 also requests carUser and shows the
     * verify, driver and fleet-captain rows with their divider lines. The email row is hidden
     * unless the platform is in group six.
     */
    override fun configWallets() {
        super.configWallets()
        val id = WalletDifferent.getPlatformId()
        if (WalletHelper.isGroupFifteen()) {
            findViewById<LinearLayout>(R.id.ll_verify).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_line).visibility = View.VISIBLE
        }
        if (!WalletHelper.isGroupSix()) {
            findViewById<LinearLayout>(R.id.email_layout).visibility = View.GONE
        }
        if (id == 51) {
            userViewModel.carUser()
            findViewById<LinearLayout>(R.id.ll_verify).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_verify_sj).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_sj_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_verify_cdz).visibility = View.VISIBLE
            findViewById<View>(R.id.verify_cdz_line).visibility = View.VISIBLE
        }
    }

    /**
     * refresh reads the cache, so the intent is handled before the screen is filled.
     */
    override fun initData() {
        super.initData()
        initIntent()
        refresh()
    }

    override fun initListener() {
        super.initListener()
        val openFingerPay = findViewById<SwitchButton>(R.id.openFingerPay)
        // A tap never leaves the switch moved on its own: each branch first reverts it with
        // setCheckedNoEvent. Only a finished flow sets the final state. Turning on ends in
        // showFingerPay's success callback, and turning off ends in the confirm button below.
        openFingerPay.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: CompoundButton, check: Boolean) {
                if (check) {
                    findViewById<SwitchButton>(R.id.openFingerPay).setCheckedNoEvent(false)
                    if (systemFingerNotOpen) {
                        val toast = Toast.makeText(this@UserActivity, getString(R.string.finger_pay_system_no_finger), Toast.LENGTH_SHORT)
                        toast.show()
                        return
                    }
                    showPasswordDialog()
                } else {
                    findViewById<SwitchButton>(R.id.openFingerPay).setCheckedNoEvent(true)
                    val dialog = MDialog(this@UserActivity, 0)
                    dialog.setTitle(getString(R.string.finger_pay_close_warn))
                    dialog.setDialogListener(object : MDialog.DialogListener {
                        override fun whichClick(which: Int) {
                            // Only button index 1 clears storage. Saving an empty password and
                            // clearing the fingerprint id makes getFingerId empty, so refresh
                            // later shows the switch off.
                            if (which == 1) {
                                val openFingerPay = findViewById<SwitchButton>(R.id.openFingerPay)
                                openFingerPay.setCheckedNoEvent(false)
                                if (mUser == null) {
                                    return
                                }
                                FingerPayHelp.savePassword(this@UserActivity, mUser.id.toString() + "", "")
                                FingerPayHelp.clearFingerId(this@UserActivity, mUser.id.toString() + "")

                            }
                        }
                    })
                    dialog.show()
                }
            }
        })

        // 设置或修改支付密码
        findViewById<LinearLayout>(R.id.ll_pay_password).setOnClickListener {
            // 0 opens the first-time setup and 1 opens the change screen; any other value does
            // nothing. The static SetPayPasswordActivity.from is set before the start so that
            // activity can tell it was opened from here.
            if (mUser.is_setpaypasswd == 0) {
                SetPayPasswordActivity.from = SetPayPasswordActivity.FROM_USER
                startActivity<SetPayPasswordActivity>()
            } else if (mUser.is_setpaypasswd == 1) {
                startActivity<UpdatePasswordActivity>()
            }
        }

        // Logout runs only from the dialog's right button; the left button just closes it.
        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            var dialog = CommonDialogFragment()
            dialog.setResult(getString(R.string.my_logout))
                    .setLeftButtonStr(getString(R.string.cancel))
                    .setRightButtonStr(getString(R.string.ok))
                    .setOnButtonClickListener(object : CommonDialogFragment.OnButtonClickListener {
                        override fun onRightButtonClick(v: View) {
                            logout()
                        }

                        override fun onLeftButtonClick(v: View) {

                        }
                    })
            dialog.showDialog(resources.getString(R.string.my_logout), supportFragmentManager)
        }

        // 认证中心
        findViewById<LinearLayout>(R.id.ll_verify).setOnClickListener {
            // In group thirteen, unverified status 0 or -1 goes straight to manual verification
            // and any other status to the type chooser. All other groups always open the chooser.
            if (WalletHelper.isGroupThirteen()) {
                if (mStatus == 0 || mStatus == -1) {
                    startActivity(Intent(this, ManualVerifyActivity::class.java))
                    return@setOnClickListener
                }
                startActivity(Intent(this, ChooseVerifyTypeActivity::class.java))
            } else {
                startActivity(Intent(this, ChooseVerifyTypeActivity::class.java))
            }
        }
        // 手機號碼
        findViewById<LinearLayout>(R.id.phone_layout).setOnClickListener {
            // Only an unbound phone opens binding; a bound row ignores taps, and showUserData
            // hides its arrow. The REQUESTCODE_REFRESH result refetches the user whatever the
            // result code is.
            if (TextUtils.isEmpty(mUser.mobile)) {
                val intent = Intent(this@UserActivity, LoginBindingActivity::class.java)
                intent.putExtra("Binding", "phone")
                startActivityForResult(intent, REQUESTCODE_REFRESH)
            }
        }

        // 邮箱
        findViewById<LinearLayout>(R.id.email_layout).setOnClickListener {
            // Same rule as the phone row, with the "email" binding extra.
            if (TextUtils.isEmpty(mUser.email)) {
                val intent = Intent(this@UserActivity, LoginBindingActivity::class.java)
                intent.putExtra("Binding", "email")
                startActivityForResult(intent, REQUESTCODE_REFRESH)
            }
        }
        // 登录密码
        findViewById<LinearLayout>(R.id.login_password_layout).setOnClickListener {
            // Always opens, because showUserData labels the row as set or reset. Returning
            // refetches the user so that label follows isSetPassword.
            val intentPwd = Intent(this@UserActivity, LoginPasswordSetActivity::class.java)
            startActivityForResult(intentPwd, REQUESTCODE_REFRESH)
        }

        // 设置头像
        findViewById<LinearLayout>(R.id.ll_header).setOnClickListener {
            // The picker opens only when isGrantExternalRW returns true for request code
            // UPLOAD_IMAGE_PERMISSION. It allows one cropped, compressed image, and its result
            // comes back under REQUEST_LIST_CODE.
            if (FileUtils.isGrantExternalRW(UPLOAD_IMAGE_PERMISSION, this@UserActivity)) {
                // 头像设置 单图
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine)
                        .theme(R.style.chat_picture_style)
                        .selectionMode(1)
                        .enableCrop(true)
                        .imageSpanCount(4)
                        .previewImage(true)
                        .isCamera(true)
                        .compress(true)
                        .minimumCompressSize(100)
                        .forResult(REQUEST_LIST_CODE)
            }
        }

        // 编辑名字
        findViewById<LinearLayout>(R.id.ll_user_name).setOnClickListener {
            // The name currently shown is prefilled into the edit dialog.
            updateUserName(findViewById<TextView>(R.id.tv_user_name).text.toString())
        }

        // 认证中心-司机
        findViewById<LinearLayout>(R.id.ll_verify_sj).setOnClickListener {
            // 认证中心-司机
            showLoading()
            // The loading indicator is dismissed by the driverCertification observer on both
            // success and failure.
            userViewModel.driverCertification()
        }

        // 认证中心-车队长
        findViewById<LinearLayout>(R.id.ll_verify_cdz).setOnClickListener {
            // 认证中心-车队长
            if (carUser?.can_create_fleet != null && !(carUser?.can_create_fleet?.status ?: false)) {
                carUser?.can_create_fleet?.msg?.let {
                    var toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
                    toast.show()
                }
                return@setOnClickListener
            }
            if (carUser?.captain_status != 1) {
                startActivity<FleetActivity>(FleetActivity.name to name)
            }
        }
    }


    /**
     * logoutCallBack clears the deposit session through DepositManager and calls finish(). The
     * activity is not destroyed immediately, so the server logout request and, for group one,
     * Chat33.logout still run afterwards.
     */
    private fun logout() {
        logoutCallBack()
        userViewModel.logout()
        if (WalletHelper.isGroupOne()) {
            Chat33.logout()
        }
    }

    private fun logoutCallBack() {
        DepositManager.getInstance().logout(this@UserActivity)
        finish()
    }

    override fun initObserver() {
        super.initObserver()
        //支付密码验证成功 回调
        userViewModel.validatePayPassword.observe(this, Observer {
            if (it.isSucceed) {
                showFingerPay()
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })
        //获取用户信息成功 回调
        userViewModel.getUser.observe(this, Observer {
            if (it.isSucceed) {
                it.data()?.let {
                    mUser = it
                    CacheManager.newInstance().putUser(this@UserActivity, mUser)
                    showUserData()
                }
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }

        })
        userViewModel.logout.observe(this, Observer {
            it.isSucceed
        })
        //获取认证信息成功 回调
        verifyViewModel.getVerify.observe(this, Observer {
            if (it.isSucceed) {
                it.data()?.let {
                    it.detail?.let {
                        name = it.name
                    }
                    mStatus = it.status
                    CacheManager.newInstance().putVerifyStatus(this@UserActivity, mStatus)
                    if (mStatus == -2) {
                        findViewById<TextView>(R.id.tv_verify_status).text = resources.getString(R.string.deposit_no_certification)
                    } else if (mStatus == -1) {
                        findViewById<TextView>(R.id.tv_verify_status).text = resources.getString(R.string.deposit_go_certification)
                    } else if (mStatus == 0) {
                        findViewById<TextView>(R.id.tv_verify_status).text = resources.getString(R.string.deposit_go_certification)
                    } else if (mStatus == 2) {
                        findViewById<TextView>(R.id.tv_verify_status).text = resources.getString(R.string.deposit_wait_certification)
                    } else if (mStatus == 1) {
                        findViewById<TextView>(R.id.tv_verify_status).text = resources.getString(R.string.deposit_already_certification)
                    }
                }
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })
        //获取编辑用户接口成功 回调
        userViewModel.editUser.observe(this, Observer {
            // Dismissed before the success check, because this reply also ends the loading started
            // by uploadAvatar.
            dismiss()
            if (it.isSucceed) {
                it.data()?.let {
                    // When mEditUserType is still 0, meaning no edit has been started, neither
                    // view is touched.
                    if (mEditUserType == TYPE_USER_NAME) {
                        findViewById<TextView>(R.id.tv_user_name).text = it.username
                    } else if (mEditUserType == TYPE_HEADER_IMG) {
                        GlideUtils.loadAvatar(this@UserActivity, it.avatar_url, findViewById<CircleImageView>(R.id.iv_header))
                    }
                }
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        //上传头像接口成功 回调
        userViewModel.uploadAvatar.observe(this, Observer {
            if (it.isSucceed) {
                it.data()?.let {
                    // The upload reply's data, converted with toString, becomes the avatar value
                    // for editUser. The loading indicator stays up until the editUser reply
                    // dismisses it.
                    var avatar: String = it.toString()
                    mEditUserType = TYPE_HEADER_IMG
                    userViewModel.editUser("", avatar)
                }
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
                // Dismissed here on failure only, since no editUser call follows to dismiss it.
                dismiss()
            }
        })
        userViewModel.carUser.observe(this, Observer {
            if (it.isSucceed) {
                var user = it.data()
                if (user != null) {
                    this.carUser = user
                    // Each label shows the verified text only for status 1; any other value shows
                    // the not-verified text.
                    findViewById<TextView>(R.id.tv_verify_status_sj).text = if (user.driver_status == 1) getString(R.string.deposit_already_certification) else getString(R.string.deposit_go_certification_no)
                    findViewById<TextView>(R.id.tv_verify_status_cdz).text = if (user.captain_status == 1) getString(R.string.deposit_already_certification) else getString(R.string.deposit_go_certification_no)
                }
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })
        userViewModel.driverCertification.observe(this, Observer {
            dismiss()
            if (it.isSucceed) {
                var toast = Toast.makeText(this, getString(R.string.deposit_already_certification), Toast.LENGTH_SHORT)
                toast.show()
                findViewById<TextView>(R.id.tv_verify_status_sj).text = getString(R.string.deposit_already_certification)
            } else {
                var toast = Toast.makeText(this@UserActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })
    }

    /**
     * Instance constants. REQUEST_LIST_CODE (2) identifies picker results, and
     * UPLOAD_IMAGE_PERMISSION (5) is passed to the permission check. They differ from
     * REQUESTCODE_REFRESH (111), so both branches of onActivityResult cannot match the same
     * request.
     */
    val REQUEST_LIST_CODE = 2
    val UPLOAD_IMAGE_PERMISSION = 5
    val TAKE_IMAGE_PERMISSION = 6

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results count only when RESULT_OK came back with data. Each LocalMedia
        // contributes its compressPath, which exists because the picker was opened with
        // compress(true), and only the first path is uploaded. An empty list shows the
        // image-missing toast.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_LIST_CODE) {
            val list = PictureSelector.obtainMultipleResult(data)
            val pathList = ArrayList<String>()
            for (media: LocalMedia in list) {
                pathList.add(media.compressPath)
            }
            if (pathList.size > 0) {
                uploadAvatar(pathList[0])
            } else {
                val toast = Toast.makeText(this, getString(R.string.chat_tips_img_not_exist), Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // This check ignores resultCode, so backing out of binding or password screens still
        // refetches the user.
        if (requestCode == REQUESTCODE_REFRESH) {
            fetchUser()
        }
    }

    /**
     * 从缓存读取用户数据并刷新界面
     */
    fun refresh() {
        // Verification status always comes from the server. User data comes from the cache when
        // present; on a miss getUser is requested and the switch is left as it is here.
        checkVerify()
        val cached = CacheManager.newInstance().getUser(this@UserActivity)
        if (cached == null) {
            fetchUser()
        } else {
            mUser = cached
            showUserData()
            // The switch reflects whether a fingerprint id is stored under the key mUser.id + "".
            // setCheckedNoEvent keeps this from starting the enable or disable flows.
            if (!TextUtils.isEmpty(FingerPayHelp.getFingerId(this@UserActivity, mUser.id.toString() + ""))) {
                findViewById<SwitchButton>(R.id.openFingerPay).setCheckedNoEvent(true)
            } else {
                findViewById<SwitchButton>(R.id.openFingerPay).setCheckedNoEvent(false)
            }
        }
    }

    /**
     * 更新头像
     */
    fun uploadAvatar(imageUrl: String) {
        // The loading indicator is dismissed by the uploadAvatar observer on failure, or by the
        // editUser observer that a successful upload triggers.
        showLoading()
        val part: MultipartBody.Part
        val file = File(imageUrl)
        var requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The file goes out as form field "file" named header.jpg with type image/jpeg, whatever
        // format the picked image has.
        part = MultipartBody.Part.createFormData(
                "file",
                "header.jpg", requestBody)

        userViewModel.uploadAvatar(part)
    }

    /**
     * 从后台更新数据
     */
    private fun fetchUser() {

        // The reply arrives in the getUser observer, which updates mUser, the cache and the views.
        userViewModel.getUser()
    }

    /**
     * 获取用户认证信息
     */
    private fun checkVerify() {
        verifyViewModel.getVerify()
    }

    private fun showFingerPay() {
        // A fresh canceller replaces any earlier one, so cancelFirst acts only on the current
        // authentication.
        canceller = SoterBiometricCanceller()
        canceller?.refreshCancellationSignal()

        // The value 100 is also passed to prepareAuthKey in initFingerPay.
        val param = AuthenticationParam.AuthenticationParamBuilder()
                .setScene(100)
                .setContext(this)
                .setBiometricType(1)
                .setSoterBiometricCanceller(canceller)
                .setPrefilledChallenge("test challenge")
                .setSoterBiometricStateCallback(object : SoterBiometricStateCallback {
                    override fun onAuthenticationCancelled() {
                        Log.d("nyb", "onAuthenticationCancelled")
                    }

                    override fun onAuthenticationError(errCode: Int, errMsg: CharSequence) {
                        Log.d("nyb", "onAuthenticationError:" + errCode)
                    }

                    override fun onAuthenticationFailed() {
                        Log.d("nyb", "onAuthenticationFailed")
                        // A failed attempt only shakes the icon; authentication keeps listening
                        // for another attempt.
                        fingerPayDialog?.startIconShackAnimation()
                    }

                    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                        Log.d("nyb", "onAuthenticationHelp")
                    }

                    override fun onAuthenticationSucceed() {
                        Log.d("nyb", "onAuthenticationSucceed")
                        // Dismissing the dialog triggers its dismiss listener, which calls
                        // cancelFirst; the canceller's isCanceled check then decides whether
                        // cancellation is requested.
                        fingerPayDialog?.dismiss()
                    }

                    override fun onStartAuthentication() {
                        Log.d("nyb", "onStartAuthentication")
                        // The dialog appears only once the wrapper reports that authentication
                        // started, not when showFingerPay is called.
                        showFingerPayDialog()
                    }
                })
                .build()

        SoterWrapperApi.requestAuthorizeAndSign(
                object : SoterProcessCallback<SoterProcessAuthenticationResult> {
                    override fun onResult(authenticationResult: SoterProcessAuthenticationResult) {
                        // On errCode 0 with signature data, the fid from the signature is the key
                        // under which the password is passed through
                        // FingerPayHelp.encryptPassword. The password and the id are saved per
                        // user id, and the switch is turned on silently. cancelFirst runs for
                        // every errCode 0, with or without data.
                        if (authenticationResult.errCode == 0) {
                            if (authenticationResult.extData != null) {
                                val soterSignatureResult: SoterSignatureResult = authenticationResult.extData
                                val fingerId = soterSignatureResult.fid
                                if (mUser == null) {
                                    return
                                }

                                FingerPayHelp.savePassword(this@UserActivity, mUser.id.toString() + "", FingerPayHelp.encryptPassword(fingerId, password))
                                FingerPayHelp.saveFingerId(this@UserActivity, mUser.id.toString() + "", fingerId)
                                val openFingerPay = findViewById<SwitchButton>(R.id.openFingerPay)
                                openFingerPay.setCheckedNoEvent(true)
                            }
                            cancelFirst()
                        } else {

                            // 1012 shows the no-system-fingerprint toast; every other non-zero
                            // code shows the error state in the dialog, if it exists.
                            if (authenticationResult.errCode == 1012) {
                                val toast = Toast.makeText(this@UserActivity, getString(R.string.finger_pay_system_no_finger), Toast.LENGTH_SHORT)
                                toast.show()
                            } else {
                                fingerPayDialog?.showError()
                            }
                        }
                    }
                }
                , param)


    }

    /**
     * The dismiss listener is attached only when the dialog is created. However the dialog closes,
     * the running authentication is cancelled.
     */
    private fun showFingerPayDialog() {
        if (fingerPayDialog == null) {
            fingerPayDialog = TouchIdDialog(this, R.style.TouchIdDialog)
            fingerPayDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(arg0: DialogInterface) {
                    Log.w("nyb", "setOnDismissListener-cancelFirst")
                    cancelFirst()
                }
            })
        }
        fingerPayDialog?.showPasswordPay(false)
        fingerPayDialog?.show()

        // The click listener is set again on every show; any button index cancels authentication.
        fingerPayDialog?.setDialogListener(object : TouchIdDialog.DialogListener {
            override fun whichClick(index: Int) {
                cancelFirst()
            }
        })
    }

    /**
     * Registering in onStart, guarded against a second registration, keeps repeated starts from
     * subscribing twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initFingerPay() {
        // The fingerprint row keeps its layout visibility until this callback runs. errCode 0
        // shows it, 6 shows it and marks systemFingerNotOpen, and any other code hides it.
        SoterWrapperApi.prepareAuthKey(object : SoterProcessCallback<SoterProcessKeyPreparationResult> {
            override fun onResult(result: SoterProcessKeyPreparationResult) {
                Log.e("nyb", "UserActivity-onResult:" + result)
                if (result.errCode == 0) {
                    findViewById<LinearLayout>(R.id.openFingerPayLayout).visibility = View.VISIBLE
                } else if (result.errCode == 6) {
                    findViewById<LinearLayout>(R.id.openFingerPayLayout).visibility = View.VISIBLE
                    systemFingerNotOpen = true
                } else {
                    findViewById<LinearLayout>(R.id.openFingerPayLayout).visibility = View.GONE
                }
            }
        }, false, true, 100, null, null)
    }


    /**
     * A new intent to this running activity re-reads verification status and cached user data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("pwd", false)) {
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Platform 1 uses bg_header_b as the placeholder resource for the circle options, and
        // every other platform uses bg_header1.
        val platformId = if (1 == WalletDifferent.getPlatformId()) R.mipmap.bg_header_b else R.mipmap.bg_header1
        val options = GlideUtils.circleOptions(platformId, GlideCircleTransform())
        // The isInitialized check keeps onResume from reading mUser before a cache hit or getUser
        // reply has set it; null is passed instead.
        GlideUtils.loadAvatar(this@UserActivity, options, if (::mUser.isInitialized) mUser.avatar_url else null,
                findViewById<CircleImageView>(R.id.iv_header))
    }

    /**
     * 显示用户数据
     */
    private fun showUserData() {
        findViewById<TextView>(R.id.tv_user_name).text = mUser.username
        if (WalletDifferent.getPlatformId() == 51) {
            // On platform 51 the uid row shows only the first eight characters of formatId's
            // result; every other platform shows the raw id.
            val substring = formatId(mUser.id.toString()).substring(0, 8)
            findViewById<TextView>(R.id.tv_uid).text = substring
        } else {
            findViewById<TextView>(R.id.tv_uid).text = mUser.id.toString()
        }
        // An empty mobile or email shows the binding prompt and the arrow, matching the click
        // handlers, which open binding only in that case.
        if (!TextUtils.isEmpty(mUser.mobile)) {
            findViewById<TextView>(R.id.tv_phone).text = mUser.mobile
            findViewById<ImageView>(R.id.tv_phone_more).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_phone).text = getString(R.string.user_binding)
            findViewById<ImageView>(R.id.tv_phone_more).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(mUser.email)) {
            findViewById<TextView>(R.id.tv_email).text = mUser.email
            findViewById<ImageView>(R.id.tv_email_more).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_email).text = getString(R.string.user_binding)
            findViewById<ImageView>(R.id.tv_email_more).visibility = View.VISIBLE
        }
        if (mUser.isSetPassword) {
            findViewById<TextView>(R.id.tv_login_password).text = getString(R.string.user_re_set_password)
        } else {
            findViewById<TextView>(R.id.tv_login_password).text = getString(R.string.user_set)
        }
        // Here 0 shows the set-up text and any other value shows the update text, while the click
        // handler acts only on 0 and 1.
        findViewById<TextView>(R.id.tv_status).text = getString(if (mUser.is_setpaypasswd == 0) R.string.set_up_pw else R.string.update_pw)
    }

    /**
     * Written just before each editUser call so the shared editUser observer knows whether to
     * redraw the name or the avatar.
     */
    private var mEditUserType = 0

    /**
     * 更新用户名称
     *
     * @param userName 当前用户名
     */
    private fun updateUserName(userName: String) {
        var editDialogFragment = EditDialogFragment()
        editDialogFragment.setTitle(getString(R.string.my_user_name))
        editDialogFragment.setInput(userName)
        editDialogFragment.setType(1)
        editDialogFragment.setInputType(1)
        // Input is capped at 12 characters.
        editDialogFragment.setMaxlength(12)
        editDialogFragment.setRightButtonStr(getString(R.string.ok))
        editDialogFragment.setOnButtonClickListener(object : EditDialogFragment.OnButtonClickListener {
                    override fun onRightButtonClick(v: View) {
                        var userName = editDialogFragment.etInput.text.toString()
                        // Empty input is rejected with a toast of the dialog title, and no request
                        // is sent.
                        if (TextUtils.isEmpty(userName)) {
                            var toast = Toast.makeText(this@UserActivity, getString(R.string.my_user_name), Toast.LENGTH_SHORT)
                            toast.show()
                            return
                        }
                        // The type is set before the request so the editUser reply updates the
                        // name label.
                        mEditUserType = TYPE_USER_NAME
                        showLoading()
                        userViewModel.editUser(userName, "")
                    }

                    override fun onLeftButtonClick(v: View) {
                    }
                })
        editDialogFragment.showDialog("", supportFragmentManager)
    }

    private fun showPasswordDialog() {
        val pd = DepositVerificationDialogView(this, "", 0)
        pd.setShowAmount(false)
        // The entered password is kept in password for showFingerPay's success callback.
        // Validation happens on the server, and the reply arrives in the validatePayPassword
        // observer.
        pd.setVerificationFinishListener { payPassword, _ ->
            password = payPassword
            userViewModel.validatePayPassword(password)
        }
    }
}
