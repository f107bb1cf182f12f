/*
 * Holds per-platform contact values and fixed web addresses. The static methods read the platform
 * id or the app's version name on each call, so their results follow the current values. The
 * red-packet addresses are instance fields, one per platform_id query value, and are reachable
 * only through a WalletUrl object. The two public key strings are plain constants.
 */
package com.bravarex.wallet.utils;

import com.bravarex.wallet.WalletDifferent;
import com.bravarex.wallet.base.IApplication;

public class WalletUrl {
    public static final String SIGN_URL_KEY = "sign_url";
    public static final String RED_PACKET_URL_KEY = "red_packet_url";
    /**
     * 红包链接地址
     */
    private String redPacketUrl1000 = "https://redpacket.wallet.example/pages/packets.html?platform_id=1000";
    /**
     * Each red-packet address differs only in its host and the platform_id value in its query
     * string.
     */
    private String redPacketUrl1002 = "https://redpacket.partner-b.example/pages/packets.html?platform_id=1002";
    private String redPacketUrl1003 = "https://redpacket.partner-c.example/pages/packets.html?platform_id=1003";
    private String redPacketUrl1006 = "https://redpacket.partner-d.example/pages/packets.html?platform_id=1006";
    private String redPacketUrl1007 = "https://redpacket.partner-e.example/pages/packets.html?platform_id=1007";
    private String redPacketUrl1008 = "https://redpacket.partner-f.example/pages/packets.html?platform_id=1008";
    private String redPacketUrl1009 = "https://redpacket.partner-g.example/pages/packets.html?platform_id=1009";
    private String redPacketUrl1010 = "https://redpacket.partner-h.example/pages/packets.html?platform_id=1010";
    private String redPacketUrl1011 = "https://redpacket.partner-i.example/pages/packets.html?platform_id=1011";
    /**
     * 获取各个渠道的联系方式
     */
    public static String getSupportEmail() {
        // The ids are checked in order, and 42 and 72 share one value. Any unlisted id returns the
        // empty string, so callers should check for that before showing a contact.
        int platform = WalletDifferent.getPlatformId();
        String email = "";
        if (13 == platform) {
            email = "support@wallet-a.example";
        }else if (1 == platform) {
            email = "wallet_support";
        }else if (42 == platform || 72 == platform) {
            email = "support@wallet-b.example";
        } else if (44 == platform) {
            email = "support@wallet-c.example";
        } else if (45 == platform) {
            email = "10000000000";
        }
        return email;
    }

    /**
     * 获取反馈地址
     */
    public static String getFeedbackUrl(){
        // The version name is fetched from the application context on every call and inserted into
        // the version parameter as is, followed by a fixed from value.
        return "http://feedback.wallet.example/feedback-view/?platformConstant=YOUR_PLATFORM_CONSTANT&idOfZhaobi=&version="
                + AppUtils.getVersionName(IApplication.getContext()) + "&from=bwallet";
    }

    public static String getSuoCangUrl() {
        return "https://suocang.wallet.example";
    }

    public static String getTermsUrl() {
        return "https://wallet.example/terms.html";
    }
}
