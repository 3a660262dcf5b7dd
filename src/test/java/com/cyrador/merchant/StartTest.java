/*
 * Robolectric tests of app start-up against the stub server. The first checks that the web base
 * and the product-list URL use the stub server's base URL, that the launcher activity is
 * WelcomeActivity, and that a first launch shows GuideActivity. The second edits the stub's config
 * rows before launching, then reads the stored setting back from shared preferences.
 */
package com.cyrador.merchant;

import android.app.Activity;

import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.utils.SharePreferenceUtil;
import com.cyrador.merchant.viewmodel.activity.GuideActivity;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherIsWelcomeAndFirstLaunchRoutesToTheGuide() {
        assertEquals(StubServer.baseUrl(), GlobalConfig.BASE_WEB);
        assertTrue(MyApplication.getUrls().getProductList.startsWith(StubServer.baseUrl()));
        assertEquals(WelcomeActivity.class.getName(), RuntimeEnvironmentLauncher.name());
        Activity shown = launch();
        assertEquals(GuideActivity.class, shown.getClass());
    }

    @Test
    public void settingsListedAfterTheNewSystemKeyAreApplied() {
        // NEW_SYSTEM is moved to the front, so every other config row, including the delay set to
        // "5" below, comes after it; the launch must still store that delay.
        List<JsonObject> config = Store.table("config");
        JsonObject newSystem = Store.where("config", "key", "NEW_SYSTEM").get(0);
        config.remove(newSystem);
        config.add(0, newSystem);
        Store.where("config", "key", "STOCK_OUT_ORDER_DELAY_DELIVERY_DATE").get(0).addProperty("value", "5");
        launch();
        assertEquals("5", new SharePreferenceUtil(RuntimeEnvironment.getApplication()).getMiniDays());
    }

    private static class RuntimeEnvironmentLauncher {
        /**
         * Returns the class name of the component in the launch intent that the package manager
         * builds for this app.
         */
        static String name() {
            return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName())
                    .getComponent().getClassName();
        }
    }
}
