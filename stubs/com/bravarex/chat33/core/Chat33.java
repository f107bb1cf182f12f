// Stand-in for Chat33, the entry of the chat module (com.bravarex.chat33), which is not part of this program:
// the wallet only logs the user out of it, and no chat session is kept here to end.
package com.bravarex.chat33.core;

public class Chat33 {

    public static void logout() {
    }
}
