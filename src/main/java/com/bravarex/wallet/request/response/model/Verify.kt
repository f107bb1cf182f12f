package com.bravarex.wallet.request.response.model

/**
 * 实名认证: the status (-2 refused, -1 and 0 none, 2 waiting, 1 verified) and what was submitted.
 */
class Verify(val status: Int, val detail: VerifyDetail?)

class VerifyDetail(val name: String, val cardid: String, val country: String)

/** what the ID card's picture reads */
class VerifyOcr(val name: String, val cardid: String)

class UploadToken(val token: String)

/** an upload for OCR or the face check */
class UploadMid(val mid: String)

/** an uploaded picture of the manual verification */
class UploadImage(val id: Int)

class AreaCode(val name: String, val sname: String)

class CardType(val id: Int, val name: String)
