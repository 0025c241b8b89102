/*
 * Checks that ProductDetailsActivity picks the page its WebView loads from the type extra,
 * building the address from the info extra for shop and product types.
 */
package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elsanix.uzou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    @Test
    public void eachTypeLoadsItsPage() {
        String shop = "http://m.shop.example/shopProduct_commProduct.action?shopsid=";
        String product = "http://m.shop.example/detialComm_commProduct.action?id=";
        // Each case holds type, info and the expected last loaded URL; type 6 expects null, so no
        // page is loaded, and type 5 sends no info.
        Object[][] cases = {
                {1, "901", shop + "901"}, {2, "101", product + "101"}, {3, "102", product + "102"},
                {5, null, "http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&partnerId=$"},
                {6, "101", null}, {8, "103", product + "103"},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                    .putExtra("type", (int) c[0]).putExtra("info", (String) c[1]);
            ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
            WebView web = details.findViewById(R.id.pro_details_webview);
            // The message names the type, so a failing case can be told apart inside the loop.
            assertEquals("type " + c[0], c[2], shadowOf(web).getLastLoadedUrl());
        }
    }
}
