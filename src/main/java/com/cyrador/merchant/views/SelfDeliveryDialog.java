/*
 * Shows a dialog with a checkbox and confirm and cancel buttons. Confirm reports the checkbox
 * state to an optional ClickListener, and both buttons close the dialog. The views are looked up
 * in onCreate, so they and their click handlers exist only once the dialog has been created.
 */
package com.cyrador.merchant.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrador.merchant.R;

public class SelfDeliveryDialog extends Dialog implements View.OnClickListener {
    private View mView;
    private Context context;
    private ClickListener clickListener;
    private TextView tvSelfDeliverySure;
    private TextView tvSelfDeliveryCancel;
    private CheckBox cbSelfDeliveryCheckbox;

    public SelfDeliveryDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SelfDeliveryDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SelfDeliveryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_delivery_popwindow);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvSelfDeliverySure = (TextView) findViewById(R.id.tv_self_delivery_pop_sure);
        tvSelfDeliveryCancel = (TextView) findViewById(R.id.tv_self_delivery_pop_cancel);
        cbSelfDeliveryCheckbox = (CheckBox) findViewById(R.id.cb_self_delivery_checkbox);
        tvSelfDeliverySure.setOnClickListener(this);
        tvSelfDeliveryCancel.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_self_delivery_pop_sure:
                // The listener is optional; with none set, confirm just closes the dialog like
                // cancel does. The callback runs before dismiss, so it reads the checkbox while
                // the dialog is still showing.
                if (clickListener != null) {
                    clickListener.onSureClick(v, cbSelfDeliveryCheckbox.isChecked());
                }
                dismiss();
                break;

            case R.id.tv_self_delivery_pop_cancel:
                // Cancel closes the dialog without any callback.
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface ClickListener {
        /**
         * isGoStockout is the checkbox's checked state at the moment confirm was pressed.
         */
        void onSureClick(View v, boolean isGoStockout);
    }
}
