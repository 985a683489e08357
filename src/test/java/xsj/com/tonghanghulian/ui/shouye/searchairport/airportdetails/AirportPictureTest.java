/*
 * Tests the picture screen, which shows an airport's albums as TabLayout tabs over a ViewPager of
 * fragments. open builds the screen with link_id, type, title and link_type. page selects a tab
 * and waits until the fragment marked visible has either a grid adapter or its no-picture view
 * showing; shownPage is what finds that fragment. The tests check per-album counts, an uploaded
 * picture that then appears in the users' album, an airport with no albums, and malformed replies.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ScreenTest;
import xsj.com.tonghanghulian.config.UserInfo;
import xsj.com.tonghanghulian.server.StubServer;
import xsj.com.tonghanghulian.ui.shouye.bean.AirportImageUrlBean;
import xsj.com.tonghanghulian.ui.shouye.searchcompany.UpLoadPhotoActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One tab per album of the airport, plus the users' album; each tab shows its pictures or "no picture". */
@RunWith(RobolectricTestRunner.class)
public class AirportPictureTest extends ScreenTest {

    static AirportPictureActivity open(String airportId, String title) {
        Intent intent = new Intent().putExtra("link_id", airportId).putExtra("type", 1).putExtra("title", title).putExtra("link_type", "1");
        return Robolectric.buildActivity(AirportPictureActivity.class, intent).setup().get();
    }

    /** The view of the pager's page at that position, once its reply has arrived. */
    static View page(AirportPictureActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout_top)).getTabAt(position).select();
        // Either a filled grid or the visible no-picture view counts as the page having its reply;
        // until then the loop keeps polling.
        waitFor(() -> {
            View view = shownPage(activity);
            return view != null && (((GridView) view.findViewById(R.id.airport_gridView)).getAdapter() != null
                    || view.findViewById(R.id.noPicture_relativeLayout).getVisibility() == View.VISIBLE);
        });
        return shownPage(activity);
    }

    /** The view of the pager's current page (the fragment the pager marks visible). */
    private static View shownPage(AirportPictureActivity activity) {
        // Entries of getFragments can be null or have no view yet, so these are skipped. The pager
        // gives the user-visible hint to its current page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void eachAlbumTabShowsItsPicturesOrNoPicture() {
        AirportPictureActivity activity = open("3001", "八达岭通用机场");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_top);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("八达岭通用机场图片", text(activity, R.id.title_top_picture));
        // Airport 3001 has three tabs, and the first is 航站楼.
        assertEquals(3, tabs.getTabCount());
        assertEquals("航站楼", tabs.getTabAt(0).getText().toString());

        View first = page(activity, 0);
        assertEquals(3, ((GridView) first.findViewById(R.id.airport_gridView)).getAdapter().getCount());
        View second = page(activity, 1);
        assertEquals(2, ((GridView) second.findViewById(R.id.airport_gridView)).getAdapter().getCount());
        // The third tab's page shows the no-picture view instead of a grid.
        View hangarAlbum = page(activity, 2);
        assertEquals(View.VISIBLE, hangarAlbum.findViewById(R.id.noPicture_relativeLayout).getVisibility());
    }

    @Test
    public void theUsersAlbumShowsWhatWasUploadedForTheAirport() throws Exception {
        // Points the app's endpoint at the stub server so the upload below reaches it.
        UserInfo.ENDPOINT = server.url();
        AirportDetailsActivity details = AirportDetailsTest.open("3002");
        details.findViewById(R.id.uploadPhoto_airport).performClick();
        UpLoadPhotoActivity upload = AirportDetailsTest.launch(UpLoadPhotoActivity.class, shadowOf(details).getNextStartedActivity());
        upload.findViewById(R.id.button_choosePhoto).performClick();
        // The choose-photo button starts an activity for result; its intent is taken here and
        // answered with the temp file's URI, as a picker would.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("airport", ".png");
        // A small byte array written to a temp file; the same bytes must later come back from the
        // server's stored objects.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        Files.write(picture.toPath(), bytes);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.button_upLoadPhoto).performClick();
        waitForToast("图片上传成功");

        details.findViewById(R.id.picture_airportStorage).performClick();
        AirportPictureActivity activity = AirportDetailsTest.launch(AirportPictureActivity.class, shadowOf(details).getNextStartedActivity());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_top);
        waitFor(() -> tabs.getTabCount() > 0);
        // Airport 3002 has two tabs, and the second is 网友相册.
        assertEquals(2, tabs.getTabCount());
        assertEquals("网友相册", tabs.getTabAt(1).getText().toString());
        GridView users = (GridView) page(activity, 1).findViewById(R.id.airport_gridView);
        assertEquals(1, users.getAdapter().getCount());
        String url = ((AirportImageUrlBean.BodyBean.ImgDetailListBean) users.getAdapter().getItem(0)).getIMG_URL();
        // The picture's URL is the server URL followed by the object key; cutting off the prefix
        // gives the key used to look up the uploaded bytes.
        assertArrayEquals(bytes, server.objects.get(url.substring(server.url().length())));
    }

    @Test
    public void anAirportWithoutAlbumsSaysSo() {
        AirportPictureActivity activity = open("3008", "建德千岛湖通用机场");
        waitForToast("图库暂时没有数据记录");
        // Even with no albums, the screen still calls method 10060.
        waitFor(() -> server.lastCall("10060") != null);
    }

    @Test
    public void malformedRepliesShowNoPicture() {
        // With 10036 malformed, the first album's page is expected to show no picture.
        malformed("10036");
        // The users' album: listed for the tab, then malformed for the tab's own request.
        server.method("10060", r -> {
            if (server.count("10060") > 1) {
                throw new IllegalStateException("<html><body>" + String.join("", Collections.nCopies(40, "服务器内部错误 ")) + "</body></html>");
            }
            return StubServer.ok("img_detail_list", StubServer.array(Collections.singletonList(new JsonObject())));
        });
        AirportPictureActivity activity = open("3001", "八达岭通用机场");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_top);
        // Four tabs: the three albums of 3001 plus the one added by the 10060 listing.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.noPicture_relativeLayout).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 3).findViewById(R.id.noPicture_relativeLayout).getVisibility());

        // With 10035 and 10060 both malformed, there are no albums to show: the toast appears, and
        // the pager still gets an adapter.
        malformed("10035");
        malformed("10060");
        AirportPictureActivity none = open("3001", "八达岭通用机场");
        waitForToast("图库暂时没有数据记录");
        waitFor(() -> ((ViewPager) none.findViewById(R.id.viewPager_airport)).getAdapter() != null);
    }
}
