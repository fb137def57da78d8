package com.ss.union.game.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;

import app.core.SessionReporter;

import com.cgs.out.CGManager;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

import org.junit.BeforeClass;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the app's main screen starts the game SDK, whose init steps run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /** Starts the app from its launcher, agrees to the protocol and waits for the main screen. */
    static AppDriver startApp() {
        AppDriver driver = new AppDriver();
        driver.openMain();
        return driver;
    }

    /** A view of the SDK's dialog showing now, by its resource name. */
    public static View sdkView(String name) {
        Dialog dialog = AppDriver.showingDialog();
        if (dialog == null) return null;
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /** Starts the app and waits for the SDK's init to succeed. */
    public static AppDriver startAppWithSdk() {
        AppDriver driver = startApp();
        assertTrue("init reaches its success callback", driver.runUntil(LGSDKCore::isSdkInitSuccess, 20_000));
        return driver;
    }

    @Test
    public void theMainScreenInitialisesTheSdkWithTheServersConfig() {
        startAppWithSdk();
        // The game config step stored the server's age tips.
        assertEquals("This game suits players aged 8 and over.", LGSDKCore.fetchAgeLimitTips());
    }

    @Test
    public void theSdkInitStartsTheDouyinSideAndTheCloudGameSdk() {
        startAppWithSdk();
        // The account step of the init started the Douyin side (the automatic detection lists it then).
        assertTrue(SessionReporter.isTiktokInitialized());
        // Its cloud game step handed the app's id and the device's id on.
        assertEquals(AppIdManager.apAppID(), CGManager.getInstance().config.applicationId);
        assertEquals(AppLogManager.getInstance().getDid(), CGManager.getInstance().config.deviceId);
    }

    @Test
    public void theServerChecksSensitiveWords() {
        AppDriver driver = startAppWithSdk();
        List<Integer> results = new CopyOnWriteArrayList<>();
        LGSDKCore.getAddedService().verifySensitiveWords("Painter Anna", results::add);
        assertTrue(driver.runUntil(() -> results.size() == 1, 10_000));
        LGSDKCore.getAddedService().verifySensitiveWords("Best CHEATer", results::add);
        assertTrue(driver.runUntil(() -> results.size() == 2, 10_000));
        assertEquals("passed, then refused", Arrays.asList(1, 3), results);
    }
}
