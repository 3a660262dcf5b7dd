/*
 * Pairs a tag text with a picked flag, which the screen flips through setSelected and reads back
 * through getSelected.
 */
package com.cyrador.merchant.bean.evaluation;

/**
 * One evaluation tag (a reason to be satisfied or not) and whether the user picked it on the
 * evaluation screen.
 */
public class ScoreReasonBean {
    private String reasonContent;
    /**
     * A new bean starts as false, so every tag begins unpicked until setSelected(true) is called.
     */
    private boolean selected;

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    /**
     * Named getSelected, not isSelected: the evaluation screen and its tag grid call it so.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ScoreReasonBean{" +
                "reasonContent='" + reasonContent + '\'' +
                ", selected=" + selected +
                '}';
    }
}
