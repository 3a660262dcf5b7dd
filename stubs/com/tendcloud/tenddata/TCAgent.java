// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent: analytics do nothing here.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {

    public static boolean LOG_ON;

    private TCAgent() {
    }

    public static void init(Context context) {
    }

    /**
     * Ignored; TalkingData would report crashes.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }
}
