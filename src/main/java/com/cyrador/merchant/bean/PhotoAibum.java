package com.cyrador.merchant.bean;

/**
 * A photo album on the device: its name, how many photos it holds, and the media id of the
 * photo whose thumbnail stands for it.
 */
public class PhotoAibum {
    private String name;
    private int count;
    private long bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getBitmap() {
        return bitmap;
    }

    public void setBitmap(long bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "PhotoAibum{" +
                "name='" + name + '\'' +
                ", count=" + count +
                ", bitmap=" + bitmap +
                '}';
    }
}
