/*
 * Drives the app's screens under Robolectric against the per-test shop server set up by
 * JobTestBase, checking what each screen shows and which activity it starts next. A test builds an
 * activity with start, finds views or nested fragments, taps them, and reads the started Intent
 * back with next. Server answers arrive on the main looper, so waitFor or idle has to run before
 * anything that depends on them is asserted. Static state shared across tests is reset before each
 * test, and the looper is drained after it: the MyApplication region fields, LocationActivity's
 * picks, the queued location fix and scan, and CustomUtils' last click time.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cybevo.jinmicang.ui.AdvertPagesActivity;
import com.cybevo.jinmicang.ui.CusWebViewActivity;
import com.cybevo.jinmicang.ui.CusWebViewByIdActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.GoodsListActivity;
import com.cybevo.jinmicang.ui.GoodsListSelfActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.RegisterActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentMain;
import com.cybevo.jinmicang.ui.fragment.FragmentMainContent;
import com.cybevo.jinmicang.ui.fragment.FragmentUcenter;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.HotGroupActivity;
import com.cybevo.jinmicang.ui.location.LocationActivity;
import com.cybevo.jinmicang.ui.location.LocationAreaActivity;
import com.cybevo.jinmicang.ui.location.LocationCityActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.weight.MyGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.youth.banner.Banner;

import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** Launch adverts, home page, delivery region, QR scan, agreements, merchant pages. */
public class HomeJobsTest extends JobTestBase {

    @Before
    public void resetRegion() {
        // An area id of 0 is the "no region" state: the unserved-region test expects it to stay 0,
        // and the home banners then number 3 instead of 4.
        MyApplication.areaId = 0;
        MyApplication.province = "省";
        MyApplication.city = "市";
        MyApplication.area = "选择地区";
        // Clears the province, city and district picked in an earlier picker test, so the picker
        // starts with none.
        LocationActivity.province = LocationActivity.city = LocationActivity.area = null;
        // Drops any location fix a test queued but never consumed, so it can't be handed to a
        // later test.
        LocationClient.nextFix = null;
        CaptureActivity.nextScan = null;
        // A zero last-click time means the first tap of a test is never taken for a repeat of a
        // tap made less than a second earlier in the previous test.
        ReflectionHelpers.setStaticField(CustomUtils.class, "lastClickTime", 0L);
    }

    /** Lets answers still on their way arrive before the test ends, so none lands in the next test. */
    @After
    public void settle() {
        // Without this, an answer still in flight from this test could be delivered during the
        // next test and change its state.
        settleLooper();
    }

    /**
     * Runs 15 rounds of idle plus a 20 ms sleep, about 300 ms of wall time, so network threads can
     * post their answers. Unlike waitFor it has no condition to stop on.
     */
    static void settleLooper() {
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void grant(String... permissions) {
        // Grants the permissions on Robolectric's shadow application, so the app's permission
        // checks pass. Tests that never call this see the refusal toast instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static Intent next(Activity a, Class<?> expected) {
        // Pops the oldest started Intent that has not been read yet. Each call consumes one, so
        // calls must follow the order in which the activities were started. It throws a
        // NullPointerException if nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume (and the rest of the launch
        // steps). A null Intent gives the default launch.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The added fragment of the class (child managers too) whose "id" argument is id (any when id < 0). */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c, int id) {
        // Searches depth-first in list order: first it checks the fragment itself, then the
        // fragment's child manager, and it returns the first match.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f) && (id < 0 || f.getArguments().getInt("id") == id)) return c.cast(f);
            // Only added fragments are searched inside, since a fragment that is not added has no
            // usable child manager.
            T in = f.isAdded() ? fragment(f.getChildFragmentManager(), c, id) : null;
            if (in != null) return in;
        }
        return null;
    }

