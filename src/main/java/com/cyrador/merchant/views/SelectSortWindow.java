/*
 * Shows a popup listing five sort options and highlights the current one in orange. A touch-down
 * on an option turns all options black, highlights the touched one and stores its index as a
 * string tag on that view. The click that follows is passed unchanged to the caller's
 * View.OnClickListener, which can read that tag to learn the chosen index. The host activity stays
 * dimmed to half alpha from construction until dismiss.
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
import com.cyrador.merchant.base.APPLogger;

public class SelectSortWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private View mMenuView;
    private Activity context;
    private View.OnClickListener onClickListener;

    private TextView sort_0, sort_1, sort_2, sort_3, sort_4;

    public SelectSortWindow(Activity context, View.OnClickListener onClickListener, int sortIndex, int width) {
        super(context);
        this.context = (Activity) context;
        this.onClickListener = onClickListener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.poppupwindow_sort, null);

        sort_0 = (TextView) mMenuView.findViewById(R.id.sort_pop0);
        sort_1 = (TextView) mMenuView.findViewById(R.id.sort_pop1);
        sort_2 = (TextView) mMenuView.findViewById(R.id.sort_pop2);
        sort_3 = (TextView) mMenuView.findViewById(R.id.sort_pop3);
        sort_4 = (TextView) mMenuView.findViewById(R.id.sort_pop4);
        sort_0.setOnClickListener(this);
        sort_1.setOnClickListener(this);
        sort_2.setOnClickListener(this);
        sort_3.setOnClickListener(this);
        sort_4.setOnClickListener(this);
        sort_0.setOnTouchListener(this);
        sort_1.setOnTouchListener(this);
        sort_2.setOnTouchListener(this);
        sort_3.setOnTouchListener(this);
        sort_4.setOnTouchListener(this);

        // Only indexes 0 to 4 highlight an option; any other value, such as -1, leaves every
        // option in the layout's own text color.
        switch (sortIndex) {
            case 0:
                sort_0.setTextColor(Color.parseColor("#FF8C00"));
                break;
            case 1:
                sort_1.setTextColor(Color.parseColor("#FF8C00"));
                break;
            case 2:
                sort_2.setTextColor(Color.parseColor("#FF8C00"));
                break;
            case 3:
                sort_3.setTextColor(Color.parseColor("#FF8C00"));
                break;
            case 4:
                sort_4.setTextColor(Color.parseColor("#FF8C00"));
                break;
            default:
                break;
        }

        this.setContentView(mMenuView);
        // A non-positive width, for example -1, gives MATCH_PARENT; a positive value is used as a
        // pixel width.
        if (width > 0) {
            this.setWidth(width);
        } else {
            this.setWidth(LayoutParams.MATCH_PARENT);
        }
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xeeffffff);
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Dims the activity at construction; the dismiss listener above restores alpha 1.
        setBackgroundAlpha(0.5f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Forwards each option click unchanged; this window neither dismisses itself nor stores
        // the choice, so the caller handles both.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        APPLogger.e("kzg", "*******************************onTouch");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            APPLogger.e("kzg", "*******************************ACTION_DOWN");
            // Turning all five black first leaves exactly one option highlighted after each press,
            // even when the earlier highlight came from sortIndex.
            sort_0.setTextColor(Color.parseColor("#000000"));
            sort_1.setTextColor(Color.parseColor("#000000"));
            sort_2.setTextColor(Color.parseColor("#000000"));
            sort_3.setTextColor(Color.parseColor("#000000"));
            sort_4.setTextColor(Color.parseColor("#000000"));
            switch (v.getId()) {
                case R.id.sort_pop0:
                    sort_0.setTextColor(Color.parseColor("#FF8C00"));
                    // The tag is set on touch-down, before the click fires on release, so the view
                    // the caller receives in onClick already carries "0" to "4".
                    v.setTag("0");
                    break;
                case R.id.sort_pop1:
                    sort_1.setTextColor(Color.parseColor("#FF8C00"));
                    v.setTag("1");
                    break;
                case R.id.sort_pop2:
                    sort_2.setTextColor(Color.parseColor("#FF8C00"));
                    v.setTag("2");
                    break;
                case R.id.sort_pop3:
                    sort_3.setTextColor(Color.parseColor("#FF8C00"));
                    v.setTag("3");
                    break;
                case R.id.sort_pop4:
                    sort_4.setTextColor(Color.parseColor("#FF8C00"));
                    v.setTag("4");
                    break;

                default:
                    break;
            }
        }

        // Returning false lets the view handle the touch normally, which is what still lets
        // onClick fire after this listener.
        return false;
    }
}
