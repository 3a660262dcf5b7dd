/*
 * Shows the merchant's delivery addresses from the ViewModel's LiveData and keeps a local copy
 * that item clicks index into. Tapping an address asks the ViewModel for the shop serving it, and
 * the outcome comes back as LiveEventBus events observed here. Those events open the shop
 * switcher, go home, close this screen, or exit the app. The "type" extra is handed to the
 * ViewModel, and both back and the left arrow are delegated to it instead of finishing directly.
 * The list is reloaded on first load and whenever the activity restarts after another screen
 * covered it.
 */
package com.cyrador.merchant.viewmodel.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrador.merchant.R;
import com.cyrador.merchant.adapter.ChooseAvailableAddressAdapter;
import com.cyrador.merchant.base.AppManager;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.viewmodel.activity.address.EditAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.SwitchLoginShopActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.base.BaseActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

/**
 * 选择可用的配送地址: lists the merchant's addresses; choosing one asks the server for the shop that
 * serves it (ChooseAvaliableAddressViewModel) and then leaves for home, closes, or opens the shop
 * switcher when no shop serves it.
 * <p>
 * Extras: "type" ("ADDRESS_UNAVAILABLE" when the splash found the stored address unusable: leaving
 * then exits the app), "message" (the server's reason, shown above the list) and "isToast" (show
 * the message as a toast too). WelcomeActivity starts it for a result and reads only the stored
 * shop id afterwards.
 */
public class ChooseAvaliableAddressActivity extends BaseActivity<ChooseAvaliableAddressViewModel> {

