/*
 * Robolectric tests for the address manager, the map and keyword place pickers, the city and
 * region pickers, and the delivery-area screens, with the stubserver Store standing in for the
 * server. Most tests log in through AppTest, walk from the main screen to the screen under test,
 * act on its views, and then compare the Store rows and the shown texts. Results between screens
 * are handed back with returnResult, and idle lets posted work finish before any check. Some tests
 * change shared state, such as a system property or a Urls field, and restore it in finally so
 * later tests see the usual setup.
 */
package com.cyrador.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cyrador.merchant.bean.address.Address;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.address.ChoseAddFromMapActivity;
import com.cyrador.merchant.viewmodel.activity.address.EditAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.InputAddByMapActivity;
import com.cyrador.merchant.viewmodel.activity.address.ManagerAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.change_city.ChangeCityActivity;
import com.cyrador.merchant.viewmodel.activity.address.check_available_area.CheckAvailableAreaActivity;
import com.cyrador.merchant.viewmodel.activity.address.choose_address.ChooseAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.choose_region.ChooseRegionActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.choose_city.ChooseCityActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;
import com.cyrador.merchant.viewmodel.login.ChooseAvaliableAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses and maps. */
public class AddressTest extends AppTest {

    /** From the "my" tab of the main screen to the address manager. */
    private Activity addressManager(String phone) {
        // The main screen is expected after login, because the "my" tab and its address entry live
        // there.
        Activity main = login(phone);
        assertEquals(MainActivity.class, main.getClass());
        click(main, R.id.rb_center);
        click(main, R.id.person_address);
        Activity manager = follow(main);
        assertEquals(ManagerAddressActivity.class, manager.getClass());
        return manager;
    }

