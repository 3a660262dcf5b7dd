/*
 * Declares a popup type that handles its own clicks, with fields for a product, a LinefeedLayout,
 * a TextView list and several image, text and edit-text views. Its constructor body is empty, so
 * PopupWindow's no-argument constructor runs and none of the arguments are kept. Only tvs and
 * specHasNum get non-default values.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.bean.Product;
import com.cyrador.merchant.utils.SharePreferenceUtil;

import java.util.ArrayList;

public class GoodBuyWindow extends PopupWindow implements
        View.OnClickListener {
    private Activity context;
    private View.OnClickListener onClickListener;
    private View mMenuView;
    private Product info;
    private LinefeedLayout myFlayout;
    private ArrayList<TextView> tvs = new ArrayList<TextView>();
    private int select_specIndex;
    private int spec_count;
    ImageView iv_img, iv_cancle;
    TextView tv_name, tv_price, tv_kucun, tv_jian, tv_jia, tv_cart, tv_weight;
    EditText et_num;
    private String select_specid;
    private boolean specHasNum = true;
    private SharePreferenceUtil sharePreferenceUtil;

    public GoodBuyWindow(Activity mContext, View.OnClickListener itemsOnClick,
                         Product info) {
    }

    @Override
    public void onClick(View v) {


    }

}
