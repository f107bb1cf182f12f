/*
 * Converts between objects, strings and bytes. serialize and deserialize run Java object streams
 * over in-memory buffers, print any exception and return null instead of throwing. The plain
 * string helpers use String.getBytes and new String with the default charset, which is UTF-8 on
 * Android. The hex helpers write each UTF-8 byte as two lowercase hex digits, and hexToString
 * turns such text back into a string.
 */
package com.bravarex.wallet.utils.common;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtils {

    /**
     * 序列化对象
     */
    public static byte[] serialize(Object object) {
        // The whole object graph must be Serializable. Otherwise writeObject throws
        // NotSerializableException, which is caught, and the method returns null.
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after a caught exception. serialize(null) still returns bytes, because a
        // null reference is valid stream content.
        return null;
    }

    /**
     * 反序列化对象
     */
    public static Object deserialize(byte[] bytes) {
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // A null array makes this constructor throw, and the catch turns that into null. A
            // null result also occurs when the stream held a null object, so it can't tell the two
            // cases apart.
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static byte[] stringToBytes(String str) {
        // Uses the default charset, so it matches stringToUtf8Bytes, and bytesToString reverses
        // it.
        return str.getBytes();
    }

    public static String bytesToString(byte[] data) {
        return new String(data);
    }

    /**
     * utf 8 编码
     */
    public static byte[] stringToUtf8Bytes(String str) {
        return str.getBytes();
    }

    public static String bytesToUtf8String(byte[] bytes) {
        return new String(bytes);
    }

    public static String stringToHexCodes(String str) {
        // Each UTF-8 byte becomes two hex digits: "A\n" gives "410a", which hexToString reads
        // back. Null or empty input returns null.
        if (!TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder();
            for (byte b : str.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        return null;
    }

    public static String hexToString(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The length halves rounding down, so an odd final digit is ignored: "4a1" decodes
            // only "4a". A pair that is not hex throws NumberFormatException, which is not caught
            // here.
            byte[] baKeyword = new byte[str.length() / 2];
            for (int i = 0; i < baKeyword.length; i++) {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16));
            }
            // Decodes with the default charset, UTF-8 on Android, so "e282ac" yields the single
            // euro sign.
            return new String(baKeyword);
        }
        return null;
    }


    /**
     * UTF-8 bytes as two hex digits each, which hexToString reads back
     */
    public static String encode(String str) {
        // Formatter adds 256 to a negative byte, so -1 prints as "ff" and the output equals
        // stringToHexCodes. The difference: null input throws and empty input returns "" instead
        // of null.
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
