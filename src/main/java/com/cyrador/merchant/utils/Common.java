/*
 * getConfigByKey finds a ConfigBean by key in the ConfigBeanRes stored under "config" by
 * SharePreferenceUtil. controlViewPagerSpeed uses reflection to put a FixedSpeedScroller with the
 * given duration into a ViewPager's private scroller field.
 */
package com.cyrador.merchant.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.cyrador.merchant.bean.ConfigBeanRes;
import com.cyrador.merchant.bean.order.ConfigBean;
import com.cyrador.merchant.views.FixedSpeedScroller;

import java.lang.reflect.Field;

public class Common {

    /**
     * 获取config中的某项参数
     * @param shr
     * @param context
     * @param key
     * @return
     */
    public static ConfigBean getConfigByKey(SharePreferenceUtil shr, Context context, String key) {
        // Never returns null: a placeholder key, nothing stored, or no matching entry all give a
        // new empty ConfigBean. The loop does not break, so if several entries share the key, the
        // last one wins.
        ConfigBean configBeanResult = new ConfigBean();
        if(!BaseUtil.isEmpty(key)){
            ConfigBeanRes	configBeanRes = (ConfigBeanRes) shr
                    .getObject("config");
            if(configBeanRes !=null && configBeanRes.getContent() != null){
                for(ConfigBean configBean:configBeanRes.getContent()){
                    if(key.equals(configBean.getKey())){
                        configBeanResult = configBean;
                    }
                }
            }
        }
        Log.e("kzg",configBeanResult.toString());
        return configBeanResult;
    }

    /**
     * Holds only the scroller installed most recently; each call replaces it.
     */
    private static FixedSpeedScroller mScroller = null;

    /**
     * 通过反射替换ViewPager的Scroller，以控制翻页滑动的时长
     */

    public static void controlViewPagerSpeed(Context context, ViewPager viewpager, int duration) {
        try {
            // Depends on ViewPager's private field being named mScroller. If reflection fails, the
            // stack trace is printed and the pager keeps its current scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(context,
                    new AccelerateInterpolator());
            mScroller.setmDuration(duration);
            mField.set(viewpager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
