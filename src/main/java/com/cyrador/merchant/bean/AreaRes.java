/*
 * The area list of one response, each entry an id with a display name. The rest of the envelope
 * comes from BaseBean, which this class extends.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing the production areas of the goods list filter.
 */
public class AreaRes extends BaseBean {
    /**
     * Stays null unless set, so callers check it before iterating.
     */
    private ArrayList<AreaInfo> content;

    public ArrayList<AreaInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<AreaInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AreaRes{" +
                "content=" + content +
                '}';
    }

    /**
     * One production area that the goods list can be filtered by.
     */
    public static class AreaInfo {
        /**
         * The id is text, not a number, so it is passed on exactly as received.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "AreaInfo{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
