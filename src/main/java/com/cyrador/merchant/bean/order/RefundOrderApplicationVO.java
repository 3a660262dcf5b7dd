/*
 * Holds a refund application as strings plus its refunded lines, and moves it between screens as a
 * Parcel. writeToParcel writes the sixteen strings and then the line list in declaration order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. That
 * shared order is the rule that keeps both sides in step: any field that is added must be written
 * and read at the same position. The no-argument constructor leaves every field null so that
 * setters can fill them.
 */
package com.cyrador.merchant.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A refund application: the order it is for, why, the money it gives back (price, points, red
 * packet, shipping, less the poundage) and the lines refunded. status and the audit fields tell
 * how far it got. Parcelable, because it travels to the refund screens as an Intent extra; the
 * lines go into the parcel as a serialized list.
 */
public class RefundOrderApplicationVO implements Parcelable {
    private String orderNo;
    private String orderType;
    private String type;
    private String status;
    private String payMethod;
    private String timestamp;
    private String returnCause;
    private String description;
    private String imageURLs;
    /**
     * Money values are kept as the strings received; a sum such as the refund less the poundage
     * needs parsing, for example into BigDecimal, before any arithmetic.
     */
    private String refundPrice;
    private String poundageAmount;
    private String refundPointAmount;
    private String refundRedPacketAmount;
    private String returnShippingPrice;
    private String auditDateTime;
    private String auditDescription;
    /**
     * An ArrayList is Serializable, so the list can go into the parcel through writeSerializable,
     * but its elements must be Serializable too or writing fails.
     */
    private ArrayList<RefundOrderProductSnapshot> refundOrderProductSnapshotList;

    /**
     * Leaves every field null, for code that fills the bean through setters.
     */
    public RefundOrderApplicationVO() {
    }

    /**
     * The unchecked cast below needs this annotation, because readSerializable only returns
     * Serializable.
     */
    @SuppressWarnings("unchecked")
    protected RefundOrderApplicationVO(Parcel in) {
        // Reads in exactly the order writeToParcel writes: sixteen strings, then the list. For
        // example, if a new string were written right after status but read anywhere else,
        // payMethod would receive the new value and every later field would shift by one.
        orderNo = in.readString();
        orderType = in.readString();
        type = in.readString();
        status = in.readString();
        payMethod = in.readString();
        timestamp = in.readString();
        returnCause = in.readString();
        description = in.readString();
        imageURLs = in.readString();
        refundPrice = in.readString();
        poundageAmount = in.readString();
        refundPointAmount = in.readString();
        refundRedPacketAmount = in.readString();
        returnShippingPrice = in.readString();
        auditDateTime = in.readString();
        auditDescription = in.readString();
        // Gives back null when a null list was written; because the cast is unchecked, a wrong
        // element type only shows up later, when the list is used.
        refundOrderProductSnapshotList = (ArrayList<RefundOrderProductSnapshot>) in.readSerializable();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getReturnCause() {
        return returnCause;
    }

    public void setReturnCause(String returnCause) {
        this.returnCause = returnCause;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURLs() {
        return imageURLs;
    }

    public void setImageURLs(String imageURLs) {
        this.imageURLs = imageURLs;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getPoundageAmount() {
        return poundageAmount;
    }

    public void setPoundageAmount(String poundageAmount) {
        this.poundageAmount = poundageAmount;
    }

    public String getRefundPointAmount() {
        return refundPointAmount;
    }

    public void setRefundPointAmount(String refundPointAmount) {
        this.refundPointAmount = refundPointAmount;
    }

    public String getRefundRedPacketAmount() {
        return refundRedPacketAmount;
    }

    public void setRefundRedPacketAmount(String refundRedPacketAmount) {
        this.refundRedPacketAmount = refundRedPacketAmount;
    }

    public String getReturnShippingPrice() {
        return returnShippingPrice;
    }

    public void setReturnShippingPrice(String returnShippingPrice) {
        this.returnShippingPrice = returnShippingPrice;
    }

    public String getAuditDateTime() {
        return auditDateTime;
    }

    public void setAuditDateTime(String auditDateTime) {
        this.auditDateTime = auditDateTime;
    }

    public String getAuditDescription() {
        return auditDescription;
    }

    public void setAuditDescription(String auditDescription) {
        this.auditDescription = auditDescription;
    }

    /**
     * Returns the list itself, so changes made through it reach this bean.
     */
    public ArrayList<RefundOrderProductSnapshot> getRefundOrderProductSnapshotList() {
        return refundOrderProductSnapshotList;
    }

    public void setRefundOrderProductSnapshotList(ArrayList<RefundOrderProductSnapshot> refundOrderProductSnapshotList) {
        this.refundOrderProductSnapshotList = refundOrderProductSnapshotList;
    }

    /**
     * Writes in declaration order, strings first and the line list last, and must stay in step
     * with the Parcel constructor. Null strings and a null list are allowed, because writeString
     * and writeSerializable both record null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(orderType);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(payMethod);
        dest.writeString(timestamp);
        dest.writeString(returnCause);
        dest.writeString(description);
        dest.writeString(imageURLs);
        dest.writeString(refundPrice);
        dest.writeString(poundageAmount);
        dest.writeString(refundPointAmount);
        dest.writeString(refundRedPacketAmount);
        dest.writeString(returnShippingPrice);
        dest.writeString(auditDateTime);
        dest.writeString(auditDescription);
        dest.writeSerializable(refundOrderProductSnapshotList);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable machinery looks up this public static field named CREATOR to rebuild
     * instances, so its name and its modifiers must stay as they are.
     */
    public static final Creator<RefundOrderApplicationVO> CREATOR = new Creator<RefundOrderApplicationVO>() {
        @Override
        public RefundOrderApplicationVO createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields back in write order.
            return new RefundOrderApplicationVO(in);
        }

        @Override
        public RefundOrderApplicationVO[] newArray(int size) {
            // Makes an empty typed array of the given size, which is used when arrays of these
            // objects are unparcelled.
            return new RefundOrderApplicationVO[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field including the full line list, so a single log line can be long.
        return "RefundOrderApplicationVO{" +
                "orderNo='" + orderNo + '\'' +
                ", orderType='" + orderType + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", returnCause='" + returnCause + '\'' +
                ", description='" + description + '\'' +
                ", imageURLs='" + imageURLs + '\'' +
                ", refundPrice='" + refundPrice + '\'' +
                ", poundageAmount='" + poundageAmount + '\'' +
                ", refundPointAmount='" + refundPointAmount + '\'' +
                ", refundRedPacketAmount='" + refundRedPacketAmount + '\'' +
                ", returnShippingPrice='" + returnShippingPrice + '\'' +
                ", auditDateTime='" + auditDateTime + '\'' +
                ", auditDescription='" + auditDescription + '\'' +
                ", refundOrderProductSnapshotList=" + refundOrderProductSnapshotList +
                '}';
    }
}
