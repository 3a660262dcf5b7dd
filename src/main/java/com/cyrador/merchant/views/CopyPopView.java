/*
 * Shows a small popup just above a TextView offering to copy its text. Tapping the popup's copy
 * label puts the text on the clipboard, dismisses the popup and shows a toast. All of this is set
 * up in the constructor, so creating an instance is what shows the popup.
 */
package com.cyrador.merchant.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrador.merchant.R;

/**
 * Description: 复制弹框
 */

public class CopyPopView {

    public CopyPopView(View contentView, final Context context) {

        final View popView = LayoutInflater.from(context).inflate(R.layout.copy_popup, null);

        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ColorDrawable cd = new ColorDrawable(0x000000);

        mPopWindow.setBackgroundDrawable(cd);

        popView.setPadding(10, 5, 10, 5);

        // Measuring with 0, 0 (unspecified specs) gives the popup's natural size before it is
        // shown, which the position below needs.
        popView.measure(0, 0);

        int popWidth = popView.getMeasuredWidth();

        int popHeight = popView.getMeasuredHeight();

        int[] location = new int[2];

        //这里是位置显示方式,在点击的上方
        contentView.getLocationOnScreen(location);

        //设置在点击的位置上方
        mPopWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, location[0] + contentView.getWidth()/3 - popWidth / 2, location[1] - popHeight);

        mPopWindow.update();

        // contentView must be a TextView. Its text is captured now, so later edits to it are not
        // what gets copied.
        final String copyTxt = ((TextView)contentView).getText().toString();
        popView.findViewById(R.id.tv_copy_txt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                clip.setPrimaryClip(ClipData.newPlainText("dpy", copyTxt));

                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }

                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
            }
        });
    }
}
