/*
 * Shows a popup filter panel with three on/off labels for price cut, hot sale and new product, and
 * keeps each label's state in its view tag as "1" or "0". The constructor turns on the labels
 * named in the caller's list. A touch-down on a label flips its state and style. Reset turns all
 * labels off, and Sure rebuilds the list from the tags; both report through OnBtClickListener. The
 * caller's list object is cleared and refilled in place, so the caller sees that same instance
 * change. The host activity stays dimmed to half alpha from construction until dismiss.
 */
package com.cyrador.merchant.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrador.merchant.R;

import java.util.ArrayList;

public class SelectScreenWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private View mMenuView;
    private Activity context;
    private OnBtClickListener onClickListener;

    private TextView tvResetBt;
    private TextView tvSureBt;
    private TextView tvPriceOffLabel;
    private TextView tvHotSaleLabel;
    private TextView tvNewProductLabel;
    /**
     * Holds the caller's list after construction; Reset and Sure clear and refill this same
     * object, which is then handed back in onBtClickSure.
     */
    private ArrayList<String> selectedLabel = new ArrayList<>();

    public SelectScreenWindow(Activity context, OnBtClickListener onClickListener, ArrayList<String> selectedLabel, int width) {
        super(context);
        this.context = (Activity) context;
        this.onClickListener = onClickListener;
        this.selectedLabel = selectedLabel;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.poppupwindow_screen, null);

        tvSureBt = (TextView) mMenuView.findViewById(R.id.tv_sure_bt);
        tvResetBt = (TextView) mMenuView.findViewById(R.id.tv_reset_bt);
        tvPriceOffLabel = (TextView) mMenuView.findViewById(R.id.tv_screen_price_off_label);
        tvHotSaleLabel = (TextView) mMenuView.findViewById(R.id.tv_screen_hot_sale_label);
        tvNewProductLabel = (TextView) mMenuView.findViewById(R.id.tv_screen_new_product_label);
        tvPriceOffLabel.setOnTouchListener(this);
        tvHotSaleLabel.setOnTouchListener(this);
        tvNewProductLabel.setOnTouchListener(this);
        tvSureBt.setOnClickListener(this);
        tvResetBt.setOnClickListener(this);
        // Every tag starts at "0" before the loop below, so a label not named in selectedLabel
        // stays off; onTouch and onClick read only these tags, never the colors.
        tvPriceOffLabel.setTag("0");
        tvHotSaleLabel.setTag("0");
        tvNewProductLabel.setTag("0");

        // Unknown strings fall to default and are ignored, and a repeated label just reapplies the
        // selected style; for example ["hot_sale","x","hot_sale"] turns on only the hot sale
        // label.
        if (selectedLabel != null && selectedLabel.size() > 0) {
            for (String label : selectedLabel) {
                switch (label) {
                    case "price_cut":
                        tvPriceOffLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvPriceOffLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvPriceOffLabel.setTag("1");
                        break;

                    case "new_product":
                        tvNewProductLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvNewProductLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvNewProductLabel.setTag("1");
                        break;

                    case "hot_sale":
                        tvHotSaleLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvHotSaleLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvHotSaleLabel.setTag("1");
                        break;

                    default:
                        break;
                }
            }
        }

        this.setContentView(mMenuView);
        // A width of zero or less, such as 0, falls back to MATCH_PARENT; a positive pixel width
        // is used as given.
        if (width > 0) {
            this.setWidth(width);
        } else {
            this.setWidth(LayoutParams.MATCH_PARENT);
        }

        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A mostly opaque white background (alpha 0xee) drawn behind the inflated layout.
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Dimming happens here at construction, not when the popup is shown; the dismiss listener
        // above sets the alpha back to 1.
        setBackgroundAlpha(0.5f);
    }

    /**
     * Changes the alpha of the whole host activity window, 1 for normal and 0.5 for dimmed; it
     * reads the current attributes and writes them back, so other window settings are kept.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither Reset nor Sure changes anything, not even the label styles
        // or the list.
        if (onClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_reset_bt:
                    // Clears the caller's list, restores all three labels to the unselected style
                    // and tag "0", and then notifies the listener; the popup stays open.
                    selectedLabel.clear();
                    tvHotSaleLabel.setTextColor(Color.parseColor("#333333"));
                    tvHotSaleLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                    tvHotSaleLabel.setTag("0");
                    tvNewProductLabel.setTextColor(Color.parseColor("#333333"));
                    tvNewProductLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                    tvNewProductLabel.setTag("0");
                    tvPriceOffLabel.setTextColor(Color.parseColor("#333333"));
                    tvPriceOffLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                    tvPriceOffLabel.setTag("0");
                    onClickListener.onBtClickReset(v);
                    break;

                case R.id.tv_sure_bt:
                    // Rebuilds the list from the tags in the fixed order hot_sale, new_product,
                    // price_cut, whatever order the caller used; with price cut and hot sale on,
                    // the result is ["hot_sale","price_cut"].
                    selectedLabel.clear();
                    if ("1".equals(tvHotSaleLabel.getTag())) {
                        selectedLabel.add("hot_sale");
                    }

                    if ("1".equals(tvNewProductLabel.getTag())) {
                        selectedLabel.add("new_product");
                    }

                    if ("1".equals(tvPriceOffLabel.getTag())) {
                        selectedLabel.add("price_cut");
                    }

                    onClickListener.onBtClickSure(v, selectedLabel);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Toggles only on ACTION_DOWN, so one press flips a label once rather than on every move
        // or release event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.tv_screen_price_off_label:
                    if ("1".equals(tvPriceOffLabel.getTag())) {
                        tvPriceOffLabel.setTextColor(Color.parseColor("#333333"));
                        tvPriceOffLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                        tvPriceOffLabel.setTag("0");
                    } else {
                        tvPriceOffLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvPriceOffLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvPriceOffLabel.setTag("1");
                    }

                    break;

                case R.id.tv_screen_new_product_label:
                    if ("1".equals(tvNewProductLabel.getTag())) {
                        tvNewProductLabel.setTextColor(Color.parseColor("#333333"));
                        tvNewProductLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                        tvNewProductLabel.setTag("0");
                    } else {
                        tvNewProductLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvNewProductLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvNewProductLabel.setTag("1");
                    }

                    break;

                case R.id.tv_screen_hot_sale_label:
                    if ("1".equals(tvHotSaleLabel.getTag())) {
                        tvHotSaleLabel.setTextColor(Color.parseColor("#333333"));
                        tvHotSaleLabel.setBackgroundResource(R.drawable.shape_category_label_button);
                        tvHotSaleLabel.setTag("0");
                    } else {
                        tvHotSaleLabel.setTextColor(Color.parseColor("#ffffff"));
                        tvHotSaleLabel.setBackgroundResource(R.drawable.shape_category_label_button_selected);
                        tvHotSaleLabel.setTag("1");
                    }

                    break;

                default:
                    break;
            }
        }

        // Returning false leaves the touch unconsumed, so the label's normal touch handling still
        // runs after the toggle.
        return false;
    }

    /**
     * Callbacks for the two buttons; onBtClickSure receives the same list object given to the
     * constructor, already refilled from the tags.
     */
    public interface OnBtClickListener {
        void onBtClickReset(View v);
        void onBtClickSure(View v, ArrayList<String> selectedLabel);
    }
}
