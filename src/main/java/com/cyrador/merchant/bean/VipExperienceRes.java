/*
 * Response wrapper whose content carries the experience detail, so reaching either list takes a
 * null check on content first.
 */
package com.cyrador.merchant.bean;

/**
 * Response holding the merchant's experience.
 */
public class VipExperienceRes extends BaseBean {
    /**
     * Null until set, so getContent() must be checked before its lists are read.
     */
    private VipExperienceDetailBean content;

    public VipExperienceDetailBean getContent() {
        return content;
    }

    public void setContent(VipExperienceDetailBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "VipExperienceRes{" +
                "content=" + content +
                '}';
    }
}