    static int count(RecyclerView rv) {
        // Returns -1 while no adapter is set, so a wait for a positive count keeps polling until
        // the list is wired up.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row view at pos, ready to be clicked. */
    static View row(RecyclerView rv, int pos) {
        // The height of 20000 px gives every row room to be laid out.
        // findViewHolderForAdapterPosition returns null for rows that never got a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void idle() {
        // Runs only the tasks already due; it does not move the clock forward the way idleFor
        // does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentMainContent homeContent(MainActivity main, int categoryId) {
        // Waits until the content fragment for this category exists and its goods list has rows.
        // That means the category's server answers have been shown.
        waitFor(() -> {
            FragmentMainContent c = fragment(main.getSupportFragmentManager(), FragmentMainContent.class, categoryId);
            return c != null && count(c.getView().findViewById(R.id.main_content_rv_goods)) > 0;
        });
        // Looks the fragment up again because the one found inside the lambda cannot be returned
        // from it.
        return fragment(main.getSupportFragmentManager(), FragmentMainContent.class, categoryId);
    }

    // J1
    @Test
    public void launchAdvertsPageOnSkipAndEnterMain() {
        AdvertPagesActivity a = start(AdvertPagesActivity.class, null);
        XBanner banner = a.findViewById(R.id.banner);
        // The skip button and auto-advance both depend on the two adverts loaded from the server,
        // so nothing is tapped before they are in.
        waitFor(() -> banner.getRealCount() == 2);
        TextView skip = a.findViewById(R.id.advert_jump);
        // The first tap on skip starts nothing, which the assert after idle checks; only the
        // second tap opens MainActivity.
        skip.performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        skip.performClick();
        next(a, MainActivity.class);
        // The advert screen closes itself once MainActivity is started, so back does not return to
        // it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingAnAdvertOpensMainUnderItsDetails() {
        AdvertPagesActivity a = start(AdvertPagesActivity.class, null);
        XBanner banner = a.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 2);
        // Tapping the first advert starts two activities, and next reads them in start order: the
        // goods details with id 1 first, then MainActivity.
        banner.getChildAt(0).performClick();
        assertEquals(1, next(a, GoodsDetailsActivity.class).getIntExtra("id", 0));
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void advertsAdvanceEveryFourSecondsThenEnterMain() {
        AdvertPagesActivity a = start(AdvertPagesActivity.class, null);
        XBanner banner = a.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 2);
        // idleFor moves the looper clock on 4 s, so delayed posts run. After 4 s the banner only
        // moves to the second advert. After 8 s it has passed the last advert and MainActivity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(a, MainActivity.class);
    }

    // J15
    @Test
    public void homePageShowsTabsBannersMenuCategoriesGroupsAndGoods() {
        MainActivity main = start(MainActivity.class, null);
        FragmentMainContent content = homeContent(main, 0);
        ViewPager tabs = fragment(main.getSupportFragmentManager(), FragmentMain.class, -1).getView().findViewById(R.id.fg_main_vp);
        // The home pager holds four category tabs.
        assertEquals(4, tabs.getAdapter().getCount());
        // the category titles are drawn white: the strip under them is not
        View strip = main.findViewById(R.id.magic_indicator);
        ArrayList<View> titles = new ArrayList<>();
        // Collects the view whose text is the first tab title, so its colour can be compared with
        // the strip behind it.
        strip.findViewsWithText(titles, "推荐", View.FIND_VIEWS_WITH_TEXT);
        assertNotEquals(((TextView) titles.get(0)).getCurrentTextColor(), ((ColorDrawable) strip.getBackground()).getColor());
        View v = content.getView();
        // With no region chosen (area id 0) the home shows 3 banners; after a region with an area
        // id is set, the region tests expect 4.
        assertEquals(3, ((Banner) v.findViewById(R.id.banner)).getRealCount());
        MyGridView menu = v.findViewById(R.id.main_content_icon_gv);
        assertEquals(4, menu.getAdapter().getCount());
        RecyclerView hot = v.findViewById(R.id.fg_main_menu_rv);
        // The recommended tab shows 11 child categories and its page indicator is visible.
        // Category 1, with only 2 children, hides the indicator.
        waitFor(() -> count(hot) == 11);
        assertEquals(View.VISIBLE, v.findViewById(R.id.hindicator).getVisibility());
        RecyclerView groups = v.findViewById(R.id.main_content_rv_group);
        waitFor(() -> count(groups) == 3);
        RecyclerView goods = v.findViewById(R.id.main_content_rv_goods);
        assertEquals(7, count(goods));

        // The grid listener needs only the position, so the clicked view is passed as null.
        // Position 0 opens the self-run goods list, with its name extra.
        menu.performItemClick(null, 0, 0);
        assertEquals("金米仓优选", next(main, GoodsListSelfActivity.class).getStringExtra("name"));
        row(hot, 0).performClick();
        assertEquals(10, next(main, GoodsListActivity.class).getIntExtra("sortId", 0));
        row(groups, 0).performClick();
        assertEquals(14, next(main, GroupGoodsDetailsActivity.class).getIntExtra("id", 0));
        row(goods, 0).performClick();
        assertEquals(11, next(main, GoodsDetailsActivity.class).getIntExtra("id", 0));
        // Lets the looper run before the next click, since ButterKnife ignores a second click in
        // the same frame.
        idle();
        v.findViewById(R.id.main_content_group_more).performClick();
        next(main, HotGroupActivity.class);

        // all seven picks fit on page 1, so loading more ends the list
        ((SmartRefreshLayout) v.findViewById(R.id.smart_refresh)).autoLoadMore();
        // Loading more after the last page shows this toast instead of adding rows, so the count
        // stays at 7.
        waitFor(() -> "更多美食请点击搜索".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, count(goods));
    }

