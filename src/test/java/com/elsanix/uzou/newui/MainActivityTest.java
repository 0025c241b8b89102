/*
 * Drives the home screen MainActivity under Robolectric against the BackEnd rule's server. It
 * checks that each home module fills its adapter, that a second start renders from cache after the
 * server is stopped, and that taps on the grid, lists, banner and buttons start the expected
 * activity with the expected extras. startLoaded builds the activity and blocks until all four
 * adapter views have items and the banner pager has an adapter; count, click and clickBanner then
 * read adapters and the next started Intent from the activity's shadow. Each started Intent is
 * consumed when read, so assertions must follow the clicks in order.
 */
package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elsanix.uzou.MyApplication;
import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.user.SetUpActivity;
import com.elsanix.uzou.utils.ACache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance, and with it a new BackEnd, for each test; one test stops
     * this rule's server field directly.
     */
    @Rule
    public final BackEnd backEnd = new BackEnd();

    private static MainActivity startLoaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading is asynchronous, so the activity is only usable once every module has at least
        // one item and the banner has an adapter; waiting on one module alone would let later
        // asserts race the other requests.
        TestSupport.waitUntil(() -> count(main, R.id.grid_view) > 0 && count(main, R.id.main_listview) > 0
                && count(main, R.id.main_hotproduct) > 0 && count(main, R.id.main_spreadone) > 0
                && ((ViewPager) main.findViewById(R.id.main_banner)).getAdapter() != null);
        return main;
    }

    private static int count(MainActivity main, int id) {
        AdapterView<?> view = main.findViewById(id);
        // A view with no adapter yet counts as zero, so the wait condition can be polled before
        // any data arrives instead of throwing.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    private static Intent click(MainActivity main, int id, int position) {
        AdapterView<?> view = main.findViewById(id);
        // The row view is passed as null and the position doubles as the row id; the item
        // listener's startActivity is recorded by the Robolectric shadow rather than run.
        view.performItemClick(null, position, position);
        // getNextStartedActivity removes the Intent it returns, so each click's Intent is read
        // exactly once; it gives null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent clickBanner(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.main_banner);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsEveryModuleAndSecondStartRendersFromCache() {
        MainActivity main = startLoaded();
        assertEquals(8, count(main, R.id.grid_view));
        assertEquals(3, count(main, R.id.main_listview));
        assertEquals(6, count(main, R.id.main_hotproduct));
        assertEquals(3, count(main, R.id.main_spreadone));
        // The hot spread block is only checked for visibility; its contents are covered by the
        // spread grids' counts.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_hotspread).getVisibility());
        AdapterView<?> grid = main.findViewById(R.id.grid_view);
        // The label is read from a row the adapter builds with no convert view, so it does not
        // depend on what the grid has laid out.
        assertEquals("跟团游", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemame)).getText());

        // With the server stopped, the second activity can only fill its modules from what the
        // first start cached; the counts are asserted right after setup with no wait, so the
        // cached data must be shown synchronously.
        backEnd.server.stop();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(8, count(again, R.id.grid_view));
        assertEquals(3, count(again, R.id.main_listview));
        assertEquals(6, count(again, R.id.main_hotproduct));
        assertEquals(3, count(again, R.id.main_spreadone));
    }

    @Test
    public void eachClickOpensItsScreenWithItsExtras() {
        MainActivity main = startLoaded();

        Intent eight = click(main, R.id.grid_view, 0);
        assertEquals(DetailsListFirstActivity.class.getName(), eight.getComponent().getClassName());
        // Grid entry 0 passes type 9 with its product type and label ids; entry 7, the last of the
        // 8, opens ALLClassifyActivity instead.
        assertEquals(9, eight.getIntExtra("type", 0));
        assertEquals("1", eight.getStringExtra("productType"));
        assertEquals("1,2,3,4", eight.getStringExtra("label_ids"));
        assertEquals(ALLClassifyActivity.class.getName(), click(main, R.id.grid_view, 7).getComponent().getClassName());

        // A shop row opens WorldTourActivity with type 1 and the shop id 901 as info.
        Intent shop = click(main, R.id.main_listview, 0);
        assertEquals(WorldTourActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("type", 0));
        assertEquals("901", shop.getStringExtra("info"));

        Intent product = click(main, R.id.main_hotproduct, 0);
        assertEquals(2, product.getIntExtra("type", 0));
        assertEquals("101", product.getStringExtra("info"));

        // Banner pages route by their own kind: page 0 opens WorldTourActivity with type 30 and a
        // shop path, page 1 the first list with type 25 and a full list address.
        Intent bannerShop = clickBanner(main, 0);
        assertEquals(WorldTourActivity.class.getName(), bannerShop.getComponent().getClassName());
        assertEquals(30, bannerShop.getIntExtra("type", 0));
        assertEquals("shopProduct_commProduct.action?shopsid=901", bannerShop.getStringExtra("info"));
        Intent bannerList = clickBanner(main, 1);
        assertEquals(DetailsListFirstActivity.class.getName(), bannerList.getComponent().getClassName());
        assertEquals(25, bannerList.getIntExtra("type", 0));
        assertEquals("http://m.shop.example/list_commProductNew2?productType=1&labelId=1", bannerList.getStringExtra("info"));
        // Page 2 starts its activity only after a further asynchronous step, so the result is
        // polled with peekNextStartedActivity, which looks without consuming, before it is taken.
        clickBanner(main, 2);
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent bannerProduct = shadowOf(main).getNextStartedActivity();
        assertEquals(31, bannerProduct.getIntExtra("type", 0));
        assertEquals("法意瑞12日深度游", bannerProduct.getStringExtra("info"));
        // This Intent carries the product's name as info and its details path as url, unlike the
        // other banner kinds.
        assertEquals("detialComm_commProduct.action?id=108", bannerProduct.getStringExtra("url"));

        main.findViewById(R.id.tv_search_new).performClick();
        assertEquals(HotSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The mine button opens login while the application status is unset, and SetUpActivity
        // after setStatus("1").
        main.findViewById(R.id.main_mine).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((MyApplication) main.getApplication()).setStatus("1");
        main.findViewById(R.id.main_mine).performClick();
        assertEquals(SetUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groomItemsRouteByTypeAndCityCode() {
        MainActivity main = startLoaded();
        // 11010000 is not one of the continent codes: the city list.
        Intent city = click(main, R.id.main_spreadone, 0);
        assertEquals(DetailsListSecondActivity.class.getName(), city.getComponent().getClassName());
        // Type 10 with the city, label ids and product type of the first spread entry.
        assertEquals(10, city.getIntExtra("type", 0));
        assertEquals("11010000", city.getStringExtra("cityCode"));
        assertEquals("2,4", city.getStringExtra("label_ids"));
        assertEquals("1", city.getStringExtra("productType"));
        // A continent code and a missing code open the first list.
        Intent continent = click(main, R.id.main_spreadone, 1);
        assertEquals(DetailsListFirstActivity.class.getName(), continent.getComponent().getClassName());
        assertEquals("11000000", continent.getStringExtra("cityCode"));
        // The next click starts the list with its own extras alone.
        assertEquals(Set.of("type", "productType", "label_ids"), Set.copyOf(click(main, R.id.grid_view, 3).getExtras().keySet()));
        // Entry 0 of the second spread grid has no city code, so cityCode is absent (null), not an
        // empty string.
        Intent noCity = click(main, R.id.main_spreadtwo, 0);
        assertEquals(DetailsListFirstActivity.class.getName(), noCity.getComponent().getClassName());
        assertNull(noCity.getStringExtra("cityCode"));
        assertEquals("2", noCity.getStringExtra("label_ids"));
        // Another type opens its link; the second grid starts at entry 3 and the third at entry 6.
        Intent link = click(main, R.id.main_spreadtwo, 2);
        // Type 2 here carries a url built from the entry's product type and label ids instead of a
        // cityCode.
        assertEquals(2, link.getIntExtra("type", 0));
        assertEquals("http://m.shop.example/list_commProductNew2?productType=2&labelId=5", link.getStringExtra("url"));
        Intent third = click(main, R.id.main_spreadthree, 2);
        assertEquals("http://m.shop.example/list_commProductNew2?productType=3&labelId=8,9,10", third.getStringExtra("url"));
    }

    /** A page index cached without its modules (their requests failed) is fetched again at the next start. */
    @Test
    public void cachedIndexWithoutModulesIsFetchedAgain() {
        // Puts an empty JSON object under the index key, kept for 3600 seconds, so the next start
        // finds a cached index with none of its modules; startLoaded returning at all shows the
        // modules were requested again.
        ACache.get(RuntimeEnvironment.getApplication()).put("allinfo", "{}", 3600);
        startLoaded();
    }
}
