package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsListFirstActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /**
     * Sets the component on the given Intent itself, so a caller's extras reach the activity
     * unchanged. setup() runs the activity through create, start and resume before the test reads
     * its views.
     */
    private static DetailsListFirstActivity start(Intent intent) {
        return Robolectric.buildActivity(DetailsListFirstActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), DetailsListFirstActivity.class)).setup().get();
    }

    private static PullToRefreshListView list(DetailsListFirstActivity activity) {
        return activity.findViewById(R.id.details_listview_first);
    }

    /**
     * In the ListView's adapter the first and last positions hold no product, which is why ids
     * reads positions 1 to count-2. Two positions are therefore subtracted from the count. A null
     * adapter, before the first page arrives, counts as 0.
     */
    private static int shown(DetailsListFirstActivity activity) {
        ListAdapter adapter = list(activity).getRefreshableView().getAdapter();
        return adapter == null ? 0 : adapter.getCount() - 2;
    }

    /**
     * Calls shown on every loop test, so the result reflects the adapter as it is while the list
     * is being read.
     */
    private static List<String> ids(DetailsListFirstActivity activity) {
        ListView lv = list(activity).getRefreshableView();
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= shown(activity); i++) {
            ids.add(((ProductBean.Info) lv.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /**
     * Waits for an exact count, not merely a larger one, so a page with more or fewer rows than
     * expected fails with a timeout.
     */
    private static void pullUntil(DetailsListFirstActivity activity, int count) {
        ListPull.pullUp(activity, list(activity));
        TestSupport.waitUntil(() -> shown(activity) == count);
    }

    /** The eight-class grid's entry: type 9 with its product type and labels; pages of 8 down to the last. */
    @Test
    public void eightGridEntryListsPagesAndOpensProduct() throws Exception {
        // Type 9 takes its filter from the "productType" and "label_ids" extras. With no user type
        // set on the application, the row's blue_one_root is expected to be hidden.
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "1").putExtra("label_ids", "1,2,3,4"));
        TestSupport.waitUntil(() -> shown(activity) == 8);
        ListView lv = list(activity).getRefreshableView();
        // Binds a fresh row for position 1, the first product, rather than reading a laid-out
        // child, so no layout pass is needed.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("日本东京大阪京都6日跟团游", ((TextView) row.findViewById(R.id.details_miaoshu)).getText().toString());
        assertEquals("远山国际旅行社", ((TextView) row.findViewById(R.id.pro_info_name)).getText().toString());
        assertEquals("円150,000", ((TextView) row.findViewById(R.id.txt_red_one)).getText().toString());
        assertEquals("¥7,200", ((TextView) row.findViewById(R.id.txt_red_two)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.blue_one_root).getVisibility());

        // With these extras the pages hold 8, 8 and 2 products, giving totals of 8, 16 and 18.
        // Index 17 is thus the last product of the last page.
        pullUntil(activity, 16);
        pullUntil(activity, 18);
        assertEquals("118", ids(activity).get(17));
        // A pull past the last page must add nothing. The sleep gives any request it started time
        // to answer, the idle runs whatever that answer posted, and only then is the count
        // checked.
        ListPull.pullUp(activity, list(activity));
        Thread.sleep(300);
        TestSupport.waitUntil(() -> true);
        assertEquals(18, shown(activity));

        // Position 3 is the third product because position 0 holds no product, so its id is "103",
        // ids(activity).get(2). Only the position is used here, so no view is passed.
        lv.performItemClick(null, 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("info"));
        assertEquals(2, next.getIntExtra("type", -1));
    }

    /** A recommendation with a city (type 10), a recommendation link (type 2) and a banner link (type 25). */
    @Test
    public void recommendationAndBannerEntriesListTheirProducts() {
        // Type 10 adds a "cityCode" extra to the product type and labels. With label 3 in that
        // city only product "116" is expected.
        DetailsListFirstActivity byCity = start(new Intent().putExtra("type", 10).putExtra("productType", "1")
                .putExtra("cityCode", "14000000").putExtra("label_ids", "3"));
        TestSupport.waitUntil(() -> shown(byCity) > 0);
        assertEquals(List.of("116"), ids(byCity));

        // Type 2 reads its product type and labels from the query of the "url" extra instead of
        // separate extras.
        DetailsListFirstActivity byUrl = start(new Intent().putExtra("type", 2)
                .putExtra("url", "http://m.shop.example/list_commProductNew2?productType=3&labelId=8,9,10"));
        TestSupport.waitUntil(() -> shown(byUrl) > 0);
        assertEquals(List.of("127", "128", "129", "130", "131", "132", "133"), ids(byUrl));

        // a banner link pages through its own filter
        DetailsListFirstActivity banner = start(new Intent().putExtra("type", 25)
                .putExtra("info", "http://m.shop.example/list_commProductNew2?productType=1&labelId=2,4"));
        // Type 25 takes its link from the "info" extra, not from "url". Its filter gives 8
        // products on the first page and 6 on the second, so the totals are 8 and 14.
        TestSupport.waitUntil(() -> shown(banner) == 8);
        pullUntil(banner, 14);
        // Items 8 to 13 are the second page. "116" is absent there, matching the single-product
        // list above that used label 3.
        assertEquals(List.of("112", "113", "114", "115", "117", "118"), ids(banner).subList(8, 14));
    }

    /** The surrounding-area dialog: continents, their countries, and a country opens the second list. */
    @Test
    public void areaDialogNarrowsToCountry() {
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "1").putExtra("label_ids", "3"));
        TestSupport.waitUntil(() -> shown(activity) > 0);
        // The area button opens a Dialog, which ShadowDialog.getLatestDialog then returns. The
        // continent list inside it loads on its own request, hence the wait on its adapter.
        activity.findViewById(R.id.details_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView continents = dialog.findViewById(R.id.lv_zhou);
        GridView countries = dialog.findViewById(R.id.gv_city);
        TestSupport.waitUntil(() -> continents.getAdapter() != null);
        assertEquals(4, continents.getAdapter().getCount());
        assertEquals("亚洲", text(continents, 0, R.id.details_item_txt));
        assertEquals("日本", text(countries, 0, R.id.city_text_name));

        // Choosing the second continent must refill the country grid in place, which the next read
        // of position 0 checks without waiting.
        continents.performItemClick(null, 1, 1);
        assertEquals("法国", text(countries, 0, R.id.city_text_name));
        // The country's code goes out as "endNationalCode". The list's own "productType" and
        // "label_ids" extras are passed through unchanged to the second list.
        countries.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsListSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("12010000", next.getStringExtra("endNationalCode"));
        assertEquals("1", next.getStringExtra("productType"));
        assertEquals("3", next.getStringExtra("label_ids"));

        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** From a link's list (type 2), a country opens the second list with the link's filter and that country. */
    @Test
    public void linkListAreaDialogOpensSecondListOfCountry() {
        // The link's filter, product type 2 with label 5, yields 7 products, and the wait requires
        // exactly that count before the dialog is opened.
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 2)
                .putExtra("url", "http://m.shop.example/list_commProductNew2?productType=2&labelId=5"));
        TestSupport.waitUntil(() -> shown(activity) == 7);
        activity.findViewById(R.id.details_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView countries = dialog.findViewById(R.id.gv_city);
        TestSupport.waitUntil(() -> countries.getAdapter() != null);
        assertEquals("泰国", text(countries, 1, R.id.city_text_name));
        // Reached from a type 2 list, the country opens the second list with type 19 rather than
        // the type 1 used by a type 9 list.
        countries.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(19, next.getIntExtra("type", -1));

        // The started Intent is fed straight into a second activity, so the filter it carries is
        // checked by what that list loads. An adapter count of 3 means one product, since the
        // first and last positions hold none.
        DetailsListSecondActivity second = Robolectric.buildActivity(DetailsListSecondActivity.class, next).setup().get();
        ListView lv = ((PullToRefreshListView) second.findViewById(R.id.details_second_list)).getRefreshableView();
        TestSupport.waitUntil(() -> lv.getAdapter() != null);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("120", ((ProductBean.Info) lv.getAdapter().getItem(1)).id);
    }

    /**
     * Builds a new row for the position with no view to reuse and reads one TextView from it. This
     * works for the dialog's list and grid alike, whether or not they have been laid out.
     */
    private static String text(android.widget.AdapterView<?> view, int position, int id) {
        View row = view.getAdapter().getView(position, null, view);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Trade prices show to a trade user for products sold to the trade, not for consumer-only ones. */
    @Test
    public void tradeUserSeesTradePrices() {
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserType("1");
        // The trade user type is set on the application before the activity starts. Product type 4
        // with label 11 gives 3 products.
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "4").putExtra("label_ids", "11"));
        TestSupport.waitUntil(() -> shown(activity) == 3);
        ListView lv = list(activity).getRefreshableView();
        // The first product is sold to the trade, so its trade price shows in blue_two_root while
        // blue_one_root stays hidden.
        View both = lv.getAdapter().getView(1, null, lv);
        assertEquals(View.VISIBLE, both.findViewById(R.id.blue_two_root).getVisibility());
        assertEquals(View.GONE, both.findViewById(R.id.blue_one_root).getVisibility());
        assertEquals("¥400", ((TextView) both.findViewById(R.id.txt_blue_two)).getText().toString());
        View consumerOnly = lv.getAdapter().getView(2, null, lv);
        assertEquals(View.GONE, consumerOnly.findViewById(R.id.blue_two_root).getVisibility());
    }

    /** Nothing found: the empty picture shows and the area button is off. */
    @Test
    public void noMatchShowsEmptyPicture() {
        // Product type 4 with label 1 matches no product, so the wait is on the empty picture
        // becoming visible rather than on the adapter.
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "4").putExtra("label_ids", "1"));
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_fail_pic).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.details_button).isClickable());
    }

    /** The more menu: customer service, mine and home. */
    @Test
    public void moreMenuOpensItsScreens() {
        // An Intent with no extras is enough here, since only the more menu is used and no product
        // load is awaited.
        DetailsListFirstActivity activity = start(new Intent());
        activity.findViewById(R.id.details_more).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Each getNextStartedActivity call takes the next queued Intent, so each assertion reads
        // the Intent started by the click just before it. The popup stays usable across all three
        // clicks.
        pop.getContentView().findViewById(R.id.pop_kefu).performClick();
        Intent kefu = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals(5, kefu.getIntExtra("type", -1));
        pop.getContentView().findViewById(R.id.pop_mine).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", -1));
        pop.getContentView().findViewById(R.id.pop_first).performClick();
        assertEquals(TabUI.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row reused for a product of trade type 2, which shows no price, keeps none of the last product's prices. */
    @Test
    public void reusedRowOfTradeTypeTwoShowsNoPrice() {
        // Same extras as the paging test, so position 7 holds product "107", ids index 6, whose
        // trade type shows no price.
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "1").putExtra("label_ids", "1,2,3,4"));
        TestSupport.waitUntil(() -> shown(activity) == 8);
        ListView lv = list(activity).getRefreshableView();
        assertEquals("107", ids(activity).get(6));
        // The row bound for position 1 is handed back as the view to reuse for position 7. Any
        // price text or visible price block left over from the first product would then show up in
        // these assertions.
        View row = lv.getAdapter().getView(7, lv.getAdapter().getView(1, null, lv), lv);
        assertEquals("", ((TextView) row.findViewById(R.id.txt_red_two)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.red_one_root).getVisibility());
    }

    /** A page that fails to load is asked for again by the next pull. */
    @Test
    public void failedPageIsLoadedByTheNextPull() throws Exception {
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 9)
                .putExtra("productType", "1").putExtra("label_ids", "1,2,3,4"));
        TestSupport.waitUntil(() -> shown(activity) == 8);
        // From here the app's requests fail, because the proxy still points at the stopped
        // server's port.
        backEnd.stopKeepingProxy();
        ListPull.pullUp(activity, list(activity));
        // Settling lets the failed request for page 2 end and its failure run on the main looper
        // before the server comes back.
        TestSupport.settle();
        // The new server is stored in the rule, so its after() stops this one.
        backEnd.server = ShopServer.start();
        ListPull.pullUp(activity, list(activity));
        TestSupport.waitUntil(() -> shown(activity) > 8);
        // The same extras page as 8, 8 and 2. A total of 16 shows that page 2 was asked for again,
        // while skipping to page 3 would have given 8 + 2 = 10.
        assertEquals(16, shown(activity));
    }

    /** A link whose query has a pair with an empty value lists its products. */
    @Test
    public void linkWithAnEmptyValueListsItsProducts() {
        DetailsListFirstActivity activity = start(new Intent().putExtra("type", 2)
                .putExtra("url", "http://m.shop.example/list_commProductNew2?productType=3&labelId="));
        TestSupport.waitUntil(() -> shown(activity) > 0);
        // The ids are those of the link with labelId=8,9,10 in the earlier test, so a pair with no
        // value does not stop the load.
        assertEquals(List.of("127", "128", "129", "130", "131", "132", "133"), ids(activity));
    }
}
