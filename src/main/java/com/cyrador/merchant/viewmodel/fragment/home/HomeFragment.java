/*
 * initLiveData looks the views up first, then registers observers for the tab list and the service
 * account. initWidget builds the pager with the fixed first page, and initData asks the model for
 * the tabs; each answer passes through setTabs, which rebuilds only the pages after the first.
 * fragments, titles and fragmentIds are parallel lists that the adapter reads by index, with index
 * 0 always the first page. Clicks in the top bar lead to login, address choice, the level screen,
 * search or customer service. Customer service either dials the configured number or opens a
 * JMessage chat once the model delivers a ServiceInfo.
 */
package com.cyrador.merchant.viewmodel.fragment.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.IndexTabBean;
import com.cyrador.merchant.bean.ServiceInfo;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.im.activity.ChatActivity;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.address.choose_address.ChooseAddressActivity;
import com.cyrador.merchant.viewmodel.activity.goods.GoodsSearchActivity;
import com.cyrador.merchant.viewmodel.activity.person.VipCenterActivity;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.viewmodel.fragment.home_children.HomeChildrenFragmentOther;
import com.cyrador.merchant.viewmodel.login.NewLoginActivity;
import com.cyrador.merchant.views.ActionSheet;
import com.cyrador.merchant.views.ConfirmWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab of MainActivity: a top bar (the current address, the merchant level or "登录", the
 * customer service; HomeTopBehavior fades it as the bar scrolls away), a search box, and a
 * TabLayout over a ViewPager whose first page is HomeChildrenFragmentFirst ("首页") and whose other
 * pages are one HomeChildrenFragmentOther per IndexTabBean tab of the server.
 * <p>
 * The pages are child fragments and reach this one through getParentFragment: the first page
 * reads and sets the address name the home data was loaded for (getAddressName/setAddressName),
 * shows the level (setLevel) and reloads the tabs on a pull to refresh (getIndexTab(false)).
 */
public class HomeFragment extends BaseFragment<HomeFragmentViewModel> {

    /**
     * Passed to ChooseAddressActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_ADDRESS = 0x21;
    private static final String FIRST_TAB_NAME = "首页";

    /**
     * These are found by id in findViews, not bound by annotations, and stay null until
     * initLiveData runs.
     */
    TextView fragmentHomeLocationTv;
    TextView fragmentHomeMessageTv;
    LinearLayout llHomeLocation;
    LinearLayout llHomeLevel;
    LinearLayout llHomeService;
    TextView tvHomeSearch;
    TabLayout tlHomeTab;
    ViewPager vpHome;

    /**
     * The address the home data was loaded for; never null.
     */
    private String addressName = "";
    private HomeChildrenFragmentFirst firstFragment;
    /**
     * Entry i of fragments, titles and fragmentIds describes page i. tabs holds only the server
     * tabs, so tabs.get(0) belongs to fragments.get(1).
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<IndexTabBean> tabs = new ArrayList<>();
    /**
     * Ids for the pager's fragment tags: a tab list that changes gets new fragments with new ids.
     */
    private final List<Long> fragmentIds = new ArrayList<>();
    /**
     * Only ever grows, so ids never repeat within this fragment. The first page takes 0, a first
     * load of three tabs takes 1, 2 and 3, and a changed list then takes 4, 5 and 6.
     */
    private long nextFragmentId = 0;
    private HomePagerAdapter pagerAdapter;
    /**
     * Filled from the stored config on each service click; it keeps its old value when no entry
     * matches.
     */
    private String serviceTelephone;
    private ActionSheet serviceSheet;
    private ConfirmWindow confirmWindow;

    public static HomeFragment newInstance(int pid, String message) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeFragmentViewModel setViewModel() {
        // Scoped to this fragment, so the same model instance survives the view being rebuilt.
        return ViewModelProviders.of(this).get(HomeFragmentViewModel.class);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // The base then skips initImmersionBar, and mImmersionBar stays null.
        return false;
    }

