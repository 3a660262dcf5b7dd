// Stand-in for ChinaUMS's com.chinaums.pppay.DisplayViewPayActivity: the screen that shows a pay
// code; here only the pay code it last showed (null when none).
package com.chinaums.pppay;

import android.app.Activity;

public class DisplayViewPayActivity extends Activity {

    public static String payCode;
}
