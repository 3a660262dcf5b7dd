/*
 * Hosts three tabs in a ViewPager linked to a TabLayout, each tab backed by a CollectionFragment
 * made with its own mode string. initData fills the title list, installs a FragmentPagerAdapter
 * whose getItem builds child fragments and keeps them in fragments, and connects the tabs to the
 * pager. When this fragment is shown again, onHiddenChanged tells the current tab's kept child to
 * reload.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrador.merchant.ApiServer.RequestServer;
import com.cyrador.merchant.MyApplication;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseFragment;
import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;

import java.util.ArrayList;

public class VipFragment extends BaseFragment {

    @BindView(R.id.tl_top)
    TabLayout tlTop;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    /**
     * Tab titles; the list size is also the page count that the pager reports.
     */
    private ArrayList<String> titalArr = new ArrayList<>();
    /**
     * Child fragments kept by getItem in the order they were made; onHiddenChanged reads it by
     * pager index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;

    public VipFragment() {
        mContext = MyApplication.getContext();
    }

    /**
     * fragment传值
     */
    public static final VipFragment newInstance(int pid, String message) {
        VipFragment rf = new VipFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("pid", pid);
        mBundle.putString("message", message);
        rf.setArguments(mBundle);
        return rf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //找到对应布局
        mView = inflater.inflate(R.layout.fragmen_vip,container,false);
        // Binding must come before initData, which uses tlTop and vpPager.
        unbinder = ButterKnife.bind(this, mView);

        findViewById();

        initData();

        return mView;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void init() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        //tabs
        titalArr.clear();
        titalArr.add("收藏商品");
        titalArr.add("常购商品");
        titalArr.add("浏览记录");
        // The adapter is created on each onCreateView; titalArr is cleared first, so a recreated
        // view lists each title once.
        vpPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titalArr.get(position);
            }

            // Returns the kept child when the list already has an entry at this index; otherwise
            // it builds a CollectionFragment for this position's mode string and appends it.
            @Override
            public Fragment getItem(int position) {
                if (fragments == null) {
                    fragments = new ArrayList<Fragment>();
                }
                if (position + 1 <= fragments.size()) {
                    return fragments.get(position);
                }
                // getCount limits positions to the three titles, so the empty default is not
                // reached in practice.
                String messsage = "";
                switch (position) {
                    case 0:
                        messsage = "collection"; //收藏商品
                        break;
                    case 1:
                        messsage = "detailList"; //常购商品
                        break;
                    case 2:
                        messsage = "lookHistory"; //浏览记录
                        break;
                }
                // Only the mode string differs between tabs; the other two arguments are fixed.
                CollectionFragment cf = CollectionFragment.newInstance(0, "", messsage);
                fragments.add(cf);
                return cf;
            }

            @Override
            public int getCount() {
                return titalArr.size();
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle; the added listener also moves the
        // pager when a tab is selected.
        tlTop.setupWithViewPager(vpPager);
        tlTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The index is checked against the list size, so a tab whose child has not been built yet
        // gets no refresh; the cast holds because getItem stores only CollectionFragment.
        if (!isHidden() && vpPager != null && fragments != null) {
            int currentIndex = vpPager.getCurrentItem();
            if (currentIndex < fragments.size()) {
                CollectionFragment cf = (CollectionFragment) fragments.get(currentIndex);
                cf.refreshData();
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加购
     */
    private void burialPointViewAddShoppingCart(String type, String goodsId, int price) {
        RequestServer.burialPointViewAddShoppingCart("android", type, goodsId, price + "", getVersionCode(), sharePreferenceUtil.getCurrentShopId(),
                new OnResponseCallback() {
                    @Override
                    public void onSuccess(ResponseEntity entity) throws Exception {

                    }

                    @Override
                    public void onFailure(Throwable error, boolean isOnResposeSuccess) throws Exception {

                    }

                });
    }

    /*获取版本号*/
    private String getVersionCode() {
        // Returns the installed versionName, or an empty string if the package lookup fails.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

}