    /**
     * The base runs this once the layout is inflated, before initWidget.
     */
    @Override
    protected void initLiveData() {
        // The base calls initLiveData before initWidget, so this is the first hook after
        // inflation. The observers below and initWidget both need the views.
        findViews();
        super.initLiveData();
        mViewModel.getIndexTabLiveData().observe(this, new Observer<ArrayList<IndexTabBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<IndexTabBean> indexTabs) {
                // Null lists and null entries are handled inside setTabs.
                setTabs(indexTabs);
            }
        });
        mViewModel.getServiceInfoLiveData().observe(this, new Observer<ServiceInfo>() {
            @Override
            public void onChanged(@Nullable ServiceInfo serviceInfo) {
                if (serviceInfo != null) {
                    // A null value is ignored; a ServiceInfo leads to the JMessage login and, on
                    // success, the chat screen.
                    loginJmessage(serviceInfo);
                }
            }
        });
    }

    private void findViews() {
        fragmentHomeLocationTv = (TextView) rootView.findViewById(R.id.fragment_home_location_tv);
        fragmentHomeMessageTv = (TextView) rootView.findViewById(R.id.fragment_home_message_tv);
        llHomeLocation = (LinearLayout) rootView.findViewById(R.id.ll_home_location);
        llHomeLevel = (LinearLayout) rootView.findViewById(R.id.ll_home_level);
        llHomeService = (LinearLayout) rootView.findViewById(R.id.ll_home_service);
        tvHomeSearch = (TextView) rootView.findViewById(R.id.tv_home_search);
        tlHomeTab = (TabLayout) rootView.findViewById(R.id.tl_home_tab);
        vpHome = (ViewPager) rootView.findViewById(R.id.vp_home);
    }

    @Override
    protected void initWidget() {
        llHomeLocation.setOnClickListener(this);
        llHomeLevel.setOnClickListener(this);
        llHomeService.setOnClickListener(this);
        tvHomeSearch.setOnClickListener(this);
        // A null stored name becomes "", which keeps addressName non-null.
        addressName = sharePreferenceUtil.getCurrentAddressName() == null ? "" : sharePreferenceUtil.getCurrentAddressName();
        fragmentHomeLocationTv.setText(addressName);
        // Logged in, the label stays blank until the first page sets the level.
        setLevel(sharePreferenceUtil.getIsLoginIn() ? "" : "登录");

        firstFragment = HomeChildrenFragmentFirst.newInstance(1, "home");
        fragments.add(firstFragment);
        titles.add(FIRST_TAB_NAME);
        // The first page always has id 0, and nothing ever removes it.
        fragmentIds.add(nextFragmentId++);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        vpHome.setAdapter(pagerAdapter);
        tlHomeTab.setupWithViewPager(vpHome);
        // Only the first page exists so far, so the tab bar stays hidden until server tabs arrive.
        updateTabVisibility();
    }

    @Override
    public void initData() {
        // The first load shows the loading dialog; a pull to refresh on the first page passes
        // false instead.
        getIndexTab(true);
    }

    /**
     * Reloads the tabs beside "首页"; showLoading shows the loading dialog meanwhile.
     */
    public void getIndexTab(boolean showLoading) {
        // Before onCreateView there is no model, and the call does nothing.
        if (mViewModel != null) {
            mViewModel.getIndexTab(showLoading);
        }
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName == null ? "" : addressName;
        if (fragmentHomeLocationTv != null) {
            fragmentHomeLocationTv.setText(this.addressName);
        }
    }

    /**
     * The merchant level shown in the top bar, or "登录" when logged out.
     */
    public void setLevel(String level) {
        if (fragmentHomeMessageTv != null) {
            fragmentHomeMessageTv.setText(level == null ? "" : level);
        }
    }

    /**
     * Shows the server's tabs after "首页". The same tabs as shown keep their pages (a pull to
     * refresh reloads them without losing the pages' state); other tabs replace the old pages.
     */
    private void setTabs(List<IndexTabBean> indexTabs) {
        // Null beans are dropped before comparing, so a list of [A, null, B] compares as [A, B].
        List<IndexTabBean> newTabs = new ArrayList<>();
        if (indexTabs != null) {
            for (IndexTabBean bean : indexTabs) {
                if (bean != null) {
                    newTabs.add(bean);
                }
            }
        }
        // An unchanged list leaves every page in place, so a reload keeps each page's scroll
        // position and data.
        if (sameTabs(newTabs)) {
            return;
        }
        // The old pages are copied out before the lists are trimmed, because they still have to be
        // removed from the child FragmentManager after the adapter is notified. Index 0, the first
        // page, is never touched.
        List<Fragment> oldPages = new ArrayList<>(fragments.subList(1, fragments.size()));
        while (fragments.size() > 1) {
            fragments.remove(1);
            titles.remove(1);
            fragmentIds.remove(1);
        }
        tabs.clear();
        for (int i = 0; i < newTabs.size(); i++) {
            IndexTabBean bean = newTabs.get(i);
            // The first page uses 1, so server tabs are numbered from 2: the first server tab is 2
            // and the third is 4.
            HomeChildrenFragmentOther page = HomeChildrenFragmentOther.newInstent(i + 2, bean.getName(), bean);
            // The page reads these from its arguments in onCreate.
            Bundle arguments = page.getArguments();
            // The data url becomes "" when null; the banner url is passed on as it is.
            arguments.putString("dataUrl", bean.getUrl() == null ? "" : bean.getUrl());
            arguments.putString("bannerUrl", bean.getBannerUrl());
            arguments.putString("bannerName", bean.getName());
            page.setData(bean);
            fragments.add(page);
            titles.add(bean.getName() == null ? "" : bean.getName());
            fragmentIds.add(nextFragmentId++);
            tabs.add(bean);
        }
        // getItemPosition now gives POSITION_NONE for the old pages, so the pager drops them. The
        // new pages carry new ids, so FragmentPagerAdapter finds no fragment under their tags and
        // calls getItem.
        pagerAdapter.notifyDataSetChanged();
        // FragmentPagerAdapter only detaches pages it drops, so they are removed here.
        // getChildFragmentManager needs the fragment to be attached. commitAllowingStateLoss lets
        // the removal run even after the state has been saved.
        if (!oldPages.isEmpty() && isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment page : oldPages) {
                if (page.isAdded()) {
                    transaction.remove(page);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // An empty list from the server leaves only the first page, which hides the tab bar.
        updateTabVisibility();
    }

    private boolean sameTabs(List<IndexTabBean> newTabs) {
        // A different count means a rebuild: three shown tabs against four new ones returns false
        // at once.
        if (newTabs.size() != tabs.size()) {
            return false;
        }
        for (int i = 0; i < newTabs.size(); i++) {
            IndexTabBean a = newTabs.get(i);
            IndexTabBean b = tabs.get(i);
            if (!same(a.getName(), b.getName()) || !same(a.getUrl(), b.getUrl())
                    || !same(a.getBannerUrl(), b.getBannerUrl())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(String a, String b) {
        // Two nulls count as equal, and a null against text does not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * With "首页" alone there is no tab bar.
     */
    private void updateTabVisibility() {
        if (tlHomeTab != null) {
            // For example, the first page plus two tabs is three fragments, so the bar is visible.
            tlHomeTab.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base onClick does nothing; the call only keeps the chain intact.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_home_location:
                // Logged out, choosing an address goes to login and the chooser does not open.
                if (!sharePreferenceUtil.getIsLoginIn()) {
                    goToLogin();
                    return;
                }
                Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                // The stored address id goes in as selected_id, next to the request code used on
                // return.
                intent.putExtra("selected_id", sharePreferenceUtil.getCurrentAddressId());
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CHOOSE_ADDRESS);
                break;
            case R.id.ll_home_level:
                if (!sharePreferenceUtil.getIsLoginIn()) {
                    goToLogin();
                } else {
                    startActivity(new Intent(mContext, VipCenterActivity.class));
                }
                break;
            case R.id.ll_home_service:
                // Read on every click, so a config stored after startup is picked up.
                getServiceTelephone();
                // The stored setting decides whether the service sheet is offered or the dial
                // prompt opens directly.
                if (sharePreferenceUtil.getIsOpenAlineService()) {
                    showSelectService();
                } else {
                    showCallPhoneDialog();
                }
                break;
            case R.id.tv_home_search:
                startActivity(new Intent(mContext, GoodsSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code; the label shows whatever name is stored now, unless that name
        // is empty.
        if (requestCode == REQUEST_CHOOSE_ADDRESS && fragmentHomeLocationTv != null) {
            // Only the shown name changes here: the first page compares addressName with the
            // stored one when it resumes, reloads the home data and then calls setAddressName.
            String current = sharePreferenceUtil.getCurrentAddressName();
            if (!BaseUtil.isEmpty(current)) {
                fragmentHomeLocationTv.setText(current);
            }
        }
    }

    /**
     * Logged out: the login screen opens on its own (the other screens are closed).
     */
    private void goToLogin() {
        AppManager.getAppManager().finishOthersActivity(NewLoginActivity.class);
        startActivity(new Intent(mContext, NewLoginActivity.class));
    }

    //从配置文件中获取客服电话
    private void getServiceTelephone() {
        // Anything other than a ConfigBeanRes under "config" leaves serviceTelephone unchanged.
        // When several entries share the key, the last one wins.
        Object config = sharePreferenceUtil.getObject("config");
        if (config instanceof ConfigBeanRes && ((ConfigBeanRes) config).getContent() != null) {
            for (ConfigBean bean : ((ConfigBeanRes) config).getContent()) {
                if ("CUSTOMER_SERVICE_TELEPHONE".equals(bean.getKey())) {
                    serviceTelephone = bean.getValue();
                }
            }
        }
    }

    /**
     * 选择客服方式
     */
    private void showSelectService() {
        serviceSheet = new ActionSheet(getActivity());
        serviceSheet.addMenuItem("在线客服").addMenuItem("拨打客服电话");
        serviceSheet.setTitle("请选择客服");
        serviceSheet.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String value) {
                // Positions follow the order of addMenuItem: 0 is online service, 1 is the phone.
                if (position == 0) {
                    // The answer comes back through the model's ServiceInfo LiveData, which the
                    // observer in initLiveData handles.
                    mViewModel.getServiceName();
                } else if (position == 1) {
                    showCallPhoneDialog();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        serviceSheet.show();
    }

    private void showCallPhoneDialog() {
        // With no number configured nothing opens, including when the call comes from the sheet's
        // phone item.
        if (BaseUtil.isEmpty(serviceTelephone) || getActivity() == null) {
            return;
        }
        // No title; the message joins the prompt and the number.
        confirmWindow = new ConfirmWindow(getActivity(), null, "拨打电话" + serviceTelephone, "取消", "拨打");
        confirmWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        confirmWindow.setOnButtonClickListener(new ConfirmWindow.OnButtonClickListener() {
            @Override
            public void onCancel(View view) {
                dismissConfirm();
            }

            @Override
            public void onSure(View view) {
                dismissConfirm();
                // The number is checked again because it is re-read from the config on each
                // service click.
                if (!BaseUtil.isEmpty(serviceTelephone)) {
                    // ACTION_DIAL only fills in the dialer, so the user still presses call and no
                    // call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + serviceTelephone));
                    startActivity(intent);
                }
            }
        });
    }

    private void dismissConfirm() {
        if (confirmWindow != null && confirmWindow.isShowing()) {
            confirmWindow.dismiss();
        }
        confirmWindow = null;
    }

    /**
     * Jmessage登录, then the chat with the service account.
     */
    private void loginJmessage(final ServiceInfo serviceInfo) {
        // The stored phone number is used as the JMessage user name.
        JMessageClient.login(sharePreferenceUtil.getPhoneNum(), "YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The answer can arrive after the fragment has left its activity, and then it is
                // ignored.
                if (getActivity() == null) {
                    return;
                }
                // A response code of 0 is success; any other code shows the message pointing to
                // phone service.
                if (responseCode == 0) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // An existing ChatActivity is brought to the front rather than started again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("targetId", serviceInfo.getUsername());
                    intent.putExtra("nickName", serviceInfo.getNickname());
                    intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                    intent.putExtra("draft", "");
                    getActivity().startActivity(intent);
                } else {
                    CustomToast.show(getActivity(), "连接在线客服失败，请使用电话客服", 2000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Popups are closed before super.onDestroyView, while rootView, the view they are shown
        // over, is still there.
        dismissConfirm();
        if (serviceSheet != null && serviceSheet.isShowing()) {
            serviceSheet.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Pages of the home pager. Each fragment has its own id, so a replaced tab gets a new fragment
     * rather than the one the FragmentManager kept for its position.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already stored under the
            // tag built from getItemId.
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id goes into the fragment tag, so a new id forces getItem instead of reusing an
            // old page.
            return fragmentIds.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages that are still listed keep their index (the first page always 0), so only
            // removed pages are destroyed.
            int index = fragments.indexOf(object);
            return index < 0 ? PagerAdapter.POSITION_NONE : index;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager takes the tab labels from these titles.
            return titles.get(position);
        }
    }
}
