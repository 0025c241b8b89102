/*
 * Robolectric test that runs the app against the local ShopServer. TabUI's setup starts the home
 * Activity, and the test builds MainActivity from that recorded intent. It waits until the hot
 * product list has an adapter, lays the window out at 1080px wide, draws it to target/home.png and
 * prints the visible text. The finally block settles pending work and stops the server even if a
 * step fails.
 */
package com.elsanix.uzou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.ui.TabUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.ShopServer;

/**
 * The start command (see README): starts the back-end stand-in, launches TabUI, lets the home tab
 * load, saves target/home.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            TabUI tab = Robolectric.buildActivity(TabUI.class).setup().get();
            // TabUI's onCreate opened tab 0, and Robolectric records the intent instead of
            // starting it.
            Intent home = shadowOf(tab).getNextStartedActivity();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // An adapter on the product list marks that the home data has arrived from the server.
            TestSupport.waitUntil(() -> {
                ListView products = main.findViewById(R.id.main_hotproduct);
                return products.getAdapter() != null;
            });
            View screen = main.getWindow().getDecorView();
            for (int i = 0; i < 2; i++) {
                // An UNSPECIFIED height lets the window grow to its full content height, so the
                // image shows the whole page, not one screen.
                screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
                // The 1.5 s wait uses waitUntil as a pause. The second pass measures again any
                // views that changed after the first layout.
                long until = System.currentTimeMillis() + 1500;
                TestSupport.waitUntil(() -> System.currentTimeMillis() > until);
            }
            // Sized from the last layout, so the image covers the full measured height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
            printTexts(screen);
        } finally {
            TestSupport.settle();
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Depth-first walk that prints only shown, non-empty text views.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
