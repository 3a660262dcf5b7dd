/*
 * Collects the second step of a new-product request (brand, specification, barcode, monthly
 * demand, remark and up to three photos) and posts it with the product name and category passed in
 * the starting intent. Each photo slot is an ImageView whose tag holds the local path of a
 * processed picture. Tapping an empty slot opens a camera or gallery popup behind a chain of
 * permission checks. The chosen image is then processed on a background thread, and the handler
 * writes the result into the last tapped slot. Submitting fills a shared params map, then either
 * posts at once or first fetches an upload token and uploads the photos one after another to
 * Qiniu, joining their keys into imageUrl before the post. A reply with code "100" returns
 * RESULT_OK and closes the screen.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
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
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.ThreadPool;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.FileUtil;
import com.cyrador.merchant.utils.GsonUtil;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.viewmodel.activity.QRcodeActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.BrowseImgView.util.JMatrixUtil;
import com.cyrador.merchant.views.SelectPicPopupWindow;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 填写新品信息
 */

public class AddProductNeedPart2Activity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_brand_name)
    EditText etBrandName;
    @BindView(R.id.et_specification_name)
    EditText etSpecificationName;
    @BindView(R.id.et_shape_code)
    EditText etShapeCode;
    @BindView(R.id.et_monthly_demand)
    EditText etMonthlyDemand;
    /**
     * Photo slots: a non-empty tag is the local path of the processed picture shown, while a null
     * or empty tag marks the slot as empty. The tag decides whether a tap browses or picks,
     * whether long press offers deletion, and whether the slot is uploaded.
     */
    @BindView(R.id.iv_product_need_photo1)
    ImageView ivProductNeedPhoto1;
    @BindView(R.id.iv_product_need_photo2)
    ImageView ivProductNeedPhoto2;
    @BindView(R.id.iv_product_need_photo3)
    ImageView ivProductNeedPhoto3;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.bt_add_product_need)
    Button btAddProductNeed;
    @BindView(R.id.rl_product_need_part2)
    RelativeLayout rlProductNeedPart2;
    /**
     * Tapping this icon starts barcode scanning with request code 117, and the scan result is
     * written into etShapeCode.
     */
    @BindView(R.id.iv_shape_code)
    ImageView ivShapeCode;
    /**
     * Output file of the current camera capture. It must survive until onActivityResult handles
     * request 1, so it is a field, and each capture replaces it.
     */
    private File file;
    /**
     * Built anew each time an empty slot is tapped. The take and pick branches dismiss it, so they
     * rely on showPhotoSelectPop having run first.
     */
    private SelectPicPopupWindow picPopWindow;
    /**
     * Message code under which a processed image path is handed to mHandler.
     */
    private static final int SHOW_PHOTO_HANDER = 101;
    /**
     * Local paths to upload. The list is rebuilt on each submit in slot order, and uploadPhoto
     * walks it by index.
     */
    private ArrayList<String> photoPathList = new ArrayList<>();
    /**
     * imageUrl accumulates the uploaded photo keys. productName and categoryId come from the
     * starting intent.
     */
    private String brandName, specificationName, barCode, monthlyConsumption, remark, imageUrl = "", productName, categoryId;
    /**
     * Request body reused across submits, so each put overwrites the earlier value of that key.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Loading dialog last created by showLoadinView. Each network callback closes whatever this
     * field holds at that moment.
     */
    private Dialog mWeiboDialog = null;
    /**
     * Qiniu uploader, created once in initData and used for every photo upload.
     */
    private UploadManager uploadManager;
    /**
     * Slot that a tap last targeted. Browsing reads its tag, and mHandler writes the processed
     * image into it. A result that arrives after the user has tapped another slot therefore lands
     * in the newer slot.
     */
    private ImageView clickImagView;
    /**
     * Permission request codes matched in onRequestPermissionsResult: 6 is camera before a photo,
     * 7 is write storage before the gallery, 8 is read storage before the camera, and 9 is camera
     * before scanning.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE3 = 8;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE4 = 9;

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        ivShapeCode.setOnClickListener(this);
        btAddProductNeed.setOnClickListener(this);
        findViewById(R.id.ll_add_product_need_content).setOnClickListener(this);
        rlProductNeedPart2.setOnClickListener(this);
        ivProductNeedPhoto1.setOnClickListener(this);
        ivProductNeedPhoto2.setOnClickListener(this);
        ivProductNeedPhoto3.setOnClickListener(this);
        ivProductNeedPhoto1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a slot holding a picture offers deletion. The long press is consumed either
                // way by returning true.
                if (ivProductNeedPhoto1.getTag() != null && !"".equals(ivProductNeedPhoto1.getTag().toString())) {
                    new AlertView("提示", "确定删除这张照片吗？", null, new String[]{"取消", "确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Index 1 is the confirm button. Resetting the tag to "" makes the
                            // slot count as empty for tapping, browsing and upload, and the camera
                            // placeholder is shown again.
                            switch (position) {
                                case 1:
                                    ivProductNeedPhoto1.setTag("");
                                    ivProductNeedPhoto1.setImageResource(R.drawable.camera_bg_img);
                                    break;
                            }
                        }
                    }).show();
                }
                return true;
            }
        });
        // Same deletion flow as slot 1, for slot 2.
        ivProductNeedPhoto2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ivProductNeedPhoto2.getTag() != null && !"".equals(ivProductNeedPhoto2.getTag().toString())) {
                    new AlertView("提示", "确定删除这张照片吗？", null, new String[]{"取消", "确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 1:
                                    ivProductNeedPhoto2.setTag("");
                                    ivProductNeedPhoto2.setImageResource(R.drawable.camera_bg_img);
                                    break;
                            }
                        }
                    }).show();
                }
                return true;
            }
        });
        // Same deletion flow as slot 1, for slot 3.
        ivProductNeedPhoto3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ivProductNeedPhoto3.getTag() != null && !"".equals(ivProductNeedPhoto3.getTag().toString())) {
                    new AlertView("提示", "确定删除这张照片吗？", null, new String[]{"取消", "确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 1:
                                    ivProductNeedPhoto3.setTag("");
                                    ivProductNeedPhoto3.setImageResource(R.drawable.camera_bg_img);
                                    break;
                            }
                        }
                    }).show();
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        title.setText("填写新品信息");
        // Qiniu upload configuration set to Zone.zone2. The bucket itself is chosen later, when
        // the upload token is fetched.
        Configuration config = new Configuration.Builder().zone(Zone.zone2).build();
        uploadManager = new UploadManager(config);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // A filled slot opens the browser on its single picture. An empty slot first hides the
            // keyboard so it does not cover the popup, then shows the photo source popup.
            case R.id.iv_product_need_photo1:
                clickImagView = ivProductNeedPhoto1;
                if (ivProductNeedPhoto1.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto1.getTag().toString())) {
                    startBrowse(0);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    this.showPhotoSelectPop();
                }
                break;
            case R.id.iv_product_need_photo2:
                clickImagView = ivProductNeedPhoto2;
                if (ivProductNeedPhoto2.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto2.getTag().toString())) {
                    startBrowse(0);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    this.showPhotoSelectPop();
                }
                break;
            case R.id.iv_product_need_photo3:
                clickImagView = ivProductNeedPhoto3;
                if (ivProductNeedPhoto3.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto3.getTag().toString())) {
                    startBrowse(0);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    this.showPhotoSelectPop();
                }
                break;
            // Popup buttons: the camera path starts with the read storage check and the gallery
            // path with the write storage check. Either may end in a permission request whose
            // result carries the flow on.
            case R.id.btn_take_photo:
                chekeReadStoragePermission();
                picPopWindow.dismiss();
                break;
            case R.id.btn_pick_photo:
                choosePhone();
                picPopWindow.dismiss();
                break;
            case R.id.ll_left:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                break;
            // Submitting always rebuilds params and the photo list from the current screen state.
            case R.id.bt_add_product_need:
                getParams_2();
                break;
            // Tapping outside the inputs only hides the keyboard.
            case R.id.rl_product_need_part2:
            case R.id.ll_add_product_need_content:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.iv_shape_code:
                QRcode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding come before super.onCreate, so the bound fields are
        // already set while the base class's onCreate runs.
        setContentView(R.layout.activity_add_product_need_part2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Product name and category from the previous step. They are sent unchanged in params.
        categoryId = getIntent().getStringExtra("categoryId");
        productName = getIntent().getStringExtra("name");
        // The length filters need the bound EditTexts, so they are installed after binding.
        lenghtListener();
    }

    private void submitProductNeed() {
        // Posts params as a JSON body with the auth token and API headers. Only code "100" counts
        // as success: its message is toasted, RESULT_OK is returned to the caller and the screen
        // closes. For any other reply this callback only closes the loading dialog, leaving the
        // form filled for another try.
        RetrofitUtils.postString()
                .url(mUrls.addNewProductDemand)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .content(GsonUtil.beanTojsonStr(params))
                .build().execute(new JsonCallback(mContext) {
            @Override
            public void onResponse(JSONObject obj, int id) throws JSONException {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                if (obj != null) {
                    if ("100".equals(obj.optString("code"))) {
                        CustomToast.show(mContext, obj.optString("message"), 2000);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Exception e, int i) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }
        });
    }

    /**
     * 显示选择对话框
     */
    public void showPhotoSelectPop() {
        // A new popup replaces the field each time and is anchored at the bottom centre of the
        // root layout.
        picPopWindow = new SelectPicPopupWindow(this, this);
        picPopWindow.showAtLocation((View) findViewById(R.id.rl_product_need_part2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 从相册选取照片
     */
    public void openPhoto() {
        // Gallery pick with request code 2. onActivityResult resolves the returned URI to a file
        // path.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    public void choosePhone() {
        // Gallery entry checks only write storage. If it is missing, code 7 is requested and
        // openPhoto runs from onRequestPermissionsResult once granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStorgePermission();
        } else {
            openPhoto();
        }
    }

    public void chekeReadStoragePermission() {
        // Camera entry, first step: read storage. When it is held, the flow moves on to the camera
        // check in takeCamera. Otherwise code 8 is requested, and its grant calls takeCamera.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStorgeReadPermission();
        } else {
            takeCamera();
        }
    }

    public void takeCamera(){
        // Camera entry, second step: a missing CAMERA permission is requested with code 6, and its
        // grant opens the camera directly.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission("photo");
        } else {
            gotoSetTxPhoto();
        }
    }

    /**
     * 使用相机照相
     */
    public void gotoSetTxPhoto() {
        // Makes sure the source folder exists and creates an empty file there, named by timestamp,
        // for the camera to write into. A failed create is only logged, and the capture intent is
        // still sent.
        File rootDir = new File(GlobalConfig.SOURECE_PATH);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        if (file != null) {
            file = null;
        }
        file = new File(GlobalConfig.SOURECE_PATH, getFileName());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider
                        .getUriForFile(mContext, "com.cyrador.merchant.fileProvider", file) : Uri.fromFile(file));
        startActivityForResult(intent, 1);
    }

    public static String getFileName() {
        // The name is the millisecond clock value plus ".png", so two calls within the same
        // millisecond give the same name.
        return System.currentTimeMillis() + ".png";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码
        if (requestCode == 117) {
            // Scanner result: result_type 1 carries decoded text, which replaces the barcode
            // field, and type 2 means decoding failed. A missing intent or bundle is ignored.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    APPLogger.e("kzg", "*******************************qrcode:" + result);
                    etShapeCode.setText(result);
                } else if (bundle.getInt("result_type") == 2) {
                    CustomToast.show(mContext, "解析二维码失败", 2000);
                }
            }
        } else {
            switch (requestCode) {
                /**
                 * 相机返回的结果
                 */
                case 1:
                    try {
                        // RESULT_CANCELED is 0, so any other result code counts as a finished
                        // capture. The file created before launch must still exist to be
                        // processed.
                        if (resultCode != 0) {
                            if (file != null && file.exists()) {
                                BaseUtil.getFileSize(file);
                                // Processing is asynchronous, and the slot is only updated later
                                // through mHandler.
                                dealImage(file.getAbsolutePath(), 0);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Cursor cursor = null;
                    try {
                        // The picked URI is turned into a file path through the media DATA column.
                        // A cancelled pick (null data), a null cursor or a missing column throws
                        // here and is only logged, leaving the slot unchanged.
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(originalUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        dealImage(path, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    break;
            }
        }
    }

    private void startBrowse(int position) {
        // Opens the image browser on just the tapped slot's picture. It passes a one-item list
        // holding the tag path, plus the bounds of the slot's drawable within the view, with
        // position 0.
        List<Rect> rect = new ArrayList<>();
        rect.add(JMatrixUtil.getDrawableBoundsInView(clickImagView));
        ArrayList<String> currentUrlList = new ArrayList<>();
        String[] strs = {clickImagView.getTag().toString()};
        currentUrlList.addAll(Arrays.asList(strs));
        JBrowseImgActivity.start(this, currentUrlList, position, rect);
    }

    public void QRcode() {
        // Scanning needs CAMERA. Without it, code 9 is requested, and its grant starts the scanner
        // with the same request code 117.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission("QrCode");
        } else {
            startActivityForResult(new Intent(mContext, QRcodeActivity.class), 117);
        }
    }

    /**
     * 获取七牛上传token
     */
    public void getUploadToken() {
        // Shows the loading dialog, then asks the server for a Qiniu upload token, using the test
        // bucket when GlobalConfig.ISDEBUG is set. A network error closes the dialog and toasts
        // the failure with the exception message.
        showLoadinView();
        String token = "";
        String path = "";
        if (GlobalConfig.ISDEBUG) {
            path = "?bucket=images_test";
        } else {
            path = "?bucket=images";
        }
        token = mUrls.getMerchantImageUploadToken + path;
        RetrofitUtils.get()
                .url(token)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onResponse(JSONObject obj, int id) throws JSONException {
                        // The token dialog is closed and a fresh one shown for the upload phase.
                        // mWeiboDialog now holds the new one, which the upload or submit callbacks
                        // close.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        if (obj != null) {
                            if ("100".equals(obj.optString("code"))) {
                                String mToken = obj.getString("content");
                                // A one-element array lets the completion callbacks, which can
                                // only capture final locals, advance one counter shared by the
                                // whole upload chain.
                                int[] index = {0};
                                showLoadinView();
                                uploadPhoto(mToken, index);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int i) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        CustomToast.show(mContext, "网络连接失败，请检查网络或稍后重试" + e.getMessage(), 2000);
                    }
                });
    }

    /**
     * 上传照片到七牛
     */
    public void uploadPhoto(final String mToken, final int[] index) {
        // Uploads the path at index[0] under a key made from a fixed prefix and the current
        // millisecond. The next upload starts only from the previous one's completion, so uploads
        // run strictly one at a time in slot order.
        final String photoKey = "product_requirement_" + new Date().getTime();
        uploadManager.put(photoPathList.get(index[0]), photoKey, mToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            APPLogger.e("kzg", "*******************************photoKey:" + photoKey);
                            // Builds a comma-separated key list such as "k1,k2,k3". imageUrl is
                            // emptied on each submit, so only this run's keys are listed.
                            if (BaseUtil.isEmpty(imageUrl)) {
                                imageUrl = photoKey;
                            } else {
                                imageUrl += "," + photoKey;
                            }
                            // Example with two photos: after the first upload imageUrl is k1 and
                            // index becomes 1 < 2, so the second is uploaded. After the second,
                            // imageUrl is k1,k2 and index equals 2, so the list goes into params
                            // and the post is sent. Both ifs cannot fire in the same call.
                            index[0]++;
                            if (index[0] < photoPathList.size()) {
                                uploadPhoto(mToken, index);
                            }
                            if (index[0] == photoPathList.size()) {
                                params.put("imageUrl", imageUrl);
                                submitProductNeed();
                            }
                        } else {
                            // A failed upload ends the chain: nothing further is uploaded or
                            // posted, and the user must submit again to restart from the first
                            // photo.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            CustomToast.show(mContext, "认证信息提交失败，请重试", 2000);
                        }
                    }
                }, null);
    }

    /**
     * 获取界面输入的参数
     */
    private void getParams_2() {
        // Reads each field, using "" when the Editable is null, and writes them into params with
        // product name, category and current shop id. Empty text is sent as "" rather than left
        // out.
        if (etBrandName.getText() == null) {
            brandName = "";
        } else {
            brandName = etBrandName.getText().toString();
        }
        if (etSpecificationName.getText() == null) {
            specificationName = "";
        } else {
            specificationName = etSpecificationName.getText().toString();
        }
        if (etShapeCode.getText() == null) {
            barCode = "";
        } else {
            barCode = etShapeCode.getText().toString();
        }
        if (etMonthlyDemand.getText() == null) {
            monthlyConsumption = "";
        } else {
            monthlyConsumption = etMonthlyDemand.getText().toString();
        }
        if (etRemark.getText() == null) {
            remark = "";
        } else {
            remark = etRemark.getText().toString();
        }
        params.put("brandName", brandName);
        params.put("specificationName", specificationName);
        params.put("barCode", barCode);
        params.put("monthlyConsumption", monthlyConsumption);
        params.put("remark", remark);
        params.put("productName", productName);
        params.put("categoryId", categoryId);
        params.put("shopId", sharePreferenceUtil.getCurrentShopId());
        // Rebuilt on each submit so that only slots holding a picture now are uploaded. Order is
        // slot 1, 2, 3, and empty slots are skipped. The keys of an earlier submit are dropped.
        photoPathList.clear();
        imageUrl = "";
        params.remove("imageUrl");
        if (ivProductNeedPhoto1.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto1.getTag().toString())) {
            photoPathList.add(ivProductNeedPhoto1.getTag().toString());
        }
        if (ivProductNeedPhoto2.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto2.getTag().toString())) {
            photoPathList.add(ivProductNeedPhoto2.getTag().toString());
        }
        if (ivProductNeedPhoto3.getTag() != null && !BaseUtil.isEmpty(ivProductNeedPhoto3.getTag().toString())) {
            photoPathList.add(ivProductNeedPhoto3.getTag().toString());
        }
        // With photos, the post waits for the token and all uploads. Without any, params is posted
        // at once with no imageUrl key.
        if (photoPathList != null && photoPathList.size() > 0) {
            getUploadToken();
        } else {
            submitProductNeed();
        }
    }

    /***
     * 用于EditText设置最大字符长度
     */
    public class MaxTextLengthFilter implements InputFilter {
        /**
         * Limits a field to mMaxLength characters and toasts the field title with the limit
         * whenever input is cut short or rejected.
         */
        private int mMaxLength;
        private String title;

        public MaxTextLengthFilter(int max, String title) {
            mMaxLength = max;
            this.title = title;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. Example with max 9: with 7
            // characters present, pasting 3 at the end (dstart = dend = 7) gives keep = 9 - (7 -
            // 0) = 2. The toast then shows and only the first 2 pasted characters go in.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < end - start) {
                CustomToast.show(mContext, title + "不能超过" + mMaxLength + "个字符", 2000);
            }
            // With no room the input is dropped entirely. With enough room, returning null tells
            // the framework to accept source unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * 设置输入文本的监听
     */
    private void lenghtListener() {
        // setFilters replaces any filters set earlier, including a maxLength from the layout, so
        // these are the limits that apply.
        etBrandName.setFilters(new InputFilter[]{new MaxTextLengthFilter(30, "品牌名称")});
        etSpecificationName.setFilters(new InputFilter[]{new MaxTextLengthFilter(30, "规格名称")});
        etShapeCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(255, "条形码")});
        etRemark.setFilters(new InputFilter[]{new MaxTextLengthFilter(255, "备注")});
        etMonthlyDemand.setFilters(new InputFilter[]{new MaxTextLengthFilter(9, "月需求量")});
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and nulls the handler. BitmapDealWorkerTask checks for null
        // before posting, so a result finishing after the activity is gone is discarded instead of
        // touching its views.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PHOTO_HANDER:
                    String path = (String) msg.obj;
                    // A failed processing gives no path and leaves the slot as it is.
                    if (path == null) {
                        break;
                    }
                    // Picasso loads the processed file into the last tapped slot. The tag gets the
                    // same path, so the slot now counts as filled for browsing, deletion and
                    // upload.
                    Picasso.get().load(new File(path)).into(clickImagView);
                    clickImagView.setTag(path);
                    break;
            }
        }
    };

    /**
     * Requests the Camera permission.
     * If the permission has been denied previously, a SnackBar will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestCameraPermission(String photo_or_qrCode) {
        // Camera permission has not been granted.
        int result;
        // Maps the caller's purpose to a request code: "photo" gives 6, "QrCode" gives 9, and any
        // other string leaves 0, which onRequestPermissionsResult does not match.
        if ("photo".equals(photo_or_qrCode)) {
            result = MY_PERMISSIONS_REQUEST_CALL_PHONE;
        } else {
            result = 0;
        }
        if ("QrCode".equals(photo_or_qrCode)) {
            result = MY_PERMISSIONS_REQUEST_CALL_PHONE4;
        }
        // Copied into a final local because result is assigned more than once, and the Snackbar
        // listener can only capture a final or effectively final local.
        final int finalResult = result;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(rlProductNeedPart2, R.string.permission_camera_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(AddProductNeedPart2Activity.this,
                            new String[]{Manifest.permission.CAMERA},
                            finalResult);
                }
            }).show();

        } else {

            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    result);
        }
    }

    /**
     * Requests the storage write permission.
     * If the permission has been denied previously, a SnackBar will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestStorgePermission() {
        // A grant of code 7 carries on to openPhoto in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(rlProductNeedPart2, R.string.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(AddProductNeedPart2Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                }
            }).show();

        } else {


            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        }
    }

    private void requestStorgeReadPermission() {
        // Read storage step of the camera path. A grant of code 8 carries on to takeCamera, which
        // may still have to ask for CAMERA.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(rlProductNeedPart2, R.string.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(AddProductNeedPart2Activity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE3);
                }
            }).show();

        } else {


            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 6 is camera granted for a photo. Storage was checked before camera was asked, so
        // the capture starts directly.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // The system returns an empty array when the request is cancelled; that counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoSetTxPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // Write storage is asked on the gallery path and read storage on the camera path, which
        // goes on to the camera permission.
        if ((requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) || (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE3)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE3) {
                    takeCamera();
                } else {
                    openPhoto();
                }
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // Code 9 is camera granted for scanning. It starts the scanner with request 117, just as
        // QRcode does when the permission is already held.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(mContext, QRcodeActivity.class), 117);
            } else {
                CustomToast.show(mContext, "相机权限被您拒绝，无法使用扫描功能", 2000);
            }
        }

    }

    /**
     * 图片处理
     *
     * @param path
     * @param type
     */
    private void dealImage(final String path, final int type) {
        // Starts a BitmapDealWorkerTask from a pool thread. The image work runs in the task's
        // doInBackground, and its outcome returns through mHandler.
        ThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                BitmapDealWorkerTask task = new BitmapDealWorkerTask(type);
                task.execute(path);
            }
        });
    }

    /**
     * Runs cutImage off the UI thread and forwards the resulting path, or null, to mHandler as a
     * SHOW_PHOTO_HANDER message.
     */
    class BitmapDealWorkerTask extends AsyncTask<String, Void, String> {
        private int type;

        public BitmapDealWorkerTask(int type) {
            this.type = type;
        }

        @Override
        protected String doInBackground(String... params) {
            return cutImage(params[0], type);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // the handler is released once the activity is destroyed
            if (mHandler == null) {
                return;
            }
            Message msg = new Message();
            msg.what = SHOW_PHOTO_HANDER;
            // s is null when processing failed. The handler then leaves the slot unchanged.
            msg.obj = s;
            mHandler.sendMessage(msg);
        }
    }

    private String cutImage(String path, int type) {
        // Writes a processed copy of the source image into the upload folder under a new timestamp
        // name, creating the base and upload folders first. Returns that path when
        // ImageUtil.LcmBit reports success, or null otherwise. So a filled slot refers to the
        // processed copy, not to the camera or gallery file.
        String name = getFileName();
        String upload_path = GlobalConfig.UPLOAD_PATH + name;
        FileUtil.makeRootDirectory(GlobalConfig.BASE_PATH);
        FileUtil.makeRootDirectory(GlobalConfig.UPLOAD_PATH);
        FileUtil.getFilePath(GlobalConfig.UPLOAD_PATH, name).exists();
        boolean b = ImageUtil.LcmBit(path, upload_path);
        if (b) {
            return upload_path;
        }
        return null;
    }

    private void showLoadinView() {
        // Creates the loading dialog with the submitting text and keeps it in mWeiboDialog, so
        // whichever callback ends the request can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "数据提交中...");
    }
}
