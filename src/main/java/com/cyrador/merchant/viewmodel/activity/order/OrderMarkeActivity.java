/*
 * Lets the user type an order remark or pick one from a saved history, and hands the choice back
 * to the caller as the "marke" result extra. The history lives in storge_data. initData loads it
 * from sharePreferenceUtil under "ORDER_MARKE_LISTORY" and shows it through SearchMarkeAdapter. It
 * is written back whenever confirm, delete or clear changes it. Each edit of the text posts a
 * message to the handler, which refreshes the character counter.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.SearchMarkeAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Util;

import java.util.ArrayList;

public class OrderMarkeActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ordermarke_length_tv)
    TextView ordermarkeLengthTv;
    @BindView(R.id.ordermarke_content_et)
    EditText ordermarkeContentEt;
    @BindView(R.id.ordermarke_lv)
    ListView ordermarkeLv;
    @BindView(R.id.ordermarke_clear)
    RelativeLayout ordermarkeClear;
    @BindView(R.id.ordermarke_emtpy_tv)
    TextView ordermarkeEmtpyTv;
    /**
     * In-memory remark history, null when nothing was stored. It is changed in place and then
     * saved or cleared, so the list on screen and the stored copy stay aligned.
     */
    private ArrayList<String> storge_data = new ArrayList<>();
    private SearchMarkeAdapter mAdapter;
    private String request_str;
    /**
     * Limit the handler compares the current text length against.
     */
    private int count=50;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so the bound fields are already
        // filled for anything the base class runs during its own onCreate.
        setContentView(R.layout.ordermarke_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("订单备注");
        tvRight.setText("确定");
        tvRight.setTextColor(Color.parseColor("#0995f4"));
        // Prefills the editor with the incoming remark, puts the cursor after its last character
        // and sets the counter; for "abc" the label reads "3/50".
        request_str=getIntent().getStringExtra("marke");
        if(!BaseUtil.isEmpty(request_str)){
            ordermarkeContentEt.setText(request_str);
            ordermarkeContentEt.setSelection(request_str.length());
            ordermarkeLengthTv.setText(request_str.length()+"/50");
        }else {
            ordermarkeLengthTv.setText("0/50");
        }
        llRight.setOnClickListener(this);
        llLeft.setOnClickListener(this);
        ordermarkeClear.setOnClickListener(this);
        ordermarkeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history row is returned as-is through the same "marke" extra the
                // confirm button uses, and the screen closes without touching storage.
                if(position>-1){
                    Intent intent=new Intent();
                    intent.putExtra("marke",mAdapter.getItem(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        ordermarkeContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
             // The counter is updated through the handler rather than here; message 1 is the only
             // kind sent, and handleMessage does not check which it got.
             handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void initData() {
        // Yields null when the key was never saved or has been cleared, which is why the code
        // below checks storge_data for null.
        storge_data= (ArrayList<String>)sharePreferenceUtil.getObject("ORDER_MARKE_LISTORY");
        mAdapter = new SearchMarkeAdapter(this);
        ordermarkeLv.setAdapter(mAdapter);
        mAdapter.setData(storge_data);
        mAdapter.setOnClickListener(new SearchMarkeAdapter.OnClickListener() {
            @Override
            public void onClickDelect(int position) {
                // Removing the last entry clears the stored key, as Clear does, so the stored copy
                // always matches the list shown.
                storge_data.remove(position);
                mAdapter.setData(storge_data);
                if (!storge_data.isEmpty()) {
                    //存储数据
                    sharePreferenceUtil.saveObject(storge_data, "ORDER_MARKE_LISTORY");
                } else {
                    sharePreferenceUtil.clearKey("ORDER_MARKE_LISTORY");
                }
                // Deleting the last row switches to the same empty state that initData shows when
                // no history is stored.
                if (storge_data.size() == 0) {
                    ordermarkeLv.setVisibility(View.GONE);
                    ordermarkeEmtpyTv.setVisibility(View.VISIBLE);
                    ordermarkeClear.setVisibility(View.GONE);
                }
            }
        });
        Util.setListViewHeightBasedOnChildren(ordermarkeLv);
        // Both null and empty history show the empty-text view and hide the list and the clear
        // button.
        if (storge_data != null && !storge_data.isEmpty()) {
            ordermarkeLv.setVisibility(View.VISIBLE);
            mAdapter.setData(storge_data);
            ordermarkeEmtpyTv.setVisibility(View.GONE);
            ordermarkeClear.setVisibility(View.VISIBLE);
        } else {
            ordermarkeLv.setVisibility(View.GONE);
            ordermarkeEmtpyTv.setVisibility(View.VISIBLE);
            ordermarkeClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // Back ends the screen without calling setResult, so the caller receives
                // RESULT_CANCELED.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.ll_right:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String markeStr=ordermarkeContentEt.getText().toString();
                // Non-empty text joins the history only if it is not already there: confirming "a"
                // with history ["a"] leaves ["a"]. A list is created when none was stored, then
                // saved, and the text is returned. Empty text still ends with RESULT_OK, an empty
                // "marke" and no history change.
                if(!BaseUtil.isEmpty(markeStr)){
                    if (storge_data != null) {
                        if (!storge_data.contains(markeStr)) {
                            storge_data.add(markeStr);
                        }
                    } else {
                        storge_data = new ArrayList<>();
                        storge_data.add(markeStr);
                    }
                    ordermarkeContentEt.setText("");
                    if (!storge_data.isEmpty()) {
                        //存储数据
                        sharePreferenceUtil.saveObject(storge_data, "ORDER_MARKE_LISTORY");
                    }
                    Intent intent=new Intent();
                    intent.putExtra("marke",markeStr);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("marke","");
                    setResult(RESULT_OK,intent);
                    finish();
                }

                break;
            case R.id.ordermarke_clear:
                // Empties the history in place, refreshes the adapter, removes the stored key and
                // switches the views to the empty state.
                storge_data.clear();
                storge_data.clear();
                mAdapter.notifyDataSetChanged();
                sharePreferenceUtil.clearKey("ORDER_MARKE_LISTORY");
                ordermarkeLv.setVisibility(View.GONE);
                ordermarkeEmtpyTv.setVisibility(View.VISIBLE);
                ordermarkeClear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Writes "length/50" from the current text: 12 characters give "12/50", and a length
            // equal to count gives "50/50".
            int length=ordermarkeContentEt.getText().length();
            if(length==count){
                ordermarkeLengthTv.setText(50+"/50");
            }else {
                ordermarkeLengthTv.setText(length+"/50");
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending counter messages and the handler reference once the activity is
        // destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }
}
