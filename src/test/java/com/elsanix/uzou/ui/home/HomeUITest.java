/*
 * Checks the home screen against the BackEnd rule's server: which hot products and shops it shows,
 * and which WorldTourActivity intent, with which "type" and extra, each tap produces. Loading ends
 * on the main looper with a paused clock, so the first test steps the clock until the list and all
 * three shop pictures are present before asserting. The second test edits the server's JSON data
 * by reflection before launch, to see how the screen fills when there are fewer hot shops than
 * slots.
 */
package com.elsanix.uzou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ShopServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeUITest {

    /**
     * Prefix of the shop page addresses; the hot shops have ids 901 to 903, so slot i expects SHOP
     * + (901 + i).
     */
    private static final String SHOP = "http://m.travel-site.example/shopProduct_commProduct.action?shopsid=";
    @Rule
    public final BackEnd backEnd = new BackEnd();

    @Test
    public void showsHotProductsAndShopsAndRoutesEveryEntry() {
        HomeUI home = Robolectric.buildActivity(HomeUI.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeUI.class)).setup().get();
        ListView products = home.findViewById(R.id.xlistview);
        ImageView[] icons = {home.findViewById(R.id.img_icon_one), home.findViewById(R.id.img_icon_two),
                home.findViewById(R.id.img_icon_three)};
        // Picasso hands its pictures on in batches after a delay of the (paused) clock.
        TestSupport.waitUntil(() -> {
            // Each poll moves the paused clock forward 100 ms so posted and delayed work gets a
            // chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return products.getAdapter().getCount() > 0 && icons[0].getDrawable() != null
                    && icons[1].getDrawable() != null && icons[2].getDrawable() != null;
        });

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row for each position, so every title
            // is read from its own view.
            titles.add(text(products.getAdapter().getView(i, null, products), R.id.txt_title));
        }
        assertEquals(Arrays.asList("日本东京大阪京都6日跟团游", "泰国曼谷普吉岛7日海岛游", "法意瑞12日深度游",
                "美国东西海岸14日游", "巴黎7日自由行", "日本单次旅游签证"), titles);
        // Row 0 fills both price fields; row 5 fills only txt_peric and has txt_content set to
        // GONE.
        View yen = products.getAdapter().getView(0, null, products);
        assertEquals("¥7,200", text(yen, R.id.txt_peric));
        assertEquals("円150,000", text(yen, R.id.txt_content));
        View cny = products.getAdapter().getView(5, null, products);
        assertEquals("¥450", text(cny, R.id.txt_peric));
        assertEquals(View.GONE, cny.findViewById(R.id.txt_content).getVisibility());
        assertEquals("海岛度假", text(home.getWindow().getDecorView(), R.id.txt_title_two));
        assertEquals("广州市天河区体育西路20号", text(home.getWindow().getDecorView(), R.id.txt_content_three));

        // Position 2 is the third product, whose page id is 108; the tap must open type 25 with
        // that address in "loadpath".
        products.performItemClick(null, 2, 2);
        Intent product = next(home, 25);
        assertEquals("http://m.travel-site.example/detialComm_commProduct.action?id=108",
                product.getStringExtra("loadpath"));

        int[] slots = {R.id.linear_one, R.id.linear_two, R.id.linear_three};
        String[] keys = {"linkone", "linktwo", "linkthree"};
        for (int i = 0; i < 3; i++) {
            click(home, slots[i]);
            // Slot 0 expects type 26 with extra linkone, slot 1 type 27 with linktwo, slot 2 type
            // 28 with linkthree.
            assertEquals(SHOP + (901 + i), next(home, 26 + i).getStringExtra(keys[i]));
        }
        int[] entries = {R.id.iv_shijieyou, R.id.iv_zhongguoyou, R.id.iv_qianzheng, R.id.iv_guojizuche, R.id.iv_zhusu,
                R.id.iv_wifiicon, R.id.iv_hutong, R.id.iv_wushu, R.id.iv_chadao, R.id.iv_zhoubianyou};
        // The ten entry icons map in array order onto types 1 to 10.
        for (int type = 1; type <= 10; type++) {
            click(home, entries[type - 1]);
            next(home, type);
        }

        EditText search = home.findViewById(R.id.et_search);
        // A query of only a space gets a toast and starts nothing; the second query shows that
        // surrounding spaces are trimmed before it is sent as "search" with type 11.
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        search.setText(" 京都 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("京都", next(home, 11).getStringExtra("search"));
    }

    @Test
    public void twoHotShopsFillTwoSlots() throws Exception {
        // The server's private "data" field is read by reflection so the hot shop list can be
        // shortened before the activity requests it.
        Field data = ShopServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(backEnd.server)).getAsJsonArray("hotShops").remove(2);
        HomeUI home = Robolectric.buildActivity(HomeUI.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeUI.class)).setup().get();
        View screen = home.getWindow().getDecorView();
        TestSupport.waitUntil(() -> text(screen, R.id.txt_title_two).equals("海岛度假"));
        // The empty third title is read only after TestSupport.settle, once the second slot
        // already shows its title.
        TestSupport.settle();
        assertEquals("", text(screen, R.id.txt_title_three));
    }

    private static void click(HomeUI home, int id) {
        home.findViewById(id).performClick();
        // idle() runs the main looper's queued tasks so the start of the next screen is recorded
        // before next() reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last tap opened: WorldTourActivity with this type. */
    private static Intent next(HomeUI home, int type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WorldTourActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        return intent;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
