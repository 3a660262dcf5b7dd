/*
 * Shows the return and exchange rules by loading an HTML page bundled in the app's assets into a
 * WebView. onCreate binds the views before the base class runs. initWidget sets the title,
 * registers back handling, sets UTF-8 as the default text encoding and then loads the page. The
 * back row finishes the activity.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;

/**
 * 退、换货规定
 */
public class RefundRulesActivity extends BaseActivity {
    //标题
    @BindView(R.id.title)
    TextView title;
    //返回
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    //内容
    @BindView(R.id.rules_wv)
    WebView rulesWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate, so the title, back row and WebView are non-null
        // whenever the base class uses them.
        setContentView(R.layout.activity_refund_rules);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //状态栏浅色模式（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("退换货规定");
        llLeft.setOnClickListener(this);
        //设置编码
        rulesWv.getSettings().setDefaultTextEncodingName("UTF-8");
        //读取assets里面的html文件显示
        rulesWv.loadUrl("file:///android_asset/rules.html");
    }

    /**
     * Left empty because all content comes from the asset page loaded in initWidget.
     */
    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {
        // Only the back row is registered for clicks, so any other id falls through and is
        // ignored.
        switch (v.getId()) {
            //返回键
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }
}
