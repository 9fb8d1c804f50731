/*
 * Checks MainActivity right after start: the friend list fills with the header plus 9 users, 10
 * items in all. The pager's second page has no views until its title in the indicator is tapped;
 * it then becomes the current page and shows the text for no matching users.
 */
package com.caltevia.main;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.main.activity.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startFillsFriendListAndTitleShowsItsPage() throws Exception {
        MainActivity activity = startMain();
        final RecyclerView list = ((CommonRefreshView) activity.findViewById(R.id.refreshView)).getmRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("陈浩", text(row(list, 1), R.id.txv_nickname));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The second page is still empty at this point, before it is ever shown.
        assertEquals(0, ((ViewGroup) pager.getChildAt(1)).getChildCount());
        ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("暂无符合条件的用户", ((TextView) ((ViewGroup) pager.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
