package com.elsanix.uzou.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.uzou.BackEnd;
import com.elsanix.uzou.R;
import com.elsanix.uzou.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ALLClassifyActivityTest {
    @Rule
    public final BackEnd backEnd = new BackEnd();

    /** Every label group with its labels; a label opens the product list of that label. */
    @Test
    public void listsAllLabelsAndOpensTheList() {
        ALLClassifyActivity activity = Robolectric.buildActivity(ALLClassifyActivity.class).setup().get();
        ListView groups = activity.findViewById(R.id.lv_all_classify);
        // The adapter is set only once the background request has answered, so a null adapter
        // means the groups have not loaded yet.
        TestSupport.waitUntil(() -> groups.getAdapter() != null);
        assertEquals(4, groups.getAdapter().getCount());
        // getChildAt below returns only rows that a layout pass has produced, so the screen is
        // laid out first.
        ListPull.layout(activity);
        View row = groups.getChildAt(1);
        assertEquals("自由行", ((TextView) row.findViewById(R.id.table_title)).getText().toString());
        GridView labels = row.findViewById(R.id.table_info);
        assertEquals(3, labels.getChildCount());
        assertEquals("城市漫步", ((TextView) labels.getChildAt(1).findViewById(R.id.all_biaoqian)).getText().toString());

        // Position 1 is the second label of the second group, the one whose text was checked just
        // above. Its label id "6" and the group's product type "2" must be passed on.
        labels.performItemClick(labels.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsListFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("type", -1));
        assertEquals("6", next.getStringExtra("label_ids"));
        assertEquals("2", next.getStringExtra("productType"));
    }
}
