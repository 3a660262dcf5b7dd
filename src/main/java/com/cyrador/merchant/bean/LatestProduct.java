/*
 * Parcelable order line: writeToParcel writes the seven strings in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point Android uses to
 * rebuild items. All values stay text, price and quantity included. A no-argument constructor
 * exists beside the Parcel one, so instances can also be built empty and filled through setters.
 */
package com.cyrador.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product line of the order being confirmed, at its latest price. Parcelable, because the
 * confirm screen passes the list to the product list screen.
 */
public class LatestProduct implements Parcelable {
    private String id;
    private String productName;
    private String productPreviewImageURL;
    private String specificationName;
    private String specificationUnit;
    private String specificationPrice;
    private String quantity;

    public LatestProduct() {
    }

    /**
     * Reads must follow writeToParcel field by field; swapping two lines would put, for example,
     * the price into the unit field with no error, because all the fields are strings.
     */
    protected LatestProduct(Parcel in) {
        id = in.readString();
        productName = in.readString();
        productPreviewImageURL = in.readString();
        specificationName = in.readString();
        specificationUnit = in.readString();
        specificationPrice = in.readString();
        quantity = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPreviewImageURL() {
        return productPreviewImageURL;
    }

    public void setProductPreviewImageURL(String productPreviewImageURL) {
        this.productPreviewImageURL = productPreviewImageURL;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getSpecificationUnit() {
        return specificationUnit;
    }

    public void setSpecificationUnit(String specificationUnit) {
        this.specificationUnit = specificationUnit;
    }

    public String getSpecificationPrice() {
        return specificationPrice;
    }

    public void setSpecificationPrice(String specificationPrice) {
        this.specificationPrice = specificationPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Must be a public static final field named CREATOR for Android to rebuild instances; it hands
     * each Parcel to the Parcel constructor.
     */
    public static final Creator<LatestProduct> CREATOR = new Creator<LatestProduct>() {
        @Override
        public LatestProduct createFromParcel(Parcel in) {
            return new LatestProduct(in);
        }

        @Override
        public LatestProduct[] newArray(int size) {
            // Returns an array of nulls of the given size for the platform to fill.
            return new LatestProduct[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, so a new field must go at the same position here
        // and in the Parcel constructor; writeString accepts null, and readString returns it as
        // null again.
        dest.writeString(id);
        dest.writeString(productName);
        dest.writeString(productPreviewImageURL);
        dest.writeString(specificationName);
        dest.writeString(specificationUnit);
        dest.writeString(specificationPrice);
        dest.writeString(quantity);
    }

    @Override
    public String toString() {
        return "LatestProduct{" +
                "id='" + id + '\'' +
                ", productName='" + productName + '\'' +
                ", productPreviewImageURL='" + productPreviewImageURL + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", specificationUnit='" + specificationUnit + '\'' +
                ", specificationPrice='" + specificationPrice + '\'' +
                ", quantity='" + quantity + '\'' +
                '}';
    }
}
