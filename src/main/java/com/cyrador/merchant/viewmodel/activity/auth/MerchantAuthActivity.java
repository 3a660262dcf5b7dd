/*
 * Runs the merchant verification form: it collects a shop name, a region picked in another screen,
 * a street address, and two photos (a business licence and a shop front), then submits them. Each
 * photo comes from the camera or the gallery. It is shown in its image view and compressed on a
 * background task into the upload folder, and the compressed path is stored in upLoad under the
 * key "0" or "1". Submitting sets waitting_upload and posts to uphandler, which calls authSubmit
 * only once both compressed files exist. authSubmit fetches a Qiniu upload token, uploads the shop
 * image and then the licence image under random UUID keys, and auth finally posts a Merchant JSON
 * carrying both keys. The fields flag, file, upLoad, waitting_upload and mWeiboDialog carry state
 * across these asynchronous callbacks.
 */
package com.cyrador.merchant.viewmodel.activity.auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.ThreadPool;
import com.cyrador.merchant.bean.Merchant;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.FileUtil;
import com.cyrador.merchant.utils.ImageUtil;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.EditViewAndImmersionBug;
import com.cyrador.merchant.viewmodel.activity.address.choose_region.ChooseRegionActivity;
import com.cyrador.merchant.viewmodel.activity.goods.goods_detail.GoodsDetailActivity;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.views.SelectPicPopupWindow;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The widgetClick switch handles the ids registered in initWidget and the two photo buttons of
 * SelectPicPopupWindow, and this class receives runtime permission results through the callback
 * interface.
 */
