// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView), single level: a
// dialog at the bottom of the screen with a NumberPicker wheel of the options (their toString())
// and 取消/确定 buttons. Scrolling reports to OnOptionsSelectChangeListener; 确定 reports the
// chosen index to OnOptionsSelectListener. The wheel keeps its place between shows.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final List<T> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, int option1) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.selected = option1;
    }

    public void setPicker(List<T> options1Items) {
        options.clear();
        if (options1Items != null) {
            options.addAll(options1Items);
        }
        if (selected >= options.size() || selected < 0) {
            selected = 0;
        }
    }

    /**
     * Unlike the library's picker, this one has no dismiss() or isShowing(). Each call builds a
     * new dialog, so two calls while the first dialog is open stack two dialogs.
     */
    public void show() {
        if (options.isEmpty()) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(context);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setValue(selected);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected = wheel.getValue();
                        dialog.dismiss();
                        if (selectListener != null) {
                            selectListener.onOptionsSelect(selected, 0, 0, v);
                        }
                    }
                });
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
