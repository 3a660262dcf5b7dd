/*
 * Shows the merchant's after-sale applications as a paged list of 10 per page, with
 * pull-to-refresh and load-more. Creating the view builds an AfterSaleServicePresenter, which
 * registers itself through setPresenter and then fetches pages. Each reply comes back through
 * getAfterSaleServiceList, which replaces the list for page 0 or appends to it otherwise, and
 * always ends the refresh and load state. The listeners and that callback share pageindex, data
 * and isOnLoad. Tapping a row opens RefundOrderInfoActivity with the selected application.
 */
package com.cyrador.merchant.viewmodel.fragment.after_sale_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.RefundOrderAdapter;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.bean.order.RefundOrderApplicationRes;
import com.cyrador.merchant.bean.order.RefundOrderApplicationVO;
import com.cyrador.merchant.viewmodel.activity.order.RefundOrderInfoActivity;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 售后服务
 *
 * */
public class AfterSaleServiceFragment extends BaseFragment implements AfterSaleServiceContract.View {
    @BindView(R.id.fragment_order_lv)
    SwipeListView fragmentOrderLv;
    @BindView(R.id.fragment_order_refresh)
    SwipeRefreshView fragmentOrderRefresh;
    @BindView(R.id.goods_emtpy_img)
    ImageView goodsEmtpyImg;
    @BindView(R.id.goods_emtpy_golook)
    TextView goodsEmtpyGolook;
    @BindView(R.id.goods_empty_all)
    RelativeLayout goodsEmptyAll;
    /**
     * Index of the last page requested. 0 is the first page.
     */
    private int pageindex = 0;

    /**
     * Guards against overlapping load-more requests. It is cleared when any response arrives.
     */
    private boolean isOnLoad = false;
    private int mPid;//父布局界面的pid
    private String mMessage;//父布局界面传过来的message
    private Context mContext = MyApplication.getContext();
    private Unbinder unbinder;
    private RefundOrderAdapter refundOrderAdapter;
    @BindView(R.id.orderfragment_all)
    RelativeLayout orderfragmentAll;
    private ArrayList<RefundOrderApplicationVO> data;

    private AfterSaleServiceContract.Presenter presenter;


    /**
     * The pid and message go into the arguments bundle, so they survive fragment re-creation, and
     * onCreate reads them back.
     */
    public static Fragment newInstance(int pid, String message) {

        AfterSaleServiceFragment orderListFragment = new AfterSaleServiceFragment();

        Bundle args = new Bundle();
        args.putInt("pid", pid);
        args.putString("message", message);
        orderListFragment.setArguments(args);
        return orderListFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created through newInstance; otherwise getArguments()
        // returns null.
        mMessage = getArguments().getString("message");
        mPid = getArguments().getInt("pid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_orderlist, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The presenter constructor calls setPresenter on this fragment, so it has to run before
        // findViewById and initData, which both use presenter.
        new AfterSaleServicePresenter(getActivity(), this);
        findViewById();
        initData();
        return mView;
    }

    @Override
    protected void widgetClick(View v) {

    }

    @Override
    protected void findViewById() {
        // The empty-state layout starts hidden.
        goodsEmptyAll.setVisibility(View.GONE);
        refundOrderAdapter = new RefundOrderAdapter(mContext);
        fragmentOrderLv.setAdapter(refundOrderAdapter);
        fragmentOrderRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (isOnLoad) {
                    return;
                }
                isOnLoad = true;
                // Loads more only when every page so far was full. A short page stops paging, but
                // isOnLoad then stays true. data is null until the first non-empty page arrives,
                // so no page is requested before that.
                if (data != null && data.size() % 10 == 0) {
                    // For example, with 20 items loaded from pages 0 and 1, pageindex becomes 2.
                    pageindex++;
                    presenter.getAfterSaleServiceList(mUrls.getRefundOrderList,sharePreferenceUtil.getToken(),pageindex, 10);
                }
            }
        });
        fragmentOrderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the reply replace the list instead of appending to it.
                pageindex = 0;
                presenter.getAfterSaleServiceList(mUrls.getRefundOrderList,sharePreferenceUtil.getToken(),pageindex, 10);

            }
        });
        fragmentOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions past the loaded data.
                if (data.size() - 1 < position) {
                    return;
                }
                RefundOrderApplicationVO refundOrderApplicationVO = data.get(position);
                Intent intent = new Intent(mContext, RefundOrderInfoActivity.class);
                intent.putExtra("info", refundOrderApplicationVO);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    public void initData() {
        // Requests the first page: index 0, 10 items.
        presenter.getAfterSaleServiceList(mUrls.getRefundOrderList,sharePreferenceUtil.getToken(),pageindex, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void setPresenter(AfterSaleServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showErrer(int message) {

    }

    @Override
    public void getAfterSaleServiceList(JSONObject jb,int page, int pageSize) {
        // Responses whose code is not "100" are dropped, but the refresh and load state is still
        // reset.
        if (jb!=null&&"100".equals(jb.optString("code"))){
            Gson gson = new Gson();
            RefundOrderApplicationRes RefundOrderRes = gson.fromJson(jb.toString(), RefundOrderApplicationRes.class);
            if (RefundOrderRes!=null){
                ArrayList<RefundOrderApplicationVO> content = RefundOrderRes.getContent();
                if (content!=null&&content.size()>0){
                    // Uses the field pageindex, not the page argument, to choose between replacing
                    // and appending. For example, after a refresh pageindex is 0, so the list is
                    // replaced.
                    if (pageindex==0){
                        data = RefundOrderRes.getContent();
                        refundOrderAdapter.setData(data);
                    }else{
                        // Appends to the adapter and to data, so data.size() in onLoad counts
                        // the list shown.
                        refundOrderAdapter.addData(RefundOrderRes.getContent());
                        data.addAll(RefundOrderRes.getContent());
                    }
                }
            }
        }
        // The null check covers replies that arrive after onDestroyView has unbound the views.
        if (fragmentOrderRefresh != null && fragmentOrderRefresh.isRefreshing()) {
            fragmentOrderRefresh.setRefreshing(false);
        }
        if (isOnLoad) {
            isOnLoad = false;
        }
    }
}
