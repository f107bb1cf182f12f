// Stand-in for WeChatHelper of the maker's component library (com.fuzamei.componentservice, not published),
// which hands an image to the WeChat app to share. WeChat can't be had here: it records the image and where it
// was to go (1 a chat, 2 the moments).
package com.fuzamei.componentservice.helper;

import android.graphics.Bitmap;

public enum WeChatHelper {
    INS;

    public Bitmap sharedImage;
    public int sharedScene;

    public void shareImage(Bitmap image, int scene) {
        sharedImage = image;
        sharedScene = scene;
    }
}