    @Test
    public void aCategoryTabShowsItsOwnChildrenAndGoods() {
        MainActivity main = start(MainActivity.class, null);
        FragmentMainContent fruit = homeContent(main, 1);
        View v = fruit.getView();
        RecyclerView hot = v.findViewById(R.id.fg_main_menu_rv);
        // Category 1 has its own 2 children and 3 goods, different from the 11 and 7 of the
        // recommended tab.
        waitFor(() -> count(hot) == 2);
        assertEquals(View.GONE, v.findViewById(R.id.hindicator).getVisibility());
        assertEquals(3, count(v.findViewById(R.id.main_content_rv_goods)));
    }

    // J16
    @Test
    public void autoLocateSetsTheRegionAndItsAreaId() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Queues a fix with latitude 30.28 and province, city and district names, handed to the
        // app when it next asks for a location.
        LocationClient.nextFix = new BDLocation(30.28, 120.13, "浙江省", "杭州市", "西湖区", "文三路");
        MainActivity main = start(MainActivity.class, null);
        // The area id is set only after the located district has been matched to one the server
        // knows; for this district the test expects 9.
        waitFor(() -> MyApplication.areaId == 9);
        FragmentMain home = fragment(main.getSupportFragmentManager(), FragmentMain.class, -1);
        assertEquals("西湖区", ((TextView) home.getView().findViewById(R.id.fg_main_location)).getText().toString());
        // The latitude of the fix is stored too, compared within 0.001.
        assertEquals(30.28, MyApplication.lat, 0.001);

