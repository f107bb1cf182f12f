/*
 * Walks the user through domestic identity verification: they photograph or pick an ID card image,
 * the server reads name and card number from it, they confirm or correct those fields, then pass a
 * face liveness check whose image is matched against the card. Each step runs as an asynchronous
 * VerifyViewModel request whose LiveData observer starts the next one: upload token, ID card
 * upload, OCR, liveness upload, identity match. State moves between steps through mBitmap, uToken,
 * mid_id and uploadType. The liveness step needs the token and mid_id from the ID card step, so it
 * only works after the OCR result has been shown.
 */
package com.bravarex.wallet.ui.activity.verify

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.baidu.aip.service.FaceLivenessExpActivity
import com.bravarex.wallet.R
import com.bravarex.wallet.deposit.activity.UserActivity
import com.bravarex.wallet.request.response.model.VerifyOcr
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.AppUtils
import com.bravarex.wallet.utils.PicUtils
import com.bravarex.wallet.utils.WalletHelper
import com.bravarex.wallet.vm.VerifyViewModel
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import kotlinx.android.synthetic.main.activity_domestic_verify.*
import kotlinx.android.synthetic.main.item_bottom_list.view.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class DomesticVerifyActivity : KtBaseActivity() {

    /**
     * Each request code is distinct so onActivityResult can tell the camera, gallery and liveness
     * results apart; the two upload types are sent as the type argument of uploadOcrImage.
     */
    companion object {
        //拍摄图片
        private var REQUEST_CODE_TAKE_PICTURE = 32
        //选择图片
        private var REQUEST_CODE_CHOOSE_PICTURE = 34
        //上传图片类型--->身份证
        private var UPLOAD_IDTYPE_ID = "1"
        //上传图片类型--->活体
        private var UPLOAD_IDTYPE_LIVING = "15"
    }


    /**
     * Injected by Koin; its LiveData results drive the whole flow through the observers registered
     * in initObserver.
     */
    private val verifyViewModel: VerifyViewModel by inject()

    /**
     * Latest ID card image from the camera or gallery; it is kept until the upload token arrives,
     * then displayed and saved to a file for upload.
     */
    private var mBitmap: Bitmap? = null

    private var mOcr: VerifyOcr? = null

    /**
     * Which upload is in flight, read by the uploadOcrImage observer to pick the next step: 0
     * means none yet, 1 the ID card image, 2 the liveness image.
     */
    private var uploadType = 0

    private val REQUEST_CODE_FACE_AUTH = 37

    /**
     * Token from the ID card step, reused for the later liveness upload.
     */
    private var uToken: String? = ""

    /**
     * Server mid of the uploaded ID card image, needed later by identityMatch.
     */
    private var mid_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_domestic_verify)
        initListener()
        initObserver()
        initIntent()
        initData()
    }

    /**
     * Dims or restores the whole activity window by setting its alpha; takeOrChoosePicture uses
     * 0.5 while its popup is open and 1 when it closes.
     */
    private fun backgroundAlpha(bgAlpha: Float, window: Window) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    override fun initListener() {
        super.initListener()
        btn_take_photo.setOnClickListener {
            takePicture()
        }
        btn_choose_photo.setOnClickListener {
            choosePicture()
        }
        btn_ocr_next.setOnClickListener {
            // A tap is ignored when AppUtils.isFastClick(1000) reports a repeat click inside that
            // window, so one press cannot launch liveness twice.
            if (!AppUtils.isFastClick(1000)) {
                startVerify()
            }
        }
        // The edit icon enables the field, focuses it and puts the cursor after the last character
        // so the user can correct the OCR value.
        iv_edit_name.setOnClickListener {
            et_name.isEnabled = true
            et_name.requestFocus()
            et_name.setSelection(et_name.text.toString().length)
        }

        iv_edit_idcard_code.setOnClickListener {
            et_idcard_code.isEnabled = true
            et_idcard_code.requestFocus()
            et_idcard_code.setSelection(et_idcard_code.text.toString().length)
        }

        iv_ocr_image.setOnClickListener {
            takeOrChoosePicture()
        }
    }

    /**
     * Shows a full-width popup under the image with camera and gallery choices; each choice closes
     * the popup before starting its flow.
     */
    private fun takeOrChoosePicture() {
        val view = LayoutInflater.from(this).inflate(R.layout.item_bottom_list, null, false)
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which fires the dismiss listener below.
        popupWindow.isFocusable = true
        // Showing a popup on a finishing activity can fail with a window token error, so both the
        // popup and the dimming are skipped then.
        if (!isFinishing) {
            popupWindow.showAsDropDown(iv_ocr_image)
            backgroundAlpha(0.5f, window)
        }
        popupWindow.setOnDismissListener {
            backgroundAlpha(1f, window)
        }
        view.tv_take_photo.setOnClickListener {
            popupWindow.dismiss()
            takePicture()
        }
        view.tv_choose_picture.setOnClickListener {
            popupWindow.dismiss()
            choosePicture()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Last step: on success the user is told and sent to UserActivity; on failure the loading
        // dialog closes and the server error is shown.
        verifyViewModel.identityMatch.observe(this, Observer {
            if (it.isSucceed()) {
                val toast = Toast.makeText(this@DomesticVerifyActivity, getString(R.string.name_success_toa), Toast.LENGTH_SHORT)
                toast.show()
                dismiss()
                startActivity<UserActivity>()
            } else {
                dismiss()
                val toast = Toast.makeText(this@DomesticVerifyActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
            }
        })
        // On success the recognised name and card number fill the editable fields; a success with
        // null data changes nothing.
        verifyViewModel.getOcr.observe(this, Observer {
            if (it.isSucceed()) {
                val result = it.data()
                if (result != null) {
                    mOcr = result
                    showOcrResult(result.name, result.cardid)
                }
            } else {
                val toast = Toast.makeText(this@DomesticVerifyActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
                dismiss()
            }
        })
        // One observer serves both uploads, so uploadType decides what follows: after the ID card
        // (1) OCR runs on its mid, after liveness (2) the identity match is sent.
        verifyViewModel.uploadOcrImage.observe(this, Observer {
            if (it.isSucceed()) {
                val result = it.data()
                if (result != null) {
                    if (uploadType == 1) {
                        mid_id = result.mid
                        verifyViewModel.getOcr(result.mid)
                    } else if (uploadType == 2) {
                        // Sends the OCR fields as the user may have corrected them, and mid_id from
                        // the ID card upload, so the liveness step must come after OCR.
                        verifyViewModel.identityMatch(
                            "1",
                            et_idcard_code.text.toString(),
                            et_name.text.toString(),
                            mid_id,
                            "CN",
                            "",
                            "1",
                            result.mid
                        )
                    }
                }
            } else {
                val toast = Toast.makeText(this@DomesticVerifyActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
                dismiss()
            }
        })
        // First server step after an image is chosen: the token is kept for both uploads, and the
        // ID card image is shown, written to file1.jpg in the external cache and uploaded as
        // image/jpeg.
        verifyViewModel.getUploadToken.observe(this, Observer {
            if (it.isSucceed()) {
                val result = it.data()
                if (result != null) {
                    uToken = result.token
                    iv_ocr_image.setImageBitmap(mBitmap)
                    val file = PicUtils.saveBitmapToFile(
                        mBitmap,
                        externalCacheDir?.path,
                        "file1.jpg"
                    )
                    val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
                    verifyViewModel.uploadOcrImage(
                        WalletHelper.getAppkey(), result.token,
                        UPLOAD_IDTYPE_ID, requestBody
                    )
                    // Assigned right after the request is started; the observer reads it once the
                    // result arrives.
                    uploadType = 1
                }
            } else {
                val toast = Toast.makeText(this@DomesticVerifyActivity, it.error(), Toast.LENGTH_SHORT)
                toast.show()
                dismiss()
            }
        })
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera, gallery or liveness screen leaves
     * all state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                try {
                    val uri = data?.data
                    if (uri != null) {
                        var inputStream: InputStream? = null
                        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
                            inputStream = FileInputStream(uri.path)
                        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
                            inputStream = contentResolver.openInputStream(uri)
                        }
                        // Only after a bitmap is read does the token request start; a
                        // FileNotFoundException is caught earlier, so no loading dialog is shown.
                        mBitmap = PicUtils.streamToBitmap(inputStream)
                        initGetIDCard()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                try {
                    // Reads back the file the camera app wrote through EXTRA_OUTPUT in
                    // takePicture.
                    val bitmap = BitmapFactory.decodeFile(
                        externalCacheDir?.path + "/image.jpg"
                    )
                    // Halves both sides with integer division, e.g. 4000x3000 becomes 2000x1500
                    // and a 4001-pixel width becomes 2000; if decoding returned null, reading
                    // width throws and the catch below swallows it.
                    mBitmap = PicUtils.scaleBitmap(bitmap, bitmap.width / 2, bitmap.height / 2)
                    // The full-size original is freed once the scaled copy exists, since only
                    // mBitmap is used afterwards.
                    bitmap.recycle()
                    initGetIDCard()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CODE_FACE_AUTH) {
                // Loading is shown before the result is checked; the error branch below closes it
                // again.
                showLoading()
                val extras = data?.extras
                // The liveness screen puts the captured face image in the "best_images" extra as
                // raw bytes.
                val byteArray = extras?.getByteArray("best_images")
                // 当baidu sdk返回的数据
                if (byteArray != null) {
                   if (uToken!=null){
                       val requestBody =
                           RequestBody.create(MediaType.parse("application/octet-stream"), byteArray)
                       // Sent as application/octet-stream with the liveness type and the token
                       // from the ID card step; the mid it returns becomes the last argument of
                       // identityMatch.
                       verifyViewModel.uploadOcrImage(
                           WalletHelper.getAppkey(), uToken!!,
                           UPLOAD_IDTYPE_LIVING, requestBody
                       )
                       uploadType = 2
                   }
                } else {
                    // With no image the liveness screen's "errMessage" extra, if any, is shown to
                    // the user.
                    dismiss()
                    extras?.getString("errMessage")?.let {
                        val toast = Toast.makeText(this@DomesticVerifyActivity,it, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Starts the server chain for a new ID card image; the loading dialog stays until an observer
     * calls dismiss.
     */
    private fun initGetIDCard() {
        showLoading()
        verifyViewModel.getUploadToken()
    }

    /**
     * Swaps the tip and image buttons for the OCR result area, the next button and the edit icons,
     * then fills the fields, which the user can still change before identityMatch reads them.
     */
    fun showOcrResult(name: String, idCard: String) {
        dismiss()
        ll_tip.visibility = View.GONE
        ll_image_operation.visibility = View.GONE
        ll_ocr_result.visibility = View.VISIBLE
        btn_ocr_next.visibility = View.VISIBLE
        iv_edit_name.visibility = View.VISIBLE
        iv_edit_idcard_code.visibility = View.VISIBLE
        et_name.setText(name)
        et_idcard_code.setText(idCard)
    }

    /**
     * Asks for the camera permission, then has a camera app write a full-size photo to image.jpg
     * in the external cache, read back under REQUEST_CODE_TAKE_PICTURE.
     */
    private fun takePicture() {
        PermissionX.init(this@DomesticVerifyActivity)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason(object : ExplainReasonCallback {
                // PermissionX calls this when the user denied the permission but can still be
                // asked, showing a dialog that explains why it is needed.
                override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.permission_tip),
                        getString(R.string.permission_know)
                    )
                }

            })
            .onForwardToSettings(object : ForwardToSettingsCallback {
                // PermissionX calls this when the permission can only be granted in system
                // settings, offering a dialog that leads there.
                override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_manual),
                        getString(R.string.permission_know)
                    )
                }
            })
            .request(object : RequestCallback {
                // On denial the toast lists the permissions that were refused.
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    if (allGranted) {
                        // 拍照
                        val file = File(externalCacheDir, "image.jpg")
                        try {
                            // The old file is deleted and recreated so a previous photo is never
                            // read back.
                            if (file.exists()) {
                                file.delete()
                            }
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                this@DomesticVerifyActivity,
                                packageName + ".fileProvider",
                                file
                            )
                        } else {
                            Uri.fromFile(file)
                        }
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // With EXTRA_OUTPUT the camera app writes the full image to the file
                        // rather than returning a thumbnail in the result Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE)
                    } else {
                        Toast.makeText(this@DomesticVerifyActivity, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    /**
     * Requests the camera permission with the same dialogs as takePicture, then opens the system
     * image picker; its Uri comes back under REQUEST_CODE_CHOOSE_PICTURE.
     */
    private fun choosePicture() {
        PermissionX.init(this@DomesticVerifyActivity)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason(object : ExplainReasonCallback {
                override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.permission_tip),
                        getString(R.string.permission_know)
                    )
                }

            })
            .onForwardToSettings(object : ForwardToSettingsCallback {
                override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_manual),
                        getString(R.string.permission_know)
                    )
                }
            })
            .request(object : RequestCallback {
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    if (allGranted) {
                        val intent = Intent(Intent.ACTION_PICK, null)
                        intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                        )
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE)
                    } else {
                        Toast.makeText(this@DomesticVerifyActivity, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    /**
     * Runs after the user confirms the OCR fields: once the camera permission is granted it opens
     * the face liveness screen, whose result comes back under REQUEST_CODE_FACE_AUTH.
     */
    fun startVerify() {
        PermissionX.init(this@DomesticVerifyActivity)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason(object : ExplainReasonCallback {
                override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.permission_tip),
                        getString(R.string.permission_know)
                    )
                }

            })
            .onForwardToSettings(object : ForwardToSettingsCallback {
                override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.permission_manual),
                        getString(R.string.permission_know)
                    )
                }
            })
            .request(object : RequestCallback {
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    if (allGranted) {
                        val intent = Intent(this@DomesticVerifyActivity, FaceLivenessExpActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_FACE_AUTH)
                    } else {
                        Toast.makeText(this@DomesticVerifyActivity, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

}
