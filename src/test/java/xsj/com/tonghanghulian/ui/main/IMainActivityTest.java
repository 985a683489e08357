/*
 * Robolectric tests of the main screen against the stub server. Most tests open IMainActivity
 * through start, which gives the device its location fix and runs the main looper until the
 * certification check (method 10064) has gone out and the city label reads 西安市. The tests then tap
 * bottom tabs, home entries, search buttons, the update prompt and the back key, and check the
 * started intents, toasts, dialogs and fragments. Tests that need a user call login before start.
 * Server data and calls are reset before each test by the ScreenTest base.
 */
package xsj.com.tonghanghulian.ui.main;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.Semaphore;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.ConstantsValue;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.shouye.FragmentShouYe;
import xsj.com.tonghanghulian.ui.shouye.finddemand.FindDemandActivity;
import xsj.com.tonghanghulian.ui.shouye.findservice.FindServiceActivity;
import xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType;
import xsj.com.tonghanghulian.ui.shouye.searchairport.SearchAirportActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchActivity;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.SearchCompanyActivity;
import xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity;
import xsj.com.tonghanghulian.ui.shouye.seeinformation.SeeInformationActivity;
import xsj.com.tonghanghulian.ui.wode.FragmentWoDe;
import xsj.com.tonghanghulian.ui.zizhi.FragmentAptitude;
import xsj.com.tonghanghulian.utils.versionupdatautils.download.DownloadApk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IMainActivityTest extends ScreenTest {

    /**
     * Each call builds a new screen, so one test may call start more than once; the count in the
     * wait is cumulative, so a later call can return before its own check has gone out.
     */
    private IMainActivity start() {
        locateDevice();
        IMainActivity activity = Robolectric.buildActivity(IMainActivity.class).setup().get();
        // the talent check goes out once the banner's reply is handled, so none is left for a later test
        waitFor(() -> server.count("10064") > 0 && "西安市".equals(text(activity, R.id.city)));
        return activity;
    }

    /**
     * Gives the first fragment of that class in the support fragment manager, or null while none
     * has been added yet; that is why waitFor conditions use it as a readiness test.
     */
    private static <T extends Fragment> T fragment(IMainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the entry and returns the screen it opened. */
    private static Intent open(IMainActivity activity, int entry) {
        // Clears earlier toasts so lastToast belongs to this tap. getNextStartedActivity takes the
        // intent out of the queue, so each call sees only its own, and it gives null when the tap
        // starts nothing.
        ShadowToast.reset();
        activity.findViewById(entry).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTheServersBannerAndTheCity() {
        IMainActivity activity = start();
        // The banner's first child is the pager; three pages are expected from the server's banner
        // reply.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.xBanner)).getChildAt(0);
        assertEquals(3, pager.getChildCount());
        // The loaded image is set as a TransitionDrawable for its fade-in, so this waits until the
        // first page's image has arrived.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof TransitionDrawable);
        // Both strings equal the coordinates that locateDevice simulated, so the fix reached
        // ConstantsValue.
        assertEquals("108.9398", ConstantsValue.longitude);
        assertEquals("34.3416", ConstantsValue.latitude);
    }

    @Test
    public void bottomTabsSwitchKeepingEachTab() {
        IMainActivity activity = start();
        // Kept so that assertSame below proves that returning to the first tab shows the same
        // fragment instance rather than a new one.
        FragmentShouYe home = fragment(activity, FragmentShouYe.class);
        activity.findViewById(R.id.radio_ZiZhi).performClick();
        waitFor(() -> fragment(activity, FragmentAptitude.class) != null);
        assertTrue(home.isHidden());
        assertTrue(fragment(activity, FragmentAptitude.class).isVisible());
        activity.findViewById(R.id.radio_WoDe).performClick();
        waitFor(() -> fragment(activity, FragmentWoDe.class) != null);
        assertTrue(fragment(activity, FragmentAptitude.class).isHidden());
        activity.findViewById(R.id.radio_FirstPager).performClick();
        waitFor(() -> !home.isHidden());
        assertSame(home, fragment(activity, FragmentShouYe.class));
        assertEquals("西安市", text(activity, R.id.city));
        assertTrue(fragment(activity, FragmentWoDe.class).isHidden());
    }

    @Test
    public void entriesOpenTheirSearchesForACertifiedUser() {
        // The login comes before start so the certification check is made for user 9001. The
        // entries are tapped only once renzheng_status is true in configRenZheng.
        login("13800000001", "123456", "9001");
        IMainActivity activity = start();
        waitFor(() -> context().getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).getBoolean("renzheng_status", false));
        Class<?>[] screens = {SearchAircraftType.class, SearchCompanyActivity.class, SearchAirportActivity.class,
                SearchTalentsActivity.class, FindServiceActivity.class, FindDemandActivity.class, SearchActivity.class};
        int[] entries = {R.id.search_aircraftType, R.id.search_company, R.id.search_airportButton, R.id.search_talents,
                R.id.layout_findService, R.id.layout_findDemand, R.id.search_layout};
        // The two arrays are parallel: entry i must open screens[i], and each intent carries the
        // longitude of the fix. SeeInformationActivity is checked on its own, without the
        // longitude.
        for (int i = 0; i < entries.length; i++) {
            Intent intent = open(activity, entries[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("108.9398", intent.getStringExtra("longitude"));
        }
        assertEquals(SeeInformationActivity.class.getName(), open(activity, R.id.layout_seeInformation).getComponent().getClassName());
    }

    @Test
    public void entriesSayWhatIsMissing() {
        IMainActivity activity = start();
        // With nobody logged in, each of these entries starts nothing and shows the login toast,
        // while the information entry still opens.
        for (int entry : new int[]{R.id.search_company, R.id.layout_findService, R.id.search_aircraftType, R.id.search_layout}) {
            assertNull(open(activity, entry));
            assertEquals("您还未登录", lastToast());
        }
        assertEquals(SeeInformationActivity.class.getName(), open(activity, R.id.layout_seeInformation).getComponent().getClassName());

        login("13800000002", "654321", "9002");
        // The count is taken first because start's own wait, a count above zero, is already met by
        // the first screen. Waiting for a higher count and then settling ensures the second
        // screen's check reply has been handled.
        int checks = server.count("10064");
        IMainActivity uncertified = start();
        waitFor(() -> server.count("10064") > checks);
        settle();
        // For user 9002 the check leaves these entries closed with the certification toast, while
        // the airport search still opens.
        for (int entry : new int[]{R.id.search_company, R.id.search_talents, R.id.layout_findDemand}) {
            assertNull(open(uncertified, entry));
            assertEquals("您还未通过人才认证", lastToast());
        }
        assertEquals(SearchAirportActivity.class.getName(), open(uncertified, R.id.search_airportButton).getComponent().getClassName());
    }

    @Test
    public void searchBarOpensTheChosenSearchWithTheKeyword() {
        // The arrays are parallel: button i must open screens[i] with the typed keyword and the
        // latitude passed in, and the search screen finishes itself.
        Class<?>[] screens = {SearchCompanyActivity.class, FindServiceActivity.class, FindDemandActivity.class,
                SearchTalentsActivity.class, SearchAircraftType.class, SearchAirportActivity.class};
        int[] buttons = {R.id.search_company_button, R.id.search_service_button, R.id.search_needs_button,
                R.id.search_talents_button, R.id.search_planeType_button, R.id.search_airport_button};
        for (int i = 0; i < buttons.length; i++) {
            Intent start = new Intent().putExtra("longitude", "108.9398").putExtra("latitude", "34.3416");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
            ((EditText) search.findViewById(R.id.editText_search)).setText("西安" + i);
            search.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(search).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("西安" + i, intent.getStringExtra("keywords"));
            assertEquals("34.3416", intent.getStringExtra("latitude"));
            assertTrue(search.isFinishing());
        }
        // A new search screen with no extras still shows the last keyword, 西安5 from i = 5, so the
        // keyword outlives the screen.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("西安5", text(again, R.id.editText_search));
    }

    @Test
    public void anOlderVersionOffersTheUpdateAndTheBannerReopensIt() {
        // With the server's default data, start offers no update and ifLastVersion stays true.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(UserInfo.ifLastVersion);

        // Raising the server's latest_version to 1.1 makes the next start treat the app as
        // outdated: it shows the dialog and sets ifLastVersion to false.
        server.data.get("main").addProperty("latest_version", "1.1");
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(UserInfo.ifLastVersion);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting queues exactly one download, of the apk at the server's /download path.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(server.url() + "/download/tonghanghulian.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // The reset ensures the dialog checked after the banner tap comes from that tap, not from
        // start. The third screen shows the notLastVersion banner.
        ShadowAlertDialog.reset();
        IMainActivity next = start();
        View banner = next.findViewById(R.id.notLastVersion);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowAlertDialog.reset();
        banner.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The receiver is kept in a static field; a later test's application does not know it.
        DownloadApk.unregisterBroadcast(context());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        IMainActivity activity = start();
        // The first back press is consumed and shows the toast, and the screen stays.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", lastToast());
        assertFalse(activity.isFinishing());
        // The second press within two seconds is expected to exit the process. This manager turns
        // the exit into a SecurityException so the test JVM survives. checkPermission is empty so
        // every other check passes, and the old manager returns in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // The screen was already finishing when the exit was attempted.
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void saysWhenTheNetworkOrTheGpsIsOff() {
        // GPS is off and locateDevice is not called, so the city label keeps the locating text and
        // the GPS toast appears.
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        IMainActivity activity = Robolectric.buildActivity(IMainActivity.class).setup().get();
        // the banner and then the talent check still go out: wait for the last of them
        waitFor(() -> server.count("10064") > 0);
        assertTrue(ShadowToast.showedToast("GPS定位未打开，暂无法获得当前位置"));
        assertEquals(activity.getString(R.string.locating), text(activity, R.id.city));

        // With no active network, setup alone shows the network toast, and the cleared call log
        // stays empty.
        offline();
        server.calls.clear();
        Robolectric.buildActivity(IMainActivity.class).setup();
        assertEquals("网络连接异常", lastToast());
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void withTheGpsOffTheBannerAndTheCertificationStillLoad() {
        // GPS is off yet the banner still gets its three pages and the user is still certified, so
        // company search opens.
        login("13800000001", "123456", "9001");
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        IMainActivity activity = Robolectric.buildActivity(IMainActivity.class).setup().get();
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.xBanner);
        waitFor(() -> server.count("10064") > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() == 3);
        waitFor(() -> context().getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).getBoolean("renzheng_status", false));
        assertEquals(SearchCompanyActivity.class.getName(), open(activity, R.id.search_company).getComponent().getClassName());
    }

    @Test
    public void anEmptyBannerReplyStillChecksTheCertification() {
        login("13800000001", "123456", "9001");
        // The banner method answers with no data, yet the certification flag is still set.
        server.method("10059", request -> StubServer.noData());
        start();
        waitFor(() -> context().getSharedPreferences("configRenZheng", Context.MODE_PRIVATE).getBoolean("renzheng_status", false));
    }

    @Test
    public void aRecreatedScreenKeepsOnePagePerTab() {
        locateDevice();
        // The gate starts closed, so the first banner request blocks in the server. Each request
        // acquires and releases again, so once the test releases it every later request passes.
        Semaphore gate = new Semaphore(0);
        server.method("10059", request -> {
            gate.acquireUninterruptibly();
            gate.release();
            JsonObject fields = new JsonObject();
            fields.add("pos_list", JsonParser.parseString("[{\"IMG_URL\":\"none.png\"}]"));
            return StubServer.ok(fields);
        });
        ActivityController<IMainActivity> controller = Robolectric.buildActivity(IMainActivity.class).setup();
        // The screen is recreated while its first banner reply is held.
        controller.recreate();
        // The first screen's banner arrives after it is gone.
        gate.release();
        waitFor(() -> server.count("10064") > 0 && "西安市".equals(text(controller.get(), R.id.city)));
        // After switching to the second tab, recreating again must leave exactly two tab pages,
        // one home and one aptitude, with one child fragment in the aptitude page and the chosen
        // tab still shown.
        controller.get().findViewById(R.id.radio_ZiZhi).performClick();
        waitFor(() -> fragment(controller.get(), FragmentAptitude.class) != null);
        controller.recreate();
        settle();
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof FragmentShouYe || fragment instanceof FragmentAptitude ? 1 : 0;
        }
        assertEquals(2, pages);
        assertEquals(1, fragment(controller.get(), FragmentAptitude.class).getChildFragmentManager().getFragments().size());
        assertTrue(fragment(controller.get(), FragmentShouYe.class).isHidden());
        assertTrue(fragment(controller.get(), FragmentAptitude.class).isVisible());
    }
}
