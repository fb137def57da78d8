/*
 * Exercises the account flow end to end: phone login from the Mine tab, logout from Settings, the
 * sync of colouring records, and the token refresh on a start. freshInstall runs before every
 * test, and two tests call it again midway to wipe local state while the server keeps its data.
 * Records are written straight through ColorRecordDBHelper and checked there, and the server's
 * copy is read back over HTTP with post. phoneLogin needs the MainActivity returned by openMine,
 * because login starts from a view on the Mine tab.
 */
package com.ralrilor.game.pbn.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.casLogin.bean.User;
import com.ralrilor.game.pbn.db.ColorRecordDBHelper;
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.mine.ui.UserLoginActivity;
import com.ralrilor.game.pbn.modules.setting.SettingActivity;
import com.ralrilor.game.pbn.modules.user.ui.LoginEmptyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.BoxStoreProvider;
import app.core.LoginSession;
import app.core.UserTable;
import stubs.server.StubServer;

/** The account: phone login from the Mine tab, the sync of the user's records with the server, merge, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set once per class. post reads its port to reach the server on the loopback address.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = TestServers.start();
    }

    /** A fresh install: the app's store (records, user info, settings) and the stored account are empty. */
    @Before
    public void freshInstall() {
        BoxStoreProvider.INSTANCE.getBoxStore().removeAllObjects();
        UserTable.getInstance().deleteAll();
        LoginSession.currentUser = null;
        // Reloads UserManager's in-memory user from the storage just emptied, so nothing from an
        // earlier test or login carries over.
        UserManager.INSTANCE.loadCurrentUser();
    }

    /** Starts the app, agrees to the protocol and opens the Mine tab. */
    private static MainActivity openMine(AppDriver driver) {
        MainActivity main = driver.openMain();
        main.findViewById(R.id.iv_my_work).performClick();
        // The condition is never true, so this only runs the app for 300 ms to let the tab switch
        // settle; the false result is ignored.
        driver.runUntil(() -> false, 300);
        return main;
    }

    /** Logs in by phone from the Mine tab's login entry; the login screen hands its result back to the main screen. */
    private static void phoneLogin(AppDriver driver, MainActivity main, String phone) {
        main.findViewById(R.id.tv_login).performClick();
        assertTrue(driver.runUntilFront(UserLoginActivity.class, 10_000));
        Activity login = driver.front;
        EditText phoneInput = login.findViewById(R.id.et_phone);
        phoneInput.requestFocus();
        phoneInput.setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // The code field taking focus is the only sign the test uses that the code request has
        // finished.
        assertTrue("the code field gets the focus once the code is sent",
                driver.runUntil(() -> login.findViewById(R.id.et_code).hasFocus(), 10_000));
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(driver.runUntil(login::isFinishing, 10_000));
        // RESULT_OK is how the login screen hands its result back to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login screen finishing does not mean the user info has arrived, so the id is polled
        // until it has the "u" prefix the test expects.
        assertTrue("the user info comes from the game server",
                driver.runUntil(() -> UserManager.INSTANCE.getMUserInfo().getUserId().startsWith("u"), 10_000));
    }

    /** Work the guest coloured, saved as the colouring screen saves it. */
    private static void guestWork(String coloringId) {
        ColorRecord work = new ColorRecord(0);
        // Before login the valid id is the guest's, so the record belongs to the guest until the
        // sync moves it.
        work.setUserId(UserManager.INSTANCE.getValidUserId());
        work.setColoringId(coloringId);
        work.setAreaCount(10);
        work.setRecordList(new ArrayList<>(Arrays.asList(1, 2, 3)));
        ColorRecordDBHelper.INSTANCE.updateRecord(work, true);
    }

    private static boolean hasRecord(String userId, String coloringId) {
        // A linear scan over the user's records; it gives false for a user with no records at all.
        for (ColorRecord r : ColorRecordDBHelper.INSTANCE.getAllColorRecords(userId)) {
            if (r.getColoringId().equals(coloringId)) return true;
        }
        return false;
    }

    /** The stand-in server's answer to the app's download of the user's colouring records. */
    private static String serverRecords(String openId) throws Exception {
        // Posts to the endpoint the app downloads from, so the test sees what the app would
        // receive for this openId.
        return post("/userdata/drawingRecordDataList", "openId=" + openId);
    }

    private static String post(String path, String form) throws Exception {
        // No timeout is set. Callers that poll wrap the call and treat any exception as "not there
        // yet".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // Output enabled makes this a POST carrying the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status getInputStream throws an IOException, so an error reply
        // surfaces as an exception rather than a string.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void phoneLoginFetchesTheUserAndLogoutReturnsToTheGuest() {
        AppDriver driver = new AppDriver();
        MainActivity main = openMine(driver);
        assertTrue(UserManager.INSTANCE.isGuest());
        phoneLogin(driver, main, "13800138001");
        assertFalse(UserManager.INSTANCE.isGuest());
        // A successful login leaves a current row in UserTable.
        assertNotNull(UserTable.getInstance().findCurrent());

        main.findViewById(R.id.iv_setting).performClick();
        assertTrue(driver.runUntilFront(SettingActivity.class, 10_000));
        driver.front.findViewById(R.id.tv_logout).performClick();
        assertTrue(driver.runUntil(() -> driver.dialogOnFront() != null, 5_000));
        // Logout asks for confirmation first; tapping continue confirms it.
        driver.dialogOnFront().findViewById(R.id.tv_continue).performClick();
        // Both parts must hold: the guest flag alone is not enough, the valid id must also be back
        // to the default id.
        assertTrue("logout returns to the guest", driver.runUntil(
                () -> UserManager.INSTANCE.isGuest() && UserManager.INSTANCE.getValidUserId().equals(UserManager.INSTANCE.getDefaultUserId()), 10_000));
        assertNull(UserTable.getInstance().findCurrent());
    }

    @Test
    public void guestRecordsReachTheServerAndComeBackOnAFreshInstall() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = openMine(driver);
        guestWork("d002");

        phoneLogin(driver, main, "13800138002");
        // Captured now, because the later freshInstall clears local state but the server is still
        // queried by this openId.
        String openId = UserManager.INSTANCE.getMUserInfo().getOpenID();
        String userId = UserManager.INSTANCE.getValidUserId();
        assertTrue("the guest's work now belongs to the user", driver.runUntil(() -> hasRecord(userId, "d002"), 5_000));
        assertTrue("the sync uploads it to the server",
                driver.runUntil(() -> { try { return serverRecords(openId).contains("d002"); } catch (Exception e) { return false; } }, 30_000));

        freshInstall();
        AppDriver again = new AppDriver();
        MainActivity main2 = openMine(again);
        // After the wipe the record is gone locally, so any later d002 can only have come from the
        // server.
        assertFalse(hasRecord(userId, "d002"));
        guestWork("d003");
        phoneLogin(again, main2, "13800138002");
        // The same phone number logs in to the same user id as before the wipe.
        assertEquals(userId, UserManager.INSTANCE.getValidUserId());
        // A user the server already knows is sent to LoginEmptyActivity, whose dialog offers the
        // sync.
        assertTrue("a known user is asked whether to sync", again.runUntilFront(LoginEmptyActivity.class, 10_000));
        assertTrue(again.runUntil(() -> again.dialogOnFront() != null, 5_000));
        again.dialogOnFront().findViewById(R.id.tv_sync_now).performClick();
        assertTrue("the user's work comes back from the server", again.runUntil(() -> hasRecord(userId, "d002"), 15_000));
        // Checked without waiting: by the time d002 is back, the guest's d003 is expected to be
        // merged already.
        assertTrue("the guest's work is merged into the account", hasRecord(userId, "d003"));
        // The merged guest work is then uploaded as well.
        assertTrue(again.runUntil(() -> { try { return serverRecords(openId).contains("d003"); } catch (Exception e) { return false; } }, 15_000));
    }

    @Test
    public void notSyncingKeepsTheGuestsWorkOutOfTheAccount() throws Exception {
        AppDriver driver = new AppDriver();
        // This first login only creates the account on the server; its local state is wiped on the
        // next line.
        phoneLogin(driver, openMine(driver), "13800138003");
        freshInstall();
        AppDriver again = new AppDriver();
        MainActivity main = openMine(again);
        guestWork("d001");
        phoneLogin(again, main, "13800138003");
        assertTrue(again.runUntilFront(LoginEmptyActivity.class, 10_000));
        assertTrue(again.runUntil(() -> again.dialogOnFront() != null, 5_000));
        again.dialogOnFront().findViewById(R.id.tv_not_sync).performClick();
        // Runs the app for two seconds so that any transfer the refusal should prevent would have
        // had time to happen.
        again.runUntil(() -> false, 2_000);
        // Refusing the sync leaves d001 with the guest's default id and out of both the account
        // and the server.
        assertTrue(hasRecord(UserManager.INSTANCE.getDefaultUserId(), "d001"));
        assertFalse(hasRecord(UserManager.INSTANCE.getValidUserId(), "d001"));
        assertFalse(serverRecords(UserManager.INSTANCE.getMUserInfo().getOpenID()).contains("d001"));
    }

    @Test
    public void aStartRefreshesTheTokenAndADeadRefreshTokenReturnsToTheGuest() throws Exception {
        AppDriver driver = new AppDriver();
        phoneLogin(driver, openMine(driver), "13800138004");
        // The token from the first login, compared against after the next start.
        String first = UserTable.getInstance().findCurrent().getRefreshToken();

        AppDriver again = new AppDriver();
        // A bare launch with no taps: the start alone should exchange the refresh token.
        again.launch();
        assertTrue("the start exchanges the refresh token", again.runUntil(() -> {
            User u = UserTable.getInstance().findCurrent();
            return u != null && !first.equals(u.getRefreshToken());
        }, 10_000));
        assertFalse(UserManager.INSTANCE.isGuest());

        // The server forgets the refresh token (as when it expires); the next start logs the user out.
        post("/cas/oauth/refresh_token", "refresh_token=" + UserTable.getInstance().findCurrent().getRefreshToken());
        AppDriver third = new AppDriver();
        third.launch();
        // After the server has dropped the token, the start's refresh fails and the app falls back
        // to the guest.
        assertTrue(third.runUntil(() -> UserManager.INSTANCE.isGuest(), 10_000));
        // The stored account row is removed as well, not only the in-memory user.
        assertNull(UserTable.getInstance().findCurrent());
    }
}
