/*
 * Screen that links a WeChat account to a merchant. It reads the account data from the launch
 * intent, shows the avatar and nickname, and sends the telephone and SMS code typed in to
 * BindWechatViewModel. Results come back only through LiveData and the event bus: the view model
 * signals the countdown start and one of several outcomes, and each observer routes to the next
 * screen and finishes this one. Because initLiveData runs before initWidget, findViews must be
 * called first inside it. The countdown it creates is cancelled in onDestroy.
 */
package com.cyrador.merchant.viewmodel.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.TimeCountUtil;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.squareup.picasso.Picasso;

/**
 * 绑定微信: binds the authorised WeChat account ("openId", "accessToken", "headImgURL",
 * "nickName") to a merchant by telephone and SMS code.
 * <p>
 * Two callers: the login screen, for a WeChat login whose account is not bound yet (it passes a
 * "type" extra): the binding then logs in and goes on like a login; and the person info screen of
 * a logged-in merchant (no "type"), which waits for the result code BIND_SUCCESS.
 */
public class BindWechatActivity extends BaseActivity<BindWechatViewModel> {

    /**
     * Result code PersonInfoActivity reads as "bound".
     */
    public static final int BIND_SUCCESS = 0x02;

    /**
     * Filled by findViews, not by annotations, and null until initLiveData has run.
     */
    LinearLayout llLeft;
    TextView title;
    ImageView ivBindWechatHead;
    TextView tvBindWechatNickname;
    EditText etBindWechatTelephone;
    EditText etBindWechatCode;
    Button btBindWechatGetCode;
    Button btBindWechatCommit;

    /**
     * Taken from the launch intent in initWidget; any of them may be null.
     */
    private String openId;
    private String accessToken;
    private String headImgURL;
    private String nickName;
    /**
     * Opened from the login screen: binding is the way in.
     */
    private boolean isLogin;
    /**
     * A new instance is made each time a countdown starts, and only the latest one is cancelled in
     * onDestroy.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    protected int setLayout() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected BindWechatViewModel setViewModel() {
        return ViewModelProviders.of(this).get(BindWechatViewModel.class);
    }

    /**
     * The base runs this after setting the layout, before initWidget.
     */
    @Override
    protected void initLiveData() {
        // Views are looked up before the observers are registered, since the countdown observer
        // needs btBindWechatGetCode.
        findViews();
        super.initLiveData();
        mViewModel.getIsStartTimeDownLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean start) {
                if (start != null && start) {
                    // 60000 ms in steps of 1000 ms gives a 60-second countdown on the get-code
                    // button, with one tick per second.
                    timeCountUtil = new TimeCountUtil(BindWechatActivity.this, 60000, 1000, btBindWechatGetCode);
                    timeCountUtil.start();
                }
            }
        });

        // Bound from the person info screen.
        mViewModel.getBindSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // Both null and false are ignored, so setting the value back to false triggers
                // nothing.
                if (success != null && success) {
                    showToast("绑定成功");
                    setResult(BIND_SUCCESS, new Intent());
                    finish();
                }
            }
        });

        // Bound and logged in: the same routing as after a login.
        mViewModel.getGoToHome().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean go) {
                if (go != null && go) {
                    startActivity(new Intent(BindWechatActivity.this, MainActivity.class));
                    AppManager.getAppManager().finishOthersActivity(MainActivity.class);
                    finish();
                }
            }
        });
        mViewModel.getGoToNewAddressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean go) {
                if (go != null && go) {
                    Intent intent = new Intent(BindWechatActivity.this, NewAddressActivity.class);
                    // The extra "aBoolean" is set to true and passed on; how it is used is decided
                    // in NewAddressActivity.
                    intent.putExtra("aBoolean", true);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(NewLoginActivity.class);
                    finish();
                }
            }
        });
        mViewModel.getGoToChooseAddressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean go) {
                if (go != null && go) {
                    startActivity(new Intent(BindWechatActivity.this, ChooseAvaliableAddressActivity.class));
                    finish();
                }
            }
        });
        // The only address has no shop yet: the login screen below picks the shop.
        LiveEventBus.get().with("GOTO_RELATED_SHOP", Address.class).observe(this, new Observer<Address>() {
            @Override
            public void onChanged(@Nullable Address address) {
                // The isLogin check means an event posted while binding from the person info
                // screen leaves this screen open.
                if (isLogin && address != null) {
                    finish();
                }
            }
        });
    }

    private void findViews() {
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        ivBindWechatHead = findViewById(R.id.iv_bind_wechat_head);
        tvBindWechatNickname = findViewById(R.id.tv_bind_wechat_nickname);
        etBindWechatTelephone = findViewById(R.id.et_bind_wechat_telephone);
        etBindWechatCode = findViewById(R.id.et_bind_wechat_code);
        btBindWechatGetCode = findViewById(R.id.bt_bind_wechat_get_code);
        btBindWechatCommit = findViewById(R.id.bt_bind_wechat_commit);
    }

    @Override
    protected void initWidget() {
        title.setText("绑定微信");
        llLeft.setOnClickListener(this);
        btBindWechatGetCode.setOnClickListener(this);
        btBindWechatCommit.setOnClickListener(this);
        Intent intent = getIntent();
        // Extras are read after the observers are registered; no request starts before a click, so
        // no result can arrive before these fields are set.
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        headImgURL = intent.getStringExtra("headImgURL");
        nickName = intent.getStringExtra("nickName");
        // Only the presence of "type" counts; its value is never read, so even an empty string
        // marks a login.
        isLogin = intent.getStringExtra("type") != null;

        tvBindWechatNickname.setText(nickName == null ? "" : nickName);
        if (!BaseUtil.isEmpty(headImgURL)) {
            // RGB_565 uses two bytes per pixel instead of four and has no alpha channel; the
            // placeholder shows until the image has loaded.
            Picasso.get().load(headImgURL).config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.avatar).into(ivBindWechatHead);
        }
        // A logged-in merchant binds to its own telephone.
        String phone = sharePreferenceUtil.getPhoneNum();
        // An empty stored number leaves the field blank for the user to type.
        if (!BaseUtil.isEmpty(phone)) {
            etBindWechatTelephone.setText(phone);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_bind_wechat_get_code:
                // The number is passed on exactly as typed; this screen does not check its format.
                mViewModel.getBindVerificationCode(etBindWechatTelephone.getText().toString());
                break;
            case R.id.bt_bind_wechat_commit:
                // Without an openId there is nothing to bind, so no request is sent.
                if (BaseUtil.isEmpty(openId)) {
                    showToast("微信授权信息缺失，请重新授权");
                    return;
                }
                // isLogin tells the view model which of the two flows this is, and so which of the
                // observers above will receive the answer.
                mViewModel.bindWechat(openId, nickName, headImgURL,
                        etBindWechatTelephone.getText().toString(),
                        etBindWechatCode.getText().toString(), isLogin);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested; cancelling stops ticks that would otherwise keep
        // updating the button of a destroyed screen.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }
}
