// Stand-in for ChatFile of the chat module (com.bravarex.chat33), which is not part of this program: a file
// sent in a chat, here an image with its size.
package com.bravarex.chat33.core.db.bean;

import java.io.Serializable;

public class ChatFile implements Serializable {

    public String name;
    public String path;
    public int height;
    public int width;

    public static ChatFile newImage(String name, String path, int height, int width) {
        ChatFile file = new ChatFile();
        file.name = name;
        file.path = path;
        file.height = height;
        file.width = width;
        return file;
    }
}
