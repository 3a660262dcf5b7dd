package com.cyrador.merchant.bean;

/**
 * A photo on the device: media id, file path, and whether it is picked.
 */
public class PhotoItem {
    private int photoID;
    private String path;
    private boolean select;

    public int getPhotoID() {
        return photoID;
    }

    public void setPhotoID(int photoID) {
        this.photoID = photoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "PhotoItem{" +
                "photoID=" + photoID +
                ", path='" + path + '\'' +
                ", select=" + select +
                '}';
    }
}
