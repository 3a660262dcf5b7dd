package com.cyrador.merchant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrador.merchant.viewmodel.activity.address.ChoseAddFromMapActivity;
import com.cyrador.merchant.viewmodel.activity.address.EditAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.ManagerAddressActivity;
import com.cyrador.merchant.viewmodel.activity.address.new_address.NewAddressActivity;
import com.cyrador.merchant.viewmodel.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: addresses and maps (job 9). */
public class AddressTest extends AppTest {

    /** From the "my" tab of the main screen to the address manager. */
    private Activity addressManager(String phone) {
        Activity main = login(phone);
        assertEquals(MainActivity.class, main.getClass());
        click(main, R.id.rb_center);
        click(main, R.id.person_address);
        Activity manager = follow(main);
        assertEquals(ManagerAddressActivity.class, manager.getClass());
        return manager;
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    private void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void managerListsEditsAndDeletesAddresses() {
        Activity manager = addressManager("13800000001");
        ListView list = manager.findViewById(R.id.manager_add_list);
        assertEquals(3, list.getAdapter().getCount());
        List<String> shown = texts(manager);
        assertTrue(shown.toString(), shown.contains("好肉多龙华店  发货"));

        // delete the second address after the confirm popup
        item(manager, R.id.manager_add_list, 1).findViewById(R.id.item_add_delete).performClick();
        idle();
        popup().getContentView().findViewById(R.id.confirm_sure).performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, Store.where("addresses", "merchantId", 1L).size());

        // edit the first one: a new consignee name
        item(manager, R.id.manager_add_list, 0).findViewById(R.id.item_add_edit).performClick();
        Activity edit = follow(manager);
        assertEquals(EditAddressActivity.class, edit.getClass());
        assertEquals("王老板", text(edit, R.id.newadd_name));
        type(edit, R.id.newadd_name, "王经理");
        click(edit, R.id.bt_new_address_submit);
        assertEquals(lastToast(), "王经理", Store.str(Store.find("addresses", 1), "consigneeName"));
        assertTrue(edit.isFinishing());
        idle();
        assertEquals("王经理", ((com.cyrador.merchant.bean.address.Address) list.getAdapter().getItem(0)).getConsigneeName());
    }
}
