package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response for one page of the merchant's red packets: the records, the total record count and
 * the dictionaries that label them.
 */
public class MyRedPacketListModle extends BaseBean {
    private Page content;

    public Page getContent() {
        return content;
    }

    public void setContent(Page content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MyRedPacketListModle{" +
                "content=" + content +
                '}';
    }

    /**
     * One page of red packets. total counts every record on the server, not only this page.
     */
    public static class Page {
        private int total;
        private ArrayList<MyRedPacket> records;
        private MyRedPacketDict dict;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<MyRedPacket> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<MyRedPacket> records) {
            this.records = records;
        }

        public MyRedPacketDict getDict() {
            return dict;
        }

        public void setDict(MyRedPacketDict dict) {
            this.dict = dict;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "total=" + total +
                    ", records=" + records +
                    ", dict=" + dict +
                    '}';
        }
    }
}
