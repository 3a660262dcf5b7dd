/*
 * Shows the user's phone number, WeChat nickname and avatar, all read from the launching Intent,
 * and lets the user bind or unbind a WeChat account. The isBinded flag starts from whether an
 * openId extra was passed and picks the path when the bind row is tapped. Unbinding calls the
 * server and clears Umeng's WeChat authorization. Binding runs Umeng's WeChat OAuth, fetches the
 * WeChat profile with the returned token and openid, and hands both to BindWechatActivity; when
 * that returns BIND_SUCCESS, the cached nickname and avatar are shown and the flag flips. Leaving
 * by the back row or the back key sets PERSON_INFO_RESULT for the caller.
 */
package com.cyrador.merchant.viewmodel.activity.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.retrofit.JsonCallback;
import com.cyrador.merchant.retrofit.RetrofitUtils;
import com.cyrador.merchant.utils.AesUtils;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.viewmodel.activity.loaddingdialog.WeiboDialogUtils;
import com.cyrador.merchant.viewmodel.login.BindWechatActivity;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_person_info_tel)
    TextView tvPersonInfoTel;
    @BindView(R.id.tv_person_info_weixin)
    TextView tvPersonInfoWeixin;
    @BindView(R.id.tv_person_info_bind)
    TextView tvPersonInfoBind;
    @BindView(R.id.ll_person_info_change)
    LinearLayout llPersonInfoChange;
    @BindView(R.id.ll_person_info_bind)
    LinearLayout llPersonInfoBind;
    @BindView(R.id.iv_person_info_head)
    ImageView ivPersonInfoHead;
    /**
     * Set by the Umeng OAuth callback or by getWxAccessToken, then read by getWxInfo to build the
     * userinfo URL. Both must be set before getWxInfo runs.
     */
    private String accessToken;
    private String openId;
    /**
     * Cached from the WeChat userinfo reply so onActivityResult can show them after
     * BindWechatActivity returns. They start empty, so a result that arrives without a profile
     * fetch fails the isEmpty check there.
     */
    private String headImgUrl = "";
    private String nickName = "";
    //加载时弹出的progressDialog
    private Dialog mWeiboDialog;


    /**
     * onActivityResult compares the result code with BIND_SUCCESS. PERSON_INFO_RESULT is both this
     * activity's own result code and the request code used to start BindWechatActivity.
     */
    private static final int BIND_SUCCESS = 0x02;//绑定成功时返回的activity结果——》个人信息页面
    private static final int PERSON_INFO_RESULT = 0x01;//退出本Activity时的结果码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the view fields are
        // already non-null for any setup that runs from there.
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // setSystemUiVisibility replaces the current flags rather than adding to them, leaving
        // only the light-status-bar flag set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//set status text dark
    }

    @Override
    public void initWidget() {
        llLeft.setOnClickListener(this);
        llPersonInfoChange.setOnClickListener(this);
        llPersonInfoBind.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText("个人信息");
        Intent getIntent = getIntent();
        String headUrl = getIntent.getStringExtra("headUrl");
        String telephone = getIntent.getStringExtra("telephone");
        String wxNick = getIntent.getStringExtra("wxNick");
        // This local shadows the openId field and is not stored; it only decides the starting bind
        // state.
        String openId = getIntent.getStringExtra("openId");
        // An empty or absent extra leaves the layout's own text in place instead of blanking it.
        if (!BaseUtil.isEmpty(telephone)) {
            tvPersonInfoTel.setText(telephone);
        }
        if (!BaseUtil.isEmpty(wxNick)) {
            tvPersonInfoWeixin.setText(wxNick);
        }

        // A non-empty openId means an account is already bound, so the row offers 解绑 (unbind);
        // otherwise it offers 绑定 (bind).
        if (!BaseUtil.isEmpty(openId)) {
            isBinded = true;
            tvPersonInfoBind.setText("解绑");
        } else {
            isBinded = false;
            tvPersonInfoBind.setText("绑定");
        }

        // Picasso shows the bundled avatar drawable until the download finishes; with no URL the
        // view keeps what the layout sets.
        if (!BaseUtil.isEmpty(headUrl)) {
            Picasso.get()
                    .load(headUrl)
                    .placeholder(R.drawable.avatar)
                    .into(ivPersonInfoHead);
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Sends the same empty-Intent result that the back key sends.
            case R.id.ll_left:
                Intent intent = new Intent();
                setResult(PERSON_INFO_RESULT, intent);
                finish();
                break;
            case R.id.ll_person_info_change:
                break;
            case R.id.ll_person_info_bind:
                // The server unbind and the Umeng authorization removal start together; the second
                // does not wait for the server reply, and only that reply updates the UI.
                if (isBinded) {
                    wxUnbind();
                    umengDeleteOauth(SHARE_MEDIA.WEIXIN);
                } else {
                    // Only onComplete with non-null data continues the bind flow; cancelling does
                    // nothing at all.
                    UMShareAPI.get(mContext).doOauthVerify(this,
                            SHARE_MEDIA.WEIXIN,
                            new UMAuthListener() {

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA platform, int action,
                                                       Map<String, String> data) {
                                    // The loading dialog opens only here, after authorization
                                    // succeeds. It is closed later by bindWx or by a failure
                                    // branch in getWxInfo.
                                    if (data != null) {
                                        showLoadinView();
                                        accessToken =
                                                data.get("access_token");
                                        openId = data.get("openid");
                                        getWxInfo();
                                    }
                                }

                                @Override
                                public void onError(SHARE_MEDIA platfrom, int action, Throwable t) {
                                    // No loading dialog is open yet on this path, so a toast is
                                    // enough.
                                    CustomToast.show(mContext, "微信授权失败", 2000);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform, int action) {

                                }
                            });
                }
                break;
        }
    }

    /**
     * Asks the server to unbind WeChat using the stored auth token. Only a reply whose code is
     * "100" clears the flag, label, avatar and nickname; any other reply or a network error leaves
     * the screen as it was.
     */
    private void wxUnbind() {
        RetrofitUtils.get()
                .url(mUrls.unbindWeChat)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .addHeader("Content-Type", "application/json")
                .addHeader("api-version", "2")
                .addHeader("platform", "android")
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject response, int sid) throws JSONException {
                        if (response != null && "100"
                                .equals(response
                                        .optString("code"))) {

                            // Shows the server's message text unchanged as the confirmation.
                            CustomToast.show(mContext, response.optString("message"), 2000);
                            isBinded = false;
                            tvPersonInfoBind.setText("绑定");
                            // Puts the bundled default avatar back in place of the WeChat head
                            // image.
                            Picasso.get()
                                    .load(R.drawable.avatar)
                                    .into(ivPersonInfoHead);
                            tvPersonInfoWeixin.setText("");
                        }

                    }

                    @Override
                    public void onError(retrofit2.Call<ResponseBody> call, Exception e, int id) {

                    }
                });
    }

    /**
     * Exchanges a WeChat authorization code for an access token and openid at WeChat's OAuth
     * endpoint, then continues with getWxInfo just as the Umeng path does. The app id and secret
     * are passed through AesUtils.decryptToString when the URL is built.
     */
    private void getWxAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token" +
                "?appid=" + AesUtils.decryptToString("5+q9qoFc8dwifYMmwUMCZ1U4+aY2QVEfW7ZKe5cu31Y=",
                "PLACEHOLDER_KEY_") +
                "&secret=" + AesUtils.decryptToString("4O+/TWXKGZw6c4NsEI50q6VslskNCCTrdPk5V7VdA+bcI8ZJQ7A8b/7e5FLh fBjO",
                "PLACEHOLDER_KEY_") +
                "&code=" + code +
                "&grant_type=authorization_code";
        RetrofitUtils.get()
                .url(url)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject response, int sid) throws JSONException {
                        if (response != null) {
                            // A reply whose text contains errcode anywhere takes the error branch;
                            // otherwise the token and openid are read from it.
                            if (response.toString().contains("errcode")) {
                                if (BaseUtil.isEmpty("" + response.get("errcode")) || !("0"
                                        == ("" + response
                                        .get("errcode")))) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    CustomToast.show(mContext, "微信授权失败", 2000);
                                }
                            } else {
                                // JSONObject.get throws JSONException when a key is absent, and
                                // that exception propagates out of onResponse.
                                accessToken =
                                        (String) response.get("access_token");
                                openId = (String) response.get("openid");
                                getWxInfo();
                            }
                        } else {
                            // A null reply closes the dialog and reports an authorization failure.
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            CustomToast.show(mContext, "微信授权失败", 2000);
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        // A network error closes the dialog without showing any message.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }

    /**
     * Fetches the WeChat profile for the current accessToken and openId fields. On success it
     * caches headimgurl and nickname and passes everything to bindWx; failures close the loading
     * dialog.
     */
    private void getWxInfo() {
        RetrofitUtils.get()
                .url("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                        + "&openid=" + openId)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void onResponse(JSONObject response, int sid) throws JSONException {
                        if (response != null) {
                            if (response.toString().contains("errcode")) {
                                if (BaseUtil.isEmpty("" + response.get("errcode")) || !("0"
                                        == ("" + response
                                        .get("errcode")))) {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    CustomToast.show(mContext, "获取微信用户信息失败", 2000);
                                }
                            } else {
                                // Kept in fields so onActivityResult can display them once binding
                                // succeeds.
                                headImgUrl = response.getString("headimgurl");
                                nickName = response.getString("nickname");
                                // The token and openid fields are passed as arguments; bindWx's
                                // parameters shadow the fields of the same names.
                                bindWx(openId, accessToken, headImgUrl,
                                        response.getString("nickname"));
                            }
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            CustomToast.show(mContext, "获取微信用户信息失败", 2000);
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Exception e, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
    }

    /**
     * Closes the loading dialog and opens BindWechatActivity with the WeChat identity and profile
     * as extras. The outcome comes back through onActivityResult.
     */
    private void bindWx(String openId, String accessToken, String headImgURL,
                        String nickName) {
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        Intent intent = new Intent(this, BindWechatActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("headImgURL", headImgURL);
        intent.putExtra("nickName", nickName);
        // onActivityResult checks only resultCode, so the request code used here is never
        // compared.
        startActivityForResult(intent,PERSON_INFO_RESULT);
    }

    /**
     * True while a WeChat account counts as bound. initData sets it, a successful unbind clears
     * it, and a BIND_SUCCESS result sets it; widgetClick branches on it.
     */
    private boolean isBinded = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: the child returned BIND_SUCCESS, and headImgUrl was filled by
        // a profile fetch in this instance. For example, if the child finishes with any other
        // result code, nothing changes.
        if (resultCode == BIND_SUCCESS && !BaseUtil.isEmpty(headImgUrl)){
            Picasso.get()
                    .load(headImgUrl)
                    .placeholder(R.drawable.avatar)
                    .into(ivPersonInfoHead);
            isBinded = true;
            tvPersonInfoBind.setText("解绑");
            tvPersonInfoWeixin.setText(nickName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of Back is consumed, so setResult and finish run once and not
        // again on key-up. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(PERSON_INFO_RESULT, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes Umeng's stored WeChat authorization for the given platform. Every callback only
     * logs, so the outcome never affects the UI.
     */
    private void umengDeleteOauth(SHARE_MEDIA platform) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                APPLogger
                        .e("kzg", "*******************************onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                APPLogger
                        .e("kzg", "*******************************onComplete:" + action);
            }

            @Override
            public void onError(SHARE_MEDIA platfrom, int action, Throwable t) {
                APPLogger
                        .e("kzg", "*******************************onError:" + action);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                APPLogger
                        .e("kzg", "*******************************onCancel:");
            }
        });

    }


    /**
     * 显示加载中弹窗
     */
    private void showLoadinView() {
        // The dialog is kept in a field so getWxInfo's callbacks and bindWx can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
    }
}
