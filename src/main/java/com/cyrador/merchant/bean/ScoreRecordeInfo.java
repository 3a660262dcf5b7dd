/*
 * Holds one line of the points history as six strings that are only set and read back, with no
 * parsing. The class is not Serializable, unlike RedPacket.
 */
package com.cyrador.merchant.bean;

/**
 * One change of the merchant's points: why, by how much, and when.
 */
public class ScoreRecordeInfo {
    /**
     * reasonId identifies the reason, while reasonTitle and reasonDescription carry its text;
     * nothing here keeps the three consistent.
     */
    private String reasonId;
    private String reasonTitle;
    private String reasonDescription;
    /**
     * A string, so summing records needs parsing each: "20" and "5" parse to 25, while joining
     * them as text gives "205".
     */
    private String amount;
    /**
     * Null until set; nothing here checks it before it is read.
     */
    private String imageUrl;
    /**
     * Kept as text; nothing here parses it, so sorting records by time needs a parse or a format
     * that sorts as text.
     */
    private String createDateTime;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    @Override
    public String toString() {
        return "ScoreRecordeInfo{" +
                "reasonId='" + reasonId + '\'' +
                ", reasonTitle='" + reasonTitle + '\'' +
                ", reasonDescription='" + reasonDescription + '\'' +
                ", amount='" + amount + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                '}';
    }
}
