package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.BrandMallActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.MyOrderRecordActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 11, the brand mall: reached from the learn tab, against the stand-in's mall data. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in as the seeded parent, opens the learn tab and taps "品牌商城". */
    private BrandMallActivity openMall() throws Exception {
        ScreenDriver.signIn(server, 40001);
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_main_learn).performClick();
        ScreenDriver.waitUntil(() -> main.findViewById(R.id.layout_brand_mall) != null, 2000);
        tap(main.findViewById(R.id.layout_brand_mall));
        BrandMallActivity mall = (BrandMallActivity) next(BrandMallActivity.class);
        assertTrue(waitText(mall, "名师精品"));
        return mall;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Activity next(Class<?> expected) throws Exception {
        Intent intent = ScreenDriver.nextStartedActivity(3000);
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return ScreenDriver.follow(intent);
    }

    private static boolean waitText(Activity activity, String text) {
        return ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 5000);
    }

    private static void click(Activity activity, String text) {
        View view = ScreenDriver.findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen", view);
        view.performClick();
        ScreenDriver.waitUntil(() -> false, 200);
    }

    private static void scrollToEnd(Activity activity) {
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ScreenDriver.waitUntil(() -> false, 300);
    }

    @Test
    public void mallHomeShowsGroupsAndItsMenuOpensMyCourseware() throws Exception {
        BrandMallActivity mall = openMall();
        List<String> texts = ScreenDriver.visibleTexts(mall);
        assertTrue(texts.toString(), texts.contains("三年级数学：两位数乘法精讲"));
        assertTrue(texts.toString(), texts.contains("￥48.0"));
        scrollToEnd(mall);
        texts = ScreenDriver.visibleTexts(mall);
        assertTrue(texts.toString(), texts.contains("免费好课"));
        assertTrue(texts.contains("五年级语文：名著导读"));
        assertTrue(texts.contains("免费"));
        assertFalse("a group without products is left out", texts.contains("即将上架"));

        ((TitleBar) mall.findViewById(R.id.title_bar)).getTitleBarRightMenu().performClick();
        PopupWindow menu = shadowOf(ScreenDriver.application()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView list = (ListView) menu.getContentView();
        assertEquals("我的课件", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = ScreenDriver.nextStartedActivity(2000);
        assertEquals(MyOrderRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_product", false));
    }
}
