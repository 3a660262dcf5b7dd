/*
 * Shows three tabs for saved goods, frequently bought goods and browsing history, and each page is
 * a CollectionFragment built with a type name matching its position. initWidget lets the layout
 * draw behind the status bar and pads it with a placeholder view. initData then fills the title
 * list, attaches a pager adapter that creates and caches the child fragments, and builds custom
 * tab views whose styling setStatus keeps in step with the selection. The titles and the fragment
 * cache are shared by the adapter, the tab loop and onHiddenChanged, which refreshes the visible
 * page when this fragment is shown again.
 */
package com.cyrador.merchant.viewmodel.fragment.collection;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.cyrador.merchant.R;
import com.cyrador.merchant.utils.TabUtils;
import com.cyrador.merchant.utils.Util;
import com.cyrador.merchant.viewmodel.base.BaseFragment;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;

import java.util.ArrayList;

public class ConcernedFragment extends BaseFragment{
   /**
    * The number of titles sets the page count, the offscreen limit and the number of styled tabs.
    */
   private ArrayList<String> titalArr = new ArrayList<>();
   private ArrayList<Fragment> fragments = new ArrayList<>();
   @BindView(R.id.tl_top)
   TabLayout tlTop;
   @BindView(R.id.vp_pager)
   ViewPager vpPager;
   
   @BindView(R.id.tv_status_bar)
   TextView  tvStatusBar;
   Unbinder unbinder;

   public static final ConcernedFragment newInstance(int pid,String message) {
      ConcernedFragment fragmet = new ConcernedFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("pid",pid);
      bundle.putString("message", message);
      fragmet.setArguments(bundle);
      return fragmet;
   }

   @Override
   protected BaseViewModel setViewModel() {
      return new BaseViewModel();
   }

   @Override
   protected void initWidget() {
       // Layout-fullscreen lets content draw under the status bar and the light flag darkens its
       // icons, which is why the placeholder below is sized to the bar height.
       getActivity().getWindow().getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                       | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

           // 状态栏占位高度
           LinearLayout.LayoutParams lp;
           lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Util.getStatusBarHeight(getActivity()));
           tvStatusBar.setLayoutParams(lp);
           
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void initData() {

      titalArr.add("收藏商品");
      titalArr.add("常购商品");
      titalArr.add("浏览记录");

      // Because the limit equals the page count, all three pages stay alive once created instead
      // of being destroyed when they are far from the current one.
      vpPager.setOffscreenPageLimit(titalArr.size());

      vpPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
         @Override
         public CharSequence getPageTitle(int position) {
            return titalArr.get(position);
         }

         @Override
         public Fragment getItem(int position) {

            if (fragments == null)
               fragments = new ArrayList<>();

            // position+1 <= size means an entry already exists at that index; for example,
            // position 1 with two pages cached returns the second fragment. Otherwise the new page
            // is appended, so the cache index equals the position only when positions are first
            // requested in ascending order.
            if (position+1 <= fragments.size()) {//已创建，则读取
               return fragments.get(position);
            } else {//没有创建，则new出来
               String typeName = "";

               // Position 0 maps to collection, 1 to detailList and 2 to lookHistory; with three
               // titles no other position is requested, so the empty default is not reached.
               switch (position){
                  case 0:
                     typeName="collection";
                     break;
                  case 1:
                     typeName = "detailList" ;
                     break;
                  case 2:
                     typeName = "lookHistory" ;
                     break;
                  default:

                     break;
               }

               CollectionFragment commodityFragment = CollectionFragment.newInstance(0,"",typeName);
               fragments.add(commodityFragment);
               return commodityFragment;
            }
         }


         @Override
         public int getCount() {
            return titalArr.size();
         }
      });


      // This creates the tabs from the adapter's page titles, so it must follow setAdapter and
      // come before the getTabAt loop.
      tlTop.setupWithViewPager(vpPager);

      for (int i=0;i<(titalArr.size());i++){
         TabLayout.Tab tab=tlTop.getTabAt(i);
         View v = LayoutInflater.from(getActivity()).inflate(R.layout.frament_tablayout_textview,null);
         TextView tv_tab_text = v.findViewById(R.id.tab_view_text);
         // The pager starts on page 0, so the first tab gets the selected style up front.
         if(i == 0) {
            tv_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tab_text.setTextColor(getActivity().getResources().getColor(R.color.tab_select_color));
         }else {
            tv_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_tab_text.setTextColor(getActivity().getResources().getColor(R.color.black));
         }
         tv_tab_text.setText(titalArr.get(i));
         if(tab != null) {
            tab.setCustomView(v);
         }
      }

      tlTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            vpPager.setCurrentItem(tab.getPosition());
            // Reselecting a tab also restyles through setStatus; unselection needs nothing, since
            // setStatus resets every other tab.
            setStatus(tab);
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {

         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {
            setStatus(tab);
         }


      });
      TabUtils.reflexWith(tlTop);
   }

   /**
    * Every tab must carry the custom view made in initData, because the results of getCustomView
    * and findViewById are used without null checks.
    */
   private void setStatus(TabLayout.Tab tab) {
      for (int i=0;i<tlTop.getTabCount();i++){
         TabLayout.Tab tabAt = tlTop.getTabAt(i);
         View inflate = tabAt.getCustomView();
         TextView textView = inflate.findViewById(R.id.tab_view_text);
         if(i==tab.getPosition()){  textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(getActivity().getResources().getColor(R.color.tab_select_color)); }else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getActivity().getResources().getColor(R.color.black));
         }
      }

   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Acts only when this fragment is shown again, not when it is hidden; the size check skips
      // the refresh if the current page has not been created yet. The cast holds because getItem
      // caches only CollectionFragment instances.
      if (!isHidden() && vpPager != null && fragments != null) {
         int position = vpPager.getCurrentItem();
         if( position < fragments.size()){
            CollectionFragment commodityFragment = (CollectionFragment)fragments.get(position);
            commodityFragment.refreshData();
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected boolean isImmersionBarEnabled() {
      return false;
   }

   /**
    * Left empty; refreshing is done for the current page in onHiddenChanged.
    */
   @Override
   protected void refreshData() {

   }

   @Override
   protected int setLayout() {
      return R.layout.fragmen_vip;
   }
}
