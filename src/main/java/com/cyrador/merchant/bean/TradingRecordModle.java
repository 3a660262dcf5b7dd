/*
 * Wraps one page of wallet transactions: the outer response carries a Page in content, and the
 * Page carries the list in records. Reaching a transaction therefore takes two null checks.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response for one page of wallet transactions.
 */
public class TradingRecordModle extends BaseBean {
    /**
     * Null until set, so getContent().getRecords() throws when the page is missing.
     */
    private Page content;

    public Page getContent() {
        return content;
    }

    public void setContent(Page content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TradingRecordModle{" +
                "content=" + content +
                '}';
    }

    /**
     * One page of wallet transactions.
     */
    public static class Page {
        /**
         * Null until set, so an absent list has to be told apart from an empty one by the caller.
         */
        private ArrayList<TradingRecord> records;

        public ArrayList<TradingRecord> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<TradingRecord> records) {
            this.records = records;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "records=" + records +
                    '}';
        }
    }
}
