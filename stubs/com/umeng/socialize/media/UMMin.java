// Stand-in for Umeng's com.umeng.socialize.media.UMMin: a WeChat mini program card (a link with
// the mini program's page path and user name).
package com.umeng.socialize.media;

public class UMMin extends UMWeb {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
