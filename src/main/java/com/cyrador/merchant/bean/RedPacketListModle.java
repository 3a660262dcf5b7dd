/*
 * Wraps the red packets in the BaseBean response shape; content stays null until set, so check it
 * before iterating.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing the red packets that can be bought with points.
 */
public class RedPacketListModle extends BaseBean {
    private ArrayList<RedPacket> content;

    public ArrayList<RedPacket> getContent() {
        return content;
    }

    public void setContent(ArrayList<RedPacket> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RedPacketListModle{" +
                "content=" + content +
                '}';
    }
}
