package com.bravarex.chat33.core.db.bean;

import java.io.Serializable;

/**
 * 聊天文件: a file sent in a chat, here an image with its size.
 */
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
