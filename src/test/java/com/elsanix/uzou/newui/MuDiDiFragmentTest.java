/*
 * Reaches MuDiDiFragment through TabUI's second tab, then checks the region list, the sections
 * each region loads into mudidi_root, and the Intents that taps on each section start. openTab
 * builds TabUI, switches tabs, builds the screen from the recorded Intent and waits for the first
 * region's six sections; waitForSections, texts, titles, clickItem and next then read the view
 * tree and consume started Intents from the shadow. Region switches replace the section views, so
 * tests wait for the new section count before touching section ids, and findViewById then returns
 * the first matching view in the tree.
 */
package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MuDiDiFragmentTest {

    @Rule
    public final BackEnd backEnd = new BackEnd();

    /** Opens the destinations tab from TabUI and waits until the first region shows its sections. */
    private MuDiDiFragment openTab() {
        TabUI tab = Robolectric.buildActivity(TabUI.class).setup().get();
        // Drops anything TabUI started during its own setup, so the next Intent read is the one
        // the tab switch starts.
        shadowOf(tab).clearNextStartedActivities();
        // Index 1 is the destinations tab; the call goes through the static TabUI.getTabUI()
        // accessor rather than through tab.
        TabUI.getTabUI().setCurrentTab(1);
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(MuDiDiFragment.class.getName(), started.getComponent().getClassName());
        // Building from the recorded Intent gives the screen the same extras the tab passed.
        MuDiDiFragment screen = Robolectric.buildActivity(MuDiDiFragment.class, started).setup().get();
        // Six is the number of sections the first region shows once all its answers are in.
        waitForSections(screen, 6);
        return screen;
    }

    private static void waitForSections(MuDiDiFragment screen, int count) {
        LinearLayout root = screen.findViewById(R.id.mudidi_root);
        // An exact count, not at least, so the wait lasts until every section of the region has
        // arrived and none of the previous region's remain.
        TestSupport.waitUntil(() -> root.getChildCount() == count);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Texts are collected depth-first in child order; empty texts are skipped so blank labels
        // do not shift the index that titles reads.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void clickItem(MuDiDiFragment screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        // The row view is null and the position doubles as the row id; the item listener starts
        // the list screen, recorded by the shadow.
        list.performItemClick(null, position, position);
    }

    private static Intent next(MuDiDiFragment screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // A tap that opened another screen fails on the class name; a tap that started nothing
        // leaves a null Intent and throws NullPointerException here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabShowsRegionsSwitchesAndOpensLists() {
        MuDiDiFragment screen = openTab();
        ListView regions = screen.findViewById(R.id.lv_mudidi);
        // The region list has four entries, shown in this order.
        assertEquals(4, regions.getAdapter().getCount());
        assertEquals(List.of("亚洲", "欧洲", "美洲", "大洋洲"), texts(regions));
        View root = screen.findViewById(R.id.mudidi_root);
        // containsAll ignores order, since sections are added as their answers arrive.
        assertTrue(texts(root).containsAll(List.of("亚洲精选", "亚洲热门城市", "海岛度假", "日本专区", "热门目的地", "猜你喜欢")));

        // A city of the second type section opens the second list with the region as area.
        clickItem(screen, R.id.twolevelsec_list, 0);
        // Entry 0 of the second section type is a city, so it opens the second list with type 5,
        // the city code and the shown region's code as areaCode.
        Intent list = next(screen, DetailsListSecondActivity.class);
        assertEquals("11010100", list.getStringExtra("cityCode"));
        assertEquals("11000000", list.getStringExtra("areaCode"));
        assertEquals("1", list.getStringExtra("productType"));
        // label_ids is present but empty, unlike a missing extra, which would read as null.
        assertEquals("", list.getStringExtra("label_ids"));
        assertEquals(5, list.getIntExtra("type", -1));

        // Europe replaces Asia's sections with its own four.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        // Europe has four sections, so the wait fails if any of Asia's six remain.
        waitForSections(screen, 4);
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(List.of("欧洲精选", "欧洲热门城市", "欧洲目的地", "欧洲好物")));
        assertFalse(shown.contains("亚洲精选"));
        assertTrue(regions.getChildAt(1).findViewById(R.id.mainitem_txt).isSelected());
        assertFalse(regions.getChildAt(0).findViewById(R.id.mainitem_txt).isSelected());
        // The section views now belong to Europe, so position 2 of the same list id gives a Europe
        // city with area code 12000000.
        clickItem(screen, R.id.twolevelsec_list, 2);
        list = next(screen, DetailsListSecondActivity.class);
        assertEquals("12030100", list.getStringExtra("cityCode"));
        assertEquals("12000000", list.getStringExtra("areaCode"));

        // The find button opens the search screen.
        screen.findViewById(R.id.mudidi_find).performClick();
        next(screen, HotSearchActivity.class);
    }

    @Test
    public void eachSectionTypeOpensItsScreenWithItsType() {
        MuDiDiFragment screen = openTab();

        // The first section type is one picture; it opens WorldTourActivity with its id 101 and
        // type 8.
        screen.findViewById(R.id.twolevelfir_pic).performClick();
        Intent tour = next(screen, WorldTourActivity.class);
        assertEquals("101", tour.getStringExtra("info"));
        assertEquals(8, tour.getIntExtra("type", -1));

        // A whole-region code of CITY_CODE goes to the first list, any other code to the second.
        clickItem(screen, R.id.twolevelsec_list, 3);
        // Entry 3 carries the region's own code, 11000000, so it opens the first list, while entry
        // 0 earlier carried 11010100 and opened the second.
        Intent list = next(screen, DetailsListFirstActivity.class);
        assertEquals("11000000", list.getStringExtra("cityCode"));
        assertEquals(5, list.getIntExtra("type", -1));

        // Third section type: grid tap opens the second list with type 6 and the entry's label
        // ids.
        clickItem(screen, R.id.twolevelthr_girdview, 0);
        list = next(screen, DetailsListSecondActivity.class);
        assertEquals("11020200", list.getStringExtra("cityCode"));
        assertEquals("1", list.getStringExtra("label_ids"));
        assertEquals(6, list.getIntExtra("type", -1));

        // The fourth type shows entry 0 as its banner and the rest in the grid.
        screen.findViewById(R.id.twolevelfor_pic).performClick();
        // The banner is entry 0, with code 11010000 and type 3; grid position 0 is entry 1, so the
        // grid holds 3 entries.
        list = next(screen, DetailsListSecondActivity.class);
        assertEquals("11010000", list.getStringExtra("cityCode"));
        assertEquals(3, list.getIntExtra("type", -1));
        AdapterView<?> grid = screen.findViewById(R.id.twolevelfor_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        clickItem(screen, R.id.twolevelfor_gridview, 0);
        assertEquals("11010100", next(screen, DetailsListSecondActivity.class).getStringExtra("cityCode"));

        // Fifth section type: grid position 1 opens the second list with type 8.
        clickItem(screen, R.id.twolevelfif_gridview, 1);
        list = next(screen, DetailsListSecondActivity.class);
        assertEquals("11020000", list.getStringExtra("cityCode"));
        assertEquals(8, list.getIntExtra("type", -1));

        // Sixth section type lists products; a tap opens WorldTourActivity with the product id and
        // type 7.
        clickItem(screen, R.id.twolevelsix_gridview, 1);
        tour = next(screen, WorldTourActivity.class);
        assertEquals("103", tour.getStringExtra("info"));
        assertEquals(7, tour.getIntExtra("type", -1));
    }

    @Test
    public void productRowShowsYuanAndItsOwnCurrency() {
        MuDiDiFragment screen = openTab();
        ListView products = screen.findViewById(R.id.twolevelsix_gridview);
        View row = products.getChildAt(0);
        assertEquals("日本东京大阪京都6日跟团游", ((TextView) row.findViewById(R.id.twolevelsix_miaoshu)).getText().toString());
        // The yuan price is shown with a grouping separator; because this product has its own
        // currency, the other-money row is visible with that currency's sign and amount.
        assertEquals("¥7,200", ((TextView) row.findViewById(R.id.twolevelsix_rmb)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.other_money_root).getVisibility());
        assertEquals("円150,000", ((TextView) row.findViewById(R.id.twolevelsix_othermoney)).getText().toString());
    }

    @Test
    public void sectionsOfAnotherRegionCarryThatRegionAsArea() {
        MuDiDiFragment screen = openTab();
        ListView regions = screen.findViewById(R.id.lv_mudidi);
        // Region 2 is the third entry; a null row view is enough since only the loaded sections
        // are checked.
        regions.performItemClick(null, 2, 2);
        waitForSections(screen, 3);
        // Sections come in the order their answers arrive.
        assertEquals(Set.of("美洲主题", "美国专区", "美洲好物"), new HashSet<>(titles(screen)));
        // Position 2 of the fourth type's grid now gives 13010300 with the third region's code
        // 13000000 as area.
        clickItem(screen, R.id.twolevelfor_gridview, 2);
        Intent list = next(screen, DetailsListSecondActivity.class);
        assertEquals("13010300", list.getStringExtra("cityCode"));
        assertEquals("13000000", list.getStringExtra("areaCode"));

        // Going back to region 0 must rebuild its six sections and give 11000000 as area again, so
        // the area follows the region shown and is not kept from the previous one.
        regions.performItemClick(null, 0, 0);
        waitForSections(screen, 6);
        clickItem(screen, R.id.twolevelfor_gridview, 2);
        list = next(screen, DetailsListSecondActivity.class);
        assertEquals("11010300", list.getStringExtra("cityCode"));
        assertEquals("11000000", list.getStringExtra("areaCode"));
    }

    @Test
    public void failedSectionRequestToastsAndLeavesNoSections() {
        MuDiDiFragment screen = openTab();
        // From here requests fail; the finally block clears http.proxyHost and http.proxyPort
        // because system properties are JVM-wide and would otherwise reach later tests.
        backEnd.stopKeepingProxy();
        try {
            ListView regions = screen.findViewById(R.id.lv_mudidi);
            // Region 3 is requested only after requests start failing, so its sections never
            // arrive.
            regions.performItemClick(null, 3, 3);
            TestSupport.waitUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
            // No children at all: the old region's sections are removed even though the new one
            // loaded nothing.
            assertEquals(0, ((LinearLayout) screen.findViewById(R.id.mudidi_root)).getChildCount());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The section titles in the order shown. */
    private static List<String> titles(MuDiDiFragment screen) {
        // Each section's title is its first non-empty text; a section with no text would make
        // get(0) throw IndexOutOfBoundsException.
        LinearLayout root = screen.findViewById(R.id.mudidi_root);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            out.add(texts(root.getChildAt(i)).get(0));
        }
        return out;
    }

    /** Regions tapped before the sections of the one before arrive: the last one shows its own sections once. */
    @Test
    public void quickRegionTapsShowTheLastRegionOnly() throws Exception {
        MuDiDiFragment screen = openTab();
        ListView regions = screen.findViewById(R.id.lv_mudidi);
        // Taps 3, 2, 3 with 200 ms gaps, so a later tap can come before the answers to an earlier
        // one; answers of superseded taps must add no sections.
        for (int position : new int[]{3, 2, 3}) {
            regions.performItemClick(null, position, position);
            Thread.sleep(200);
        }
        TestSupport.settle();
        // Exactly three after settling shows that neither region 2 nor the first tap on region 3
        // added sections, and the last tap's were added once.
        assertEquals(3, titles(screen).size());
        assertEquals(Set.of("大洋洲热门城市", "大洋洲目的地", "大洋洲好物"), new HashSet<>(titles(screen)));
    }
}
