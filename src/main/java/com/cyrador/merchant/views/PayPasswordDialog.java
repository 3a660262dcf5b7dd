package com.cyrador.merchant.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付密码输入框: collects a six-digit pay password in six boxes (each typed digit shows as a dot)
 * and hands it to PayPasswordDialogListener.onInputOver as soon as the sixth digit is typed. The
 * close icon calls onClose (the caller dismisses), the check box reports its changes, and every
 * dismissal calls onDismiss. "Forget the password" goes to the calling activity's onClick.
 */
public class PayPasswordDialog extends Dialog {

    private static final int PASSWORD_LENGTH = 6;

    private Activity activity;
    private View mView;
    private EditText etPassword;
    private LinearLayout llBoxes;
    private LinearLayout llCheckBox;
    private CheckBox checkBox;
    private ImageView ivClose;
    private final List<TextView> boxes = new ArrayList<>();
    private PayPasswordDialogListener listener;

    public PayPasswordDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        this.activity = activity;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password, null);
        ivClose = (ImageView) mView.findViewById(R.id.iv_pay_password_close);
        llBoxes = (LinearLayout) mView.findViewById(R.id.ll_pay_password_boxes);
        etPassword = (EditText) mView.findViewById(R.id.et_pay_password);
        llCheckBox = (LinearLayout) mView.findViewById(R.id.ll_pay_password_checkbox);
        checkBox = (CheckBox) mView.findViewById(R.id.cb_pay_password);
        initBoxes(context);
        initInput();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // "forget the password" is the calling screen's to handle (its onClick)
        if (activity instanceof View.OnClickListener) {
            mView.findViewById(R.id.tv_forget_the_password).setOnClickListener((View.OnClickListener) activity);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.checkBoxChecked(checkBox);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSoftInput();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        setContentView(mView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // The caller sets gravity and offset; the dialog spans the width and opens the keyboard.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        etPassword.requestFocus();
    }

    private void initBoxes(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        llBoxes.removeAllViews();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            llBoxes.addView(box);
            boxes.add(box);
        }
        // 点击密码框弹出键盘
        llBoxes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });
    }

    private void initInput() {
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        etPassword.setCursorVisible(false);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).setText(i < password.length() ? "●" : "");
                }
                if (password.length() == PASSWORD_LENGTH && password.matches("\\d{6}")) {
                    hideSoftInput();
                    if (listener != null) {
                        listener.onInputOver(password);
                    }
                }
            }
        });
    }

    /**
     * 是否显示复选框
     */
    public void isShowCheckBox(boolean isShow) {
        llCheckBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setPayPasswordDialogListener(PayPasswordDialogListener listener) {
        this.listener = listener;
    }

    private void showSoftInput() {
        etPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etPassword, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        }
        if (activity != null && activity.getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public interface PayPasswordDialogListener {
        void checkBoxChecked(CheckBox checkbox);

        void onClose();

        void onInputOver(String password);

        void onDismiss();
    }
}
