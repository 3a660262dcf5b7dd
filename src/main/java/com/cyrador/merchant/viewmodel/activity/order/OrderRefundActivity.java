/*
 * Collects an order return application from the merchant and posts it to the server. The launching
 * intent supplies a RefundOrderApplicationVO and the displayed totals. The user picks a return
 * reason from a list fetched on demand, types a description and attaches photos from the camera or
 * the gallery. Photos appear as tiles in a strip whose last tile is a camera button, and each
 * photo is compressed in the background, with its compressed path collected in photoPathList. On
 * submit, a Qiniu upload token is fetched, the photos are uploaded one at a time with their keys
 * joined into the application, and the application is then posted as JSON.
 */
package com.cyrador.merchant.viewmodel.activity.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.ThreadPool;
import com.cyrador.merchant.bean.order.RefundOrderApplicationVO;
import com.cyrador.merchant.bean.order.RefundReasonRes;
import com.cyrador.merchant.bean.order.RefundReasonVO;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.Common;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.FileUtil;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.SelectPicPopupWindow;
import com.cyrador.merchant.views.SelectRefundReasonWindow;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 订单退货申请界面
 * **/
public class OrderRefundActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so none of them can be used
     * before that call.
     */
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bt_order_refund_submit)
    Button btOrderRefundSubmit;
    @BindView(R.id.ll_order_refund)
    LinearLayout llOrderRefund;
    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.rl_select_refund_reason)
    RelativeLayout rlSelectRefundReason;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.ll_image_views)
    LinearLayout llImageViews;
    @BindView(R.id.tv_refund_notice)
    TextView tvRefundNotice;
    @BindView(R.id.tv_is_need_image)
    TextView tvIsNeedImage;
    @BindView(R.id.tv_refund_reason_text)
    TextView tvRefundReasonText;

    /**
     * Created each time the camera tile is tapped; the btn_pick_photo and btn_take_photo branches
     * of widgetClick dismiss it, so those clicks assume it has been shown.
     */
    private SelectPicPopupWindow picPopWindow;
    /**
     * Camera output file: gotoSetTxPhoto creates it and hands it to the camera, and
     * onActivityResult with request 1 reads it back.
     */
    private File file;
    /**
     * Loading dialog opened when a submit passes validation; every network failure or response
     * path after that closes it.
     */
    private Dialog mWeiboDialog;
    /**
     * True once every current photo has been uploaded and the joined keys stored in the
     * application, so a retried submit posts again without uploading again; adding or deleting a
     * photo resets it to false.
     */
    public boolean submitOrderRefund;
    /**
     * Read from the "refundOrder" intent extra; its return cause, description and image keys are
     * filled in here before it is serialized and posted.
     */
    private RefundOrderApplicationVO refundOrderApplication;//订单退货信息
    /**
     * Parsed response of the latest reason-list request; showSelectRefundReason reads its content
     * list.
     */
    private RefundReasonRes refundReasonRes;//退货原因
    /**
     * Tiles in display order; new photos are inserted at size-1, so the camera tile created first
     * always stays last.
     */
    private ArrayList<ImageView> ivList;
    /**
     * Captured once on the first layout pass; each tile is a third of this width and the full
     * height.
     */
    private int llImageViewsWidth;//显示图片的布局宽
    private int llImageViewsHeight;//显示图片的布局高
    private SelectRefundReasonWindow selectRefundReasonWindow;
    /**
     * Upload token from the server, shared by every recursive uploadPhoto call of one upload run.
     */
    public String token;
    /**
     * Set by the handler when a reason is chosen; its isNeedImage value decides whether submit
     * demands photos.
     */
    private RefundReasonVO selectedRefundReasonVO;
    /**
     * isNeedImage value that makes photos mandatory for a reason.
     */
    private static final String NEED_IMAGE = "1";

    /**
     * Keeps the global layout listener from measuring and creating the camera tile more than once.
     */
    private boolean isFirst = true;

    private UploadManager uploadManager;
    /**
     * Compressed file paths that cutImage adds from its background task; uploadPhoto walks this
     * list by index, so its order is the upload order.
     */
    private ArrayList<String> photoPathList = new ArrayList<String>();//照片地址列表
    /**
     * Comma-joined upload keys of the current run; reset to null before each run.
     */
    private String photoKeys = null;

    /**
     * Request codes for the camera, write-storage and read-storage permissions;
     * onRequestPermissionsResult dispatches on these three values.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE3 = 8;

    /**
     * Message.what value that the handler treats as a chosen return reason carried in msg.obj.
     */
    private static final int SELECTED_REASON = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Light status bar flag, so the status bar icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The strip has no size until it is laid out, so its dimensions are read in a layout
        // listener, which can fire many times; isFirst limits the work to the first call.
        llImageViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    llImageViewsHeight = llImageViews.getHeight();
                    llImageViewsWidth = llImageViews.getWidth();
                    // With ivList still empty, createImageViews takes its camera-tile branch,
                    // where the path is not used, so an empty string is passed.
                    createImageViews("");
                }
            }
        });


    }


    @Override
    public void initWidget() {
        // These clicks, together with the photo popup's buttons, are handled in widgetClick.
        llLeft.setOnClickListener(this);
        btOrderRefundSubmit.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);
        rlSelectRefundReason.setOnClickListener(this);
    }


    @Override
    public void initData() {
        title.setText("退换货");
        // The notice text comes from the config entry with key REFUND_NOTICE.
        tvRefundNotice.setText(Common.getConfigByKey(sharePreferenceUtil, mContext, "REFUND_NOTICE").getValue());
        Intent intent = getIntent();
        String refundTotalPrice = intent.getStringExtra("refundTotalPrice");
        String refundTotalNum = intent.getStringExtra("refundTotalNum");
        // Later code dereferences this object without a null check, so the launching intent must
        // carry it.
        refundOrderApplication = intent.getParcelableExtra("refundOrder");
        tvRefundNum.setText(refundTotalNum + "件");
        tvRefundPrice.setText("￥" + refundTotalPrice);
        // One UploadManager, configured for Zone.zone2, is built here and reused for every photo
        // upload.
        Configuration config = new Configuration.Builder().zone(Zone.zone2).build();
        uploadManager = new UploadManager(config);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // Hides the keyboard before finishing, so it does not stay up over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) this.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                OrderRefundActivity.this.finish();
                break;
            // Tapping the page background only dismisses the keyboard.
            case R.id.ll_order_refund:
                InputMethodManager immRefund = (InputMethodManager) this.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                immRefund.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.bt_order_refund_submit:
                // Checks run in order: reason, then description, then required photos. Each
                // failure shows a toast and returns before any dialog opens.
                if (BaseUtil.isEmpty(refundOrderApplication.getReturnCause())) {
                    CustomToast.show(mContext, "请选择退货原因", 2000);
                    return;
                }
                if (BaseUtil.isEmpty(etDescription.getText().toString())) {
                    CustomToast.show(mContext, "请输入退货说明", 2000);
                    return;
                }

                // Photos are required only when the chosen reason's isNeedImage equals "1". A tile
                // whose compression failed adds nothing to photoPathList, so it does not count
                // here.
                if (NEED_IMAGE.equals(selectedRefundReasonVO.getIsNeedImage())) {
                    if (photoPathList == null || photoPathList.size() <= 0) {
                        CustomToast.show(mContext, "图片为必填", 2000);
                        return;
                    }
                }
                // The dialog opens before any network work; the upload and post callbacks close
                // it.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "数据提交中...");
                refundOrderApplication.setDescription(etDescription.getText().toString());
                // There are three routes. If the photos are already uploaded, the form is posted
                // directly. If they are not, the code fetches a token, uploads the chain and then
                // posts. With no photos, it clears the image keys and posts.
                if (photoPathList != null && photoPathList.size() > 0) {
                    if (submitOrderRefund) {
                        submitOrderRefund();
                    } else {
                        //获取上传 图片的token
                        getUploadToken();
                    }
                } else {
                    // Clears keys that may remain from an earlier upload whose photos have since
                    // all been deleted, so stale images are not sent.
                    refundOrderApplication.setImageURLs(null);
                    submitOrderRefund();
                }
                break;
            // Gallery route: needs write-storage permission first (see choosePhone).
            case R.id.btn_pick_photo:
                //打开相册
                choosePhone();
                picPopWindow.dismiss();
                break;
            // Camera route: read-storage permission is checked first, then camera permission in
            // takePhone.
            case R.id.btn_take_photo:
                //打开相机
                chekeReadStoragePermission();
                picPopWindow.dismiss();
                break;
            case R.id.rl_select_refund_reason:
                getRefundReasonList();
                break;
            default:
                break;
        }


    }


    /**
     * 获取图片上传的token
     */
    public void getUploadToken() {
        // The debug flag selects the test bucket; the bucket name is sent as a query parameter
        // when the token is requested.
        String bucketVal;
        if (GlobalConfig.ISDEBUG) {
            bucketVal = "tempimages_test";
        } else {
            bucketVal = "tempimages";
        }

        String url = mUrls.getMerchantImageUploadToken + "?bucket=" + bucketVal;
        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(OrderRefundActivity.this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        CustomToast.show(OrderRefundActivity.this, "网络连接失败，请检查网络或稍后重试" + e.getMessage(), 2000);
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) throws JSONException {
                        // Code "100" marks success for every endpoint in this class; the token is
                        // in "content".
                        if (jsonObject != null && "100".equals(jsonObject.optString("code"))) {
                            token = jsonObject.getString("content");


                            // Starts a new run. The one-element array is a mutable index that
                            // every completion callback shares. For example, with 3 photos it goes
                            // 0, 1, 2, 3, and the post happens at 3.
                            photoKeys = null;
                            final int[] i = {0};
                            uploadPhoto(token, i);
                        } else {
                            // Any other code closes the dialog without a message, and no upload
                            // starts.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }

                });

    }


    /**
     * 上传单张图片
     *
     * @param token 上传凭证
     * @param i     当前上传图片的下标
     */
    public void uploadPhoto(final String token, final int[] i) {

        // Each upload key is "app_oR_" followed by the current time in milliseconds, computed when
        // this photo's upload starts.
        final String finalDir = "app_oR_" + new Date().getTime();
        // Uploads the compressed file at the shared index; the next upload starts only inside this
        // completion handler, so the uploads run strictly one after another.
        uploadManager.put(photoPathList.get(i[0]), finalDir, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        // Appends this key. For example, after the keys k1, k2 and k3, photoKeys
                        // is "k1,k2,k3", in the same order as photoPathList.
                        if (info.isOK()) {
                            if (BaseUtil.isEmpty(photoKeys)) {
                                photoKeys = finalDir;
                            } else {
                                photoKeys = photoKeys + "," + finalDir;
                            }
                            // Advances the shared index. If photos remain, it recurses to upload
                            // the next one. When the index reaches the list size, it stores the
                            // keys and posts. For 2 photos, the index goes 1 (recurse) and then 2
                            // (post).
                            i[0]++;
                            if (i[0] < photoPathList.size()) {
                                uploadPhoto(token, i);
                            }
                            if (i[0] == photoPathList.size()) {
                                //商品图片提交结束
                                refundOrderApplication.setImageURLs(photoKeys);
                                // Marks the current photo set as uploaded, so that if the post
                                // fails, pressing submit again skips the upload.
                                submitOrderRefund = true;
                                submitOrderRefund();
                            }
                        } else {
                            //商品图片提交失败
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            // A failed photo ends the chain here. The index and the partial
                            // photoPathKeys are abandoned, because the next submit fetches a new
                            // token and resets photoKeys.
                            CustomToast.show(mContext, "认证信息提交失败，请重试", 2000);
                            return;
                        }

                    }
                }, null);
    }


    /**
     * 提交订单申请
     */
    private void submitOrderRefund() {
        // The whole application object is serialized by Gson into the JSON request body.
        RetrofitUtils.postString()
                .url(mUrls.refundOrderByMerchant)
                .content(new Gson().toJson(refundOrderApplication))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(this) {


                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // A network error only closes the dialog; no message is shown and the form
                        // stays open for another try.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);

                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) throws JSONException {
                        // The server's message is shown for every response, whatever its code.
                        CustomToast.show(mContext, jsonObject.optString("message"), 2000);
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (jsonObject != null) {
                            // On success, the activity returns result code 133 with an empty
                            // intent and closes.
                            if ("100".equals(jsonObject.optString("code"))) {
                                Intent intent = new Intent();
                                OrderRefundActivity.this.setResult(133, intent);
                                OrderRefundActivity.this.finish();
                            }
                        }
                    }

                });
    }

    /**
     * 选择退货原因
     */
    private void showSelectRefundReason() {
        // Nothing is shown when the response or its list is missing or empty.
        if (refundReasonRes != null) {
            ArrayList<RefundReasonVO> refundReasons = refundReasonRes.getContent();
            if (refundReasons != null && refundReasons.size() > 0) {
                InputMethodManager imm1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(llOrderRefund.getWindowToken(), 0);
                // The current choice's id is passed to the window, or an empty string if nothing
                // has been chosen yet, along with the handler that receives the new choice.
                String reasonId = "";
                if (selectedRefundReasonVO != null) {
                    reasonId = selectedRefundReasonVO.getId();
                }
                // A new window is built for every tap, from the latest fetched list.
                selectRefundReasonWindow = new SelectRefundReasonWindow(this, handler, refundReasons, reasonId);
                selectRefundReasonWindow.showAtLocation((View) findViewById(R.id.ll_order_refund), Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * 获取退货原因  list
     */
    private void getRefundReasonList() {
        // The list is fetched again on every tap of the reason row. Network errors and non-"100"
        // codes are ignored, so no window appears in those cases.
        RetrofitUtils.post()
                .url(mUrls.getRefundReasonList)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(OrderRefundActivity.this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) throws JSONException {
                        if (jsonObject != null) {
                            if ("100".equals(jsonObject.optString("code"))) {
                                Gson gson = new Gson();
                                // The full response JSON is parsed into RefundReasonRes, whose
                                // getContent supplies the reasons.
                                refundReasonRes = gson.fromJson(jsonObject.toString(), RefundReasonRes.class);
                                showSelectRefundReason();
                            }
                        }

                    }


                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 (camera) and 2 (gallery) match the startActivityForResult calls in
        // gotoSetTxPhoto and openPhoto.
        switch (requestCode) {
            case 1: //拍照
                try {
                    // A resultCode of 0 means the capture was cancelled. The file was created
                    // empty beforehand, so exists() alone would not catch a cancelled capture.
                    if (resultCode != 0) {
                        if (file != null) {
                            if (file.exists()) {
                                //处理图片
                                BaseUtil.getFileSize(file);
                                createImageViews(file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2: // 选择
                Cursor cursor = null;
                try {


                    // Resolves the picked content Uri to a file path through the DATA column. A
                    // cancelled pick leaves data null, and the exception that follows is caught
                    // and logged, so no tile is added.
                    Uri selectedImage = data.getData();    //获取图片的路径
                    String[] proj = {MediaStore.Images.Media.DATA};    //通过Uri和selection来获取真实的图片路径
                    cursor = getContentResolver().query(selectedImage, proj, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    createImageViews(cursor.getString(columnIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Closes the cursor on the normal path; the catch block closes it on failure.
                if (cursor != null) {
                    cursor.close();
                }
                break;
        }
    }

    /**
     * 创建图片
     */
    private void createImageViews(final String path) {
        // Tiles take a third of the strip width and its full height. For example, a 900 px by 200
        // px strip gives 300 px by 200 px tiles.
        int imageWidth = llImageViewsWidth / 3;
        final ImageView imageView = new ImageView(mContext);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, llImageViewsHeight);

        // The first call, with the list still empty, builds the camera tile, which opens the photo
        // popup.
        if (ivList == null || ivList.size() < 1) {
            ivList = new ArrayList<>();
            imageView.setImageResource(R.drawable.order_refund_camera);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoSelectPop();
                }
            });
            ivList.add(imageView);
            llImageViews.addView(imageView, layoutParams);

        } else {


            // Photo tiles get a long-press confirm dialog; only the second button, "确定" at
            // position 1, deletes the tile.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertView("提示", "确定删除这张照片吗？", null, new String[]{"取消", "确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 1:
                                    if (llImageViews != null && ivList != null && photoPathList != null) {
                                        llImageViews.removeView(imageView);
                                        // The tile's compressed path (its tag, set once its
                                        // compression has finished) is removed from photoPathList.
                                        photoPathList.remove(imageView.getTag());
                                        ivList.remove(imageView);
                                        // The uploaded keys would still include the deleted photo,
                                        // so the next submit must upload again.
                                        submitOrderRefund = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                    return true;
                }
            });
            // The tile displays the original file scaled to tile size; only the compressed copy is
            // uploaded.
            Picasso.get().load(new File(path))
                    .resize(imageWidth, llImageViewsHeight)
                    .into(imageView);
            // Inserts before the camera tile. For example, [cam] becomes [p1, cam], then [p1, p2,
            // cam].
            ivList.add(ivList.size() - 1, imageView);
            // Rebuilds the strip from ivList, so the view order always matches the list order.
            llImageViews.removeAllViews();
            for (ImageView iv : ivList) {
                iv.setPadding(10, 0, 10, 0);
                llImageViews.addView(iv, layoutParams);
            }
            // A new photo invalidates any earlier upload, so the next submit uploads again.
            submitOrderRefund = false;
            //压缩
            dealImage(path, 0, imageView);
        }

    }


    /**
     * Shows the photo source popup at the bottom of the page; its pick and take buttons are
     * handled in widgetClick.
     */
    public void showPhotoSelectPop() {
        //实例化SelectPicPopupWindow
        picPopWindow = new SelectPicPopupWindow(OrderRefundActivity.this, OrderRefundActivity.this);
        //显示窗口
        picPopWindow.showAtLocation((View) findViewById(R.id.ll_order_refund), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置布局显示的位置

    }

    /**
     * Opens the gallery picker; the result arrives in onActivityResult with request code 2.
     */
    public void openPhoto() {
        //选择本地图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Creates the source directory and an empty, timestamp-named file, then asks the camera to
     * write into it; the result arrives with request code 1.
     */
    public void gotoSetTxPhoto() {
        File dir = new File(GlobalConfig.SOURECE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Drops the previous capture's file, so each capture writes to a new file.
        if (file != null) {
            file = null;
        }
        String filename = getFileName();
        file = new File(GlobalConfig.SOURECE_PATH, filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {//这里根据SDK版本选择合适的方法
            String authority = "com.cyrador.merchant.fileProvider";
            Uri uri = FileProvider.getUriForFile(mContext, authority, file);
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intentCamera, 1);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 1);
        }

    }

    /**
     * The name is the current time in milliseconds plus ".png"; it is used both for camera
     * captures and for compressed copies.
     */
    public static String getFileName() {
        return System.currentTimeMillis() + ".png";
    }

    /**
     * First step of the camera route. If read-storage permission is missing, it is requested, and
     * a grant under code 8 resumes at takePhone.
     */
    public void chekeReadStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请读取存储权限
            requestStorgeReadPermission();
        } else {
            takePhone();
        }
    }


    /**
     * Second step of the camera route. If camera permission is missing, it is requested, and a
     * grant under code 6 continues to gotoSetTxPhoto.
     */
    public void takePhone() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            requestCameraPermission();
        } else {
            gotoSetTxPhoto();
        }

    }

    /**
     * Gallery route. If write-storage permission is missing, it is requested, and a grant under
     * code 7 continues to openPhoto.
     */
    public void choosePhone() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStorgePermission();
        } else {
            openPhoto();
        }
    }

    /*************************************************************************************
     * 请求相机权限
     */

    /**
     * Requests the {@link android.Manifest.permission#CAMERA} permission.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    private void requestCameraPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.

            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(llOrderRefund, R.string.permission_camera_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                // The snackbar stays up indefinitely, and the permission is requested only when
                // the user taps OK.
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(OrderRefundActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            }).show();

        } else {

            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    /**
     * 请求写入SDcard权限
     */

    private void requestStorgePermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.

            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(llOrderRefund, R.string.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                // Same pattern as the camera request, with the write-storage permission and code
                // 7.
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(OrderRefundActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                }
            }).show();

        } else {

            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        }
    }

    /**
     * 请求SDcard读取权限
     */
    private void requestStorgeReadPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.

            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(llOrderRefund, R.string.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                // Same pattern again, with the read-storage permission and code 8, which resumes
                // the camera route.
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(OrderRefundActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE3);
                }
            }).show();

        } else {

            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Each request asks for one permission, so grantResults[0] is its result; a grant
            // resumes the route that was waiting.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                gotoSetTxPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                openPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                takePhone();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs the compression as a BitmapDealWorkerTask, started from a ThreadPool thread; the tile
     * travels with the task so that the result can be tied back to it.
     */
    private void dealImage(final String msgContent, final int type, final ImageView imageView) {
        ThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                BitmapDealWorkerTask workerTask = new BitmapDealWorkerTask(type, imageView);
                workerTask.execute(msgContent);
            }
        });
    }

    /**
     * 压缩图片
     */
    class BitmapDealWorkerTask extends AsyncTask<String, Void, String> {

        /**
         * type is passed through to cutImage; imageView is the tile that receives the compressed
         * path as its tag.
         */
        private int type;
        private ImageView imageView;

        public BitmapDealWorkerTask(int type, ImageView imageView) {
            this.type = type;
            this.imageView = imageView;
        }

        @Override
        protected String doInBackground(String... params) {
            // The result path is also added to photoPathList inside cutImage; onPostExecute ties
            // it to its tile.
            return cutImage(params[0], type);

        }

        @Override
        protected void onPostExecute(String srcPath) {
            super.onPostExecute(srcPath);
            // The tile keeps its compressed path for its deletion; a tile deleted while it was
            // being compressed drops the path again.
            imageView.setTag(srcPath);
            // A failed compression returns null. Nothing was added to photoPathList in that case,
            // so the tag is null and the remove call changes nothing.
            if (!ivList.contains(imageView)) {
                photoPathList.remove(srcPath);
            }
        }

    }

    /**
     * 剪切图片
     */
    private String cutImage(String srcPath, int type) {
        // The compressed copy goes to UPLOAD_PATH under a new timestamp name.
        String filename = getFileName();
        String mPath = GlobalConfig.UPLOAD_PATH + filename;
        //根目录是否存在，不存在就创建
        FileUtil.makeRootDirectory(GlobalConfig.BASE_PATH);
        // Creates the base and upload directories if they are missing, before writing.
        FileUtil.makeRootDirectory(GlobalConfig.UPLOAD_PATH);
        FileUtil.getFilePath(GlobalConfig.UPLOAD_PATH, filename).exists();
        //压缩图片成功与否
        boolean succ = ImageUtil.LcmBit(srcPath, mPath);
        // On success, the output path is appended to photoPathList; on failure, null is returned
        // and the tile has no path, so it is neither uploaded nor counted.
        if (succ) {
            photoPathList.add(mPath);
            return mPath;
        }
        return null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This class adds nothing of its own to the saved bundle.
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and the handler, so a reason chosen after destruction cannot
        // reach this activity.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Created on the main thread, so its messages are handled there and can touch the views
     * directly. It is handed to SelectRefundReasonWindow, which is how a chosen reason arrives
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SELECTED_REASON) {
                selectedRefundReasonVO = (RefundReasonVO) msg.obj;
                if (selectedRefundReasonVO != null) {
                    // Shows the reason text followed by an arrow. It stores the reason number that
                    // submit's first check requires, and marks photos as required or optional.
                    tvRefundReasonText.setText(selectedRefundReasonVO.getReturnCauseDescription() + "  >");
                    refundOrderApplication.setReturnCause(selectedRefundReasonVO.getReturnCauseNo());
                    if (NEED_IMAGE.equals(selectedRefundReasonVO.getIsNeedImage())) {//需要填写图片
                        tvIsNeedImage.setText("必填");
                    } else {
                        tvIsNeedImage.setText("非必填");
                    }
                }

            }
        }
    };


}
