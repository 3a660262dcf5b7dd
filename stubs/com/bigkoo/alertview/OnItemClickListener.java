// Stand-in for com.bigkoo.alertview.OnItemClickListener (Android-AlertView): told which button of
// an AlertView was pressed; o is the AlertView, position counts the destructive then the other
// buttons from 0, and the cancel button is -1.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
