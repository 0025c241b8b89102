package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.newadapter.ScreenAdapter;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newview.TagView;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsListSecondActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /**
     * Sets the component on the given Intent itself and runs the activity to resumed, so the first
     * product request is already under way when this returns.
     */
    private static DetailsListSecondActivity start(Intent intent) {
        return Robolectric.buildActivity(DetailsListSecondActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), DetailsListSecondActivity.class)).setup().get();
    }

    private static PullToRefreshListView list(DetailsListSecondActivity activity) {
        return activity.findViewById(R.id.details_second_list);
    }

    /**
     * Reads positions 1 to count-2, because the first and last positions hold no product. A null
     * adapter yields an empty list, so callers can poll this before the first page arrives.
     */
    private static List<String> ids(DetailsListSecondActivity activity) {
        ListAdapter adapter = list(activity).getRefreshableView().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            ids.add(((ProductBean.Info) adapter.getItem(i)).id);
        }
        return ids;
    }

    /** The tag with this title in the filter panel's list. */
    private static TagView tag(DetailsListSecondActivity activity, int listId, String title) {
        // The panel's rows exist as children only after a layout pass, so the screen is laid out
        // first. Rows bound again after a tab switch or reset are therefore found fresh on each
        // call.
        ListPull.layout(activity);
        ListView panel = activity.findViewById(listId);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Each panel row's second child is taken to be the group of tags, and every child of
            // that group is read as a TextView.
            ViewGroup tags = (ViewGroup) ((ViewGroup) panel.getChildAt(i)).getChildAt(1);
            for (int j = 0; j < tags.getChildCount(); j++) {
                if (((TextView) tags.getChildAt(j)).getText().toString().equals(title)) {
                    return (TagView) tags.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no tag " + title);
    }

    private static void click(DetailsListSecondActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A destination's city (type 3): its group tours; the departure filter narrows them; a tap opens one. */
    @Test
    public void destinationCityListsAndFiltersByDeparture() {
        // Type 3 lists a city's products from "cityCode" and "areaCode". An empty "label_ids"
        // string still gives three products.
        DetailsListSecondActivity activity = start(new Intent().putExtra("cityCode", "11010000")
                .putExtra("areaCode", "11000000").putExtra("productType", "1").putExtra("label_ids", "")
                .putExtra("type", 3));
        TestSupport.waitUntil(() -> ids(activity).size() == 3);
        assertEquals(List.of("101", "102", "117"), ids(activity));

        click(activity, R.id.im_shaixuan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cela_root).getVisibility());
        ListView panel = activity.findViewById(R.id.lv_sc_listview);
        TestSupport.waitUntil(() -> panel.getAdapter() != null);
        // The departure panel's adapter holds 2 rows of tags. "上海" is picked from them, and
        // confirming narrows the three products to "102" alone.
        assertEquals(2, panel.getAdapter().getCount());
        TagView shanghai = tag(activity, R.id.lv_sc_listview, "上海");
        shanghai.performClick();
        assertTrue(shanghai.isSelected());
        click(activity, R.id.queren);
        TestSupport.waitUntil(() -> ids(activity).equals(List.of("102")));

        // Position 1 is the first product. Here it opens WorldTourActivity with type 4, while the
        // first list used type 2.
        list(activity).getRefreshableView().performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("info"));
        assertEquals(4, next.getIntExtra("type", -1));

        // Unlike the first list's menu, customer service here starts ProductDetailsActivity, still
        // with type 5.
        click(activity, R.id.details_more_second);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_kefu).performClick();
        Intent kefu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals(5, kefu.getIntExtra("type", -1));
    }

    /** Paging goes on under the theme chosen in the filter, and stops at its last page. */
    @Test
    public void pagingKeepsTheFilter() throws Exception {
        // Unfiltered, these extras page as 8 then 6, as closedFilterLeavesPagingAsItWas shows.
        // With the theme chosen, page one holds 8 and page two only "118".
        DetailsListSecondActivity activity = start(new Intent().putExtra("type", 10).putExtra("productType", "1")
                .putExtra("label_ids", "2,4"));
        TestSupport.waitUntil(() -> ids(activity).size() == 8);
        click(activity, R.id.im_shaixuan);
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_sc_listview)).getAdapter() != null);
        click(activity, R.id.tv_sx_theme);
        tag(activity, R.id.lv_sc_listview, "亲子出游").performClick();
        click(activity, R.id.queren);
        TestSupport.waitUntil(() -> ids(activity).equals(List.of("101", "103", "105", "111", "112", "113", "114", "115")));
        // Clicking the dimmed layer closes the overlay before paging.
        click(activity, R.id.longzhaoceng);

        ListPull.pullUp(activity, list(activity));
        TestSupport.waitUntil(() -> ids(activity).size() > 8);
        assertEquals(List.of("118"), ids(activity).subList(8, ids(activity).size()));
        // A second pull finds no more pages. After the sleep and idle, the count must still be 9,
        // so 8 + 1 is the whole filtered list.
        ListPull.pullUp(activity, list(activity));
        Thread.sleep(300);
        TestSupport.waitUntil(() -> true);
        assertEquals(9, ids(activity).size());
    }

    /** Other products (from the area dialog, type 1): the destination panel; reset clears a choice so it can be made again. */
    @Test
    public void destinationPanelResetsAndChoosesAgain() {
        // Type 1 lists by "endNationalCode". With product type 3 and labels "8,9,10" this opens
        // the _sec panel, not lv_sc_listview.
        DetailsListSecondActivity activity = start(new Intent().putExtra("endNationalCode", "11010000")
                .putExtra("productType", "3").putExtra("label_ids", "8,9,10").putExtra("type", 1));
        TestSupport.waitUntil(() -> ids(activity).size() == 2);
        click(activity, R.id.im_shaixuan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cela_root_sec).getVisibility());
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_sc_listview_sec)).getAdapter() != null);
        tag(activity, R.id.lv_sc_listview_sec, "京都").performClick();
        // Reset may bind the rows again, so "京都" is looked up anew before its state is checked.
        click(activity, R.id.chongzhi_sec);
        TagView kyoto = tag(activity, R.id.lv_sc_listview_sec, "京都");
        assertTrue(!kyoto.isSelected());
        kyoto.performClick();
        assertTrue(kyoto.isSelected());
        // After reset and a single fresh choice, only "京都" applies, and confirming gives just
        // "128".
        click(activity, R.id.queren_sec);
        TestSupport.waitUntil(() -> ids(activity).equals(List.of("128")));
    }

    /** A list from a link list's area dialog has no product type: the filter opens the destination panel. */
    @Test
    public void filterOpensWithoutAProductType() {
        // No "productType" extra is given, and the overlay is opened without waiting for a load,
        // so the panel choice must not depend on either.
        DetailsListSecondActivity activity = start(new Intent().putExtra("endNationalCode", "11010000").putExtra("type", 1));
        click(activity, R.id.im_shaixuan);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cela_root_sec).getVisibility());
    }

    /** A row reused for a product of trade type 2, which shows no price, keeps none of the last product's prices. */
    @Test
    public void reusedRowOfTradeTypeTwoShowsNoPrice() {
        // This city gives "106" then "107". Position 2 is "107", whose trade type shows no price.
        DetailsListSecondActivity activity = start(new Intent().putExtra("cityCode", "11040000")
                .putExtra("areaCode", "11000000").putExtra("productType", "1").putExtra("label_ids", "")
                .putExtra("type", 3));
        TestSupport.waitUntil(() -> ids(activity).equals(List.of("106", "107")));
        ListView lv = list(activity).getRefreshableView();
        // Position 1's row is reused for position 2. Product "106"'s red prices must not remain in
        // the reused row.
        View row = lv.getAdapter().getView(2, lv.getAdapter().getView(1, null, lv), lv);
        assertEquals("", ((TextView) row.findViewById(R.id.txt_red_two)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.red_one_root).getVisibility());
    }

    /** A pass city, theme or label chosen and bound again by a tab switch is one entry of the selection. */
    @Test
    public void choiceBoundAgainStaysOneEntry() {
        DetailsListSecondActivity first = start(new Intent().putExtra("type", 10).putExtra("productType", "1")
                .putExtra("label_ids", "2,4"));
        TestSupport.waitUntil(() -> ids(first).size() == 8);
        click(first, R.id.im_shaixuan);
        TestSupport.waitUntil(() -> ((ListView) first.findViewById(R.id.lv_sc_listview)).getAdapter() != null);
        // Each call returns the selection size after one pick and one drop. If the rebound choice
        // were stored twice, dropping it once would leave a size of 1 instead of 0.
        assertEquals(0, chosenAfterDroppingAgain(first, R.id.tujing_city, R.id.lv_sc_listview, "东京"));
        assertEquals(0, chosenAfterDroppingAgain(first, R.id.tv_sx_theme, R.id.lv_sc_listview, "亲子出游"));

        DetailsListSecondActivity second = start(new Intent().putExtra("endNationalCode", "11010000")
                .putExtra("productType", "3").putExtra("label_ids", "8,9,10").putExtra("type", 1));
        TestSupport.waitUntil(() -> ids(second).size() == 2);
        click(second, R.id.im_shaixuan);
        TestSupport.waitUntil(() -> ((ListView) second.findViewById(R.id.lv_sc_listview_sec)).getAdapter() != null);
        assertEquals(0, chosenAfterDroppingAgain(second, R.id.tv_sx_theme_sec, R.id.lv_sc_listview_sec, "一日游"));
    }

    /** Chooses the tag, opens its tab again, drops the tag and gives the size of the selection then handed on. */
    private static int chosenAfterDroppingAgain(DetailsListSecondActivity activity, int tab, int listId, String title) {
        // Choosing the tag and then opening the same tab again binds the rows once more with the
        // choice already made.
        click(activity, tab);
        tag(activity, listId, title).performClick();
        click(activity, tab);
        // The one-element array lets the lambda record a value. It stays -1 if the listener never
        // fires.
        int[] chosen = {-1};
        ((ScreenAdapter) ((ListView) activity.findViewById(listId)).getAdapter()).setOnItemClickListener(
                (row, id, view, list, start, pass, theme, mudi, zhuTi, label) -> chosen[0] = list.size());
        tag(activity, listId, title).performClick();
        return chosen[0];
    }

    /** Confirming a filter closes the overlay and turns the list back on; no match shows the empty view. */
    @Test
    public void confirmedFilterClosesTheOverlay() {
        // Departure "上海" with theme "亲子出游" matches none of this city's three products.
        DetailsListSecondActivity activity = start(new Intent().putExtra("cityCode", "11010000")
                .putExtra("areaCode", "11000000").putExtra("productType", "1").putExtra("label_ids", "")
                .putExtra("type", 3));
        TestSupport.waitUntil(() -> ids(activity).size() == 3);
        click(activity, R.id.im_shaixuan);
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_sc_listview)).getAdapter() != null);
        tag(activity, R.id.lv_sc_listview, "上海").performClick();
        click(activity, R.id.tv_sx_theme);
        tag(activity, R.id.lv_sc_listview, "亲子出游").performClick();
        click(activity, R.id.queren);
        // These checks run before any answer arrives, so hiding the overlay and re-enabling the
        // list happen at once on confirm.
        assertEquals(View.GONE, activity.findViewById(R.id.longzhaoceng).getVisibility());
        assertTrue(list(activity).isEnabled());
        // The empty view confirms that the filtered load answered with no products, and ids is
        // then empty.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_fail_pic_sec).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), ids(activity));
    }

    /** A filter panel closed without confirming leaves paging where it was. */
    @Test
    public void closedFilterLeavesPagingAsItWas() throws Exception {
        DetailsListSecondActivity activity = start(new Intent().putExtra("type", 10).putExtra("productType", "1")
                .putExtra("label_ids", "2,4"));
        TestSupport.waitUntil(() -> ids(activity).size() == 8);
        // The unfiltered pages give 8 + 6 = 14 products, and that second page is the last.
        ListPull.pullUp(activity, list(activity));
        TestSupport.waitUntil(() -> ids(activity).size() == 14);
        click(activity, R.id.im_shaixuan);
        // The overlay is closed by its dimmed layer without confirming, so no filter is applied.
        click(activity, R.id.longzhaoceng);
        // The sleep and settle let any request from this pull finish and post its result. A count
        // still at 14 shows that paging stayed at the last page.
        ListPull.pullUp(activity, list(activity));
        Thread.sleep(300);
        TestSupport.settle();
        assertEquals(14, ids(activity).size());
    }

    /** The filter panel opens when the first product load failed. */
    @Test
    public void filterOpensAfterAFailedFirstLoad() throws Exception {
        // With the server stopped behind the proxy, the first product load fails and the empty
        // view shows.
        backEnd.stopKeepingProxy();
        DetailsListSecondActivity activity = start(new Intent().putExtra("type", 10).putExtra("productType", "1")
                .putExtra("label_ids", "2,4"));
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ll_fail_pic_sec).getVisibility() == View.VISIBLE);
        // A new server is stored in the rule, so its after() stops this one. The filter's own data
        // then loads after the failed product load.
        backEnd.server = ShopServer.start();
        click(activity, R.id.im_shaixuan);
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_sc_listview)).getAdapter() != null);
    }
}
