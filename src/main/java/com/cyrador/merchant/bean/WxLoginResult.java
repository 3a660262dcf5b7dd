/*
 * Holds WeChat's user info answer: either a nickname with a head image link, or an error code with
 * its message. toString picks one of two shapes depending only on whether errcode is null. Code
 * that checks toString for the text "errcode" therefore sees it only when WeChat sent a code.
 */
package com.cyrador.merchant.bean;

import com.cyrador.merchant.base.ResponseEntity;

/**
 * WeChat's user info answer (sns/userinfo): the user's nickname and head image, or errcode and
 * errmsg when WeChat refuses. The call hands it to the common response callback, hence
 * ResponseEntity as parent; callers cast it back. A failed answer is told apart by toString
 * containing "errcode", so toString names errcode only when WeChat sent one.
 */
public class WxLoginResult extends ResponseEntity<Object> {
    private String nickname;
    private String headimgurl;
    /**
     * Boxed Integer rather than int, so an absent code stays null and can be told apart from a
     * code of 0; unboxing it into an int while null throws.
     */
    private Integer errcode;
    private String errmsg;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Only errcode decides the branch. Any non-null code, even 0, gives "WxLoginResult{errcode=0,
     * errmsg='…'}" and leaves out nickname and headimgurl. A null code gives
     * "WxLoginResult{nickname='…', headimgurl='…'}", which never contains "errcode".
     */
    @Override
    public String toString() {
        if (errcode != null) {
            return "WxLoginResult{" +
                    "errcode=" + errcode +
                    ", errmsg='" + errmsg + '\'' +
                    '}';
        }
        return "WxLoginResult{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
