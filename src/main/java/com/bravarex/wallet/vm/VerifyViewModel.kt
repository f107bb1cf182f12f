/*
 * Turns DepositService's verification calls into LiveData of HttpResult through callInto, one
 * LiveData per call. It also builds the manual form's pickers: a list popup that dims the window
 * while it is open, and alert dialogs for photo help and photo source. User choices leave only
 * through the single OnDialogListener set by setOnDialogListener. The OCR upload wraps its text
 * fields as plain-text multipart parts and the picture as a file part before the call.
 */
package com.bravarex.wallet.vm

import android.app.Activity
import android.app.AlertDialog
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravarex.base.net.HttpResult
import com.bravarex.base.net.callInto
import com.bravarex.wallet.R
import com.bravarex.wallet.net.api.DepositService
import com.bravarex.wallet.request.response.model.AreaCode
import com.bravarex.wallet.request.response.model.CardType
import com.bravarex.wallet.request.response.model.UploadImage
import com.bravarex.wallet.request.response.model.UploadMid
import com.bravarex.wallet.request.response.model.UploadToken
import com.bravarex.wallet.request.response.model.Verify
import com.bravarex.wallet.request.response.model.VerifyOcr
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 实名认证: the status, the uploads, the OCR and the identity match; and the choices of the manual form, whose
 * picks go to the OnDialogListener.
 */
class VerifyViewModel constructor(
    private val depositService: DepositService
) : ViewModel() {

    /**
     * Implemented by the screen. onCountryItemClick receives a CardType and onIdCardItemClick
     * receives an AreaCode, as showIDTypeDialog and showCountryDialog call them.
     */
    interface OnDialogListener {
        fun onChoosePicture()

        fun onTakePicture()

        fun onCountryItemClick(cardType: CardType)

        fun onIdCardItemClick(areaCode: AreaCode)
    }

    /**
     * Null until setOnDialogListener is called, so picks made before then are dropped by the safe
     * calls; a later set replaces the earlier listener.
     */
    private var dialogListener: OnDialogListener? = null

    private val _getVerify = MutableLiveData<HttpResult<Verify>>()
    val getVerify: LiveData<HttpResult<Verify>> = _getVerify

    private val _getUploadToken = MutableLiveData<HttpResult<UploadToken>>()
    val getUploadToken: LiveData<HttpResult<UploadToken>> = _getUploadToken

    private val _uploadOcrImage = MutableLiveData<HttpResult<UploadMid>>()
    val uploadOcrImage: LiveData<HttpResult<UploadMid>> = _uploadOcrImage

    private val _getOcr = MutableLiveData<HttpResult<VerifyOcr>>()
    val getOcr: LiveData<HttpResult<VerifyOcr>> = _getOcr

    private val _uploadImage = MutableLiveData<HttpResult<UploadImage>>()
    val uploadImage: LiveData<HttpResult<UploadImage>> = _uploadImage

    private val _identityMatch = MutableLiveData<HttpResult<Any>>()
    val identityMatch: LiveData<HttpResult<Any>> = _identityMatch

    private val _getCountry = MutableLiveData<HttpResult<List<AreaCode>>>()
    val getCountry: LiveData<HttpResult<List<AreaCode>>> = _getCountry

    private val _getCardType = MutableLiveData<HttpResult<List<CardType>>>()
    val getCardType: LiveData<HttpResult<List<CardType>>> = _getCardType

    fun getVerify() = callInto(_getVerify) { depositService.getVerify() }

    fun getUploadToken() = callInto(_getUploadToken) { depositService.getUploadToken() }

    /** idType "1" the ID card, "15" the face */
    fun uploadOcrImage(appkey: String, token: String, idType: String, body: RequestBody) = callInto(_uploadOcrImage) {
        // The three fields go as text/plain parts. The picture goes as form field file with the
        // fixed name image.jpg, whatever the body holds.
        depositService.uploadOcrImage(text(appkey), text(token), text(idType), MultipartBody.Part.createFormData("file", "image.jpg", body))
    }

    fun getOcr(mid: String) = callInto(_getOcr) { depositService.getOcr(mid) }

    fun uploadImage(part: MultipartBody.Part) = callInto(_uploadImage) { depositService.uploadImage(part) }

    fun identityMatch(cardtype: String, idcard: String, name: String, mid: String, country: String, imgids: String, type: String, liveMid: String) =
        callInto(_identityMatch) { depositService.identityMatch(cardtype, idcard, name, mid, country, imgids, type, liveMid) }

    fun getCountry() = callInto(_getCountry) { depositService.getCountry() }

    fun getCardType() = callInto(_getCardType) { depositService.getCardType() }

    /**
     * OkHttp encodes the string as UTF-8 here, since text/plain names no charset.
     */
    private fun text(value: String): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value)

    fun setOnDialogListener(listener: OnDialogListener) {
        dialogListener = listener
    }

    /** the countries under the field; a pick goes to onIdCardItemClick */
    fun showCountryDialog(activity: Activity, anchor: LinearLayout, list: ArrayList<AreaCode>, window: Window) =
        showList(activity, anchor, list.map { it.name }, window) { dialogListener?.onIdCardItemClick(list[it]) }

    /** the ID types under the field; a pick goes to onCountryItemClick */
    fun showIDTypeDialog(activity: Activity, anchor: LinearLayout, list: ArrayList<CardType>, window: Window) =
        showList(activity, anchor, list.map { it.name }, window) { dialogListener?.onCountryItemClick(list[it]) }

    /**
     * names must be in the same order as the list the caller indexes with the picked position;
     * both callers get that by mapping their own list.
     */
    private fun showList(activity: Activity, anchor: LinearLayout, names: List<String>, window: Window, picked: (Int) -> Unit) {
        val popup = ListPopupWindow(activity)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, names))
        popup.setOnItemClickListener { _, _, position, _ ->
            picked(position)
            // Dismissing after the pick also fires the dismiss listener, which undims the window.
            popup.dismiss()
        }
        // Set before the window is dimmed, so any dismissal, by a pick or by a touch outside,
        // restores full opacity.
        popup.setOnDismissListener { window.attributes = window.attributes.apply { alpha = 1f } }
        // Reassigning attributes is what makes the window apply the new alpha; changing the field
        // alone would not be applied.
        window.attributes = window.attributes.apply { alpha = 0.5f }
        popup.show()
    }

    /** how the pictures of the ID should be taken */
    fun showPhotoDemoDialog(activity: Activity) {
        // A null listener on the button just closes the dialog.
        AlertDialog.Builder(activity).setTitle(R.string.manual_photo_demo).setMessage(R.string.manual_photo_demo_text)
            .setPositiveButton(R.string.permission_know, null).show()
    }

    /** take a photo, or choose a picture */
    fun showChoosePhoto(activity: Activity) {
        // Item 0 takes a photo, and any other item, here only choose picture, chooses one. With no
        // listener set, a tap only closes the dialog.
        AlertDialog.Builder(activity).setItems(arrayOf(activity.getString(R.string.take_photo), activity.getString(R.string.choose_picture))) { _, which ->
            if (which == 0) dialogListener?.onTakePicture() else dialogListener?.onChoosePicture()
        }.show()
    }
}
