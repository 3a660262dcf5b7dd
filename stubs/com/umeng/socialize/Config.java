// Stand-in for Umeng's com.umeng.socialize.Config: nothing is shared here, so the mini program
// test switch does nothing.
package com.umeng.socialize;

public final class Config {

    private Config() {
    }

    public static void setMiniTest() {
    }
}
