/*
 * Holds one city as an id and a name, and moves it between screens through an Android Parcel.
 * writeToParcel writes id then name, and the Parcel constructor reads them back in that same
 * order. CREATOR is the entry point Android uses to rebuild the object from the Parcel.
 */
package com.cyrador.merchant.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One available city of a province. Parcelable, because the change-city screen returns it as the
 * "cityBean" extra.
 */
public class CitiesBean implements Parcelable {
    private String id;
    private String name;

    /**
     * Builds an empty city, with both fields null until set.
     */
    public CitiesBean() {
    }

    /**
     * Reads id then name, which must match the write order in writeToParcel; swapping either side
     * would put the name into id and the id into name.
     */
    protected CitiesBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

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

    /**
     * The static CREATOR field is required by Parcelable for reading objects back; without it,
     * unparcelling fails.
     */
    public static final Creator<CitiesBean> CREATOR = new Creator<CitiesBean>() {
        @Override
        public CitiesBean createFromParcel(Parcel in) {
            return new CitiesBean(in);
        }

        @Override
        public CitiesBean[] newArray(int size) {
            // Returns an array of null slots that the framework fills as it reads each entry.
            return new CitiesBean[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only two strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public String toString() {
        return "CitiesBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
