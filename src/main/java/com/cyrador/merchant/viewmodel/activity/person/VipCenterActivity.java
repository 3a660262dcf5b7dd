/*
 * Shows a list of experience-growth records and collects chart points for an experience history.
 * initData attaches an empty VipExperienceDetailAdapter to the list and calls getChartData, which
 * fetches the detail with an authenticated GET request and, on a success code, parses the body
 * with Gson. The callback rewrites each record's date and source fields into display form, hands
 * the list to the adapter, and then appends snapshot points to chartData and xData. widgetClick
 * closes the screen from the back area.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.VipExperienceDetailAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.ExperienceGrowthBean;
import com.cyrador.merchant.bean.ExperienceSnapshotBean;
import com.cyrador.merchant.bean.VipExperienceDetailBean;
import com.cyrador.merchant.bean.VipExperienceRes;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VipCenterActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.lv_experience_detail)
    ListView lvExperienceDetail;
    private boolean isShowDetail = true;
    /**
     * Display labels that replace the source codes "1" to "4" in getChartData.
     */
    private final String SOURCE_RECHARGE = "充值";
    private final String SOURCE_ORDER = "下单";
    private final String SOURCE_REFUND_ORDER = "退货";
    private final String SOURCE_DAY_DOWN = "每日扣减";
    private VipExperienceDetailAdapter adapter;
    /**
     * Parallel chart lists: chartData holds (index, experience) points and xData the matching date
     * labels. Both only grow, because getChartData appends to them without clearing.
     */
    private List<String> xData = new ArrayList<>();
    private List<Entry> chartData = new ArrayList<>();
    /**
     * Replaced whole by each successful response, and starts empty, so it is never null.
     */
    private List<ExperienceGrowthBean> experienceGrowthRecord = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are assigned
        // before it runs.
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        title.setText("经验明细");
        // Registers the activity itself as the listener; widgetClick below matches the back area's
        // id.
        llLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no data; rows appear only after the response in getChartData
        // calls setData.
        adapter = new VipExperienceDetailAdapter(mContext);
        lvExperienceDetail.setAdapter(adapter);
        getChartData();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }

    private void getChartData() {
        // Sends the stored token as Authorization plus fixed content-type, api-version and
        // platform headers; the result arrives in the JsonCallback below.
        RetrofitUtils.get().url(mUrls.getExperienceDetail)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        if (null != response) {
                            String code = response.optString("code");
                            // Only code "100" is processed; any other code, or a null response,
                            // leaves the list and the chart lists untouched.
                            if ("100".equals(code)) {
                                String content = response.toString();
                                Gson gson = new Gson();
                                // The whole response object, not just one field, is parsed into
                                // VipExperienceRes; its content carries both the record list and
                                // the snapshots.
                                VipExperienceRes vipExperienceRes = gson.fromJson(content, VipExperienceRes.class);
                                if (null == vipExperienceRes) {
                                    return;
                                }
                                VipExperienceDetailBean vipExperienceDetailBean = vipExperienceRes.getContent();
                                if (null == vipExperienceDetailBean) {
                                    return;
                                }
                                APPLogger.e("kzg", "*******************************content:" + vipExperienceDetailBean.getExperienceGrowthRecord());
                                experienceGrowthRecord = vipExperienceDetailBean.getExperienceGrowthRecord();
                                // A null record list is treated as an empty one.
                                if (null == experienceGrowthRecord) {
                                    experienceGrowthRecord = new ArrayList<>();
                                }
                                // Each record is rewritten in place: the timestamp is parsed with
                                // pattern yyyyMMddHHmmss and re-formatted as yyyy-MM-dd, and a
                                // source code from 1 to 4 becomes its label, while any other code
                                // is left as is.
                                for (ExperienceGrowthBean exp : experienceGrowthRecord) {
                                    exp.setCreateDateTime(DateUtil.getStrTime(DateUtil.strToTime(exp.getCreateDateTime(), "yyyyMMddHHmmss"), "yyyy-MM-dd"));
                                    String experienceSource = exp.getExperienceSource();
                                    switch (experienceSource) {
                                        case "1":
                                            exp.setExperienceSource(SOURCE_RECHARGE);
                                            break;
                                        case "2":
                                            exp.setExperienceSource(SOURCE_ORDER);
                                            break;
                                        case "3":
                                            exp.setExperienceSource(SOURCE_REFUND_ORDER);
                                            break;
                                        case "4":
                                            exp.setExperienceSource(SOURCE_DAY_DOWN);
                                            break;
                                    }
                                }

                                adapter.setData(experienceGrowthRecord);

                                //初始化图表数据
                                List<ExperienceSnapshotBean> growthData = vipExperienceDetailBean.getMerchantExperienceSnapshot();
                                // Snapshot x values are list indexes, so null entries leave gaps:
                                // snapshots [a, null, b] give points at x=0 and x=2, with xData
                                // holding the two dates in that order.
                                if (growthData != null && growthData.size() > 0) {
                                    for (int i = 0; i < growthData.size(); i++) {
                                        if (growthData.get(i) != null) {
                                            ExperienceSnapshotBean experienceSnapshotBean = growthData.get(i);
                                            chartData.add(new Entry(i, new Float(experienceSnapshotBean.getExperience())));
                                            xData.add(growthData.get(i).getDate());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                    }
                });
    }
}
