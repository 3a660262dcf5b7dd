// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView): told
// the indexes chosen when the options picker is confirmed (a single-level picker gives 0 for the
// second and third), and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
