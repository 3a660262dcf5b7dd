/*
 * Collects a product name and one top-level category, then hands both to the second step. In
 * normal use the category list is fetched at most twice. The first fetch runs silently from
 * initData; the second runs when the row is tapped while the list is still empty, and that one
 * opens the picker and shows toasts. categories and the picker's names are filled together in the
 * same order, so a picker index is also a categories index. categoryId holds the chosen entry's id
 * until next() sends it on.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.BaseObserver;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.Goods;
import com.cyrador.merchant.retrofit.RetrofitUtil;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 填写商品名称和类目: the first step of a product request. The name and the chosen top-level
 * category go to AddProductNeedPart2Activity as the extras "name" and "categoryId"; when that
 * step submits the request (RESULT_OK) this one closes too, back to the request list.
 */
public class AddProductNeedPart1Activity extends BaseActivity {
    /**
     * Matched in onActivityResult, so only a result from the second step closes this screen.
     */
    private static final int REQUEST_PART2 = 1;

    private LinearLayout llLeft;
    private TextView title;
    private EditText etProductName;
    private TextView tvProductCategory;
    private Button btNext;

    /**
     * The shop's top-level categories, in the order the server gives them.
     */
    private ArrayList<Goods> categories = new ArrayList<>();
    /**
     * Built once in initWidget with no data; setPicker fills it when the categories arrive.
     */
    private OptionsPickerView<String> categoryPicker;
    /**
     * Null until the user picks an entry, and next() refuses to go on while it is empty.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here the views are found in initWidget, so only the layout has to be set before
        // super.onCreate.
        setContentView(R.layout.activity_add_product_need_part1);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void initWidget() {
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        etProductName = findViewById(R.id.et_product_name);
        tvProductCategory = findViewById(R.id.tv_product_category);
        btNext = findViewById(R.id.bt_product_need_next);
        llLeft.setOnClickListener(this);
        tvProductCategory.setOnClickListener(this);
        btNext.setOnClickListener(this);
        // Tapping the page background only hides the keyboard.
        findViewById(R.id.ll_product_need_part1).setOnClickListener(this);

        categoryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards the lookup by index, so a position with no matching entry changes
                // nothing.
                if (options1 >= 0 && options1 < categories.size()) {
                    Goods category = categories.get(options1);
                    categoryId = category.getId();
                    tvProductCategory.setText(category.getName());
                }
            }
        }).build();
    }

    @Override
    public void initData() {
        title.setText("填写商品信息");
        // Passing false means a failed or empty first load shows no toast; the user only hears
        // about it on tapping the category row.
        getCategories(false);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                hideKeyboard(v);
                finish();
                break;
            case R.id.ll_product_need_part1:
                hideKeyboard(v);
                break;
            case R.id.tv_product_category:
                hideKeyboard(v);
                if (categories.isEmpty()) {
                    // The list failed to load or was empty: ask again, and show it when it comes.
                    getCategories(true);
                } else {
                    categoryPicker.show();
                }
                break;
            case R.id.bt_product_need_next:
                next();
                break;
        }
    }

    private void next() {
        // The text is trimmed, so a name made only of spaces counts as empty.
        String name = etProductName.getText() == null ? "" : etProductName.getText().toString().trim();
        if (BaseUtil.isEmpty(name)) {
            CustomToast.show(mContext, "请输入商品名称", 2000);
            return;
        }
        if (BaseUtil.isEmpty(categoryId)) {
            CustomToast.show(mContext, "请选择商品类目", 2000);
            return;
        }
        Intent intent = new Intent(mContext, AddProductNeedPart2Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("categoryId", categoryId);
        // Started for a result so that a submitted request also closes this step.
        startActivityForResult(intent, REQUEST_PART2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request was submitted in the second step; the list screen reloads in its onStart.
        if (requestCode == REQUEST_PART2 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Loads the current shop's top-level categories for the picker; showPicker opens it once they
     * are in (used when the user tapped the category row before the list was there).
     */
    private void getCategories(final boolean showPicker) {
        RetrofitUtil.getInstance().getServer()
                .productCategory(sharePreferenceUtil.getCurrentShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Goods>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<List<Goods>> responseEntity) throws Exception {
                        // Only code 100 with a non-empty list counts as success. Anything else
                        // keeps whatever list and picker data were loaded before.
                        if (responseEntity.getCode() != 100 || responseEntity.getContent() == null
                                || responseEntity.getContent().isEmpty()) {
                            if (showPicker) {
                                CustomToast.show(mContext, "暂无商品类目", 2000);
                            }
                            return;
                        }
                        // Cleared first so that a second load replaces the list instead of
                        // appending to it.
                        categories.clear();
                        categories.addAll(responseEntity.getContent());
                        List<String> names = new ArrayList<>();
                        // Names are added in categories order, so picker position 2 maps to
                        // categories.get(2).
                        for (Goods category : categories) {
                            names.add(category.getName());
                        }
                        categoryPicker.setPicker(names);
                        if (showPicker) {
                            categoryPicker.show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failures are silent on the initial load and toasted only when the user
                        // asked for the list.
                        if (showPicker) {
                            CustomToast.show(mContext, "获取商品类目失败", 2000);
                        }
                    }
                });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window works, since only its token is used to find the window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