        // a pull to refresh then loads the banners of that region too
        FragmentMainContent content = homeContent(main, 0);
        ((SmartRefreshLayout) content.getView().findViewById(R.id.smart_refresh)).autoRefresh();
        Banner banner = content.getView().findViewById(R.id.banner);
        // The refresh reloads banners for the located region, and there are 4 of them instead of
        // the 3 shown without a region.
        waitFor(() -> banner.getRealCount() == 4);
    }

    @Test
    public void aRegionTheShopDoesNotServeKeepsNoAreaId() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationClient.nextFix = new BDLocation(30.65, 104.06, "四川省", "成都市", "武侯区", "");
        MainActivity main = start(MainActivity.class, null);
        // Waits for the home content first, so the location flow has started before the district
        // name is checked.
        homeContent(main, 0);
        waitFor(() -> "武侯区".equals(MyApplication.area));
        // Lets any pending area lookup answer be delivered, so the 0 is checked after the lookup
        // is done rather than before it.
        idle();
        assertEquals(0, MyApplication.areaId);
    }

    @Test
    public void pickProvinceCityAndDistrict() {
        MainActivity main = start(MainActivity.class, null);
        FragmentMain home = fragment(main.getSupportFragmentManager(), FragmentMain.class, -1);
        home.getView().findViewById(R.id.fg_main_location).performClick();
        // Location permission is never granted here, so the picker shows the refusal toast but
        // still lists provinces.
        LocationActivity provinces = start(LocationActivity.class, next(main, LocationActivity.class));
        assertEquals("已拒绝权限申请", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = provinces.findViewById(R.id.location_rv);
        waitFor(() -> count(rv) == 3);
        // Tapping province row 1 (the second row) leads to its single city, and then to its single
        // district.
        row(rv, 1).performClick();
        LocationCityActivity cities = start(LocationCityActivity.class, next(provinces, LocationCityActivity.class));
        RecyclerView rv2 = cities.findViewById(R.id.location_rv);
        waitFor(() -> count(rv2) == 1);
        row(rv2, 0).performClick();
        LocationAreaActivity areas = start(LocationAreaActivity.class, next(cities, LocationAreaActivity.class));
        RecyclerView rv3 = areas.findViewById(R.id.location_rv);
        assertEquals(1, count(rv3));
        row(rv3, 0).performClick();
        // Tapping the district sets the region globals and starts MainActivity. That Intent is
        // kept and used to open the home again.
        Intent restart = next(areas, MainActivity.class);
        assertEquals(9, MyApplication.areaId);
        assertEquals("西湖区", MyApplication.area);
        assertEquals("浙江省 杭州市", MyApplication.province + " " + MyApplication.city);

        // The new home, started from the picker's Intent, loads the banners of the picked region
        // (4) and shows the district in its location label.
        MainActivity again = start(MainActivity.class, restart);
        FragmentMainContent content = homeContent(again, 0);
        Banner banner = content.getView().findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 4);
        FragmentMain home2 = fragment(again.getSupportFragmentManager(), FragmentMain.class, -1);
        assertEquals("西湖区", ((TextView) home2.getView().findViewById(R.id.fg_main_location)).getText().toString());
    }

    @Test
    public void thePickerCanTakeTheLocatedRegion() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationClient.nextFix = new BDLocation(22.54, 113.93, "广东省", "深圳市", "南山区", "");
        // With a fix queued and the permission granted, the picker shows the located province,
        // city and district, joined by spaces, in its header.
        LocationActivity a = start(LocationActivity.class, null);
        RecyclerView provinces = a.findViewById(R.id.location_rv);
        waitFor(() -> count(provinces) == 3);
        assertEquals("广东省 深圳市 南山区", ((TextView) a.findViewById(R.id.location_tv)).getText().toString());
        a.findViewById(R.id.location_ll).performClick();
        // Tapping the located region looks up its area id (3 for this district) before
        // MainActivity is started.
        waitFor(() -> MyApplication.areaId == 3);
        next(a, MainActivity.class);
        assertEquals("南山区", MyApplication.area);
    }

    // J17
    /** Taps the scan button (a second apart from the last tap) and returns what the camera read. */
    private void scan(MainActivity main, String code) {
        // Resets the last-click time so this tap is never within a second of the previous scan
        // tap. idle then lets ButterKnife accept the click.
        ReflectionHelpers.setStaticField(CustomUtils.class, "lastClickTime", 0L);
        idle();
        fragment(main.getSupportFragmentManager(), FragmentMain.class, -1).getView().findViewById(R.id.fg_main_zxing).performClick();
        Intent request = next(main, CaptureActivity.class);
        // Queued before the camera activity starts, so that start hands back this code as its
        // result.
        CaptureActivity.nextScan = code;
        CaptureActivity camera = start(CaptureActivity.class, request);
        // Delivers the camera's result code and Intent to the home as its activity result, where
        // the scanned text is read.
        shadowOf(main).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void scanACodeToOpenAProduct() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        // A JSON code of type goods opens the goods details with its goods_id. Type group opens
        // the group details instead.
        scan(main, "{\"type\":\"goods\",\"goods_id\":3}");
        assertEquals(3, next(main, GoodsDetailsActivity.class).getIntExtra("id", 0));
        scan(main, "{\"type\":\"group\",\"goods_id\":13}");
        assertEquals(13, next(main, GroupGoodsDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aScanThatIsNoProductCodeIsRefused() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        // Text that is not a product JSON code starts nothing and only shows the unsupported-code
        // toast.
        scan(main, "http://example.com/x");
        assertEquals("暂不支持该二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A null result, like a cancelled scan, starts nothing either.
        scan(main, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // a second tap within a second opens no second scanner
        idle();
        // No reset of the last-click time here, so this tap comes within a second of the one
        // scan() just made and is ignored.
        fragment(main.getSupportFragmentManager(), FragmentMain.class, -1).getView().findViewById(R.id.fg_main_zxing).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanWithoutCameraPermissionIsRefused() {
        MainActivity main = start(MainActivity.class, null);
        FragmentMain home = fragment(main.getSupportFragmentManager(), FragmentMain.class, -1);
        // No camera permission was granted, so the tap shows the refusal toast and never opens the
        // scanner.
        home.getView().findViewById(R.id.fg_main_zxing).performClick();
        assertEquals("已拒绝权限申请", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // J7
    @Test
    public void readTheAgreementsFromLoginAndRegister() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.login_agreement1).performClick();
        CusWebViewByIdActivity page = start(CusWebViewByIdActivity.class, next(login, CusWebViewByIdActivity.class));
        WebView web = page.findViewById(R.id.cus_web_view_by_id_wv);
        // The agreement text is fetched from the server and loaded as HTML data, so the test waits
        // until a loadDataWithBaseURL call has been recorded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("金米仓用户协议"));

        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.findViewById(R.id.register_agreement2).performClick();
        CusWebViewByIdActivity page2 = start(CusWebViewByIdActivity.class, next(reg, CusWebViewByIdActivity.class));
        WebView web2 = page2.findViewById(R.id.cus_web_view_by_id_wv);
        waitFor(() -> shadowOf(web2).getLastLoadDataWithBaseURL() != null);
        // The second link on the register screen leads to the privacy policy rather than the user
        // agreement.
        assertTrue(shadowOf(web2).getLastLoadDataWithBaseURL().data.contains("金米仓隐私政策"));
    }

    // J78
    @Test
    public void openMerchantRegistrationAndCentre() {
        // Stores the seeded user's uid, mobile and token, as JobTestBase.login does, so the user
        // centre loads as logged in.
        login("13800000000");
        MainActivity main = start(MainActivity.class, null);
        FragmentUcenter me = fragment(main.getSupportFragmentManager(), FragmentUcenter.class, -1);
        TextView name = me.getView().findViewById(R.id.fg_ucenter_uname);
        // Waiting for the nickname means the user info answer has arrived, so the login state is
        // known before the menu is tapped.
        waitFor(() -> "米仓小主".equals(name.getText().toString()));
        MyGridView menu = me.getView().findViewById(R.id.fg_ucenter_icon_gv);
        // Grid item 10 opens the merchant registration page in a web view that loads its address
        // straight away.
        menu.performItemClick(null, 10, 10);
        CusWebViewActivity web = start(CusWebViewActivity.class, next(main, CusWebViewActivity.class));
        assertEquals("https://app.shop.example/merchant/register",
                shadowOf((WebView) web.findViewById(R.id.cus_web_view_wv)).getLastLoadedUrl());
        menu.performItemClick(null, 11, 11);
        // Item 11 only passes a title and an address to the web view, both checked as extras.
        Intent centre = next(main, CusWebViewActivity.class);
        assertEquals("商家中心", centre.getStringExtra("title"));
        assertEquals("https://app.shop.example/merchant/login", centre.getStringExtra("url"));
    }

    @Test
    public void merchantPagesAskToLogInFirst() {
        MainActivity main = start(MainActivity.class, null);
        FragmentUcenter me = fragment(main.getSupportFragmentManager(), FragmentUcenter.class, -1);
        ((MyGridView) me.getView().findViewById(R.id.fg_ucenter_icon_gv)).performItemClick(null, 10, 10);
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_content);
        assertEquals("您尚未登录，请先登录", content.getText().toString());
        // Confirming the dialog leads to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        next(main, LoginActivity.class);
    }
}
