/*
 * Checks that the app's application class is set up on start: the singletons it exposes, the toast
 * helper, the refresh layout defaults and the image loader used by the nine-grid view. It also
 * checks that login values kept through BaseApplication read back with the default's type and are
 * cleared on logout. These tests use no shop server.
 */
package com.cybevo.jinmicang;

import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAndRunsItsInit() {
        // Robolectric creates the manifest's application class, so the cast holds, and both
        // accessors return that same object.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, BaseApplication.context());
        ToastUtil.getInstance().showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        activity.setContentView(layout);
        // The test never sets a header, so a ClassicsHeader here shows the default installed when
        // the app started.
        assertNotNull(layout.getRefreshHeader());
        assertEquals(ClassicsHeader.class, layout.getRefreshHeader().getClass());
        assertEquals("", ClassicsFooter.REFRESH_FOOTER_FINISH);
        // the nine-grid's thumbnails go through the app's Glide image loader
        NineGridView grid = new NineGridView(activity);
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl("http://127.0.0.1:1/thumb.png");
        grid.setAdapter(new NineGridViewClickAdapter(activity, Collections.singletonList(info)));
        // The Glide target tag on the first thumbnail shows that the image load went through
        // Glide.
        assertNotNull(grid.getChildAt(0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void loginStateIsTypedByTheDefaultAndClearedOnLogout() {
        // Makes sure the application exists before its stored values are read.
        RuntimeEnvironment.getApplication();
        assertEquals(0, (int) BaseApplication.get("uid", 0));
        BaseApplication.set("uid", 7);
        BaseApplication.set("token", "abc");
        MyApplication.areaId = 12;
        assertEquals(7, (int) BaseApplication.get("uid", 0));
        assertEquals("abc", BaseApplication.get("token", ""));
        // Logout clears the uid and token back to their defaults, and it also resets the area id
        // from 12 to 0.
        MyApplication.cleanLoginInfo();
        assertEquals(0, (int) BaseApplication.get("uid", 0));
        assertEquals("", BaseApplication.get("token", ""));
        assertEquals(0, MyApplication.areaId);
    }
}
