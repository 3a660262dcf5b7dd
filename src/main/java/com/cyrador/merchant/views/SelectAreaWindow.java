/*
 * Shows a side panel, half the screen wide, that lists product areas fetched from the server and
 * reports the tapped area to a Handler the caller supplies. The constructor inflates the layout,
 * wires the back button and the list taps, and configures the popup. It then dims the host
 * activity and starts the network request last. The response fills the adapter that the tap
 * listener later reads from, so the list stays empty until the server answers. The dismiss
 * listener undoes the dimming, so the activity stays at half alpha until this popup is dismissed.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.PopAreaAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.AreaRes;
import com.cyrador.merchant.config.Urls;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SelectAreaWindow extends PopupWindow {
    private Activity context;
    ListView popAreaLv;
    private View mMenuView;
    private PopAreaAdapter popAreaAdapter;
    protected SharePreferenceUtil sharePreferenceUtil;
    ImageView popCategoriesBack;
    private Urls mUrls;
    private Handler handler;

    /**
     * Needs an Activity rather than a plain Context because both the width and the dimming go
     * through its window. handler may be null; urls supplies the endpoint.
     */
    public SelectAreaWindow(Activity context, Handler handler, Urls urls) {
        super(context);

        this.context=context;
        this.handler=handler;
        mUrls=urls;
        sharePreferenceUtil=new SharePreferenceUtil(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.poppupwindow_areas, null);


        popCategoriesBack= (ImageView) mMenuView.findViewById(R.id.pop_areas_back);
        popAreaLv= (ListView) mMenuView.findViewById(R.id.pop_areas_lv);

        popAreaAdapter=new PopAreaAdapter(context);

        popAreaLv.setAdapter(popAreaAdapter);

        popCategoriesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        popAreaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no handler a tap does nothing, and the popup stays open because nothing
                // here dismisses it.
                if(handler!=null){
                Message message=new Message();
                // The receiving handler matches code 1004. obj is the adapter item at the tapped
                // position, so it is only filled once the response has arrived.
                message.what=1004;
                message.obj=popAreaAdapter.getItem(i);
                handler.sendMessage(message);
            }
        }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(context.getWindowManager().getDefaultDisplay().getWidth()/2);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        this.setAnimationStyle(R.style.rigthToleft_anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Restores full opacity on every kind of dismissal: the back button, a touch outside or
        // the back key.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Dims the host activity as soon as the window is built, before it is shown.
        setBackgroundAlpha(0.5f);

        // Runs asynchronously, so the constructor returns before any area data exists.
        loadProducts();
    }
    /**
     * Sets the alpha of the whole activity window: 1.0 is fully opaque and 0.5 lets half the
     * background through.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }
    private void loadProducts(){
        // Sends a GET to the areas endpoint, using the saved token as the Authorization header
        // along with fixed API-version and platform headers.
        RetrofitUtils.get().url(mUrls.getProductAreas)
                .addHeader("Authorization",sharePreferenceUtil.getToken())
                .addHeader("Content-Type","application/json")
                .addHeader("api-version","2")
                .addHeader("platform", "android")
                .build().execute(new JsonCallback(context){
            @Override
            public void onResponse(JSONObject object, int id) throws JSONException {
                Gson gson=new Gson();
                APPLogger.e("ffc",object.toString());
                // Goes from the JSONObject back to a string so that Gson can map it onto AreaRes.
                // Its content list replaces whatever the adapter held before.
                AreaRes areaRes=gson.fromJson(object.toString(),AreaRes.class);
                popAreaAdapter.setData(areaRes.getContent());

            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int id) {

            }
        });
    }
}
