/*
 * Collects a manual identity check, made of a name, a country, an ID type, an ID number and photos
 * of the front and back of an ID card, and submits it through VerifyViewModel. Photos come from
 * the gallery or the camera once permissions are granted. onActivityResult decodes the image, and
 * setImg shows it and keeps it as a multipart part for the front (pictureType 1) or the back (2).
 * Submitting is a chain: the front part is uploaded, its observer stores the id and uploads the
 * back, and the second result triggers identityMatch with both ids.
 */
package com.bravarex.wallet.ui.activity.verify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.bravarex.base.utils.ToastUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.deposit.activity.UserActivity
import com.bravarex.wallet.request.response.model.AreaCode
import com.bravarex.wallet.request.response.model.CardType
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.PicUtils
import com.bravarex.wallet.vm.VerifyViewModel
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class ManualVerifyActivity : KtBaseActivity() {

    /**
     * Injected lazily by Koin; every network call and dialog goes through this model, and
     * initObserver observes its LiveData results.
     */
    private val verifyViewModel by inject<VerifyViewModel>()

    /**
     * These two request codes only need to differ, so that onActivityResult can tell a camera
     * result from a gallery result.
     */
    private val REQUEST_CODE_TAKE_PICTURE = 0x20
    private val REQUEST_CODE_CHOOSE_PICTURE = 0x22

    /**
     * Both lists are cleared and refilled on each successful fetch, so tapping the field again
     * does not duplicate entries.
     */
    private val mAreaCodeList = ArrayList<AreaCode>()
    private val mIdCardList = ArrayList<CardType>()

    /**
     * Says which slot the next image fills: 1 is the front and 2 is the back. It is set by the
     * photo frame clicks before the choose dialog opens; while it is still 0, setImg ignores the
     * image.
     */
    private var pictureType = 0

    /**
     * Starts as "JP", so check passes the country test even if no country is picked. Choosing an
     * area code replaces it with that code's sname.
     */
    private var mCountry = "JP"
    /**
     * Stays null until an ID type is chosen, and check rejects null or empty. It holds the card
     * type id as a string.
     */
    private var mCardtype: String? = null

    /**
     * Upload parts for the front and back photos. Each is replaced whenever a new photo is set for
     * its slot, and check requires both to be non-null.
     */
    private var mImagePard1: MultipartBody.Part? = null
    private var mImagePard2: MultipartBody.Part? = null

    /**
     * Becomes 1 after a successful identity match, which changes what Back does in onBackPressed.
     */
    private var toUser = 0

    /**
     * Observers are registered before initData and the click listeners, so every response that
     * those later calls trigger already has an observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_verify)
        setTitle(R.string.real_verify)
        initObserver()
        initData()
        initListener()

        // Callbacks from the dialogs that the view model shows are routed back to this screen.
        verifyViewModel.setOnDialogListener(object : VerifyViewModel.OnDialogListener {
            override fun onChoosePicture() {
                choosePicture()
            }

            // Receives a CardType. Its name goes into the ID type field and its id, as a string,
            // becomes mCardtype.
            override fun onCountryItemClick(cardType: CardType) {
                findViewById<EditText>(R.id.et_idcard_type).setText(cardType.name)
                mCardtype = cardType.id.toString()
            }

            // Receives an AreaCode. Its name goes into the country field and its sname becomes the
            // country code sent to identityMatch.
            override fun onIdCardItemClick(areaCode: AreaCode) {
                findViewById<EditText>(R.id.et_country).setText(areaCode.name)
                mCountry = areaCode.sname
            }

            override fun onTakePicture() {
                takePicture()
            }
        })
    }

    /**
     * Checks the fields in a fixed order (name, country, ID type, ID number, front photo, back
     * photo). It toasts only the first failure and returns false. TextUtils.isEmpty treats only ""
     * as empty, so a name or number of just spaces passes.
     */
    private fun check(): Boolean {
        val et_name = findViewById<EditText>(R.id.et_name)
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.show(this, getString(R.string.manual_real_name))
            return false
        }
        if (TextUtils.isEmpty(mCountry)) {
            ToastUtils.show(this, getString(R.string.manual_country_choose))
            return false
        }
        if (TextUtils.isEmpty(mCardtype)) {
            ToastUtils.show(this, getString(R.string.manual_id_type_hint))
            return false
        }

        val et_idcard_code = findViewById<EditText>(R.id.et_idcard_code)
        if (TextUtils.isEmpty(et_idcard_code.getText().toString())) {
            ToastUtils.show(this, getString(R.string.manual_id_code_hint))
            return false
        }

        if (mImagePard1 == null) {
            ToastUtils.show(this, getString(R.string.manual_id_hint))
            return false
        }

        if (mImagePard2 == null) {
            ToastUtils.show(this, getString(R.string.manual_id_hint_no))
            return false
        }

        return true
    }

    override fun initObserver() {
        super.initObserver()
        verifyViewModel.uploadImage.observe(this,
                Observer {
                    // One observer handles both uploads. uploadImaged tells whether this result is
                    // for the front or the back image.
                    if (it.isSucceed()) {
                        if (!uploadImaged) {
                            val data = it.data()
                            if (data != null) {
                                // First result: keep the front image id, mark the front as done,
                                // then upload the back part. check has already made sure that part
                                // is non-null.
                                imgid1 = data.id
                                uploadImaged = true

                                verifyViewModel.uploadImage(mImagePard2!!)
                            }
                        } else {
                            val data = it.data()
                            if (data != null) {
                                val et_idcard_code = findViewById<EditText>(R.id.et_idcard_code)
                                val idcard = et_idcard_code.getText().toString()
                                val et_name = findViewById<EditText>(R.id.et_name)
                                val name = et_name.getText().toString()

                                // Second result: read the fields as they are now and send the
                                // match. The image ids are joined with a comma, so a front id of
                                // 12 and a back id of 34 give "12,34".
                                verifyViewModel.identityMatch(
                                        mCardtype!!,
                                        idcard,
                                        name, "",
                                        mCountry,
                                        "" + imgid1 + "," + data.id,
                                        "0", "")
                            }
                        }
                    } else {
                        // A failed upload of either image shows the error and closes the loading
                        // view, which ends the chain. submit resets uploadImaged, so the next try
                        // starts again from the front image.
                        val toast = Toast.makeText(this, it.error(), Toast.LENGTH_SHORT)
                        toast.show()
                        dismiss()
                    }
                })

        verifyViewModel.identityMatch.observe(this,
                Observer {
                    // The loading view closes whatever the outcome. On success the form is hidden,
                    // the result text is shown, and toUser is set.
                    dismiss()
                    if (it.isSucceed()) {
                        val ll_sub = findViewById<LinearLayout>(R.id.ll_sub)
                        ll_sub.setVisibility(View.GONE)
                        val tv_sub_result = findViewById<TextView>(R.id.tv_sub_result)
                        tv_sub_result.setVisibility(View.VISIBLE)
                        toUser = 1
                    } else {
                        val toast = Toast.makeText(this, it.error(), Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })

        // The country list is fetched on every tap of the country field. The dialog is anchored at
        // ll_country and opens only after a successful response; a failure only toasts.
        verifyViewModel.getCountry.observe(this,
                Observer {
                    if (it.isSucceed()) {
                        val data = it.data()
                        if (data != null) {
                            mAreaCodeList.clear()
                            mAreaCodeList.addAll(data)
                            verifyViewModel.showCountryDialog(this, findViewById<LinearLayout>(R.id.ll_country), mAreaCodeList, window)
                        }
                    } else {
                        val toast = Toast.makeText(this, it.error(), Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })

        // Same flow as the country list, for ID types; the dialog is anchored at ll_idcard_type.
        verifyViewModel.getCardType.observe(this,
                Observer {
                    if (it.isSucceed()) {
                        val data = it.data()
                        if (data != null) {
                            mIdCardList.clear()
                            mIdCardList.addAll(data)
                            verifyViewModel.showIDTypeDialog(this, findViewById<LinearLayout>(R.id.ll_idcard_type), mIdCardList, window)
                        }
                    } else {
                        val toast = Toast.makeText(this, it.error(), Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
    }

    override fun initListener() {
        super.initListener()
        val et_country = findViewById<EditText>(R.id.et_country)
        // There is no cache: each tap asks the server again, and the dialog appears only when the
        // getCountry observer fires.
        et_country.setOnClickListener {
            verifyViewModel.getCountry()
        }

        val et_idcard_type = findViewById<EditText>(R.id.et_idcard_type)
        et_idcard_type.setOnClickListener {
            verifyViewModel.getCardType()
        }
        val tv_photo_demo = findViewById<TextView>(R.id.tv_photo_demo)
        tv_photo_demo.setOnClickListener {
            verifyViewModel.showPhotoDemoDialog(this)
        }
        val fl_photo_positive = findViewById<FrameLayout>(R.id.fl_photo_positive)
        fl_photo_positive.setOnClickListener {
            // pictureType is set before the dialog opens, so the image that comes back later lands
            // in the front slot. The back frame below sets 2 in the same way.
            pictureType = 1
            verifyViewModel.showChoosePhoto(this)
        }
        val fl_photo_negative = findViewById<FrameLayout>(R.id.fl_photo_negative)
        fl_photo_negative.setOnClickListener {
            pictureType = 2
            verifyViewModel.showChoosePhoto(this)
        }
        val btn_ok = findViewById<Button>(R.id.btn_ok)
        btn_ok.setOnClickListener {
            submit()
        }
    }

    /**
     * 上传图片
     */
    private var uploadImaged = false
    /**
     * Holds the id of the uploaded front image. It is -1 until the first upload in a submit
     * succeeds, and identityMatch later joins it with the back id.
     */
    private var imgid1 = - 1

    /**
     * Nothing is sent unless check passes. uploadImaged is reset so the first upload result of
     * this submit is always treated as the front, even if an earlier try stopped halfway.
     */
    private fun submit() {
        if (check()) {
            showLoading()
            uploadImaged = false
            verifyViewModel.uploadImage(mImagePard1!!)
        }
    }

    /**
     * 选择图片
     */
    private fun choosePicture() {
        // Both permissions must be granted before the gallery picker opens on external images.
        // PermissionX shows the reason and settings dialogs for denied ones, and any denial ends
        // in a toast listing them.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, getString(R.string.permission_tip), getString(R.string.permission_know))
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_manual), getString(R.string.permission_know))
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val intent = Intent(Intent.ACTION_PICK, null)
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE)
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show()
                    }
                }
    }

    /**
     * 拍照
     */
    private fun takePicture() {
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, getString(R.string.permission_tip), getString(R.string.permission_know))
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_manual), getString(R.string.permission_know))
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // The camera writes to a fixed file in externalCacheDir. The file is
                        // deleted and recreated first so the previous capture is not read back. An
                        // IOException here is only logged.
                        val file = File(externalCacheDir, "image.jpg")
                        try {
                            if (file.exists()) {
                                file.delete()
                            }
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // From Android N on, a file URI passed to another app throws
                        // FileUriExposedException, so a FileProvider content URI is used. Its
                        // authority, the package name plus ".fileProvider", must match a provider
                        // declared in the manifest.
                        val imageUri =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileProvider.getUriForFile(this@ManualVerifyActivity,
                                            "$packageName.fileProvider", file)
                                } else {
                                    Uri.fromFile(file)
                                }
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE)
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show()
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled. A cancelled pick or capture leaves the slot's image and part
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                try {
                    val uri = data?.data
                    if (uri != null) {
                        var input: InputStream? = null
                        // file URIs are opened directly and content URIs through the
                        // ContentResolver. For any other scheme, input stays null when it is
                        // passed to PicUtils.getBitmap.
                        if ("file".equals(uri.scheme, ignoreCase = true)) {
                            input = FileInputStream(uri.path)
                        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                            input = contentResolver.openInputStream(uri)
                        }
                        val bitmap = PicUtils.getBitmap(input)
                        setImg(bitmap)
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                try {
                    // The image is read back from the path that takePicture set as EXTRA_OUTPUT,
                    // not from the result intent.
                    val bitmap = PicUtils.getBitmap(externalCacheDir?.path + "/image.jpg")
                    setImg(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the bitmap in its slot and saves it to the cache as file1.jpg or file2.jpg. It then
     * wraps the file as form field "file" with type image/jpeg. Both slots use the same field name
     * and differ only in the file name sent.
     */
    private fun setImg(bitmap: Bitmap) {
        if (pictureType == 1) {
            val iv_photo_positive = findViewById<ImageView>(R.id.iv_photo_positive)
            iv_photo_positive.setImageBitmap(bitmap)

            val file = PicUtils.saveBitmap(bitmap, externalCacheDir?.path, "file1.jpg")
            mImagePard1 = MultipartBody.Part.createFormData("file", "idcard1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file))
        } else if (pictureType == 2) {
            val iv_photo_negative = findViewById<ImageView>(R.id.iv_photo_negative)
            iv_photo_negative.setImageBitmap(bitmap)

            val file = PicUtils.saveBitmap(bitmap, externalCacheDir?.path, "file2.jpg")
            mImagePard2 = MultipartBody.Part.createFormData("file", "idcard2.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file))
        }

    }

    override fun onBackPressed() {
        // After a successful match, Back opens UserActivity instead of just leaving this screen.
        if (toUser == 1) {
            startActivity<UserActivity>()
        } else {
            super.onBackPressed()
        }
    }
}
