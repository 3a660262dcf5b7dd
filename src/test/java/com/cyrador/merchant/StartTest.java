package com.cyrador.merchant;

import android.app.Activity;

import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.viewmodel.activity.GuideActivity;
import com.cyrador.merchant.viewmodel.activity.welcome.WelcomeActivity;

import org.junit.Test;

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

    /**
     * Reads the class named by the package's launch intent, that is, the activity the manifest
     * marks as MAIN/LAUNCHER.
     */
    private static class RuntimeEnvironmentLauncher {
        static String name() {
            return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName())
                    .getComponent().getClassName();
        }
    }
}