    private PopupWindow popup() {
        // Robolectric's ShadowApplication keeps the last popup window shown in the app, which is
        // where these screens put confirms and refusals.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The id selects the text view to read inside that popup's content.
     */
    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    private void returnResult(Activity from, Activity to) {
        // The intent names the finished screen's class so the receiver can tell which request the
        // result answers; idle then runs any work it posts on the result.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The location permissions granted, as on a device where the user allowed them. */
    private void allowLocation() {
        // READ_PHONE_STATE is granted along with both location permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** The position in an adapter list of the place with that name, or -1. */
    private int placeAt(Activity activity, int listId, String name) {
        // Items that are not PoiInfo are skipped, and names are compared exactly, so a place
        // missing from the list gives -1.
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PoiInfo && name.equals(((PoiInfo) item).name)) return i;
        }
        return -1;
    }

    @Test
    public void managerListsEditsAndDeletesAddresses() {
        // Location is allowed up front because the edit form's map picker needs a fix.
        allowLocation();
        Activity manager = addressManager("13800000001");
        ListView list = manager.findViewById(R.id.manager_add_list);
        // The seeded merchant 1 is expected to have three addresses.
        assertEquals(3, list.getAdapter().getCount());
        List<String> shown = texts(manager);
        assertTrue(shown.toString(), shown.contains("好肉多龙华店  发货"));

        // delete the second address after the confirm popup
        item(manager, R.id.manager_add_list, 1).findViewById(R.id.item_add_delete).performClick();
        idle();
        popup().getContentView().findViewById(R.id.confirm_sure).performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        // Both the list and the Store are down to two addresses for merchant 1.
        assertEquals(2, Store.where("addresses", "merchantId", 1L).size());

        // edit the first one: the phone may not be empty; a new name and a place from the map list
        item(manager, R.id.manager_add_list, 0).findViewById(R.id.item_add_edit).performClick();
        Activity edit = follow(manager);
        assertEquals(EditAddressActivity.class, edit.getClass());
        assertEquals("王老板", text(edit, R.id.newadd_name));
        assertEquals("国贸中心", text(edit, R.id.newadd_latlng));
        // Clearing the phone first checks that the edit form will not save an address without a
        // contact phone.
        type(edit, R.id.newadd_phone, "");
        click(edit, R.id.bt_new_address_submit);
        assertEquals("请输入联系电话", lastToast());
        type(edit, R.id.newadd_phone, "13800000001");
        type(edit, R.id.newadd_name, "王经理");
        click(edit, R.id.newadd_latlng);
        Activity map = follow(edit);
        assertEquals(ChoseAddFromMapActivity.class, map.getClass());
        // Picking the place by name keeps the test working whatever order the map lists places in.
        clickItem(map, R.id.chosefrommap_listview, placeAt(map, R.id.chosefrommap_listview, "龙华农贸市场"));
        returnResult(map, edit);
        assertEquals("龙华农贸市场", text(edit, R.id.newadd_latlng));
        // The nearby-shop count is redrawn for the new place; one shop serves it.
        assertEquals("附近有1家店铺", text(edit, R.id.tv_shop_num));
        click(edit, R.id.bt_new_address_submit);
        assertEquals("修改成功", lastToast());
        assertTrue(edit.isFinishing());
        JsonObject saved = Store.find("addresses", 1);
        assertEquals("王经理", Store.str(saved, "consigneeName"));
        assertEquals("龙华农贸市场", Store.str(saved, "description"));
        // The street name saved comes from the place picked on the map, not from any typed field.
        assertEquals("龙华路", Store.str(saved, "streetName"));
        // idle lets the manager reload its list after the edit screen finishes, so row 0 shows the
        // new name.
        idle();
        assertEquals("王经理", ((Address) list.getAdapter().getItem(0)).getConsigneeName());
    }

    @Test
    public void newAddressIsChosenOnTheMapByKeywordAndSaved() {
        allowLocation();
        Activity manager = addressManager("13800000001");
        click(manager, R.id.manager_add_bottom2);
        Activity add = follow(manager);
        assertEquals(NewAddressActivity.class, add.getClass());

        // the map opens on the location fix, lists the places around it inside the areas
        click(add, R.id.newadd_latlng);
        Activity map = follow(add);
        assertEquals(ChoseAddFromMapActivity.class, map.getClass());
        // The city label comes from the location fix.
        assertEquals("海口市", text(map, R.id.tv_current_city_name));
        assertEquals(View.VISIBLE, map.findViewById(R.id.chosefrommap_listview).getVisibility());
        // Only places inside the served areas are listed, so a place outside them is missing.
        assertTrue(placeAt(map, R.id.chosefrommap_listview, "龙华农贸市场") >= 0);
        assertEquals(-1, placeAt(map, R.id.chosefrommap_listview, "海南大学"));

        // a typed keyword finds the place; choosing it returns it
        type(map, R.id.chosefrommapsearch_et, "明珠");
        // The keyword search posts its results, so idle has to run before the result list is read.
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_key_search_view).getVisibility());
        clickItem(map, R.id.map_search_lv, placeAt(map, R.id.map_search_lv, "明珠广场"));
        assertTrue(map.isFinishing());
        returnResult(map, add);
        assertEquals("明珠广场", text(add, R.id.newadd_latlng));
        assertTrue(text(add, R.id.newadd_des), text(add, R.id.newadd_des).endsWith("明珠广场"));
        // Two shops serve the chosen place, which is why a shop must be picked before the form can
        // be saved.
        assertEquals("附近有2家店铺", text(add, R.id.tv_shop_num));

