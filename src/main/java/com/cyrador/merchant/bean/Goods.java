/*
 * Plain data holder where each field has one getter and one setter and nothing is checked, so
 * unset strings stay null, groupId stays 0 and selected stays false.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * One category, brand or merchant type shown as a tile: id, name and image. On the goods tab the
 * sub-categories of a group carry the group (groupId, groupName) and the id of their root entry
 * (fatherId: "-1" for merchant types, "-2" for brands); selected marks the picks on the interests
 * screen. Serializable, because lists of it travel as Intent extras.
 */
public class Goods implements Serializable {
    private String id;
    private String name;
    private String previewImageURL;
    /**
     * A String, so the root markers are the texts "-1" and "-2", not numbers.
     */
    private String fatherId;
    /**
     * Defaults to 0 when never set, so a value of 0 cannot tell an unset group from a group whose
     * id is 0.
     */
    private int groupId;
    private String groupName;
    /**
     * Kept on the instance, so a pick lasts only on that object; a copy made by Java serialization
     * is a new object, and changes to it do not reach the original.
     */
    private boolean selected;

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

    public String getPreviewImageURL() {
        return previewImageURL;
    }

    public void setPreviewImageURL(String previewImageURL) {
        this.previewImageURL = previewImageURL;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "Goods{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", previewImageURL='" + previewImageURL + '\'' +
                ", fatherId='" + fatherId + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", selected=" + selected +
                '}';
    }
}
