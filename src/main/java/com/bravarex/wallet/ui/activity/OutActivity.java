/*
 * Shows a transfer for the cold wallet to sign. It writes the amount, coin and recipient from an
 * @-separated description as text, and encodes the signing data as one QR code the cold wallet
 * scans.
 */
package com.bravarex.wallet.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravarex.wallet.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 转账: shows a transfer for the cold wallet to sign, as a QR code it scans.
 */
public class OutActivity extends AppCompatActivity {

    /**
     * Width and height of the QR bitmap in pixels, and the size the matrix is encoded at.
     */
    private static final int QR_SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out);
    }

    /**
     * @param content "prefix@chain@coin@amount@to@from", shown as text
     * @param ja      the transfer to sign, sent as one chunk "prefix@length@data" (GoManager.receiveChunk)
     */
    public void showQrCode(OutActivity activity, String content, String ja) {
        // Index 0 is the prefix, 2 the coin, 3 the amount and 4 the recipient; fewer than five
        // parts throws ArrayIndexOutOfBoundsException.
        String[] parts = content.split("@");
        ((TextView) activity.findViewById(R.id.tv_content)).setText(activity.getString(R.string.out_qr_content, parts[3], parts[2], parts[4]));
        try {
            // Prefix, data length in chars and data, joined by @: prefix P with ja "abc" gives
            // "P@3@abc".
            BitMatrix matrix = new QRCodeWriter().encode(parts[0] + "@" + ja.length() + "@" + ja, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // The matrix is copied pixel by pixel into an opaque bitmap, black where a module is
            // set.
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) activity.findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            ((TextView) activity.findViewById(R.id.tv_content)).setText(e.getMessage());
        }
    }
}
