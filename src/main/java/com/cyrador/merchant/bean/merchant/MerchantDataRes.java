/*
 * Response wrapper whose content is the MerchantData of the my page, added to whatever BaseBean
 * holds.
 */
package com.cyrador.merchant.bean.merchant;

import com.cyrador.merchant.bean.BaseBean;

/**
 * Response of the related-data call whose content is a MerchantData.
 */
public class MerchantDataRes extends BaseBean {
    /**
     * Null until whoever fills the response sets it.
     */
    private MerchantData content;

    public MerchantData getContent() {
        return content;
    }

    public void setContent(MerchantData content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MerchantDataRes{" +
                "content=" + content +
                '}';
    }
}
