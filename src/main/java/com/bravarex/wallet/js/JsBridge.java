package com.bravarex.wallet.js;

/**
 * What the captcha page reaches as window.jsBridge.
 */
public class JsBridge {
}
