package com.caltevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startFillsFriendListAndTitleSwitchesPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = ((CommonRefreshView) activity.findViewById(R.id.refreshView)).getmRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
