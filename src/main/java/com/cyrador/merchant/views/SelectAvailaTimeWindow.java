/*
 * Provides a bottom-sheet dialog for picking a time slot. The left list shows days and the right
 * list shows the slots of the selected day, looked up in a map keyed by day. The constructor only
 * stores the caller's data and the indexes of the day and slot chosen earlier. Views are built in
 * onCreateView and the window is sized in onStart. Choosing a day refreshes the slot list, and the
 * earlier slot is highlighted again only on the day first chosen. Choosing a slot posts the slot
 * and both indexes to the handler without dismissing the dialog.
 */
package com.cyrador.merchant.views;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.AvailaDateAdapter;
import com.cyrador.merchant.adapter.AvailaTimeAdapter;
import com.cyrador.merchant.base.BaseDialogFragment;
import com.cyrador.merchant.bean.AppointDay;
import com.cyrador.merchant.bean.AvailableTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The lint check is suppressed because the data arrives through a constructor with arguments
 * instead of a fragment argument bundle.
 */
@SuppressLint("ValidFragment")
public class SelectAvailaTimeWindow extends BaseDialogFragment implements View.OnClickListener {


    private ArrayList<AppointDay> date_data=new ArrayList<>();
    /**
     * Keys must be the same AppointDay values as in date_data, since lookups go through HashMap
     * equality. A day with no entry gives a null slot list.
     */
    private Map<AppointDay,ArrayList<AvailableTime>> data=new HashMap<>();
    private ListView date_lv;
    private ListView time_lv;
    private AvailaDateAdapter date_Adapter;
    private AvailaTimeAdapter time_Adapter;
    private View.OnClickListener onClickListener;
    private ImageView cancle_img;
    private Handler handler;
    private String shippingNotice;
    /**
     * Index of the slot chosen earlier within the day at date_index. It is passed as the highlight
     * only when that day is shown.
     */
    private int time_index;
    private int date_index;
    /**
     * date_index must be a valid position in date_data, because onCreateView reads it directly.
     */
    public SelectAvailaTimeWindow(Handler handler,Map<AppointDay,ArrayList<AvailableTime>> data,ArrayList<AppointDay> date_data,int date_index, int time_index, String shippingNotice) {

        this.date_data=date_data;
        this.data=data;
        this.handler=handler;
        this.time_index=time_index;
        this.shippingNotice=shippingNotice;
        this.date_index=date_index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A zero color makes the dialog background fully transparent, so only the inflated layout
        // is visible. The title is removed before the content view is returned.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        View view = inflater.inflate(R.layout.poppupwindow_availatime, null);
        cancle_img= (ImageView) view.findViewById(R.id.pop_availatime_back);
        date_lv= (ListView) view.findViewById(R.id.pop_date_lv);
        time_lv= (ListView) view.findViewById(R.id.pop_time_lv);
        TextView tv_shippping_notice= (TextView) view.findViewById(R.id.tv_order_confirm_notice);
        tv_shippping_notice.setText(shippingNotice);
        date_Adapter=new AvailaDateAdapter(getActivity());
        time_Adapter=new AvailaTimeAdapter(getActivity());
        cancle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        date_lv.setAdapter(date_Adapter);
        time_lv.setAdapter(time_Adapter);
        date_Adapter.setData(date_data,date_index);
        // The first slot list is the one for the earlier day, with the earlier slot highlighted.
        time_Adapter.setData(data.get(date_data.get(date_index)),time_index);
        date_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<AvailableTime> availableTimes = data.get(date_data.get(i));
                date_Adapter.setSelect(i);
                date_Adapter.notifyDataSetChanged();

                // Compares against the day chosen when the dialog opened, not the current one.
                // Opened with day 2 and slot 3: tapping day 0 shows no highlight (-1), and tapping
                // day 2 again highlights slot 3.
                if(date_index==i){
                    time_Adapter.setData(availableTimes,time_index);
                }else {
                    time_Adapter.setData(availableTimes,-1);
                }
            }
        });
        time_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the day from the adapter's current selection, because the user may have
                // moved away from date_index.
                int index = date_Adapter.getSelect_index();
                AvailableTime item = time_Adapter.getItem(i);
                if(handler!=null) {
                    Message message=new Message();
                    message.obj=item;
                    // The handler matches code 1000. arg1 is the day position and arg2 is the slot
                    // position within that day.
                    message.what=1000;
                    message.arg1=index;
                    message.arg2=i;

                    handler.sendMessage(message);
                }

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.downToUp_anim);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            // The division by 4 is done before the multiplication in integer math. For a height of
            // 1001 this gives 250*3 = 750, not 750.75.
            windowParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight()/4*3;
            windowParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(windowParams);
        }
    }


    @Override
    public void onClick(View view) {
        // Forwards clicks only when a listener has been set, so a null listener does nothing.
        if(onClickListener!=null){
            onClickListener.onClick(view);
        }
    }
}