public class MerchantAuthActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code for the gallery pick started in openPhoto, which onActivityResult handles; the
     * photo is not cropped.
     */
    private static final int CROP_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    /**
     * Permission request code for CAMERA; when onRequestPermissionsResult gets a grant for it, it
     * opens the camera.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    /**
     * Permission request code for WRITE_EXTERNAL_STORAGE; when onRequestPermissionsResult gets a
     * grant for it, it opens the gallery.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    private LinearLayout merchant_all;
    /**
     * Request code for ChooseRegionActivity; its result is only used when the result code is 10.
     */
    private final int ChooseRegionActivityRequestCode = 0;

    /**
     * The camera writes into this file, which gotoSetTxPhoto creates before launching the camera
     * and onActivityResult request code 1 reads back, so it must still be set when that result
     * arrives.
     */
    private File file;
    private Bitmap bitmap;
    /**
     * These two values tell the two photos apart in flag and in BitmapDealWorkerTask, and their
     * string forms "0" and "1" are the keys in upLoad.
     */
    private static final Integer LICENSE = 0;  //执照
    private static final Integer SHOP = 1;     //店铺

    //地区
    private String provinceId;
    /**
     * The province, city and district ids must all be non-empty for checkInput to pass, and auth
     * parses them with Integer.valueOf, so they must be numeric strings; streetId may be empty and
     * is then left out of the request.
     */
    private String cityId;
    private String districtId;
    private String streetId;

    private ImageView iv_lincense_background_image;
    private ImageView iv_shop_background_image;
    private EditText et_merchant_region;
    private EditText et_merchant_name;
    private EditText et_merchant_address;
    private Button bt_auth_submit;
    /**
     * A new popup is built each time a photo view is tapped, and it is dismissed right after one
     * of its buttons starts the camera or the gallery.
     */
    private SelectPicPopupWindow picPopWindow;

    /**
     * The loading dialog is created in authSubmit and closed on each path where the token request,
     * an upload or the final submission ends.
     */
    private Dialog mWeiboDialog;
    /**
     * Set just before the photo popup opens and read when the image result arrives, so the photo
     * goes to the right view, path field and upLoad key; it is null until a photo view has been
     * tapped.
     */
    private Integer flag;//区分是执照还是店铺

    //上传图片
    private String lincenseImagePath;
    private String shopImagePath;
    /**
     * Created in initData, and used by both the shop and the licence uploads in authSubmit.
     */
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are looked up before super.onCreate, so they are already
        // bound when the base class setup runs.
        this.setContentView(R.layout.activity_merchant_auth);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        merchant_all=(LinearLayout)findViewById(R.id.merchant_all);
        et_merchant_region=(EditText)findViewById(R.id.et_merchant_region);
        et_merchant_name=(EditText)findViewById(R.id.et_merchant_name);
        et_merchant_address=(EditText)findViewById(R.id.et_merchant_address);
        bt_auth_submit=(Button)findViewById(R.id.bt_auth_submit);
        iv_lincense_background_image=(ImageView)findViewById(R.id.iv_lincense_background_image);
        iv_shop_background_image=(ImageView)findViewById(R.id.iv_shop_background_image);

        super.onCreate(savedInstanceState);
        EditViewAndImmersionBug.assistActivity(findViewById(R.id.merchant_all));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    public void initWidget() {
        ((TextView) findViewById(R.id.title)).setText("商户认证");

        findViewById(R.id.merchant_audit).setOnClickListener(this);
        findViewById(R.id.iv_lincense_background_image).setOnClickListener(this);
        findViewById(R.id.iv_shop_background_image).setOnClickListener(this);
        findViewById(R.id.et_merchant_region).setOnClickListener(this);
        findViewById(R.id.bt_auth_submit).setOnClickListener(this);
        findViewById(R.id.ll_left).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Zone.zone2 chooses the Qiniu storage region that every upload from this manager is sent
        // to.
        Configuration config = new Configuration.Builder()
                .zone(Zone.zone2)
                .build();
        uploadManager = new UploadManager(config);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lincense_background_image://执照
                flag = LICENSE;
                showPhotoSelectPop();
                break;
            case R.id.iv_shop_background_image://店铺
                flag = SHOP;
                showPhotoSelectPop();
            case R.id.merchant_audit: //隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.et_merchant_region://地区
                startActivityForResult(new Intent(mContext, ChooseRegionActivity.class), ChooseRegionActivityRequestCode);
                break;
            // checkInput already requires both compressed images in upLoad, so the message
            // normally leads straight to authSubmit; waitting_upload stays true until the upload
            // chain finishes or fails.
            case R.id.bt_auth_submit://认证提交
                if (checkInput()){
                    waitting_upload=true;
                    uphandler.sendEmptyMessage(1);
                }
                break;
            case R.id.ll_left:
                finish();
                break;
            // This is the popup's take-photo button; the camera starts only after the permission
            // check in takePhone.
            case R.id.btn_take_photo:
                takePhone();
                picPopWindow.dismiss();
                break;
            // This is the popup's choose-photo button; the gallery opens only after the storage
            // permission check in choosePhone.
            case R.id.btn_pick_photo:
                choosePhone();
                picPopWindow.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Creates an empty output file with a fresh name from GoodsDetailActivity.getFileName, then
     * starts the camera with request code 1 so that the full-size picture is written into that
     * file.
     */
    public void gotoSetTxPhoto() {
        File savedir = new File(GlobalConfig.SOURECE_PATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        if (file != null) {
            file = null;
        }
        file = new File(GlobalConfig.SOURECE_PATH, GoodsDetailActivity.getFileName());
        // The file is created up front so that the camera app gets a real file to write into
        // through the URI below.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext, "com.cyrador.merchant.fileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        APPLogger.e("ffc", "URI===" + imageUri.toString());
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Anchors the take/pick popup at the bottom centre of the merchant_audit view; the activity is
     * passed as the click listener, so the popup's buttons reach widgetClick.
     */
    public void showPhotoSelectPop() {
        picPopWindow = new SelectPicPopupWindow(this, this);
        picPopWindow.showAtLocation((View) findViewById(R.id.merchant_audit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        APPLogger.e("ffc", "onActivityResult   ");
        switch (requestCode) {
            case ChooseRegionActivityRequestCode://选择地址

                // On result code 10 the picker's names are joined with two spaces into the region
                // field, for example "A  B  C  D", and the ids are kept for checkInput and auth.
                if (resultCode == 10) {
                    String provinceName = data.getStringExtra("provinceName");
                    provinceId = data.getStringExtra("provinceId");
                    String cityName = data.getStringExtra("cityName");
                    cityId = data.getStringExtra("shopId");
                    String districtName = data.getStringExtra("districtName");
                    districtId = data.getStringExtra("districtId");
                    String streetName = data.getStringExtra("streetName");
                    streetId = data.getStringExtra("streetId");
                    et_merchant_region.setText(provinceName + "  " + cityName
                            + "  " + districtName + "  " + streetName);
                }

                break;
            // Result code 0 is RESULT_CANCELED, so nothing changes; any other code means the
            // camera has written into file.
            case 1: //拍照回调
                if (resultCode == 0) {
                    return;
                } else {
                    try {
                        APPLogger.e("ffc", "file==null" + (file == null) + "   exits=" + file.exists());
                        if (file != null && file.exists()) {
                            Long length = BaseUtil.getFileSize(file);
                            // The photo is shown at 400 by 700 pixels in the view that flag
                            // selects, its path is remembered, and dealImage starts compressing it
                            // into upLoad.
                            if (flag == LICENSE) {
                                Picasso.get().load(new File(file.getAbsolutePath()))
                                        .placeholder(R.drawable.img_loading)
                                        .resize(400, 700)
                                        .into(iv_lincense_background_image);
                                lincenseImagePath=file.getAbsolutePath();
                                dealImage(lincenseImagePath,flag);
                            }

                            if (flag == SHOP) {
                                Picasso.get().load(new File(file.getAbsolutePath()))
                                        .placeholder(R.drawable.img_loading)
                                        .resize(400, 700)
                                        .into(iv_shop_background_image);
                                shopImagePath=file.getAbsolutePath();
                                dealImage(shopImagePath,flag);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The picked content URI is resolved to a file path through the MediaStore DATA
            // column. When the pick is cancelled, data is null and the exception is caught below,
            // so no state changes.
            case CROP_PHOTO://打开相册
                Uri fileUri = null;
                Cursor cursor = null;
                try {
                    fileUri = data.getData();
                    APPLogger.e("ffc", "fileuri=+" + fileUri.toString());
                    String[] proj ={MediaStore.Images.Media.DATA};
                    cursor = getContentResolver().query(fileUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String picturePath=cursor.getString(column_index);

                    // Same flow as the camera branch: the view that flag selects shows the
                    // picture, the path is stored and compression starts.
                    if (flag == LICENSE) {
                        Picasso.get().load(new File(picturePath) )
                                .placeholder(R.drawable.img_loading)
                                .resize(400, 700)
                                .into(iv_lincense_background_image);
                        lincenseImagePath=picturePath;
                        dealImage(lincenseImagePath,flag);
                    }

                    if (flag == SHOP) {
                        Picasso.get().load(new File(picturePath))
                                .placeholder(R.drawable.img_loading)
                                .resize(400, 700)
                                .into(iv_shop_background_image);
                        shopImagePath=picturePath;
                        dealImage(shopImagePath,flag);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cursor is closed outside the try block so that it is released even when
                // reading the path throws.
                if (cursor!=null) cursor.close();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first one that fails, showing a toast for it.
     * The street is not required. The photos are checked through upLoad, so a photo whose
     * compression failed or is still running blocks submission just as a missing photo does.
     */
    private boolean checkInput(){
        if (TextUtils.isEmpty(et_merchant_name.getText().toString().trim())) {
            CustomToast.show(mContext, "请输入店铺名称", 2000);
            return false;
        } else if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)|| TextUtils.isEmpty(districtId)) {
            CustomToast.show(mContext, "请选择商户地址信息", 2000);
            return false;
        } else if (TextUtils.isEmpty(et_merchant_address.getText().toString().trim())) {
            CustomToast.show(mContext, "请输入详细地址信息", 2000);
            return false;
        } else if (TextUtils.isEmpty(upLoad.get(""+SHOP))||TextUtils.isEmpty(upLoad.get(""+LICENSE))) {
            CustomToast.show(mContext, "请选择营业执照和店铺门面照", 2000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 认证提交
     */
    private void authSubmit() {
        // Shows the loading dialog, then requests a Qiniu upload token for the images bucket. With
        // ISDEBUG true the URL ends in "?bucket=images_test", otherwise in "?bucket=images".
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "数据提交中...");

        String imagetoken = GlobalConfig.ISDEBUG ? "?bucket=images_test" : "?bucket=images";
        String url = mUrls.getMerchantImageUploadToken + imagetoken;

        RetrofitUtils.get()
                .url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version","2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        Log.e("ffc", "onError==" + e.getMessage());
                        waitting_upload=false;
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        CustomToast.show(MerchantAuthActivity.this,"网络连接失败，请检查网络或稍后重试"+e.getMessage(), 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        // the response carries the upload token, so only the code is logged
                        Log.i("ffc", "code==" + response.optString("code"));
                        // Code "100" means success and "content" holds the upload token; any other
                        // code only closes the dialog and clears the flag, with no toast.
                        if (response != null && "100".equals(response.optString("code"))) {
                            String uploadToken = response.getString("content");
                            // Each image is stored under a random UUID key, and these keys, not
                            // full URLs, are what auth sends as the two image fields.
                            final String key = UUID.randomUUID().toString();
                            final String shopKey = key;
                            uploadManager.put(upLoad.get(""+ SHOP), shopKey, uploadToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                final String licenseKey = UUID.randomUUID().toString();
                                                // The licence upload starts only inside the shop
                                                // upload's success callback, so auth runs only after
                                                // both uploads succeed, with both keys known.
                                                uploadManager.put(upLoad.get(""+ LICENSE), licenseKey, uploadToken,
                                                        new UpCompletionHandler() {
                                                            @Override
                                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                                // Cleared as soon as the second upload completes,
                                                                // whether it succeeded or failed.
                                                                waitting_upload=false;
                                                                if (info.isOK()) {
                                                                    String merchantName = et_merchant_name.getText().toString().trim();
                                                                    String address = et_merchant_address.getText().toString().trim();
                                                                    auth(address, merchantName, shopKey, licenseKey);
                                                                    Log.e("ffc", key + ",\r\n " + info + ",\r\n " + res);
                                                                } else {
                                                                    Log.e("ffc", "Upload Fail");
                                                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                                                    CustomToast.show(mContext, "您的网络不稳定，请重试", 2000);
                                                                }
                                                            }
                                                        }, null);
                                                Log.e("ffc", key + ",\r\n " + info + ",\r\n " + res);
                                            } else {
                                                Log.e("ffc", "Upload Fail");
                                                waitting_upload=false;
                                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                                CustomToast.show(mContext, "认证信息提交失败，请重试", 2000);
                                            }
                                        }
                                    }, null);
                        } else {
                            waitting_upload=false;
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                        }
                    }
                });


    }

    /**
     * Builds the Merchant body from the region ids, the trimmed name and address, and the two
     * storage keys, then posts it as JSON with the same headers as the token request.
     * Integer.valueOf throws on an id that is not numeric.
     */
    private void auth(final String address, String merchantName, String shopKey, String licenseKey) {

                Merchant merchant = new Merchant();
                merchant.setAddress(address);
                merchant.setCityId(Integer.valueOf(cityId));
                merchant.setProvinceId(Integer.valueOf(provinceId));
                merchant.setDistrictId(Integer.valueOf(districtId));
                if (!TextUtils.isEmpty(streetId))
                    merchant.setStreetId(Integer.valueOf(streetId));
                merchant.setMerchantName(merchantName);
                merchant.setStorePreviewImageURL(shopKey);
                merchant.setBusinessLicenceImageURL(licenseKey);
                SharePreferenceUtil sharePreferenceUtil=new SharePreferenceUtil(mContext);
                RetrofitUtils.postString()
                        .url(mUrls.submitCertification)
                        .content(new Gson().toJson(merchant))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .addHeader("Authorization", sharePreferenceUtil.getToken())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("api-version","2")
                        .addHeader("platform", "android")
                        .build()
                        .execute(new JsonCallback(this) {
                            @Override
                            public void onError(Call<ResponseBody> call, Exception e, int id) {
                                Log.e("auth", "onError==" + e.getMessage());
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                CustomToast.show(MerchantAuthActivity.this, "认证信息提交失败，请重试"+e.getMessage(), 2000);
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) throws JSONException {
                                Log.i("auth", response.toString());
                                // On code "100" the user is told the request awaits review and the
                                // screen closes; otherwise the server's "message" text is shown
                                // and the form stays open.
                                if (response != null && "100".equals(response.optString("code"))) {
                                    waitting_upload=false;
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    CustomToast.show(MerchantAuthActivity.this, "已提交，请等待工作人员审核", 2000);
                                    finish();
                                } else {
                                    waitting_upload=false;
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    CustomToast.show(MerchantAuthActivity.this, response.optString("message"), 2000);
                                }
                            }
                        });

    }

    /**
     * Opens the system image picker on external storage; the chosen image comes back under request
     * code CROP_PHOTO.
     */
    public void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,CROP_PHOTO);
    }

    /**
     * Without CAMERA permission the camera is not opened here; after a grant,
     * onRequestPermissionsResult calls gotoSetTxPhoto instead.
     */
    public void takePhone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            gotoSetTxPhoto();
        }
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE permission the gallery is not opened here; after a grant,
     * onRequestPermissionsResult calls openPhoto instead.
     */
    public void choosePhone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                != PackageManager.PERMISSION_GRANTED) {

            requestStorgePermission();

        } else {

            openPhoto();

        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a denial just like an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoSetTxPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Requests the CAMERA permission. If an additional rationale should be
     * displayed, the user has to launch the request from a SnackBar that
     * includes additional information.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            Snackbar.make(merchant_all, R.string.permission_camera_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new
                    View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MerchantAuthActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);

                        }
                    })
                    .show();

        } else {
            // No rationale is needed, either on the first request or after the user chose not to
            // be asked again, so the system request is made directly; its result arrives under
            // request code 6.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    /**
     * Requests the Storge permission. If an additional rationale should be
     * displayed, the user has to launch the request from a SnackBar that
     * includes additional information.
     */
    private void requestStorgePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(merchant_all, R.string.permission_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MerchantAuthActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                        }
                    })
                    .show();
        } else {

            Log.e("ffc", "shouldShowRequestPermissionRationale 11111");
            // The result of this direct request arrives under request code 7 and opens the gallery
            // when granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
        }
    }

    /**
     * Compresses one photo off the main thread. type is LICENSE or SHOP and becomes the upLoad
     * key. When the task finishes it posts message 1, so a submission waiting in uphandler can go
     * ahead once the last compression ends.
     */
    class BitmapDealWorkerTask extends AsyncTask<String, Void, String> {

        private int type;

        public BitmapDealWorkerTask(int type){
            this.type=type;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first path is used, and the returned path is not read by onPostExecute.
            return cutImage(strings[0],type);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // uphandler is set to null in onDestroy, so a task that finishes after the screen
            // closes posts nothing.
            if (uphandler != null) {
                uphandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Passes one image path and its type to a new BitmapDealWorkerTask, which is created and
     * started from inside a ThreadPool runnable.
     */
    private void dealImage(final String imagePath,int type){
        ThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                new BitmapDealWorkerTask(type).execute(imagePath);
            }
        });
    }

    /**
     * Maps "0" (licence) or "1" (shop) to the compressed file path. Picking a photo again for the
     * same type replaces its entry, so the size reaches 2 only when both types have a successful
     * compression.
     */
    private Map<String, String> upLoad = new HashMap<>();
    /**
     * True from a valid submit tap until the upload chain ends; uphandler ignores messages while
     * it is false.
     */
    private boolean waitting_upload=false;
    /**
     * Compresses imagePath into a new file under UPLOAD_PATH with ImageUtil.LcmBit, creating
     * BASE_PATH and UPLOAD_PATH first. On success it stores the output path under ""+t (t=1 gives
     * key "1") and returns it. On failure it returns null and leaves any earlier entry for that
     * type in place.
     */
    private String cutImage(String imagePath, int t) {
        String outPath = null;
        boolean success;
        boolean exit;
        String Key1 = GoodsDetailActivity.getFileName();
        String srcPath = imagePath;
        String photoName = Key1;
        outPath = GlobalConfig.UPLOAD_PATH + photoName;
        //创建待放文件夹
        FileUtil.makeRootDirectory(GlobalConfig.BASE_PATH);
        FileUtil.makeRootDirectory(GlobalConfig.UPLOAD_PATH);
        // exit only records whether the output name already existed, and is used for logging
        // alone.
        exit = FileUtil.getFilePath(GlobalConfig.UPLOAD_PATH, photoName).exists();
        success = ImageUtil.LcmBit(srcPath, outPath);
        Log.e("ffc", (exit + "  success==" + success + " srcPath==" + "  " + srcPath + " photoName= " + outPath));
        if (success) {
            APPLogger.e("kzg", " success==" + success + " photoName= " + outPath);
            upLoad.put(""+t, outPath);
            return outPath;
        }else{
            return null;
        }
    }


    /**
     * Message contents are ignored, and every message is just a prompt to recheck. Upload starts
     * only when a submission is pending and both compressed images are in upLoad.
     */
    private Handler uphandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (waitting_upload) {
                APPLogger.e("ffc", "upload.size==" + upLoad.size());
                //证件照生成和门面照生成都已经结束2张图片
                if (upLoad.size() == 2) {
                    authSubmit();
                }
            }
        }

    };


    /**
     * Pending messages are removed and the handler is set to null, so a late compression result
     * cannot start authSubmit for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uphandler!=null){
            uphandler.removeCallbacksAndMessages(null);
            uphandler=null;
        }
    }
}
