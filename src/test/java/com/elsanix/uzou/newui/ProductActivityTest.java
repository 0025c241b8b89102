/*
 * Starts ProductActivity with the extras of each entry route and checks the product ids it lists,
 * the rows it draws and the screens its taps open. start retargets any Intent at ProductActivity,
 * and loaded waits for the list adapter and returns each item's ProductBean.Info id in adapter
 * order, which is how filter results are compared. Price tests draw rows through the adapter's
 * getView, once with a fresh row and once with a reused one, to check which price views show.
 */
package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();

    private static ProductActivity start(Intent intent) {
        // setClass changes the passed Intent in place, so callers only supply extras.
        return Robolectric.buildActivity(ProductActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ProductActivity.class)).setup().get();
    }

    private static List<String> loaded(ProductActivity activity) {
        ListView list = activity.findViewById(R.id.pro_listview);
        // Returns as soon as an adapter is set, so the ids are those of the first answer.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items must be ProductBean.Info; any other item type throws ClassCastException.
            ids.add(((ProductBean.Info) adapter.getItem(i)).id);
        }
        return ids;
    }

    /** "More" of a recommendation (type 2 with its url): its products; a tap opens the product's details. */
    @Test
    public void moreOfRecommendationListsAndOpensDetails() {
        ProductActivity activity = start(new Intent().putExtra("type", 2)
                .putExtra("url", "http://m.shop.example/list_commProductNew2?productType=2&labelId=6"));
        // Five product ids, in the order the answer gives them.
        assertEquals(List.of("119", "120", "122", "124", "126"), loaded(activity));
        ListView list = activity.findViewById(R.id.pro_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东京5日自由行（机票+酒店）", ((TextView) row.findViewById(R.id.details_miaoshu)).getText().toString());

        // Position 2 is the third product, id 122; the details Intent keeps type 2.
        list.performItemClick(row, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("122", next.getStringExtra("info"));
        assertEquals(2, next.getIntExtra("type", -1));

        // The more button shows a PopupWindow, which the application shadow hands back as the
        // latest one; its mine entry opens TabUI with type 1.
        activity.findViewById(R.id.pro_more).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_mine).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", -1));
    }

    /** Nearby (type 1), destination (type 3, group tours) and label (type 7) each send their own filter. */
    @Test
    public void eachTypeSendsItsFilter() {
        // Type 1 with and without labelId gives different sets, so the label filter is sent when
        // the extra is present.
        assertEquals(List.of("108", "109", "131", "136"), loaded(start(new Intent().putExtra("type", 1)
                .putExtra("endNationalCode", "12010000").putExtra("labelId", "3,8,11"))));
        assertEquals(List.of("103", "104", "130"), loaded(start(new Intent().putExtra("type", 1)
                .putExtra("endNationalCode", "11020200"))));
        // Type 3 filters by cityCode and type 7 by productType and labelId.
        assertEquals(List.of("101", "102", "117"), loaded(start(new Intent().putExtra("type", 3)
                .putExtra("cityCode", "11010000"))));
        assertEquals(List.of("123", "125"), loaded(start(new Intent().putExtra("type", 7)
                .putExtra("productType", "2").putExtra("labelId", "7"))));
    }

    /** A trade user sees trade prices for products sold to the trade, and none for consumer-only ones. */
    @Test
    public void tradePricesFollowTheProductsTradeType() {
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserType("1");
        // The user type set just above lives on the shared application, so it is in place before
        // any row is drawn.
        ProductActivity activity = start(new Intent().putExtra("type", 7).putExtra("productType", "4")
                .putExtra("labelId", "11"));
        assertEquals(List.of("134", "135", "136"), loaded(activity));
        ListView list = activity.findViewById(R.id.pro_listview);
        View trade = list.getAdapter().getView(0, null, list);
        // Row 0 is sold to the trade, so its blue trade price row shows 400 yuan.
        assertEquals(View.VISIBLE, trade.findViewById(R.id.blue_two_root).getVisibility());
        assertEquals("¥400", ((TextView) trade.findViewById(R.id.txt_blue_two)).getText().toString());
        View consumerOnly = list.getAdapter().getView(1, null, list);
        // Row 1 is consumer-only, so its trade price row is gone.
        assertEquals(View.GONE, consumerOnly.findViewById(R.id.blue_two_root).getVisibility());
    }

    /** A row reused for a product of trade type 2, which shows no price, keeps none of the last product's prices. */
    @Test
    public void reusedRowOfTradeTypeTwoShowsNoPrice() {
        ProductActivity activity = start(new Intent().putExtra("type", 3).putExtra("cityCode", "11040000"));
        // City 11040000 lists two products.
        assertEquals(List.of("106", "107"), loaded(activity));
        ListView list = activity.findViewById(R.id.pro_listview);
        // Row 0 is drawn first and passed as convertView for row 1, so any price text or
        // visibility set for product 106 and not reset would show here.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.txt_red_two)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.red_one_root).getVisibility());
    }
}
