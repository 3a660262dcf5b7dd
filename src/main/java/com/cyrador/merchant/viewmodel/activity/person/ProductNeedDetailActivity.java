/*
 * Shows the details of one submitted new-product request: the record arrives as a JSON string in
 * the intent extra "data", is parsed into a ProductNeedInfoBean and copied field by field into the
 * bound views. onCreate sets the layout and binds the views before the base class runs. initWidget
 * routes the back row's clicks to this activity, initData fills the screen, and widgetClick closes
 * it. Any status other than "0" switches the review section to its handled style.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.ProductNeedInfoBean;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.DateUtil;
import com.cyrador.merchant.utils.GsonUtil;

/**
 * 提报新品详情
 */
public class ProductNeedDetailActivity extends BaseActivity {
    @BindView(R.id.tv_product_need_product_name)
    TextView tvProductNeedProductName;      //新品名称
    @BindView(R.id.tv_product_need_category)
    TextView tvProductNeedCategory;         //类目
    @BindView(R.id.tv_product_need_brand)
    TextView tvProductNeedBrand;            //品牌
    @BindView(R.id.tv_product_need_submit_time2)
    TextView tvProductNeedSubmitTime2;      //提报时间2

    @BindView(R.id.tv_product_need_submit_time)
    TextView tvProductNeedSubmitTime;       //提报时间
    @BindView(R.id.tv_product_need_part_right)
    TextView tvProductNeedPartRight;        //部分正确
    @BindView(R.id.iv_product_need_part_right)
    ImageView ivProductNeedPartRight;       //部分正确right

    @BindView(R.id.tv_product_need_audit_time)
    TextView tvProductNeedAuditTime;        //审核时间
    @BindView(R.id.tv_product_need_audit_info)
    TextView tvProductNeedAuditInfo;        //审核意见

    //标题
    @BindView(R.id.title)
    TextView title;
    //返回
    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    /**
     * Starts as an empty bean so the field is never null before parsing; initData replaces it only
     * when a non-empty extra is present.
     */
    private ProductNeedInfoBean dataBean = new ProductNeedInfoBean();

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("提报新品详情");
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra skips all filling, so only the title changes and every other
        // view keeps its layout text.
        if (!BaseUtil.isEmpty(data)) {
            dataBean = GsonUtil.jsonStrToBean(data, ProductNeedInfoBean.class);
            // Each field is shown only if it is neither null nor the literal text "null", so
            // absent values leave the layout's default text in place.
            if (dataBean.getProductName() != null && !("null").equals(dataBean.getProductName())) {
                //新品名称
                tvProductNeedProductName.setText(dataBean.getProductName());
            }
            if (dataBean.getCategoryName() != null && !("null").equals(dataBean.getCategoryName())) {
                //类目
                tvProductNeedCategory.setText(dataBean.getCategoryName());
            }
            if (dataBean.getBrandName() != null && !("null").equals(dataBean.getBrandName())) {
                //品牌
                tvProductNeedBrand.setText(dataBean.getBrandName());
            }
            // The same creation time is formatted twice, with dashes for one view and with dots
            // for the other.
            if (dataBean.getCreateTime() != null && !("null").equals(dataBean.getCreateTime())) {
                //提报时间
                String yMdHmS = DateUtil.getStrTime(dataBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                tvProductNeedSubmitTime.setText(yMdHmS);
                //提报时间2
                String yMdHmS2 = DateUtil.getStrTime(dataBean.getCreateTime(), "yyyy.MM.dd HH:mm:ss");
                tvProductNeedSubmitTime2.setText(yMdHmS2);
            }
            //判断审核状态，操作的时间，审核意见是否给
            if (!("0").equals(dataBean.getStatus())) {
                //可用颜色值
                tvProductNeedPartRight.setTextColor(Color.parseColor("#333333"));
                // Reached for every status except "0", including a null status because
                // "0".equals(null) is false; with status "1", for example, the label turns gray,
                // the check icon appears, the handle time is filled if present and the fixed
                // message is shown.
                ivProductNeedPartRight.setImageResource(R.drawable.product_need_part_sure_right);
                //审核时间
                if (dataBean.getHandleTime() != null && !("null").equals(dataBean.getHandleTime())) {
                    String yMdHms = DateUtil.getStrTime(dataBean.getHandleTime(), "yyyy-MM-dd HH:mm:ss");
                    tvProductNeedAuditTime.setText(yMdHms);
                }
                tvProductNeedAuditInfo.setText("我们正在处理您反馈的信息，稍后将有工作人员与您联系。");
                // LayoutParams height is in pixels, so 50 stays the same on every screen density,
                // and the params are set back so the view lays out again with the new height.
                ViewGroup.LayoutParams linearParams =tvProductNeedAuditInfo.getLayoutParams();
                //控件的高强制设成50
                linearParams.height = 50;
                tvProductNeedAuditInfo.setLayoutParams(linearParams);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Receives clicks from views registered in initWidget; only the back row is handled, and
        // it finishes the activity.
        switch (v.getId()) {
            //返回键
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings come before super.onCreate, so the bound fields are already non-null
        // when the base class runs.
        setContentView(R.layout.activity_product_need_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //状态栏浅色模式（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
