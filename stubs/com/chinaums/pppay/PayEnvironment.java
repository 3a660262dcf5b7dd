// Stand-in for ChinaUMS's com.chinaums.pppay.PayEnvironment: the environments the plugin talks to.
package com.chinaums.pppay;

public final class PayEnvironment {

    private PayEnvironment() {
    }

    public enum Environment2 {
        TEST,
        PROD
    }
}
