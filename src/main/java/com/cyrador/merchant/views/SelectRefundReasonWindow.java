/*
 * Shows a popup, full width and half the screen high, that lists refund reasons. Tapping a reason
 * marks its row, posts the reason to the handler with code 2, and closes the popup. Like the other
 * panels, it dims the host activity when built and restores it when dismissed. reasonType is only
 * handed to the adapter.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.RefundReasonAdapter;
import com.cyrador.merchant.bean.order.RefundReasonVO;

import java.util.ArrayList;

/**
 * 选择退款理由
 */

public class SelectRefundReasonWindow extends PopupWindow implements
        View.OnClickListener {
    private Activity context;
    private View mView;
    private Button btClose;
    private ListView listView;
    private RefundReasonAdapter adapter;
    private ArrayList<RefundReasonVO> data;
    /**
     * The message code the receiving handler matches for a chosen reason.
     */
    private static final int SELECTED_REASON = 2;
    private Handler handler;

    @Override
    public void onClick(View v) {

    }

    /**
     * data is final so the tap listener can read it. The adapter gets the same list, so list
     * positions match indexes in data.
     */
    public SelectRefundReasonWindow(Activity context, Handler handler, final ArrayList<RefundReasonVO> data, String reasonType) {

        this.context = context;
        this.handler = handler;
        this.data = data;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_select_refund_reason, null);
        btClose = (Button) mView.findViewById(R.id.bt_select_refund_reason_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView = (ListView) mView.findViewById(R.id.lv_refund_reason);
        adapter = new RefundReasonAdapter(context, reasonType);
        adapter.setData(data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RefundReasonVO reason = data.get(position);
                // Changes only the icon on the tapped row view, just before the popup closes.
                ImageView iv = (ImageView) view.findViewById(R.id.iv_item_refund_reason);
                iv.setImageResource(R.drawable.refund_reason_selected);
                Message msg = new Message();
                msg.obj = reason;
                msg.what = SELECTED_REASON;
                // handler must be non-null here, because unlike the other panels this path does
                // not check it.
                handler.sendMessage(msg);
                // Dismissing also fires the dismiss listener, which brings the activity back to
                // full opacity.
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(context.getWindowManager()
                .getDefaultDisplay().getHeight() * 1 / 2);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With a background set and focus enabled, a touch outside closes the popup, which also
        // restores the alpha.
        this.setOutsideTouchable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Dims the host activity as soon as the popup is built.
        setBackgroundAlpha(0.5f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

}