    @BindView(R.id.choose_available_add_bottom)
    RelativeLayout chooseAvailableAddBottom;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.choose_available_add_list)
    RecyclerView chooseAvailableAddList;
    @BindView(R.id.rl_choose_available_address_empty_view)
    RelativeLayout rlChooseAvailableAddressEmptyView;
    @BindView(R.id.tv_choose_available_add_bottom)
    TextView tvChooseAvailableAddButton;
    @BindView(R.id.tv_choose_available_address)
    TextView tvChooseAvailableAddress;

    private ChooseAvailableAddressAdapter adapter;
    /**
     * Mirrors what the adapter shows; click positions index into it, so it is always replaced
     * together with the adapter's data.
     */
    private ArrayList<Address> addressList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_choose_avaliable_address;
    }

    @Override
    protected ChooseAvaliableAddressViewModel setViewModel() {
        return ViewModelProviders.of(this).get(ChooseAvaliableAddressViewModel.class);
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        mViewModel.getAddressListLiveData().observe(this, new Observer<ArrayList<Address>>() {
            @Override
            public void onChanged(@Nullable ArrayList<Address> addresses) {
                // A null list is treated as empty so the empty view appears and the bounds checks
                // in the click handlers keep working.
                addressList = addresses == null ? new ArrayList<Address>() : addresses;
                adapter.setData(addressList);
                adapter.notifyDataSetChanged();
                rlChooseAvailableAddressEmptyView.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        // The chosen address has no shop yet: the user picks one among the shops that serve it.
        LiveEventBus.get().with("GOTOSWITCHLOGINSHOP", Address.class).observe(this, new Observer<Address>() {
            @Override
            public void onChanged(@Nullable Address address) {
                // A null address carries nothing to pass to the switcher, so the event is ignored.
                if (address == null) {
                    return;
                }
                Intent intent = new Intent(ChooseAvaliableAddressActivity.this, SwitchLoginShopActivity.class);
                // Both the id and the whole address are passed; the third extra names this screen
                // as the caller for the switcher.
                intent.putExtra("address_id", address.getId());
                intent.putExtra("address", address);
                intent.putExtra("ChooseAvaliableAddressActivity", "ChooseAvaliableAddressActivity");
                startActivity(intent);
            }
        });

        // Not logged in yet (the login flow): the address and shop are set, so home opens.
        LiveEventBus.get().with("goToHome", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean go) {
                // Null and false are ignored; only an explicit true leaves for home.
                if (go != null && go) {
                    goToHome();
                }
            }
        });

        LiveEventBus.get().with("isFinish", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean close) {
                if (close != null && close) {
                    finish();
                }
            }
        });

        // Leaving the "address unavailable" screen without a usable address leaves the app.
        LiveEventBus.get().with("isExit", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean exit) {
                if (exit != null && exit) {
                    // AppExit receives the preferences as well; finish still runs on this screen
                    // afterwards.
                    AppManager.getAppManager().AppExit(ChooseAvaliableAddressActivity.this, sharePreferenceUtil);
                    finish();
                }
            }
        });

        // A shop was chosen on the shop switcher for the address (it stored the shop and address).
        LiveEventBus.get().with("UpdateCurrentShopId", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean updated) {
                // The shop and address are already stored by the switcher, so this screen only
                // closes.
                if (updated != null && updated) {
                    finish();
                }
            }
        });

        // The shop switcher made the address the default one.
        LiveEventBus.get().with("ChooseAvaliableAddress", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean chosen) {
                if (chosen != null && chosen) {
                    // Before login, choosing the default address completes the flow and home
                    // opens; when already logged in, the screen just closes back to its caller.
                    if (!sharePreferenceUtil.getIsLoginIn()) {
                        goToHome();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        title.setText("选择收货地址");
        // INVISIBLE hides the right-hand action but, unlike GONE, keeps its space in the title bar
        // layout.
        llRight.setVisibility(View.INVISIBLE);
        tvChooseAvailableAddButton.setText("新增收货地址");

        String type = getIntent().getStringExtra("type");
        String message = getIntent().getStringExtra("message");
        // The ViewModel keeps the type for its own handling of back and leaving, so it is set
        // before any user action can reach it.
        mViewModel.setType(type);
        if (BaseUtil.isEmpty(message)) {
            tvChooseAvailableAddress.setVisibility(View.GONE);
        } else {
            tvChooseAvailableAddress.setVisibility(View.VISIBLE);
            tvChooseAvailableAddress.setText(message);
            // The toast is shown only when a message exists and "isToast" is true; the default is
            // false.
            if (getIntent().getBooleanExtra("isToast", false)) {
                showToast(message);
            }
        }

        adapter = new ChooseAvailableAddressAdapter();
        chooseAvailableAddList.setLayoutManager(new LinearLayoutManager(this));
        chooseAvailableAddList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseAvailableAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position that no longer exists after the list was replaced by a
                // shorter one.
                if (position < 0 || position >= addressList.size()) {
                    return;
                }
                // The answer arrives through one of the LiveEventBus keys observed in
                // initLiveData.
                mViewModel.getShopByAddress(addressList.get(position));
            }

            @Override
            public void onEditClick(View view, int position) {
                // Same bounds check as for item clicks, since editing reads from the same list.
                if (position < 0 || position >= addressList.size()) {
                    return;
                }
                Intent intent = new Intent(ChooseAvaliableAddressActivity.this, EditAddressActivity.class);
                // The address is passed as the "info" extra; changes made there are picked up by
                // the reload in onRestart.
                intent.putExtra("info", addressList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mViewModel.getAddressList();
    }

    /**
     * Back from an edit or a new address: the list may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart, not onResume, is used, so the first display is loaded only by initData, and a
        // reload happens only after returning from a screen that stopped this one.
        mViewModel.getAddressList();
    }

    @OnClick({R.id.ll_left, R.id.choose_available_add_bottom, R.id.tv_choose_available_add_bottom})
    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs before the ids are checked here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_left:
                // Routed through the ViewModel, the same as the system back button, so both behave
                // alike.
                mViewModel.finish();
                break;
            case R.id.choose_available_add_bottom:
            case R.id.tv_choose_available_add_bottom:
                Intent intent = new Intent(this, NewAddressActivity.class);
                if (sharePreferenceUtil.getIsLoginIn()) {
                    // The new-address screen comes back here with a broadcast; the list reloads.
                    startActivity(intent);
                } else {
                    // Before login the new-address screen carries the session on by itself (and
                    // its back button reopens this screen).
                    intent.putExtra("aBoolean", true);
                    startActivity(intent);
                    // Before login this screen is closed, so the new-address screen becomes the
                    // one that continues the flow.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only does what the ViewModel decides.
        mViewModel.onBackPressed();
    }

    private void goToHome() {
        startActivity(new Intent(this, MainActivity.class));
        // The other activities are closed only after MainActivity has been started, so the stack
        // is left with home; this screen is then finished as well.
        AppManager.getAppManager().finishOthersActivity(MainActivity.class);
        finish();
    }
}
