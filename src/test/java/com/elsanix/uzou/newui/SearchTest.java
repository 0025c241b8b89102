/*
 * Drives the search flow: HotSearchActivity takes a word from its field, keeps a history of words
 * and starts SearchProActivity, which fetches matching products into a pull-to-refresh list, loads
 * further pages on pull-up and shows a failure view when nothing comes back. Tests start screens
 * from recorded Intents or from Intents built with a word extra, wait on the list adapter and read
 * rows through getView. Paging tests drag past the footer with ListPull, and failure tests stop
 * the proxy through backEnd before the request goes out.
 */
package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final BackEnd backEnd = new BackEnd();

    @Test
    public void homeSearchListsMatchesAndOpensProduct() {
        // TabUI starts the home screen during setup; that recorded Intent builds MainActivity.
        Intent home = shadowOf(Robolectric.buildActivity(TabUI.class).setup().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.tv_search_new).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(HotSearchActivity.class.getName(), search.getComponent().getClassName());

        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class, search).setup().get();
        // The field's search key starts the results screen with the typed word as extra.
        Intent result = submit(hot, "东京");
        assertEquals(SearchProActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("东京", result.getStringExtra("word"));

        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class, result).setup().get();
        ListView list = listOf(pro);
        // Waits for the HeaderViewListAdapter that ListView wraps around an adapter when it has
        // header or footer views.
        TestSupport.waitUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        assertEquals(Arrays.asList("日本东京大阪京都6日跟团游", "东京温泉5日悠闲游", "东京5日自由行（机票+酒店）",
                "东京迪士尼乐园门票"), names(list));

        // Positions count header rows, unlike names; this one opens WorldTourActivity with id 102
        // and type 6.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(pro).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("info"));
        assertEquals(6, detail.getIntExtra("type", -1));
    }

    @Test
    public void emptyWordDoesNotSearchAndHistoryKeepsLatestFirst() {
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        // The history tip is hidden while no word has been searched.
        assertEquals(View.GONE, hot.findViewById(R.id.tv_tip).getVisibility());
        // A whitespace-only word starts nothing and toasts instead.
        assertNull(submit(hot, "  "));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // Each word is submitted from a fresh screen and the history outlives those screens, so
        // the third screen lists both words, newest first.
        submit(Robolectric.buildActivity(HotSearchActivity.class).setup().get(), "巴黎");
        submit(Robolectric.buildActivity(HotSearchActivity.class).setup().get(), "东京");
        hot = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, hot.findViewById(R.id.tv_tip).getVisibility());
        ListView history = hot.findViewById(R.id.listView);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("东京", history.getAdapter().getItem(0));
        // Tapping the older history entry searches that word again.
        history.performItemClick(null, 1, 1);
        assertEquals("巴黎", shadowOf(hot).getNextStartedActivity().getStringExtra("word"));
    }

    @Test
    public void wordWithoutMatchShowsEmptyState() {
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "火星")).setup().get();
        View fail = pro.findViewById(R.id.search_ll_fail_pic);
        TestSupport.waitUntil(() -> fail.getVisibility() == View.VISIBLE);
        // With no match the list never gets an adapter.
        assertNull(listOf(pro).getAdapter());
    }

    @Test
    public void pullUpLoadsNextPagesUntilTheLast() throws Exception {
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "日游")).setup().get();
        PullToRefreshListView ptr = pro.findViewById(R.id.search_pro_list);
        ListView list = ptr.getRefreshableView();
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The first page holds 8 products.
        assertEquals(8, names(list).size());

        // One pull loads the next page, raising the list to 15 with the new rows after the old
        // ones.
        ListPull.pullUp(pro, ptr);
        TestSupport.waitUntil(() -> names(list).size() == 15);
        assertEquals("京都和服体验一日游", names(list).get(13));

        ListPull.pullUp(pro, ptr);
        // The sleep gives the second pull time to start refreshing; otherwise isRefreshing could
        // still be false from before, and the count would be checked before the answer came.
        Thread.sleep(500);
        TestSupport.waitUntil(() -> !ptr.isRefreshing());
        // Still 15, so a pull past the last page adds nothing.
        assertEquals(15, names(list).size());
    }

    @Test
    public void businessUserSeesTradePricesWhereTheProductHasThem() {
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserType("1");
        // The user type was set on the application before the screen starts, so rows are drawn for
        // a trade user.
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "门票")).setup().get();
        ListView list = listOf(pro);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Row 1 has trade prices, so red and blue rows each show a foreign amount and a yuan
        // amount.
        View trade = list.getAdapter().getView(1, null, list);
        assertEquals("円8,400", text(trade, R.id.txt_red_one));
        assertEquals("¥403", text(trade, R.id.txt_red_two));
        assertEquals("円7,900", text(trade, R.id.txt_blue_one));
        assertEquals("¥379", text(trade, R.id.txt_blue_two));
        assertEquals(View.VISIBLE, trade.findViewById(R.id.blue_one_root).getVisibility());
        // Row 2 is consumer-only, so both blue rows are gone while its red price stays in its own
        // currency.
        View retail = list.getAdapter().getView(2, null, list);
        assertEquals("€17", text(retail, R.id.txt_red_one));
        assertEquals(View.GONE, retail.findViewById(R.id.blue_one_root).getVisibility());
        assertEquals(View.GONE, retail.findViewById(R.id.blue_two_root).getVisibility());
    }

    @Test
    public void fieldAndMenuRoute() {
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "签证")).setup().get();
        // Tapping the search field opens the search screen again rather than editing in place.
        pro.findViewById(R.id.search_ed_details).performClick();
        assertEquals(HotSearchActivity.class.getName(),
                shadowOf(pro).getNextStartedActivity().getComponent().getClassName());

        pro.findViewById(R.id.search_details_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The home entry starts TabUI with no type extra, the mine entry with type 1.
        menu.getContentView().findViewById(R.id.pop_first).performClick();
        Intent first = shadowOf(pro).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), first.getComponent().getClassName());
        assertFalse(first.hasExtra("type"));
        menu.getContentView().findViewById(R.id.pop_mine).performClick();
        Intent mine = shadowOf(pro).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", -1));
        // The service entry opens ProductDetailsActivity with type 5, the type that loads the chat
        // page.
        menu.getContentView().findViewById(R.id.pop_kefu).performClick();
        Intent kefu = shadowOf(pro).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals(5, kefu.getIntExtra("type", -1));
    }

    /** Types the word and presses the keyboard's search key; the screen it opens, or null. */
    private static Intent submit(HotSearchActivity hot, String word) {
        EditText field = hot.findViewById(R.id.et_search_main);
        field.setText(word);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action listener as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Null when the listener started nothing, as for a blank word.
        return shadowOf(hot).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView listOf(SearchProActivity pro) {
        return ((PullToRefreshListView) pro.findViewById(R.id.search_pro_list)).getRefreshableView();
    }

    /** The product names that the rows show. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.details_miaoshu);
            // Rows without a name view, such as header or footer rows, are skipped, so indexes
            // here count products only and differ from list positions.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** A row reused for a product of trade type 2, which shows no price, keeps none of the last product's prices. */
    @Test
    public void reusedRowOfTradeTypeTwoShowsNoPrice() {
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "首尔")).setup().get();
        ListView list = listOf(pro);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("韩国首尔济州岛5日游", "首尔美食4日游"), names(list));
        // Positions 1 and 2 hold the two products; position 1's row is reused as convertView for
        // position 2.
        View row = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
        // No leftover yuan price and no red row from the previous product.
        assertEquals("", text(row, R.id.txt_red_two));
        assertEquals(View.GONE, row.findViewById(R.id.red_one_root).getVisibility());
    }

    /** A search that fails shows the failure view. */
    @Test
    public void failedSearchShowsTheFailureView() {
        // Requests fail from before the screen starts, so the first search already fails.
        backEnd.stopKeepingProxy();
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "日游")).setup().get();
        View fail = pro.findViewById(R.id.search_ll_fail_pic);
        TestSupport.waitUntil(() -> fail.getVisibility() == View.VISIBLE);
    }

    /** A page that fails to load is asked for again by the next pull. */
    @Test
    public void failedPageIsLoadedByTheNextPull() throws Exception {
        SearchProActivity pro = Robolectric.buildActivity(SearchProActivity.class,
                new Intent().putExtra("word", "日游")).setup().get();
        PullToRefreshListView ptr = pro.findViewById(R.id.search_pro_list);
        ListView list = ptr.getRefreshableView();
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The first page loaded while the server answered; now the pull's request for the next
        // page fails.
        backEnd.stopKeepingProxy();
        ListPull.pullUp(pro, ptr);
        TestSupport.settle();
        // A new ShopServer replaces the rule's server field, so the following pull can succeed.
        backEnd.server = ShopServer.start();
        ListPull.pullUp(pro, ptr);
        // Waits for any growth, then checks exactly 15, so the failed page was asked for again
        // rather than skipped or added twice.
        TestSupport.waitUntil(() -> names(list).size() > 8);
        assertEquals(15, names(list).size());
    }
}
