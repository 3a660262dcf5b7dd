/*
 * Shows a paged list of trading records of one kind, picked by the pid argument, and opens order
 * details from it. onCreate reads the arguments and builds a MyWallectPresenter, which hands
 * itself back through setPresenter. onCreateView binds the views and installs the refresh,
 * load-more and click listeners, then initData picks the URL and requests page 1. Pull-to-refresh,
 * load-more and onHiddenChanged all call presenter.loadProducts, and the presenter replies through
 * loadProducts or showErrer. page_index, onLoadMore and data are the shared state: the listeners
 * advance them and the callbacks settle them.
 */
package com.cyrador.merchant.viewmodel.fragment.my_wallect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.MyWallectAdapter;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.bean.OrderInfo;
import com.cyrador.merchant.bean.OrderRes;
import com.cyrador.merchant.bean.TradingRecord;
import com.cyrador.merchant.bean.TradingRecordModle;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.activity.order.OrderDetailActivity;
import com.cyrador.merchant.views.SwipeListView;
import com.cyrador.merchant.views.SwipeRefreshView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyWallectFragment extends BaseFragment implements MyWallectContract.View {

  private MyWallectAdapter mAdapter;
  private ArrayList<TradingRecord> data = new ArrayList<>();
  private boolean onLoadMore;
  private int page_index = 1;
  private Context mContext = MyApplication.getContext();
  private int pid;
  private String message;
  private MyWallectContract.Presenter presenter;
  private Unbinder unbinder;
  private String url;
  private Dialog mWeiboDialog;

  @BindView(R.id.slv_my_wallect)
  SwipeListView slvMyWallect;
  @BindView(R.id.srv_my_wallect)
  SwipeRefreshView srvMyWallect;

  @BindView(R.id.empty_map_all)
  RelativeLayout emptyMapAll;

  /**
   * The two Bundle keys must match the ones onCreate reads back. A recreated fragment gets its
   * values from this Bundle, not from its fields.
   */
  public static final MyWallectFragment newInstance(int pid, String messsage) {
    MyWallectFragment f = new MyWallectFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("pid", pid);
    bundle.putString("message", messsage);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    message = getArguments().getString("message");
    pid = getArguments().getInt("pid");
    // The result need not be kept. The presenter's constructor calls setPresenter, which stores it
    // before onCreateView and initData use presenter.
    new MyWallectPresenter(getActivity(), this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_my_wallect, container, false);
    // Binding has to come before findViewById, which uses the bound views. initData runs last, so
    // the adapter exists before any reply arrives.
    unbinder = ButterKnife.bind(this, mView);
    findViewById();
    initData();
    return mView;
  }

  @Override
  protected void init() {

  }

  @Override
  protected void findViewById() {
    emptyMapAll.setVisibility(View.GONE);
    srvMyWallect.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {

      @Override
      public void onLoad() {
        // Blocks a second load-more while one is pending. loadProducts or showErrer clears the
        // flag.
        if (onLoadMore) {
          return;
        }
        onLoadMore = true;
        // Only a full page (10 items) means there may be another page to fetch
        if (data.size() % 10 == 0) {
          // Example: two full pages leave 20 records, 20 % 10 == 0, so page 3 is requested. With
          // 17 records nothing is sent.
          page_index++;
          presenter.loadProducts(url, sharePreferenceUtil.getToken(), page_index);
        }
      }
    });
    srvMyWallect.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        // Going back to page 1 makes the reply replace data rather than append to it.
        page_index = 1;
        presenter.loadProducts(url, sharePreferenceUtil.getToken(), page_index);
      }
    });
    mAdapter = new MyWallectAdapter(mContext);
    slvMyWallect.setAdapter(mAdapter);
    slvMyWallect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only pid 0 and 2, the order and refund record URLs chosen in initData, open order
        // details. Recharge rows do nothing on a tap.
        if (pid == 0 || pid == 2) {
          if (data != null && data.size() > 0) {
            // Position must index an existing record: with 10 records, position 10 is ignored.
            if (data.size() - 1 >= position) {

              // The order number goes both into the URL and in as its own argument, so
              // getOrderInfo can put it in the Intent.
              presenter.getOrderInfo(mUrls.getOrderDetail + data.get(position).getOrderNo(), sharePreferenceUtil.getToken(), data.get(position).getOrderNo());
            }
          }
        }

      }
    });

  }

  @Override
  public void initData() {
    // Each pid appends its own record-type suffix to the same base URL. Any other pid leaves url
    // null, and that value is still passed on.
    switch (pid) {
      case 0:
        url = mUrls.getTradingRecordByType + "orderTradingRecord";
        break;
      case 1:
        url = mUrls.getTradingRecordByType + "rechargeTradingRecord";
        break;
      case 2:
        url = mUrls.getTradingRecordByType + "orderRefundTradingRecord";
        break;
    }
    presenter.loadProducts(url, sharePreferenceUtil.getToken(), page_index);
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    APPLogger.e("kzg", "*******************************hidden:" + hidden);
    // When the fragment becomes visible again, the list is reloaded from page 1.
    if (!hidden) {
      page_index = 1;
      presenter.loadProducts(url, sharePreferenceUtil.getToken(), page_index);
    }
  }

  private void showLoadinView() {
    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
  }


  @Override
  protected void widgetClick(View v) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void loadProducts(JSONObject ojb, int pageIndex) {
    Gson gson = new Gson();
    // Returns before touching any views when the activity is finishing, since replies arrive
    // asynchronously.
    if (BaseUtil.activityIsFinishing(getActivity())) {
      return;
    }
    WeiboDialogUtils.closeDialog(mWeiboDialog);

    if (onLoadMore) {
      onLoadMore = false;
    }
    Log.e("response", ojb.toString());
    // Only a reply whose code field equals "100" is decoded. Any other reply leaves the list as it
    // is, but the spinner is still stopped below.
    if (ojb != null && "100".equals(ojb.optString("code"))) {
      TradingRecordModle decode = gson.fromJson(ojb.toString(), TradingRecordModle.class);
      if (decode != null && decode.getContent() != null && decode.getContent().getRecords() != null) {
        // An empty page keeps the current records, so a later page with no results leaves what was
        // already shown.
        if (decode.getContent().getRecords().isEmpty()) {
          if (data.isEmpty()) {
            emptyMapAll.setVisibility(View.GONE);
            srvMyWallect.setVisibility(View.VISIBLE);
          }
        } else {
          // Page 1 replaces the list reference itself, so pagination counts data.size(). Later
          // pages go to the adapter through addData and are appended to data too.
          if (page_index == 1) {
            data = decode.getContent().getRecords();
            mAdapter.setData(data);
          } else {
            mAdapter.addData(decode.getContent().getRecords());
            data.addAll(decode.getContent().getRecords());
          }
        }
      } else {
        if (data.isEmpty()) {
          emptyMapAll.setVisibility(View.GONE);
          srvMyWallect.setVisibility(View.VISIBLE);
        }
      }
    }
    // Runs on every reply, decoded or not, so a refresh stops spinning once any response arrives.
    if (srvMyWallect != null && srvMyWallect.isRefreshing()) {
      srvMyWallect.setRefreshing(false);
    }
  }

  @Override
  public void getOrderInfo(JSONObject ojb, String orderNo) {
    Gson gson = new Gson();
    if (ojb != null) {
      if ("100".equals(ojb.optString("code"))) {
        OrderRes detail = gson.fromJson(ojb.toString(), OrderRes.class);
        if (detail != null) {
          if (detail.getContent() != null) {
            OrderInfo info = detail.getContent();
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("info", info);
            startActivity(intent);
          }
        }
      }
    }
  }

  @Override
  public void showErrer(int systemState) {
    // The presenter only ever passes 0; other values are ignored.
    if (systemState == 0) {
      if (BaseUtil.activityIsFinishing(getActivity())) {
        return;
      }
      WeiboDialogUtils.closeDialog(mWeiboDialog);

      if (onLoadMore) {
        onLoadMore = false;
        // Undoes the increment from onLoad so the failed page is retried next time: a page_index
        // of 2 drops back to 1.
        if (page_index > 1) {
          page_index--;
        }
      }
      if (srvMyWallect.isRefreshing()) {
        srvMyWallect.setRefreshing(false);
      }
    }
  }

  @Override
  public void setPresenter(MyWallectContract.Presenter presenter) {
    this.presenter = presenter;
  }
}
