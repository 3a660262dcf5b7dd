/*
 * Asks for a quantity in a popup with an edit field and two buttons, and checks the text before
 * handing it to the caller. Confirm parses the entry as a float or an int depending on isFloat.
 * Empty, malformed or negative input gets a toast; valid input is stored in the button's tag
 * before the click is forwarded. Results go to the View.OnClickListener when the constructor
 * received one, and otherwise to the OnButtonClickListener set later, which must then be set
 * before any click or dismissal. The window never dismisses itself; on dismissal it hides a
 * visible soft keyboard, restores the activity alpha dimmed at construction and notifies the
 * caller.
 */
package com.cyrador.merchant.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrador.merchant.R;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;

/**
 * 输入数量弹出窗口
 */
public class InputNumWindow extends PopupWindow implements View.OnClickListener {
    private TextView tv_cancel, tv_sure;
    private EditText et_content;
    private Activity context;
    private View.OnClickListener onClickListener;
    private OnButtonClickListener onButtonClickListener;
    /**
     * bottom_line is used only as the view passed to onClick on dismissal, so a listener can tell
     * dismissal from the button clicks by view id.
     */
    private View mMenuView, bottom_line;

    private boolean isFloat = false; // 是否是小数

    public InputNumWindow(Activity context, View.OnClickListener onClickListener,
                          String content, String negativeTxt, String posibiveTxt, boolean isFloat) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
        this.isFloat = isFloat;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_input_num, null);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.input_num_cancel);
        et_content = (EditText) mMenuView.findViewById(R.id.input_num_content);
        tv_sure = (TextView) mMenuView.findViewById(R.id.input_num_sure);
        bottom_line = (View) mMenuView.findViewById(R.id.input_num_bottom_line);

        // Long-press is turned off on the field, so the long-press text menu does not open there.
        et_content.setLongClickable(false);

        tv_sure.setText(posibiveTxt);
        et_content.setText(content);
        // content must be non-null, since its length places the cursor after the prefilled text.
        et_content.setSelection(content.length());
        tv_cancel.setText(negativeTxt);

        /**
         * 取消
         */
        tv_cancel.setOnClickListener(this);

        /**
         * 确定
         */
        tv_sure.setOnClickListener(this);

        // Both sizes come from the screen width: a 1080-pixel-wide display gives a 540 by 360
        // popup.
        int w = context.getWindowManager().getDefaultDisplay().getWidth() / 2;
        int h = context.getWindowManager().getDefaultDisplay().getWidth() / 3;

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // isSoftShowing treats any gap between the decor view's height and the visible
                // frame's bottom, beyond the navigation bar height, as the keyboard. Because
                // toggleSoftInput flips the keyboard's state, it runs only in that case; otherwise
                // it would open the keyboard instead of hiding it.
                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 得到InputMethodManager的实例
                    // 隐藏软键盘,如果软键盘显示，则隐藏.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                setBackgroundAlpha((float) 1);
                // With no View.OnClickListener the cancel callback fires here, so onCancel runs
                // both for the cancel button and for every dismissal.
                if (onClickListener != null) {
                    onClickListener.onClick(bottom_line);
                } else {
                    onButtonClickListener.onCancel(tv_cancel);
                }
            }
        });
        setBackgroundAlpha((float) 0.5);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {   //0.0-1.0
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the popup; closing it is left to the listener.
        switch (v.getId()) {
            case R.id.input_num_cancel:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                } else {
                    onButtonClickListener.onCancel(tv_cancel);
                }
                break;
            case R.id.input_num_sure:
                String number = et_content.getText().toString();
                if (BaseUtil.isEmpty(number)) {
                    CustomToast.show(context, "请输入数量", Toast.LENGTH_SHORT);
                } else {
                    try {
                        // Example: with isFloat false, "7" becomes 7.0f and is tagged as the
                        // Integer 7, while "12.5" makes Integer.valueOf throw and shows the
                        // input-error toast. With isFloat true, "12.5" is tagged as the Float
                        // 12.5. Zero passes the check; "-1" gets the toast.
                        float num = 0;
                        if (isFloat) {
                            num = Float.valueOf(number);
                        } else {
                            num = (float) Integer.valueOf(number);
                        }
                        if (num >= 0) {
                            if (isFloat) {
                                // Listeners read the tag back as a Float when isFloat is set and
                                // as an Integer otherwise.
                                v.setTag(num);
                            } else {
                                v.setTag(Float.valueOf(num).intValue());
                            }

                            if (onClickListener != null) {
                                onClickListener.onClick(v);
                            } else {
                                onButtonClickListener.onSure(v);
                            }
                        } else {
                            CustomToast.show(context, " 商品数量必须大于" + 0,
                                    Toast.LENGTH_SHORT);
                        }
                    } catch (NumberFormatException e) {
                        CustomToast.show(context, "请正确输入商品数量",
                                Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 判断输入法是否激活
     */
    private boolean isSoftShowing() {
        // 获取当前屏幕的大小
        int screenHeight = context.getWindow().getDecorView().getHeight();
        // 获取View可见区域的bottom
        Rect rect = new Rect();
        // DecorView即为activity的顶级view
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }

    /**
     * Returns the navigation bar height as the real display height minus the usable height: 1920
     * real and 1794 usable give 126, and equal heights give 0. getRealMetrics exists from API 17,
     * which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // 这个方法获取可能不是真实屏幕的高度
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // 获取当前屏幕的真实高度
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 弹出窗口上面的按钮的监听
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * onSure gets the confirm button with the parsed number in its tag. onCancel always gets the
     * cancel button view, whether that button was pressed or the popup was dismissed.
     */
    public interface OnButtonClickListener {
        void onSure(View v);

        void onCancel(View v);
    }
}
