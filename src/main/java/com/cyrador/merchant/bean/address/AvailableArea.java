/*
 * Response for one level of the region picker: content lists the areas of that level, each with an
 * Integer id and a name. The same entry type serves every level, so the type alone does not tell
 * which level a list came from.
 */
package com.cyrador.merchant.bean.address;

import com.cyrador.merchant.bean.BaseBean;
import java.util.ArrayList;

/**
 * Response of one level of the region picker (provinces, cities of a province, districts of a city
 * or streets of a district).
 */
public class AvailableArea extends BaseBean {
    /**
     * Null until set, so an empty level must be told apart from a missing one before it is shown.
     */
    private ArrayList<AvailableAreaBean> content;

    public ArrayList<AvailableAreaBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<AvailableAreaBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AvailableArea{" +
                "content=" + content +
                '}';
    }

    /**
     * One province, city, district or street of the region picker.
     */
    public static class AvailableAreaBean {
        /**
         * Boxed Integer, so a missing id stays null; assigning it to an int then throws, and two
         * ids must be compared with equals, not ==.
         */
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Prints id unquoted and name quoted, so a missing id shows as id=null.
         */
        @Override
        public String toString() {
            return "AvailableAreaBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
