/*
 * Backs the order confirmation screen: it loads the order summary, fetches delivery time slots,
 * checks the user's choices and submits the order, using either a shopping-cart or a
 * group-purchase endpoint depending on type. Screen input reaches it through setters and
 * doMackOrdre, while server results come back through OnResponseCallback and are stored in info.
 * The screen is then told what to do by LiveEventBus events keyed by "OrderConfirmActivity_…"
 * strings. getOrderComfirmInfo must have succeeded before an order is built, because getPostOrder
 * reads the product list from info.
 */
package com.cyrador.merchant.viewmodel.order;

import com.cyrador.merchant.base.OnResponseCallback;
import com.cyrador.merchant.base.ResponseEntity;
import com.cyrador.merchant.bean.AppointDay;
import com.cyrador.merchant.bean.AvailableTime;
import com.cyrador.merchant.bean.CreateOrderResult;
import com.cyrador.merchant.bean.MyRedPacket;
import com.cyrador.merchant.bean.OrderConfirmRes;
import com.cyrador.merchant.bean.PostOrder;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.viewmodel.base.BaseViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderConfirmViewModel extends BaseViewModel {

    /**
     * Sent to the server as the cart product ids, and when type is 3 it is also sent as the group
     * buying detail id.
     */
    private String cartids;
    private String count;
    /**
     * The value 3 routes both the summary request and order creation to the group-purchase calls,
     * and every other value uses the cart calls.
     */
    private int type;
    private OrderConfirmRes.OrderConfirmInfo info;
    private Address select_add;
    /**
     * The value "1" is the mode that needs no address or appointment time and sends the contact
     * telephone and warehouse id instead; any other value requires both.
     */
    private String deliveryType = "0";
    private AvailableTime availaTime;
    private boolean canMakeOrder = true;
    /**
     * Points the user may spend; they are sent only when this is above zero and pointIsChecked is
     * true.
     */
    private float mCanUsePoint;
    private String mark;
    private boolean pointIsChecked;
    private MyRedPacket select_redpacket;
    private OrderConfirmModel model = new OrderConfirmModel();
    private String selectedWarehouseId;
    // 自提联系人电话
    private String contactsTelephone;

    /**
     * 获取提交订单里面的各种收费
     *
     */
    public void getOrderComfirmInfo() {
        // Only type 3 differs, so the default 0 for an unset type takes the shopping-cart path.
        if (type == 3) {
            confirmOrderFromGroupPurchase();
        } else {
            getOrderConfirmInfoFromShoppingCart();
        }
    }

    private void getOrderConfirmInfoFromShoppingCart() {
        showLoading();
        model.getOrderConfirmInfoFromShoppingCart(cartids, count, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<OrderConfirmRes.OrderConfirmInfo>() {
            @Override
            public void onSuccess(ResponseEntity<OrderConfirmRes.OrderConfirmInfo> entity) throws Exception {
                hideLoading();
                // Posted before the code is checked, so the screen's refresh indicator stops on
                // both success and error codes, but not in onFailure.
                LiveEventBus.get().with("OrderConfirmActivity_stopRefresh").post(new Boolean(true));
                // A code of 100 is the only one treated as success; any other code shows the
                // server message and asks the screen to close.
                if (entity.getCode() == 100) {
                    info = entity.getContent();
                    // An empty or missing list of appointment days only warns the user; the data
                    // is still stored and the view is still filled.
                    if (info.getAvailableAppointDay() == null || info.getAvailableAppointDay().size() <= 0) {
                        showToast("暂时未提供可预约的配送时间");
                    }
                    LiveEventBus.get().with("OrderConfirmActivity_setDataView").post(new Boolean(true));
                } else {
                    showToast(entity.getMessage());
                    LiveEventBus.get().with("OrderConfirmActivity_finish").post(new Boolean(true));
                }
                // Sent after every response, whatever its code, so the point option starts
                // unchecked each time the summary is reloaded.
                LiveEventBus.get().with("OrderConfirmActivity_usePointIsChecked").post(new Boolean(false));
            }

            @Override
            public void onFailure(Throwable e, boolean hidden) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Handles the response exactly as the cart version does; only the model call differs.
     */
    private void confirmOrderFromGroupPurchase() {
        showLoading();
        model.confirmOrderFromGroupPurchase(cartids, count, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<OrderConfirmRes.OrderConfirmInfo>() {
            @Override
            public void onSuccess(ResponseEntity<OrderConfirmRes.OrderConfirmInfo> entity) throws Exception {
                hideLoading();
                LiveEventBus.get().with("OrderConfirmActivity_stopRefresh").post(new Boolean(true));
                if (entity.getCode() == 100) {
                    info = entity.getContent();
                    if (info.getAvailableAppointDay() == null || info.getAvailableAppointDay().size() <= 0) {
                        showToast("暂时未提供可预约的配送时间");
                    }
                    LiveEventBus.get().with("OrderConfirmActivity_setDataView").post(new Boolean(true));
                } else {
                    showToast(entity.getMessage());
                    LiveEventBus.get().with("OrderConfirmActivity_finish").post(new Boolean(true));
                }
                LiveEventBus.get().with("OrderConfirmActivity_usePointIsChecked").post(new Boolean(false));
            }

            @Override
            public void onFailure(Throwable e, boolean hidden) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 提交订单
     *
     */

    public void createOrder() {
        // Uses the same type-3 rule as getOrderComfirmInfo, so the order is created through the
        // same channel the summary came from.
        if (type == 3) {
            createOrderFromGroupBuying();
        } else {
            createOrderFromCart();
        }
    }
    private void createOrderFromGroupBuying() {
        showLoading();
        model.createOrderFromGroupBuying(getPostOrder(), new OnResponseCallback<CreateOrderResult>() {
            @Override
            public void onSuccess(ResponseEntity<CreateOrderResult> entity) throws Exception {
                hideLoading();
                if (entity.getCode() == 100) {
                    CreateOrderResult paydata = entity.getContent();
                    // On success the payment data goes to the screen through the toPay event; this
                    // view model does not start payment itself.
                    LiveEventBus.get().with("OrderConfirmActivity_toPay").post(paydata);
                } else {
                    // Error codes here use showWindowToast, while transport failures in onFailure
                    // use showToast.
                    showWindowToast(entity.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean hidden) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });

    }

    private void createOrderFromCart() {
        showLoading();
        model.createOrder(getPostOrder(), new OnResponseCallback<CreateOrderResult>() {
            @Override
            public void onSuccess(ResponseEntity<CreateOrderResult> entity) throws Exception {
                hideLoading();
                if (entity.getCode() == 100) {
                    CreateOrderResult paydata = entity.getContent();
                    LiveEventBus.get().with("OrderConfirmActivity_toPay").post(paydata);
                } else {
                    showWindowToast(entity.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e, boolean hidden) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });

    }

    /**
     * Replaces only the appointment-day list inside info and keeps the rest of the summary, so
     * info must already be loaded. The current cartids and shop id are sent with the address and
     * date.
     */
    public void getAvailableTimeByAddressId(String addressId, String appointDate) {
        showLoading();
        model.getAvailableTimeByAddressId(addressId, appointDate, cartids, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<ArrayList<AppointDay>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<AppointDay>> entity) throws Exception {
                hideLoading();
                if (entity.getCode() == 100) {
                    info.setAvailableAppointDay(entity.getContent());
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean hidden) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 点击下单按钮
     */
    public void doMackOrdre(String mark, boolean isChecked, String contactsTelephone) {
        // Stores the remark, the point choice and the phone first, so that getPostOrder reads
        // these values when it builds the order.
        this.mark = mark;
        pointIsChecked = isChecked;
        this.contactsTelephone = contactsTelephone;
        // Checked here as well as in getPostOrder so that a missing address stops the flow before
        // canMakeOrder is changed.
        if (select_add == null && !"1".equals(deliveryType)) {
            showWindowToast("请选择收货地址");
            return;
        }
        canMakeOrder = false;
        // This call only validates, and it may show a toast or open the time picker; createOrder
        // then calls getPostOrder again to build the object it sends.
        if (getPostOrder() == null) return;//如果返回类为空返回界面
        createOrder();
    }

    /**
     * Returns null when a required address or appointment time is missing, and shows a message
     * first; delivery type "1" skips both checks.
     */
    private PostOrder getPostOrder() {
        PostOrder postOrder = new PostOrder();
        if (select_add != null) {
            postOrder.setAddressId(select_add.getId());
            // The shop id is set only in the address branch, so in mode "1" with no address the
            // order carries no shop id.
            postOrder.setShopId(sharePreferenceUtil.getCurrentShopId());
        } else {
            if (!"1".equals(deliveryType)) {
                showWindowToast("请选择配送地址");
                return null;
            }
        }

        if (availaTime != null) {
            postOrder.setAppointTime(availaTime);
        } else {
            if (!"1".equals(deliveryType)) {
                showToast("请选择预约送达时间");
                // Besides the toast, this asks the screen to open its time picker so the user can
                // fix the missing choice at once.
                LiveEventBus.get().with("OrderConfirmActivity_showTimeWindow").post(new Boolean(true));
                return null;
            }
        }

        postOrder.setRemark(mark);//备注
        StringBuffer buffer = new StringBuffer();
        // Joins the ids of info's product list with commas and no trailing comma: ids 5, 8, 9 give
        // "5,8,9", and an empty list gives "".
        for (int i = 0; i < info.getLatestProductInfoList().size(); i++) {
            if (i == info.getLatestProductInfoList().size() - 1) {
                buffer.append(info.getLatestProductInfoList().get(i).getId());
            } else {
                buffer.append(info.getLatestProductInfoList().get(i).getId());
                buffer.append(",");
            }
        }
        postOrder.setShoppingCartProductIds(buffer.toString());
        if (mCanUsePoint > 0 && pointIsChecked) {
            // The float goes through its string form into BigDecimal and is cut down, never
            // rounded up, to two places: 12.345f gives "12.345" and then 12.34.
            postOrder.setPoints("" + new BigDecimal("" + mCanUsePoint).setScale(2, BigDecimal.ROUND_DOWN));// 积分传入保留两位小数
        }
        if (select_redpacket != null) {
            postOrder.setMerchantRedPacketId(select_redpacket.getId());
        }
        // Mode "1" is checked first, so a type-3 order in that mode gets type "1" and no
        // group-buying id or quantity.
        if ("1".equals(deliveryType)) {
            postOrder.setType(deliveryType);
            postOrder.setTelephone(contactsTelephone);
            postOrder.setWarehouseId(selectedWarehouseId);
        } else {
            if (type == 3) {
                postOrder.setType("4"); //团购订单
                postOrder.setGroupBuyingDetailId(cartids); //商品团购信息详情id
                postOrder.setPurchaseNum(count); //购买数量
            }
        }
        return postOrder;

    }

    public String getCartids() {
        return cartids;
    }

    public void setCartids(String cartids) {
        this.cartids = cartids;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrderConfirmRes.OrderConfirmInfo getInfo() {
        return info;
    }

    public void setInfo(OrderConfirmRes.OrderConfirmInfo info) {
        this.info = info;
    }

    public Address getSelect_add() {
        return select_add;
    }

    public void setSelect_add(Address select_add) {
        this.select_add = select_add;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public AvailableTime getAvailaTime() {
        return availaTime;
    }

    public void setAvailaTime(AvailableTime availaTime) {
        this.availaTime = availaTime;
    }

    public float getmCanUsePoint() {
        return mCanUsePoint;
    }

    public void setmCanUsePoint(float mCanUsePoint) {
        this.mCanUsePoint = mCanUsePoint;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isPointIsChecked() {
        return pointIsChecked;
    }

    public void setPointIsChecked(boolean pointIsChecked) {
        this.pointIsChecked = pointIsChecked;
    }

    public MyRedPacket getSelect_redpacket() {
        return select_redpacket;
    }

    public void setSelect_redpacket(MyRedPacket select_redpacket) {
        this.select_redpacket = select_redpacket;
    }

    public String getContactsTelephone() {
        return contactsTelephone;
    }

    public void setContactsTelephone(String contactsTelephone) {
        this.contactsTelephone = contactsTelephone;
    }

    public String getSelectedWarehouseId() {
        return selectedWarehouseId;
    }

    public void setSelectedWarehouseId(String selectedWarehouseId) {
        this.selectedWarehouseId = selectedWarehouseId;
    }
}
