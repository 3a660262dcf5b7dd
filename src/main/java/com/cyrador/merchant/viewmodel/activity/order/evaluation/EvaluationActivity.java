/*
 * Runs the delivery-evaluation screen. On creation it fetches reason tags for both verdicts into
 * two lists; a verdict button then picks one list, sizes the tag grid from a height measured at
 * first window focus, and hands the list to the adapter. Commit joins the selected tags of that
 * list with the verdict and typed comment and posts them, closing the screen when the reply code
 * is "100". The Boolean isSatisfactory stays null until a verdict button is pressed, and commit
 * posts nothing while it is null. Touch listeners share scrolling with the outer scroll view.
 */
package com.cyrador.merchant.viewmodel.activity.order.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.debug.hv.ViewServer;
import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.EvaluationGridAdapter;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.bean.evaluation.ScoreReasonBean;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.StringUtils;
import com.cyrador.merchant.viewmodel.activity.EditViewAndImmersionBug;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.AbScrollView;
import com.cyrador.merchant.views.CustomGridView;
import com.cyrador.merchant.views.MyToastWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * widgetClick switches on the ids of the views that take this activity as their click listener.
 */
public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;                             //界面标题
    @BindView(R.id.gv_evaluation_tags)
    CustomGridView gvEvaluationTags;            //展示评价标签
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    /**
     * The suggestion box's touch listener stops this view from intercepting while the text can
     * scroll, and the tag grid is given it as its parent scroll view.
     */
    @BindView(R.id.sv_content)
    AbScrollView sbContent;
    @BindView(R.id.bt_unsatisfactory)
    Button btUnsatisfactory;
    @BindView(R.id.bt_satisfactory)
    Button btSatisfactory;
    @BindView(R.id.bt_evaluation_commit)
    Button btEvaluationCommit;
    @BindView(R.id.et_suggestion)
    EditText etSugestion;
    /**
     * Shown while the tag grid is not at its last row and hidden once isBottom reports the end.
     */
    @BindView(R.id.iv_transparency)
    ImageView ivTransparency;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * One adapter serves both verdicts; showGridView swaps its data each time a verdict button is
     * pressed.
     */
    private EvaluationGridAdapter adapter;
    /**
     * Loading dialog opened by getEvaluationConfig and closed in both of its callbacks.
     */
    private Dialog mWeiboDialog;
    /**
     * Read from the "orderNo" intent extra; initData closes the screen when it is empty.
     */
    private String orderNo;
    private String deliverymanName;
    /**
     * Kept so onDestroy can dismiss the prompt window commitEvaluation opened last.
     */
    private MyToastWindow myToastWindow;
    /**
     * Null until a verdict is chosen; the bt_satisfactory button stores false and
     * bt_unsatisfactory stores true, and false selects satisfactoryList with evaluationType "1"
     * while true selects unsatisfactoryList with "0".
     */
    private Boolean isSatisfactory = null;             //是否满意标识
    /**
     * Filled by getEvaluationConfig from the "1" array of the reply content; unsatisfactoryList
     * comes from the "0" array.
     */
    private List<ScoreReasonBean> satisfactoryList = new ArrayList<>();
    private List<ScoreReasonBean> unsatisfactoryList = new ArrayList<>();
    //GridView的高度
    private int gridViewHeight = 0;

    /**
     * Cleared once the first window focus gain has measured and hidden the tag grid, or when the
     * user confirms the "choose at least one reason" prompt.
     */
    private boolean isHideGrid=true; //判断gridview的隐藏


    /**
     * Passed to the adapter; it handles no messages itself, and onDestroy clears its queue and
     * drops it.
     */
    private Handler handle = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EditViewAndImmersionBug.assistActivity(findViewById(R.id.ll_evaluation));
        //状态栏使用深色图标
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Registers the window with the view-inspection server; onResume marks it focused and
        // onDestroy removes it.
        ViewServer.get(this).addWindow(this);
        // Tapping the central area reaches widgetClick, which only hides the keyboard for it.
        findViewById(R.id.ll_evaluation_center).setOnClickListener(this);

        etSugestion.setFocusable(true);
        etSugestion.setFocusableInTouchMode(true);
        etSugestion.requestFocus();

        // The grid has no adapter yet, so getCount and getChildCount are both 0; isBottom's first
        // check then returns true and the image starts hidden.
        if (isBottom(gvEvaluationTags)) {
            ivTransparency.setVisibility(View.GONE);
        } else {
            ivTransparency.setVisibility(View.VISIBLE);
        }
        // The fetch is asynchronous, so a verdict pressed before the reply arrives finds its list
        // empty and showGridView keeps the grid hidden.
        getEvaluationConfig();
    }

    @Override
    public void initWidget() {
        title.setText("配送评价");
        btEvaluationCommit.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        btUnsatisfactory.setOnClickListener(this);
        btSatisfactory.setOnClickListener(this);
        //EditText可滚动时自己消费事件
        etSugestion.setOnTouchListener(new View.OnTouchListener() {
            // While the text can scroll, the outer scroll view is told not to intercept until the
            // finger lifts; returning false still lets the EditText handle the touch.
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_suggestion) {
                    if (canVerticalScroll(etSugestion)) {
                        sbContent.requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            sbContent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        adapter = new EvaluationGridAdapter(mContext, handle);
        orderNo = getIntent().getStringExtra("orderNo");
        deliverymanName = getIntent().getStringExtra("deliverymanName");
        // With no order number nothing can be posted, so a toast is shown and the screen closes.
        if (BaseUtil.isEmpty(orderNo)) {
            CustomToast.show(mContext, "获取订单数据失败，请重试", 2000);
            finish();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Stores false, which showGridView and commitEvaluation treat as the satisfied branch.
            case R.id.bt_satisfactory: //满意
                btSatisfactory.setBackgroundResource(R.drawable.ic_shape_evaluation_item_selected_2);
                btUnsatisfactory.setBackgroundResource(R.drawable.ic_shape_evaluation_item_unselected_1);
                isSatisfactory = false;
                showGridView();

                break;
            // Stores true, the unsatisfied branch, whose commit needs at least one selected
            // reason.
            case R.id.bt_unsatisfactory: //不满意
                btUnsatisfactory.setBackgroundResource(R.drawable.ic_shape_evaluation_item_unselected_2);
                btSatisfactory.setBackgroundResource(R.drawable.ic_shape_evaluation_item_unselected);
                isSatisfactory = true;
                showGridView();

                break;
            case R.id.bt_evaluation_commit: //提交评价
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The keyboard is hidden first, then commitEvaluation validates the input and
                // posts.
                commitEvaluation();
                break;
            case R.id.ll_evaluation_center:
                InputMethodManager imms = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imms.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.iv_left: //返回上一级页面
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // At the first focus gain the grid has been laid out, so its measured height is saved as
        // the full height showGridView uses, then the grid is hidden until a verdict is picked;
        // clearing isHideGrid stops later focus changes from re-measuring and re-hiding it.
        if (hasFocus && isHideGrid) {
            gridViewHeight = gvEvaluationTags.getMeasuredHeight();
            gvEvaluationTags.setVisibility(View.GONE);
            isHideGrid = false;

        }

    }

    /**
     * 展示评价标签
     */
    private void showGridView() {
        //没有获得标签，不显示
        if (isSatisfactory ? ((unsatisfactoryList == null) || (unsatisfactoryList.size() < 1)) : ((satisfactoryList == null) || (satisfactoryList.size() < 1))) {
            // With no tags for the chosen verdict, for example before the config reply arrives,
            // the grid stays hidden.
            gvEvaluationTags.setVisibility(View.GONE);
            return;
        }
        // The empty check above already returned, so this ends up as the list of the chosen
        // verdict.
        List<ScoreReasonBean> scoreReasonList = new ArrayList<>();
        if (!isSatisfactory) {
            if (satisfactoryList != null && satisfactoryList.size() > 0) {
                scoreReasonList = satisfactoryList;
            }
        } else {
            if (unsatisfactoryList != null && unsatisfactoryList.size() > 0) {
                scoreReasonList = unsatisfactoryList;
            }
        }
        gvEvaluationTags.setVisibility(View.VISIBLE);
        // Three tags or fewer get half the height measured at first focus, more get the full
        // height; a measured 400 px gives 200 px for three tags and 400 px for four.
        if (scoreReasonList.size() <= 3) {
            //减小gridview的高度
            ViewGroup.LayoutParams layoutParams = gvEvaluationTags.getLayoutParams();
            layoutParams.height = gridViewHeight/2;
            gvEvaluationTags.setLayoutParams(layoutParams);
        } else {
            //还增大gridview的高度
            ViewGroup.LayoutParams layoutParams = gvEvaluationTags.getLayoutParams();
            layoutParams.height = gridViewHeight;
            gvEvaluationTags.setLayoutParams(layoutParams);
        }
        // Selected flags stay on each list's beans across verdict switches, since nothing here
        // resets them after creation.
        adapter.setData(scoreReasonList);
        gvEvaluationTags.setAdapter(adapter);
        gvEvaluationTags.setParentScrollView(sbContent);
        // Each call sets a new listener that replaces the last; every touch hides the transparency
        // image at the grid's end and shows it otherwise, and returning false lets the grid still
        // scroll.
        gvEvaluationTags.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isBottom(gvEvaluationTags)) {
                    ivTransparency.setVisibility(View.GONE);
                } else {
                    if (ivTransparency.getVisibility() == View.GONE) {
                        ivTransparency.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取评价配置
     */
    private void getEvaluationConfig() {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "数据提交中...");
        // Sends the stored token and the same api-version and platform headers as the commit post.
        RetrofitUtils.get()
                .url(mUrls.listAllNewEvaluationConfig)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        CustomToast.show(EvaluationActivity.this, "网络连接失败，请检查网络或稍后重试" + e.getMessage(), 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // Only code "100" counts as success; key "0" holds unsatisfied reasons and
                        // key "1" satisfied ones.
                        if ((response != null) && ("100".equals(response.optString("code")))) {
                            JSONObject content = response.getJSONObject("content");
                            if (content != null) {
                                JSONArray notSatisfied = content.getJSONArray("0");
                                if (notSatisfied != null) {
                                    for (int i = 0; i < notSatisfied.length(); i++) {
                                        ScoreReasonBean reasonBean = new ScoreReasonBean();
                                        // Each element is cast to String, so the arrays must hold
                                        // plain strings; every bean starts unselected.
                                        String reason = (String) notSatisfied.get(i);
                                        reasonBean.setReasonContent(reason);
                                        reasonBean.setSelected(false);
                                        unsatisfactoryList.add(reasonBean);
                                    }
                                }

                                JSONArray satisfied = content.getJSONArray("1");
                                if (satisfied != null) {
                                    for (int i = 0; i < satisfied.length(); i++) {
                                        ScoreReasonBean reasonBean = new ScoreReasonBean();
                                        String reason = (String) satisfied.get(i);
                                        reasonBean.setReasonContent(reason);
                                        reasonBean.setSelected(false);
                                        satisfactoryList.add(reasonBean);
                                    }
                                }

                            }
                        } else {
                            // Any other code shows the server's message instead.
                            CustomToast.show(mContext, response.optString("message"), 2000);
                        }
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }

    /**
     * 提交用户评价
     */
    private void commitEvaluation() {
        // Returns early with a prompt window when no verdict is chosen, or when the unsatisfied
        // verdict has no selected reason; otherwise posts the evaluation.
        List<String> serviceLabels = new ArrayList<>();
        String agreed = "";
        String serviceLabel = "";
        if (isSatisfactory == null) {
            myToastWindow = new MyToastWindow(EvaluationActivity.this, findViewById(R.id.ll_evaluation), "请选择本次选购是否满意", "", "好的");
            return;
        }
        // Satisfied branch: tags are optional, so an empty selection still posts the joined result
        // of an empty list.
        if (!isSatisfactory) {
            agreed = "1"; //满意
            for (ScoreReasonBean scoreReason : satisfactoryList) {
                if (scoreReason.getSelected()) {
                    serviceLabels.add(scoreReason.getReasonContent());
                }
            }
            serviceLabel = StringUtils.listToString(serviceLabels);
        } else {
            agreed = "0"; //不满意
            //至少选择一个标签
            for (ScoreReasonBean scoreReason : unsatisfactoryList) {
                if (scoreReason.getSelected()) {
                    serviceLabels.add(scoreReason.getReasonContent());
                }
            }
            // The unsatisfied verdict needs a reason; with reasons A and B both unselected the
            // prompt opens and nothing is posted.
            if (serviceLabels.size() < 1) {
                myToastWindow = new MyToastWindow(EvaluationActivity.this, findViewById(R.id.ll_evaluation), "请至少选择一项不满意的理由", "", "好的");
                myToastWindow.setOnButtonClickListener(new MyToastWindow.OnButtonClickListener() {
                    @Override
                    public void onSureClick(View v) {
                        // Confirming only clears isHideGrid, so later focus gains do not
                        // re-measure or hide the grid.
                        isHideGrid=false;

                    }

                    @Override
                    public void onCancelClick(View v) {

                    }
                });
                return;
            }
            serviceLabel = StringUtils.listToString(serviceLabels);
        }
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("orderNo", orderNo);
            postParams.put("evaluationType", agreed);
            postParams.put("serviceLabel", serviceLabel);
            // getText stores the Editable itself; JSONObject.toString renders it through its
            // toString, which gives the typed text.
            postParams.put("comment", etSugestion.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils.postString().url(mUrls.newEvaluationRecord)
                .content(postParams.toString())
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // Unlike the config fetch, there is no dialog to close here.
                        CustomToast.show(mContext, "网络较差，请稍后重试", 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // On code "100" the screen finishes; the server message is toasted
                        // whatever the code.
                        if ((response != null) && ("100".equals(response.optString("code")))) {
                            EvaluationActivity.this.finish();
                        }
                        CustomToast.show(mContext, response.optString("message"), 2000);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages so none arrive after the screen is gone, then drops the
        // reference.
        if (handle != null) {
            handle.removeCallbacksAndMessages(null);
            handle = null;
        }
        ViewServer.get(this).removeWindow(this);
        // Dismisses any open prompt window along with the activity.
        if (myToastWindow != null) {
            myToastWindow.dismiss();
            myToastWindow = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
    }

    /**
     * Short case: up to six children that are all the items count as at the bottom, so five
     * laid-out tags give true without measuring. Otherwise the last child must be the last item
     * and its bottom plus the bottom list padding must equal the grid height, e.g. 380 + 20 = 400.
     */
    private boolean isBottom(GridView view) {
        int lastItem = view.getLastVisiblePosition();
        int itemCount = view.getCount();
        int totalChild = view.getChildCount();
        View botView = view.getChildAt(totalChild - 1);
        //用于解决内容小于容器高度时的滑动，尤其在列表项要显示全部内容了
        if (totalChild <= 6 && totalChild == itemCount) {
            return true;
        }
        return botView != null && lastItem == itemCount - 1 && (botView.getBottom() + view.getListPaddingBottom() == view.getHeight());
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal content and visible height leaves nothing to scroll; content shorter than the
        // view, e.g. a difference of -50, gives false below because 0 > 0 and 0 < -51 both fail.
        if (scrollDifference == 0) {
            return false;
        }
        // With a difference of 100, scrollY 0 gives true since 0 < 99, and scrollY 99 gives true
        // since it is above 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
