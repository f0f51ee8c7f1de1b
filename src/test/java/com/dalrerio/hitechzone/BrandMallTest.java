/*
 * Exercises the brand-mall screens end to end under Robolectric: browsing groups, paging, search,
 * category filters, product details, shops, favourites, chapter purchase and comments. Each test
 * starts a fresh local server, signs in user 40001, reaches the mall through the main screen's
 * learn tab, and then drives views by their visible text through ScreenDriver. Assertions check
 * both what the screens show and the rows that the server's data holds afterwards in favorites,
 * orders and mallComments. Tests that need a purchase insert a paid order straight into that data,
 * because the payment step in the app never marks an order paid.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.BrandMallActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallMoreActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductCatalogActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductClassifyActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductPublishCommentActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductSearchActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductTypeSearchActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.MyOrderRecordActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.TitleBar;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The brand mall: reached from the learn tab, against the stand-in's mall data. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallTest {

    /**
     * One server per test, created in setUp and shut down in tearDown, so favourites, orders and
     * comments written by one test never reach the next.
     */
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
        // The learn tab's content is built after the click, so the entry view is looked up only
        // once waitUntil finds it; a lookup made right after the click could return null.
        ScreenDriver.waitUntil(() -> main.findViewById(R.id.layout_brand_mall) != null, 2000);
        ScreenDriver.touch(main.findViewById(R.id.layout_brand_mall));
        BrandMallActivity mall = (BrandMallActivity) ScreenDriver.next(BrandMallActivity.class);
        // The group title appearing is the sign that the mall's data has loaded, so callers can
        // look for products without waiting again.
        assertTrue(waitText(mall, "名师精品"));
        return mall;
    }

    /**
     * Polls the activity's visible texts for an exact match, with a bound of 5000, and returns
     * whether it appeared, leaving the assertion to the caller.
     */
    private static boolean waitText(Activity activity, String text) {
        return ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 5000);
    }

    private static void scrollToEnd(Activity activity) {
        // Jumps to the last adapter position so that items below the first screen get bound; the
        // adapter must already hold items, because a count of 0 gives position -1. The never-true
        // condition turns waitUntil into a plain pause of 300 while layout settles.
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ScreenDriver.waitUntil(() -> false, 300);
    }


    /**
     * Asks the refresh layout to load the next page as if the user had pulled past the end, then
     * pauses a fixed 1500, since no single text marks the arrival of that page.
     */
    private static void loadMore(Activity activity) {
        ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler_view)).getRefreshLayout().autoLoadMore();
        ScreenDriver.waitUntil(() -> false, 1500);
    }

    /**
     * Opens the mall fresh on every call and taps the product by its exact visible name, so that
     * name must be on the first screen of the mall home.
     */
    private BrandMallProductDetailActivity openProduct(String name) throws Exception {
        BrandMallActivity mall = openMall();
        ScreenDriver.click(mall, name);
        return (BrandMallProductDetailActivity) ScreenDriver.next(BrandMallProductDetailActivity.class);
    }

    @Test
    public void mallHomeShowsGroupsAndItsMenuOpensMyCourseware() throws Exception {
        BrandMallActivity mall = openMall();
        List<String> texts = ScreenDriver.visibleTexts(mall);
        // Passing the text list as the message shows what was on screen when a text is missing.
        assertTrue(texts.toString(), texts.contains("三年级数学：两位数乘法精讲"));
        // Prices appear with a currency sign and one decimal, so 48 is shown as "￥48.0".
        assertTrue(texts.toString(), texts.contains("￥48.0"));
        scrollToEnd(mall);
        texts = ScreenDriver.visibleTexts(mall);
        // Groups further down render only after scrolling, and a product priced at zero shows "免费"
        // instead of a price.
        assertTrue(texts.toString(), texts.contains("免费好课"));
        assertTrue(texts.contains("五年级语文：名著导读"));
        assertTrue(texts.contains("免费"));
        assertFalse("a group without products is left out", texts.contains("即将上架"));

        ((TitleBar) mall.findViewById(R.id.title_bar)).getTitleBarRightMenu().performClick();
        // The title bar's right menu opens a PopupWindow, and Robolectric's shadow of the
        // application returns the latest one shown.
        PopupWindow menu = shadowOf(ScreenDriver.application()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView list = (ListView) menu.getContentView();
        assertEquals("我的课件", list.getAdapter().getItem(0));
        // performItemClick needs a view for position 0, so the adapter builds one. The entry must
        // open the order record screen with is_product set to true; the default of false in
        // getBooleanExtra would fail the check.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = ScreenDriver.nextStartedActivity(2000);
        assertEquals(MyOrderRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_product", false));
    }

    @Test
    public void groupMoreListsAllItsProductsPageByPage() throws Exception {
        BrandMallActivity mall = openMall();
        ScreenDriver.click(mall, "更多");
        Activity more = ScreenDriver.next(BrandMallMoreActivity.class);
        // The first page of the more screen ends with "三年级数学：口算小达人", and "五年级语文：名著导读" arrives only
        // with the next page, so the page boundary falls between these two products.
        ScreenDriver.waitTexts(more, "名师精品", "三年级数学：两位数乘法精讲");
        scrollToEnd(more);
        assertTrue(ScreenDriver.visibleTexts(more).contains("三年级数学：口算小达人"));
        assertFalse(ScreenDriver.visibleTexts(more).contains("五年级语文：名著导读"));
        loadMore(more);
        scrollToEnd(more);
        // After the extra page loads and the list scrolls again, the product from the second page
        // must become visible.
        ScreenDriver.waitTexts(more, "五年级语文：名著导读");
    }

    @Test
    public void searchFindsProductsByKeyword() throws Exception {
        BrandMallActivity mall = openMall();
        ScreenDriver.click(mall, "搜索课程");
        BrandMallProductSearchActivity search = (BrandMallProductSearchActivity) ScreenDriver.next(BrandMallProductSearchActivity.class);
        ScreenDriver.waitTexts(search, "三年级数学：两位数乘法精讲", "取消");
        ((EditText) search.findViewById(R.id.et_search)).setText("英语");
        // The keyword is set directly on the field, then the search label is tapped. The results
        // must include both English products and drop the math product that was listed before the
        // search.
        ScreenDriver.click(search, "搜索");
        List<String> shown = ScreenDriver.waitTexts(search, "三年级英语：自然拼读入门", "五年级英语：阅读理解提升");
        assertFalse(shown.contains("三年级数学：两位数乘法精讲"));
    }

    @Test
    public void categoryChoiceListsItsProducts() throws Exception {
        BrandMallActivity mall = openMall();
        ScreenDriver.click(mall, "分类");
        Activity classify = ScreenDriver.next(BrandMallProductClassifyActivity.class);
        ScreenDriver.waitTexts(classify, "学段", "小学", "初中", "三年级", "五年级", "数学");
        // Picking a stage replaces the grade choices: "初一" appears and "三年级" goes away.
        ScreenDriver.click(classify, "初中");
        List<String> shown = ScreenDriver.waitTexts(classify, "初一");
        assertFalse(shown.contains("三年级"));
        ScreenDriver.click(classify, "初一");
        ScreenDriver.click(classify, "数学");
        // Confirming stage, grade and subject together must narrow the list screen to the matching
        // product only.
        ScreenDriver.click(classify, "确定");
        Activity list = ScreenDriver.next(BrandMallProductTypeSearchActivity.class);
        shown = ScreenDriver.waitTexts(list, "初一数学：有理数运算");
        assertFalse(shown.contains("三年级数学：两位数乘法精讲"));
    }

    @Test
    public void productShowsItsTabsAndCanBeCollected() throws Exception {
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.waitTexts(detail, "价格", "详情", "目录", "评价", "48.0", "原价：￥60.0", "高新一小名师工作室",
                "126人已购买  |  981次学习  |  满意度98%", "立即购买");
        // The description is checked as a substring of all texts joined with "|", because it sits
        // inside a longer text rather than forming a text of its own.
        assertTrue(String.join("|", ScreenDriver.visibleTexts(detail)).contains("两位数乘两位数的笔算方法"));
        // Each tab loads its own content: the catalog lists chapters and sections, and the
        // comments tab shows the publish entry along with the seeded comments.
        ScreenDriver.click(detail, "目录");
        ScreenDriver.waitTexts(detail, "第一章 认识乘法", "1.1 乘法的意义", "1.2 课堂讲义");
        ScreenDriver.click(detail, "评价");
        ScreenDriver.waitTexts(detail, "发表评论", "王芳", "练习题有梯度");

        detail.findViewById(R.id.ll_collect).performClick();
        // The collect view turning selected is the screen's sign that the favourite was saved;
        // exactly one favorites row for user 40001 and product 1101 shows that it was stored once.
        assertTrue(ScreenDriver.waitUntil(() -> detail.findViewById(R.id.ll_collect).isSelected(), 3000));
        assertEquals(1, server.data().select("favorites", row -> "40001".equals(row.get("userId").getAsString())
                && "1101".equals(row.get("productId").getAsString())).size());

        ScreenDriver.click(detail, "进店逛逛");
        assertEquals(BrandMallShopActivity.class.getName(),
                ScreenDriver.nextStartedActivity(2000).getComponent().getClassName());
    }

    @Test
    public void shopShowsItsHomeAndProductsAndCanBeCollected() throws Exception {
        BrandMallActivity mall = openMall();
        ((TitleBar) mall.findViewById(R.id.title_bar)).getTitleBarRightMenu().performClick();
        ListView menu = (ListView) shadowOf(ScreenDriver.application()).getLatestPopupWindow().getContentView();
        // The label of the second menu entry is checked before clicking, so a reordered menu fails
        // here instead of opening the wrong screen.
        assertEquals("进入店铺", menu.getAdapter().getItem(1));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        BrandMallShopActivity shop = (BrandMallShopActivity) ScreenDriver.next(BrandMallShopActivity.class);
        ScreenDriver.waitTexts(shop, "高新一小名师工作室", "店铺首页", "全部课程", "新品上架", "店铺动态", "数学", "未收藏", "寒假课程上新");

        // Tapping the "未收藏" label must switch it to "已收藏" and add one favorites row keyed by
        // shopId 5001.
        ScreenDriver.click(shop, "未收藏");
        ScreenDriver.waitTexts(shop, "已收藏");
        assertEquals(1, server.data().select("favorites", row -> "40001".equals(row.get("userId").getAsString())
                && "5001".equals(row.get("shopId").getAsString())).size());
    }

    /** The test's own act of payment: a paid order of the parent for the whole product. */
    private void paidOrder(String productId) {
        // The insert runs under the data object's monitor, so it is serialized with any other code
        // that synchronizes on that object while the server runs. The row is a whole-product order
        // (PACKAGETYPE 1) paid by user 40001, and _paid is the field the purchase test filters on.
        synchronized (server.data()) {
            server.data().insert("orders", "ID", Json.obj("PRODUCTID", productId, "PRODUCTTYPE", 3,
                    "PACKAGETYPE", 1, "_payUserId", "40001", "_paid", 1));
        }
    }

    /**
     * Finds the chapter title by its text and returns the checkbox from the same parent row; this
     * only works while title and checkbox share a parent, and the assertion fails with the chapter
     * name when the title is missing.
     */
    private static CheckBox chapterBox(Activity activity, String chapter) {
        View title = ScreenDriver.findByText(activity.getWindow().getDecorView(), chapter);
        assertNotNull(chapter, title);
        return ((View) title.getParent()).findViewById(R.id.checkbox);
    }

    @Test
    public void buyingChaptersPricesTheChoiceAndStaysUnpaidUntilPaid() throws Exception {
        // Chapter 11012 is priced at 9.9 before any screen loads, so the total and the order price
        // asserted below come from this value.
        server.data().byId("mallChapters", "chapterId", "11012").addProperty("price", 9.9);
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.waitTexts(detail, "立即购买", "48.0");
        ScreenDriver.click(detail, "立即购买");
        Activity catalog = ScreenDriver.next(BrandMallProductCatalogActivity.class);
        ScreenDriver.waitTexts(catalog, "更多章节", "第一章 认识乘法", "第二章 两位数乘一位数");
        Button buy = catalog.findViewById(R.id.btn_course);
        // The buy button stays disabled until a chapter is chosen, and the first chapter's
        // checkbox is hidden, so that chapter cannot be chosen.
        assertFalse("nothing chosen, nothing to buy", buy.isEnabled());
        assertEquals(View.GONE, chapterBox(catalog, "第一章 认识乘法").getVisibility());

        chapterBox(catalog, "第二章 两位数乘一位数").performClick();
        // Choosing one chapter at 9.9 gives the summary "已选择1个章节，共￥9.9元".
        ScreenDriver.waitTexts(catalog, "已选择1个章节，共￥9.9元");
        // Paid orders are captured before buying, so the later equality shows that choosing a
        // payment option adds no paid order.
        List<JsonObject> paidBefore = server.data().select("orders", row -> row.get("_paid").getAsInt() == 1);
        buy.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        ScreenDriver.click(pay.getWindow().getDecorView(), "微信支付");
        ScreenDriver.waitUntil(() -> false, 1000);
        assertEquals("no payment completes here", paidBefore, server.data().select("orders", row -> row.get("_paid").getAsInt() == 1));
        // An order for product 1101 is still created, with PRICE 990, which is 9.9 times 100; the
        // order therefore holds the amount in hundredths.
        assertEquals(990, Json.i(server.data().first("orders", Json.eq("PRODUCTID", "1101")), "PRICE", 0));

        // After the paid order is inserted, the catalog is closed and reopened from the detail so
        // that it reloads the purchase state. It must then show the bought texts and keep the buy
        // button disabled.
        paidOrder("1101");
        catalog.finish();
        ScreenDriver.click(detail, "立即购买");
        Activity bought = ScreenDriver.next(BrandMallProductCatalogActivity.class);
        ScreenDriver.waitTexts(bought, "已购买,可以打开资源", "已购买");
        assertFalse(((Button) bought.findViewById(R.id.btn_course)).isEnabled());
    }

    @Test
    public void choosingAfterAPaymentTryStillPricesTheChosenChapters() throws Exception {
        // No price override is applied here, so the chapter keeps its seeded price.
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.waitTexts(detail, "立即购买");
        ScreenDriver.click(detail, "立即购买");
        Activity catalog = ScreenDriver.next(BrandMallProductCatalogActivity.class);
        ScreenDriver.waitTexts(catalog, "第二章 两位数乘一位数");
        chapterBox(catalog, "第二章 两位数乘一位数").performClick();
        catalog.findViewById(R.id.btn_course).performClick();
        ScreenDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付");
        ScreenDriver.waitUntil(() -> false, 1000);

        // Unchecking and then checking the same chapter after a payment attempt must still show
        // one chapter totalling 20.0.
        chapterBox(catalog, "第二章 两位数乘一位数").performClick();
        chapterBox(catalog, "第二章 两位数乘一位数").performClick();
        ScreenDriver.waitTexts(catalog, "已选择1个章节，共￥20.0元");
    }

    @Test
    public void boughtProductTakesAComment() throws Exception {
        // The paid order is inserted before the detail opens, so the comment entry is allowed when
        // the detail first loads.
        paidOrder("1101");
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.click(detail, "评价");
        ScreenDriver.waitTexts(detail, "发表评论");
        ScreenDriver.click(detail, "发表评论");
        Activity publish = ScreenDriver.next(BrandMallProductPublishCommentActivity.class);
        ((RatingBar) publish.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) publish.findViewById(R.id.edit_content)).setText("例题讲得透");
        ScreenDriver.click(publish, "发布");
        // Publishing must finish the screen and toast "评价成功", after which the detail shows the new
        // comment with the signed-in user's name.
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 3000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        ScreenDriver.waitTexts(detail, "例题讲得透", "张伟");
        // The product starts with two comments, the count the next test asserts when nothing is
        // published, so one new comment makes 3.
        assertEquals(3, server.data().select("mallComments", row -> "1101".equals(row.get("_productId").getAsString())).size());
    }

    @Test
    public void commentNeedsAPurchaseAScoreAndWords() throws Exception {
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.click(detail, "评价");
        ScreenDriver.waitTexts(detail, "发表评论");
        ScreenDriver.click(detail, "发表评论");
        // Without a purchase the entry only shows a toast and starts nothing, so
        // nextStartedActivity returns null within its bound of 300.
        assertEquals("请先购买商品后再评价", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ScreenDriver.nextStartedActivity(300));

        paidOrder("1101");
        // The old detail is finished and a new one opened, so the purchase state is read again
        // after the order is inserted.
        detail.finish();
        detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.click(detail, "评价");
        ScreenDriver.waitTexts(detail, "发表评论");
        ScreenDriver.click(detail, "发表评论");
        Activity publish = ScreenDriver.next(BrandMallProductPublishCommentActivity.class);
        ScreenDriver.click(publish, "发布");
        // Checks run in order, score first and then content; each failure only shows a toast and
        // publishes nothing, which the unchanged count of 2 confirms.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) publish.findViewById(R.id.ratingBar)).setRating(5);
        ScreenDriver.click(publish, "发布");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().select("mallComments", row -> "1101".equals(row.get("_productId").getAsString())).size());
    }

    @Test
    public void collectingAgainTakesTheProductBack() throws Exception {
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.waitTexts(detail, "高新一小名师工作室");
        View collect = detail.findViewById(R.id.ll_collect);
        collect.performClick();
        assertTrue(ScreenDriver.waitUntil(collect::isSelected, 3000));
        // A pause of 600 separates the taps. The second tap must clear the selection and leave the
        // view enabled again, and afterwards no favorites row for product 1101 may remain.
        ScreenDriver.waitUntil(() -> false, 600);
        collect.performClick();
        assertTrue(ScreenDriver.waitUntil(() -> !collect.isSelected() && collect.isEnabled(), 3000));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().select("favorites", row -> "1101".equals(row.get("productId").getAsString())).isEmpty());
    }

    @Test
    public void emptySearchKeywordClosesTheSearch() throws Exception {
        BrandMallActivity mall = openMall();
        ScreenDriver.click(mall, "搜索课程");
        BrandMallProductSearchActivity search = (BrandMallProductSearchActivity) ScreenDriver.next(BrandMallProductSearchActivity.class);
        ScreenDriver.waitTexts(search, "三年级数学：两位数乘法精讲", "取消");
        ((EditText) search.findViewById(R.id.et_search)).setText("围棋");
        // A keyword that matches nothing leaves out the product that was listed before the search;
        // waiting on "搜索" only confirms that the screen is still up.
        ScreenDriver.click(search, "搜索");
        List<String> shown = ScreenDriver.waitTexts(search, "搜索");
        assertFalse("nothing matches", shown.contains("三年级数学：两位数乘法精讲"));
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // With a whitespace-only keyword, tapping "取消" must finish the search screen.
        ScreenDriver.click(search, "取消");
        assertTrue(search.isFinishing());
    }

    @Test
    public void shopProductsSortByPriceAndFilterByColumn() throws Exception {
        BrandMallProductDetailActivity detail = openProduct("三年级数学：两位数乘法精讲");
        ScreenDriver.waitTexts(detail, "高新一小名师工作室", "进店逛逛");
        ScreenDriver.click(detail, "进店逛逛");
        BrandMallShopActivity shop = (BrandMallShopActivity) ScreenDriver.next(BrandMallShopActivity.class);
        ScreenDriver.waitTexts(shop, "高新一小名师工作室");
        ScreenDriver.click(shop, "全部课程");
        ScreenDriver.waitTexts(shop, "销量", "价格");
        // Sorting by price must place the math product before the classical poetry product, which
        // the index comparison checks.
        ScreenDriver.click(shop, "价格");
        List<String> shown = ScreenDriver.waitTexts(shop, "三年级数学：两位数乘法精讲", "五年级语文：古诗词鉴赏");
        assertTrue(shown.toString(), shown.indexOf("三年级数学：两位数乘法精讲") < shown.indexOf("五年级语文：古诗词鉴赏"));

        ScreenDriver.click(shop, "分类");
        PopupWindow popup = shadowOf(ScreenDriver.application()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup loads its options asynchronously, so the test waits for both the label and
        // settled before clicking. The click goes to the label's parent row.
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(content).contains("语文") && ScreenDriver.settled(content), 5000));
        ((View) ScreenDriver.findByText(content, "语文").getParent()).performClick();
        // Fixed pause of 1500 while the filtered list loads; after "语文" is chosen, the math
        // product must be gone.
        ScreenDriver.waitUntil(() -> false, 1500);
        shown = ScreenDriver.waitTexts(shop, "五年级语文：名著导读", "五年级科学：植物的一生");
        assertFalse(shown.contains("三年级数学：两位数乘法精讲"));
    }
}
