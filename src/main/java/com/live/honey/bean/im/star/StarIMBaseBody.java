package com.live.honey.bean.im.star;

/**
 * Body of a chat socket message: arg1 is the message type, data the payload bytes and size their
 * length.
 */
public class StarIMBaseBody {
    public int arg1;
    public byte[] data;
    public int size;
}
