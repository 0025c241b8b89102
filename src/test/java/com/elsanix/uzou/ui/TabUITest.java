/*
 * Drives the TabUI host activity under Robolectric and checks, after each tab change, which radio
 * button is checked and which activity the host started for that tab. The tab is changed four
 * ways: by a click, through the static setCurrentTab, by a new intent, and by a "type" extra given
 * at creation.
 */
package com.elsanix.uzou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.elsanix.uzou.ui.home.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabUITest {

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        // setup() runs create, start and resume, so the first tab's activity has already been
        // started when the checks below run.
        ActivityController<TabUI> controller = Robolectric.buildActivity(TabUI.class).setup();
        TabUI tab = controller.get();
        assertSame(tab, TabUI.getTabUI());
        assertTrue(((RadioButton) tab.findViewById(R.id.rb_tab_1)).isChecked());
        assertEquals(MainActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) tab.findViewById(R.id.rb_tab_2)).performClick();
        assertEquals(MuDiDiFragment.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // Index 2 is the third tab, so rb_tab_3 must become checked and UserActivity must be
        // started.
        TabUI.getTabUI().setCurrentTab(2);
        assertTrue(((RadioButton) tab.findViewById(R.id.rb_tab_3)).isChecked());
        assertEquals(UserActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // A new intent with no extras sends the host back to the first tab.
        controller.newIntent(new Intent(tab, TabUI.class));
        assertTrue(((RadioButton) tab.findViewById(R.id.rb_tab_1)).isChecked());
        assertEquals(MainActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeOneOpensMine() {
        // A "type" extra of 1 selects the third tab at creation instead of the first.
        TabUI tab = Robolectric.buildActivity(TabUI.class, new Intent().putExtra("type", 1)).setup().get();
        assertTrue(((RadioButton) tab.findViewById(R.id.rb_tab_3)).isChecked());
        assertEquals(UserActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
