/*
 * Encrypts and decrypts WalletConnect payloads with a shared key. encrypt draws a random IV,
 * encrypts with AES-CBC, MACs the ciphertext plus IV and returns hex strings. decrypt checks that
 * MAC before it decrypts. Both directions must use the same key, which serves for both AES and
 * HMAC.
 */
package com.bravarex.wallet.wconnect

import org.web3j.utils.Numeric
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encryption of WalletConnect's messages: AES-256-CBC under the session key, with an HMAC-SHA256 of the
 * ciphertext and the IV, all in hex.
 */
class WCEncryptionPayload(val data: String, val hmac: String, val iv: String)

object WCCipher {

    fun encrypt(text: ByteArray, key: ByteArray): WCEncryptionPayload {
        // A fresh 16-byte IV, one AES block, for each message, so equal texts give different
        // ciphertexts.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // PKCS5 padding rounds up to whole blocks: a 20-byte text gives 32 bytes, or 64 hex
        // digits, and a 16-byte text also gives 32 bytes.
        val data = cipher.doFinal(text)
        return WCEncryptionPayload(Numeric.toHexStringNoPrefix(data), Numeric.toHexStringNoPrefix(hmac(data, iv, key)), Numeric.toHexStringNoPrefix(iv))
    }

    /** the text, or an exception when the HMAC doesn't check */
    fun decrypt(payload: WCEncryptionPayload, key: ByteArray): ByteArray {
        val data = Numeric.hexStringToByteArray(payload.data)
        val iv = Numeric.hexStringToByteArray(payload.iv)
        // Checked before decrypting, so data whose MAC doesn't match never reaches the cipher.
        if (!hmac(data, iv, key).contentEquals(Numeric.hexStringToByteArray(payload.hmac))) throw SecurityException("bad hmac")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return cipher.doFinal(data)
    }

    private fun hmac(data: ByteArray, iv: ByteArray, key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // data + iv puts the ciphertext first, then the IV; encrypt and decrypt both go through
        // here, so their MACs match.
        return mac.doFinal(data + iv)
    }
}
