/*
 * Lets the user choose which products of an order to return and how many of each, then opens the
 * refund application screen with the totals. initData resets every product's refund count to "0",
 * fetches how many of each specification may still be returned, and then gives the list to the
 * adapter. Row events from the adapter reach the handler as messages that carry the row index, and
 * each one toggles a selection or changes a count. Most changes rerun calculateNumAndPrice, which
 * rebuilds the totals and the refund product list. The position and tvEditNum fields are shared by
 * the handler, updateRefundNum and the number popup's confirm click, so a message must set them
 * before those run.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.OrderRefundGoodsAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.OrderProduct;
import com.cyrador.merchant.bean.order.RefundOrderApplicationVO;
import com.cyrador.merchant.bean.order.RefundOrderProductSnapshot;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.views.InputNumWindow;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OrderRefundChooseGoodsActivity extends BaseActivity {


    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.checkAllBox)
    CheckBox checkAllBox;
    @BindView(R.id.order_refund_listView)
    ListView orderRefundListView;
    @BindView(R.id.refund_goods_total_price)
    TextView tvRefuandGoodsTotalPrice;
    @BindView(R.id.refund_goods)
    Button btRefundGoods;

    /**
     * Order from the "info" extra; its product list is the model the adapter shows and that this
     * screen changes: selected flags, refund counts, and purchasedNum and id from the server.
     */
    private OrderInfo info;
    /**
     * 对应的是 商品列表 的 下标 ，取值范围 为 商品列表的 下标范围内
     */
    private int position;
    private InputNumWindow inputNumWindow;
    private OrderRefundGoodsAdapter orderRefundGoodsAdapter;
    /**
     * Count TextView of the row last acted on, taken from msg.obj; updateRefundNum writes the
     * clamped count into it.
     */
    private TextView tvEditNum;
    /**
     * Both totals are rebuilt from zero by calculateNumAndPrice, and getParamsAndGotoOrderRefund
     * requires both to be above zero.
     */
    private BigDecimal refundTotalNum = new BigDecimal(0);
    private BigDecimal refundTotalPrice = new BigDecimal(0);
    /**
     * The same object is reused; each recalculation replaces its product list, and the order
     * number and type are set just before it is sent on.
     */
    private RefundOrderApplicationVO refundOrderApplication = new RefundOrderApplicationVO();
    private RefundOrderProductSnapshot refundOrderProductSnapshot;
    public static final int PRODUCT_SELECT = 1000;
    /**
     * OrderRefundGoodsAdapter receives this handler in initData. Each case disables the adapter
     * while the model changes and re-enables it on every path, including an out-of-range index.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRODUCT_SELECT:
                    orderRefundGoodsAdapter.setEnable(false);
                    int index = msg.arg1;
                    // An index at or beyond the end of the product list is ignored apart from
                    // re-enabling the adapter.
                    if (info != null && !info.getOrderProductSnapshotList().isEmpty() &&
                            info.getOrderProductSnapshotList().size() > index){

                        info.getOrderProductSnapshotList().get(index).setSelectedFlag(!info.getOrderProductSnapshotList().get(index).getSelectedFlag());
                        // After the toggle, the select-all box is checked only if every product is
                        // now selected.
                        checkAllBox.setChecked(isAllSelected());
                        orderRefundGoodsAdapter.notifyDataSetChanged();
                        orderRefundGoodsAdapter.setEnable(true);
                        calculateNumAndPrice();

                    }else {
                        orderRefundGoodsAdapter.setEnable(true);
                    }

                    break;
                // Code 130 lowers the count by one, reading the current value from the row's text
                // rather than the model. For example, "3" becomes 2, and "0" gives -1, which
                // updateRefundNum shows as "0".
                case 130:
                    orderRefundGoodsAdapter.setEnable(false);

                    position = msg.arg1;
                    tvEditNum = (TextView) msg.obj;
                    if (info != null && !info.getOrderProductSnapshotList().isEmpty() && info.getOrderProductSnapshotList().size() > position){

                        float pointOneNum = Float.parseFloat(tvEditNum.getText().toString());
                        float num = pointOneNum - 1;
                        updateRefundNum(num);
                        orderRefundGoodsAdapter.notifyDataSetChanged();
                        orderRefundGoodsAdapter.setEnable(true);
                        calculateNumAndPrice();

                    }else {
                        orderRefundGoodsAdapter.setEnable(true);
                    }

                    break;
                // Code 129 raises the count by one, and a result above purchasedNum is clamped.
                // For example, with purchasedNum "5" and text "5", the result 6 shows a toast and
                // the row goes back to "5".
                case 129:
                    orderRefundGoodsAdapter.setEnable(false);

                    position = msg.arg1;
                    tvEditNum = (TextView)msg.obj;
                    if (info != null && !info.getOrderProductSnapshotList().isEmpty() && info.getOrderProductSnapshotList().size() > position){

                        float onePointNum = Float.parseFloat(tvEditNum.getText().toString());
                        float num = onePointNum + 1;
                        updateRefundNum(num);
                        orderRefundGoodsAdapter.notifyDataSetChanged();
                        orderRefundGoodsAdapter.setEnable(true);
                        calculateNumAndPrice();

                    }else{
                        orderRefundGoodsAdapter.setEnable(true);
                    }

                    break;
                // Code 131 opens a number popup prefilled with the row's count; position keeps the
                // index so the popup's confirm click in widgetClick updates the right product.
                case 131:
                    orderRefundGoodsAdapter.setEnable(false);

                    position = msg.arg1;
                    tvEditNum = (TextView) msg.obj;
                    if (info != null && !info.getOrderProductSnapshotList().isEmpty() && info.getOrderProductSnapshotList().size() > position){
                        inputNumWindow = new InputNumWindow(OrderRefundChooseGoodsActivity.this, OrderRefundChooseGoodsActivity.this, tvEditNum.getText().toString(), "取消", "确认", false);
                        inputNumWindow.showAtLocation((View) findViewById(R.id.order_refund_layout), Gravity.CENTER,0,0);
                        EditText editText = (EditText) inputNumWindow.getContentView().findViewById(R.id.input_num_content);
                        // Selecting the prefilled text lets typing replace it, and the toggle call
                        // brings up the soft keyboard.
                        editText.selectAll();
                        InputMethodManager methodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        methodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                        orderRefundGoodsAdapter.setEnable(true);
                    }else{
                        orderRefundGoodsAdapter.setEnable(true);
                    }

                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_refund_goods);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void initWidget() {
        title.setText("退换货商品");
        llLeft.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
        btRefundGoods.setOnClickListener(this);
    }

    /*
    * 这里保存商品可退换数量
    * */
    @Override
    public void initData() {

        // The adapter is attached before any data exists and gets the product list only when the
        // refundable-number request succeeds.
        orderRefundGoodsAdapter = new OrderRefundGoodsAdapter(this, handler);
        orderRefundListView.setAdapter(orderRefundGoodsAdapter);

        Intent intent = getIntent();
        info = (OrderInfo) intent.getSerializableExtra("info");
        if (info != null){
            ArrayList<OrderProduct> list = info.getOrderProductSnapshotList();
            if (list != null){
                for (OrderProduct orderProduct : list){
                    // Every refund count starts at "0" whatever the incoming order carried.
                    orderProduct.setRefundNum("0");
                }
            }

        }
        getRefundableNum();
    }
    private void getRefundableNum() {
        // The order number goes in as a query parameter; the headers carry the saved token, JSON
        // content type, app version and platform.
        String url = mUrls.getRefundAbleProductNum + "?orderNo=" + info.getOrderNo();

        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization",sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("appVersion", SharePreferenceUtil.getInstense().getVersionCode())
                .addHeader("platform","android")
                .build()
                .execute(new JsonCallback(this){
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {

                        if (response != null){
                            // Only code "100" counts as success; any other response, and any
                            // error, leaves the adapter as it was.
                            if ("100".equals(response.optString("code"))){

                                JSONArray jsonArray = response.getJSONArray("content");

                                if (jsonArray != null && jsonArray.length()> 0){
                                    // Each returned entry is matched to products by
                                    // specificationId, and a match copies purchasedNum and id.
                                    // Every product with that specification gets the values, and
                                    // products with no match keep their old ones.
                                    for (int i =0; i  < jsonArray.length() ; i ++ ){
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                        for (int j = 0 ; j  <info.getOrderProductSnapshotList().size() ; j ++ ){
                                            if (info.getOrderProductSnapshotList().get(j).getSpecificationId().equals(jsonObject.getString("specificationId"))){
                                                info.getOrderProductSnapshotList().get(j).setPurchasedNum(jsonObject.getString("purchasedNum"));
                                                info.getOrderProductSnapshotList().get(j).setId(jsonObject.getString("id"));
                                            }
                                        }

                                    }
                                }

                                // The list is handed over even when the server returned no
                                // entries.
                                orderRefundGoodsAdapter.setData(info.getOrderProductSnapshotList());

                            }
                        }

                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                this.finish();
                break;
            case R.id.checkAllBox:
                allSelected();
                break;
            case R.id.refund_goods:
                getParamsAndGotoOrderRefund();
                break;
            // The popup's confirm button carries the typed text in its tag, and Integer.parseInt
            // needs a whole number. A zero count shows a toast and returns with the popup still
            // open.
            case R.id.input_num_sure:
                //确认
                String editNum = v.getTag().toString();
                int realInputNum = Integer.parseInt(editNum);
                if (realInputNum == 0) {

                    CustomToast.show(mContext, " 商品数量必须大于0", 0);
                    return;
                }

                // Stores the typed value as is. updateRefundNum then clamps it to purchasedNum and
                // rewrites the model and row text, but only if the popup is still showing.
                info.getOrderProductSnapshotList().get(position).setRefundNum(editNum);
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                    updateRefundNum(Float.valueOf(editNum));
                    orderRefundGoodsAdapter.notifyDataSetChanged();
                }

                orderRefundGoodsAdapter.setEnable(true);
                calculateNumAndPrice();
                break;
            // Cancel closes the popup without changing any count.
            case R.id.input_num_cancel:
                //关闭
                if (inputNumWindow != null && inputNumWindow.isShowing()) {
                    inputNumWindow.dismiss();
                    inputNumWindow = null;
                }
                orderRefundGoodsAdapter.setEnable(true);
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到退货申请页面去
     */
    private void getParamsAndGotoOrderRefund() {

        // For example, products that are selected but all have count 0 give a total price of 0, so
        // a toast is shown and no screen opens.
        if (refundTotalPrice == null || refundTotalPrice.compareTo(new BigDecimal(0))<= 0 || refundTotalNum == null || refundTotalNum.compareTo(new BigDecimal(0)) <= 0){
            CustomToast.show(mContext,"请先选择需要退货的商品以及数量",2 * 1000);
            return;
        }
        refundOrderApplication.setOrderNo(info.getOrderNo());
        refundOrderApplication.setType("1");
        Intent intent = new Intent(mContext, OrderRefundActivity.class);
        intent.putExtra("refundTotalPrice",refundTotalPrice.toString());
        // 退货商品总数
        intent.putExtra("refundTotalNum",refundTotalNum.toString());
        // 退货商品申请
        intent.putExtra("refundOrder",refundOrderApplication);
        // onActivityResult matches this request code and closes this screen when the refund screen
        // replies with 133.
        startActivityForResult(intent,132);
    }

    /**
     * 这里选中的商品数量和退款的金额
     */
    private void calculateNumAndPrice() {

        // i advances with every product, so product i is paired with list row i.
        int i = 0;
        ArrayList<OrderProduct> orderProductSnapshotList = info.getOrderProductSnapshotList();
        if (orderProductSnapshotList != null){
            refundTotalNum = new BigDecimal(0);
            refundTotalPrice = new BigDecimal(0.0);
            ArrayList<RefundOrderProductSnapshot> refundOrderProductSnapshotArrayList = new ArrayList<>();
            for (OrderProduct orderProduct : orderProductSnapshotList){

                if (orderProduct.getSelectedFlag()){
                    // The count comes from the row's displayed text, not the model's refundNum;
                    // for rows off screen, getViewByPosition builds a view from the adapter.
                    View childView = getViewByPosition(i,orderRefundListView);
                    TextView tvEditNum = (TextView) childView.findViewById(R.id.tv_refund_order_edit_num);
                    // For example, a count of 3 at unit price "12.5" adds 3 to refundTotalNum and
                    // 37.5 to refundTotalPrice.
                    BigDecimal num = new BigDecimal(tvEditNum.getText().toString());
                    BigDecimal specificationUnitPrice = new BigDecimal(orderProduct.getSpecificationUnitPrice());
                    BigDecimal amount = num.multiply(specificationUnitPrice);
                    refundTotalNum = refundTotalNum.add(num);
                    refundTotalPrice = refundTotalPrice.add(amount);


                    // Each selected product gets a new snapshot; after the loop, the field refers
                    // to the last one built.
                    refundOrderProductSnapshot = new RefundOrderProductSnapshot();
                    refundOrderProductSnapshot.setRefundNum(num.toString());
                    refundOrderProductSnapshot.setProductId(orderProduct.getProductId());
                    refundOrderProductSnapshot.setId(orderProduct.getId());
                    refundOrderProductSnapshot.setSpecificationId(orderProduct.getSpecificationId());
                    refundOrderProductSnapshot.setSpecificationUnitPrice(orderProduct.getSpecificationUnitPrice());
                    refundOrderProductSnapshot.setProductName(orderProduct.getProductName());
                    refundOrderProductSnapshot.setSpecificationName(orderProduct.getSpecificationName());
                    refundOrderProductSnapshot.setWeight(orderProduct.getWeight());
                    refundOrderProductSnapshot.setUnit(orderProduct.getUnit());
                    refundOrderProductSnapshot.setProductPreviewImageURL(orderProduct.getProductPreviewImageURL());

                    refundOrderProductSnapshotArrayList.add(refundOrderProductSnapshot);
                }
                i ++;
            }

            refundOrderApplication.setRefundOrderProductSnapshotList(refundOrderProductSnapshotArrayList);
            // Rounding half up to two decimals happens only after summing, so 10.005 is shown as
            // "10.01元".
            refundTotalPrice = refundTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
            tvRefuandGoodsTotalPrice.setText(refundTotalPrice.toString() +"元");
        }

    }

    private void allSelected() {
        // The click has already flipped the box, and its new state is applied to every product.
        boolean flag = checkAllBox.isChecked();
        ArrayList<OrderProduct> orderProductList = info.getOrderProductSnapshotList();
        if (orderProductList != null) {
            for (OrderProduct product : orderProductList) {
                product.setSelectedFlag(flag);
            }
            orderRefundGoodsAdapter.notifyDataSetChanged();
            calculateNumAndPrice();
        }
    }

    /**
     * Returns true when the list is null or empty.
     */
    private boolean isAllSelected(){
        boolean flag = true;

        ArrayList<OrderProduct> orderProductList = info.getOrderProductSnapshotList();
        if (orderProductList  != null){

            for (OrderProduct product : orderProductList) {

                if (!product.getSelectedFlag()){
                    flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * Clamps num to between 0 and the purchasedNum of the product at position, dropping any
     * fraction, and writes the result to tvEditNum and the model. A negative num changes only the
     * text. With purchasedNum "4": 2 gives "2", 7 gives a toast and "4", and -1 gives "0".
     */
    private void updateRefundNum(float num) {
        // 获取剩余可退商品数量
        float maxNum = Float.valueOf(info.getOrderProductSnapshotList().get(position).getPurchasedNum());

        if (num > maxNum){
            CustomToast.show(mContext,"超过可退换数量范围",2 * 1000);
        }
        if (num < 0){
            tvEditNum.setText("0");

        }else if (num >= 0 && num <= maxNum){
            int n = (int) num;
            tvEditNum.setText("" + n);
            info.getOrderProductSnapshotList().get(position).setRefundNum(""+n);
        }else{
            int n = (int) maxNum;
            tvEditNum.setText(""+n);
            info.getOrderProductSnapshotList().get(position).setRefundNum(""+n);
        }


    }

    /**
     * Visible rows are returned as they are; other rows are built by getView with no view to
     * reuse. For example, if the first visible row is 5 and there are 4 children, rows 5 to 8 are
     * on screen and row 7 is child 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 132 back to this screen's caller and closes, so the user does not come
        // back to product selection.
        if (requestCode == 132 && resultCode == 133){
            setResult(132,new Intent());
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Clears pending row messages so none reach handleMessage after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
