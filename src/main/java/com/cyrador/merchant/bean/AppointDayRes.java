/*
 * Response wrapper holding a list of AppointDay entries with the inherited code and message, all
 * three of which toString prints, quoting the two strings.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

public class AppointDayRes extends BaseBean{
    private ArrayList<AppointDay> content;

    public ArrayList<AppointDay> getContent() {
        return content;
    }

    public void setContent(ArrayList<AppointDay> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AppointDayRes{" +
                "content=" + content +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
