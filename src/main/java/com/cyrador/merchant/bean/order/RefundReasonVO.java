/*
 * Holds one refund reason's id, number, text and photo flag, all as strings that are set and read
 * through plain accessors.
 */
package com.cyrador.merchant.bean.order;

/**
 * A refund reason to pick from. isNeedImage is "1" when the reason needs photos.
 */
public class RefundReasonVO {
    private String id;
    /**
     * A separate number kept next to id; the bean does not relate the two.
     */
    private String returnCauseNo;
    private String returnCauseDescription;
    /**
     * Test it with "1".equals(isNeedImage), which stays false for null or any other value, so an
     * unset flag means no photos are needed.
     */
    private String isNeedImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReturnCauseNo() {
        return returnCauseNo;
    }

    public void setReturnCauseNo(String returnCauseNo) {
        this.returnCauseNo = returnCauseNo;
    }

    public String getReturnCauseDescription() {
        return returnCauseDescription;
    }

    public void setReturnCauseDescription(String returnCauseDescription) {
        this.returnCauseDescription = returnCauseDescription;
    }

    public String getIsNeedImage() {
        return isNeedImage;
    }

    public void setIsNeedImage(String isNeedImage) {
        this.isNeedImage = isNeedImage;
    }

    @Override
    public String toString() {
        return "RefundReasonVO{" +
                "id='" + id + '\'' +
                ", returnCauseNo='" + returnCauseNo + '\'' +
                ", returnCauseDescription='" + returnCauseDescription + '\'' +
                ", isNeedImage='" + isNeedImage + '\'' +
                '}';
    }
}
