/*
 * Wraps the points records in the BaseBean response shape; content stays null until set, so check
 * it before iterating.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing points records.
 */
public class ScoreRecordeModle extends BaseBean {
    private ArrayList<ScoreRecordeInfo> content;

    public ArrayList<ScoreRecordeInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<ScoreRecordeInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ScoreRecordeModle{" +
                "content=" + content +
                '}';
    }
}