        // two shops serve it: without a choice the code refuses
        type(add, R.id.newadd_shopname, "海口鲜肉铺二店");
        type(add, R.id.newadd_name, "王老板");
        type(add, R.id.newadd_phone, "13800000001");
        click(add, R.id.bt_new_address_submit);
        // Submitting without a shop is refused in a popup; dismissing it makes sure popupText
        // reads the next popup, not this one.
        assertEquals("请选择发货店铺", popupText(R.id.my_toast_content));
        popup().dismiss();
        // Row 1 of the shop list picks shop "2", as the saved relatedShopId shows.
        clickItem(add, R.id.mRecyclerView, 1);
        click(add, R.id.bt_new_address_submit);
        assertTrue(add.isFinishing());
        assertEquals("添加成功", lastToast());
        idle();
        ListView list = manager.findViewById(R.id.manager_add_list);
        // Three seeded addresses plus the new one.
        assertEquals(4, list.getAdapter().getCount());
        // The new address is expected to be saved with Store id 5.
        JsonObject saved = Store.find("addresses", 5);
        assertEquals("明珠广场", Store.str(saved, "description"));
        assertEquals("2", Store.str(saved, "relatedShopId"));
        assertEquals("海秀东路", Store.str(saved, "streetName"));
    }

    /** The polygons drawn on a map view (the overlays that its BaiduMap keeps). */
    private int overlays(Activity activity, int mapId) {
        // Reads the list field "overlays" of the map view's BaiduMap by reflection and returns its
        // size; a missing field or denied access ends up as an IllegalStateException, which fails
        // the test.
        try {
            java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            return ((List<?>) f.get(((MapView) activity.findViewById(mapId)).getMap())).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The map screen opened from a new address of the manager. */
    private Activity mapFromNewAddress() {
        // Location must be granted before the map opens, because it starts from the fix.
        allowLocation();
        Activity manager = addressManager("13800000001");
        click(manager, R.id.manager_add_bottom2);
        Activity add = follow(manager);
        click(add, R.id.newadd_latlng);
        Activity map = follow(add);
        assertEquals(ChoseAddFromMapActivity.class, map.getClass());
        return map;
    }

    @Test
    public void mapChangesCityAndShowsTheAvailableAreas() {
        Activity map = mapFromNewAddress();
        // Two polygons are drawn on the map, one for each seeded area.
        assertEquals(2, overlays(map, R.id.chosefrommap_mapview));

        click(map, R.id.tv_current_city_name);
        Activity cities = follow(map);
        assertEquals(ChangeCityActivity.class, cities.getClass());
        // The picker shows the current city from the map screen.
        assertEquals("当前选择城市:  海口市", text(cities, R.id.tv_change_city_current));
        ListView cityList = cities.findViewById(R.id.lv_change_city);
        // Only cities with a served area are listed, so there is exactly one.
        assertEquals("served cities only", 1, cityList.getAdapter().getCount());
        clickItem(cities, R.id.lv_change_city, 0);
        assertTrue(cities.isFinishing());
        // Returning the same city leaves the label unchanged and the place list shown.
        returnResult(cities, map);
        assertEquals("海口市", text(map, R.id.tv_current_city_name));
        assertEquals(View.VISIBLE, map.findViewById(R.id.chosefrommap_listview).getVisibility());

        click(map, R.id.bt_go_to_check_available_area);
        Activity areas = follow(map);
        assertEquals(CheckAvailableAreaActivity.class, areas.getClass());
        assertEquals("配送范围", text(areas, R.id.title));
        assertEquals("海口市", text(areas, R.id.tv_current_show_city_name));
        // The area screen draws the same two polygons as the map.
        assertEquals(2, overlays(areas, R.id.bd_check_available_map));
        // the city picker: choosing the city again redraws its areas
        click(areas, R.id.ll_current_show_city_name);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming redraws the areas, and the count stays at two.
        assertEquals(2, overlays(areas, R.id.bd_check_available_map));
    }

    @Test
    public void anAreaWithoutCoordinatesIsSkippedOnTheMapAndTheAreaScreen() {
        JsonObject bare = new JsonObject();
        // An area row with no coordinatesList at all.
        bare.addProperty("id", 3);
        bare.addProperty("shopId", 1);
        bare.addProperty("provinceName", "海南省");
        bare.addProperty("cityName", "海口市");
        bare.addProperty("name", "新区");
        // Inserted at index 0 so it is the first area met, before the two that have polygons.
        Store.table("availableAreas").add(0, bare);
        Activity map = mapFromNewAddress();
        // The bare area draws nothing, leaving the count at two, and the place list still shows.
        assertEquals(2, overlays(map, R.id.chosefrommap_mapview));
        assertEquals(View.VISIBLE, map.findViewById(R.id.chosefrommap_listview).getVisibility());
        click(map, R.id.bt_go_to_check_available_area);
        Activity areas = follow(map);
        assertEquals(2, overlays(areas, R.id.bd_check_available_map));
    }

    @Test
    public void placeOutsideEveryAreaCannotBeChosen() {
        // LocationClient.LOCATION_PROPERTY takes a latitude,longitude pair, and this test expects
        // the pair to put the fix outside every area; finally clears it so later tests get the
        // usual fix.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "20.062010,110.333070");
        try {
            Activity map = mapFromNewAddress();
            // Outside every area, the map shows the not-in-area banner in place of the place list.
            assertEquals(View.VISIBLE, map.findViewById(R.id.ll_not_in_available_area).getVisibility());
            assertEquals(View.GONE, map.findViewById(R.id.chosefrommap_listview).getVisibility());
            type(map, R.id.chosefrommapsearch_et, "海南大学");
            idle();
            clickItem(map, R.id.map_search_lv, placeAt(map, R.id.map_search_lv, "海南大学"));
            // A place outside the areas is still found by keyword, but choosing it is refused with
            // a toast and the map stays open.
            assertEquals("该地址不在配送范围内", lastToast());
            assertFalse(map.isFinishing());
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
    }

    @Test
    public void emptyAddressListOffersANewAddressWhoseFormRefusesEmptyFields() {
        Activity main = login("13800000001");
        // The addresses are removed after login, so the login route is unchanged and only the
        // manager sees an empty list.
        Store.table("addresses").removeAll(Store.where("addresses", "merchantId", 1));
        click(main, R.id.rb_center);
        click(main, R.id.person_address);
        Activity manager = follow(main);
        assertEquals(0, ((ListView) manager.findViewById(R.id.manager_add_list)).getAdapter().getCount());
        // An empty list shows the empty view and hides the bottom add button, leaving
        // manager_add_bottom as the way in.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rl_address_empty_view).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.manager_add_bottom2).getVisibility());

        click(manager, R.id.manager_add_bottom);
        Activity add = follow(manager);
        assertEquals(NewAddressActivity.class, add.getClass());
        type(add, R.id.newadd_shopname, "海口鲜肉铺");
        click(add, R.id.bt_new_address_submit);
        // The consignee name is checked first and the phone after it, each refused in its own
        // popup that is dismissed before the next one.
        assertEquals("请输入收货人姓名", popupText(R.id.my_toast_content));
        popup().dismiss();
        type(add, R.id.newadd_name, "王老板");
        click(add, R.id.bt_new_address_submit);
        assertEquals("请输入联系电话", popupText(R.id.my_toast_content));
        popup().dismiss();
        // No address was saved by the refused submits.
        assertTrue(Store.where("addresses", "merchantId", 1).isEmpty());
        // with no address yet, leaving the form asks for an available address
        click(add, R.id.ll_left);
        // With still no address, leaving the form is expected to open the available-address
        // chooser.
        assertEquals(ChooseAvaliableAddressActivity.class, follow(add).getClass());
    }

    @Test
    public void chooseAddressFromTheHomeBarSwitchesTheShop() {
        // Binding address 2 to shop 2 before login makes choosing it a switch to another shop.
        Store.find("addresses", 2).addProperty("relatedShopId", "2");
        Activity main = login("13800000001");
        click(main, R.id.ll_home_location);
        Activity choose = follow(main);
        assertEquals(ChooseAddressActivity.class, choose.getClass());
        // The home bar chooser lists all three of merchant 1's addresses.
        assertEquals(3, ((ListView) choose.findViewById(R.id.choose_add_list)).getAdapter().getCount());

        // the Sanya address lies in no area: the server answers 98, the screen says so and stays
        clickItem(choose, R.id.choose_add_list, 2);
        assertEquals("该收货地址不在配送范围，请重新选择或者新建收货地址", popupText(R.id.my_toast_content));
        popup().dismiss();
        assertFalse(choose.isFinishing());
        // The refused address did not become the default.
        assertEquals("0", Store.str(Store.find("addresses", 3), "defaultFlag"));

        // another shop serves the second one: confirm, it becomes the default
        clickItem(choose, R.id.choose_add_list, 1);
        // A switch that changes the shop first asks for confirmation in a popup.
        assertEquals("切换地址后，可能需要重新挑选商品，您确定要切换吗？", popupText(R.id.my_toast_content));
        popup().getContentView().findViewById(R.id.my_toast_sure).performClick();
        idle();
        // The default flag moves from address 1 to address 2 in the Store.
        assertEquals("1", Store.str(Store.find("addresses", 2), "defaultFlag"));
        assertEquals("0", Store.str(Store.find("addresses", 1), "defaultFlag"));
        SharePreferenceUtil prefs = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
        // The preferences follow the new address and its shop.
        assertEquals("2", prefs.getCurrentShopId());
        assertEquals("明珠广场", prefs.getCurrentAddressName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void regionIsPickedLevelByLevelForTheMerchantCertification() {
        Activity main = login("13800000001");
        click(main, R.id.rb_center);
        // The region picker is reached through the settings and the merchant certification form.
        click(main, R.id.setting_ll);
        Activity setting = follow(main);
        click(setting, R.id.rl_setting_merchant_auth);
        Activity auth = follow(setting);
        click(auth, R.id.et_merchant_region);
        Activity region = follow(auth);
        assertEquals(ChooseRegionActivity.class, region.getClass());
        assertEquals("选择省份", text(region, R.id.title));
        // a failed load of the cities leaves the provinces to pick again
        com.cyrador.merchant.config.Urls urls = MyApplication.getUrls();
        // The real URL is saved so it can be put back.
        String areas = urls.getAvailableAreas;
        // A connection to port 1 fails at once, so the city load for the province fails.
        urls.getAvailableAreas = "http://127.0.0.1:1/"; // nothing listens on port 1
        // The URL is swapped only around the first click, and finally puts it back even if the
        // click throws, because the Urls object from MyApplication is shared with the rest of the
        // run.
        try {
            clickItem(region, R.id.lv_choose_region, 0);
        } finally {
            urls.getAvailableAreas = areas;
        }
        // A failed load keeps the picker on the province level, so the same row can be tried
        // again.
        assertEquals("选择省份", text(region, R.id.title));
        clickItem(region, R.id.lv_choose_region, 0);
        assertEquals("选择城市", text(region, R.id.title));
        // Only served cities appear at the city level.
        assertEquals("served cities only", 1, ((ListView) region.findViewById(R.id.lv_choose_region)).getAdapter().getCount());
        clickItem(region, R.id.lv_choose_region, 0);
        assertEquals("选择地区", text(region, R.id.title));
        // The second district is picked, and the first street under it ends the pick.
        clickItem(region, R.id.lv_choose_region, 1);
        assertEquals("选择街道", text(region, R.id.title));
        clickItem(region, R.id.lv_choose_region, 0);
        assertTrue(region.isFinishing());
        returnResult(region, auth);
        // The certification field joins the four levels with two spaces between them.
        assertEquals("海南省  海口市  龙华区  中山街道", text(auth, R.id.et_merchant_region));
    }

    // No screen of the code starts these two; they are started as their extras say, logged in.

    @Test
    public void inputByMapFindsNearbyPlacesByKeyword() {
        login("13800000001");
        // The screen reads its centre from the "latlng" extra as a LatLng.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputAddByMapActivity.class)
                .putExtra("latlng", new LatLng(20.037424, 110.330462));
        Activity input = Robolectric.buildActivity(InputAddByMapActivity.class, intent).setup().get();
        type(input, R.id.map_search_et, "公园");
        idle();
        // within 2 km: 世纪公园 and 人民公园, not 金牛岭公园 (2.3 km)
        assertTrue(placeAt(input, R.id.map_search_lv, "世纪公园") >= 0);
        assertEquals(-1, placeAt(input, R.id.map_search_lv, "金牛岭公园"));
        type(input, R.id.map_search_et, "不存在的地方");
        idle();
        // A keyword that matches nothing shows the empty view.
        assertEquals(View.VISIBLE, input.findViewById(R.id.empty_map_all).getVisibility());
        type(input, R.id.map_search_et, "公园");
        idle();
        clickItem(input, R.id.map_search_lv, placeAt(input, R.id.map_search_lv, "人民公园"));
        // Choosing a place sets RESULT_OK and returns its name in the "name" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("人民公园", shadowOf(input).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void chooseCityListsTheServedCitiesOfTheLocationAndSwitchesTheCurrentCity() {
        allowLocation();
        // LOCATION_MODE is set to high accuracy so the system reports location as switched on.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        login("13800000001");
        // Type "1001" makes the pick switch the merchant's current city in the Store rather than
        // return it to a caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtra("type", "1001");
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup();
        // Window focus is delivered as on a device once the screen is shown, and idle then lets
        // the location and city load finish before the list is read.
        controller.windowFocusChanged(true);
        idle();
        Activity city = controller.get();
        assertEquals("选择城市", text(city, R.id.chose_city_title));
        View province = item(city, R.id.lv_choose_city, 0);
        assertTrue(texts(city).toString(), texts(city).contains("海南省"));
        assertTrue(texts(city).toString(), texts(city).contains("海口市"));
        GridView grid = province.findViewById(R.id.gv_cities);
        // Clicks the first cell of the first province's city grid, with position 0 and id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertTrue(city.isFinishing());
        // The pick is saved to merchant 1 in the Store before the screen finishes.
        assertEquals("460100", Store.str(Store.find("merchants", 1), "currentCityId"));
    }

    @Test
    public void chooseCityReturnsTheProvinceOfThePickedCityAfterAProvinceWithoutCities() {
        // an area of Guangdong lies in none of its cities, so the province comes first with no city
        JsonObject guangdong = new JsonObject();
        guangdong.addProperty("id", 440000);
        guangdong.addProperty("name", "广东省");
        guangdong.addProperty("parentId", 0);
        guangdong.addProperty("level", 1);
        // The province is inserted at index 0 of the regions, so it comes before the served
        // province.
        Store.table("regions").add(0, guangdong);
        JsonObject area = new JsonObject();
        area.addProperty("id", 3);
        area.addProperty("shopId", 1);
        area.addProperty("provinceName", "广东省");
        area.addProperty("cityName", "深圳市");
        // The new area names a city that the assertions expect to have no match in the regions, so
        // the Guangdong province gets no city.
        Store.table("availableAreas").add(area);
        allowLocation();
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        login("13800000001");
        // without type 1001 the pick is returned to the caller
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        idle();
        Activity city = controller.get();
        // The assertions expect the first grid cell of the first list row to be the served city,
        // so the province returned is that city's own and not the one inserted first.
        GridView grid = item(city, R.id.lv_choose_city, 0).findViewById(R.id.gv_cities);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals("海口市", shadowOf(city).getResultIntent().getStringExtra("cityName"));
        assertEquals("海南省", shadowOf(city).getResultIntent().getStringExtra("provinceName"));
    }
}
