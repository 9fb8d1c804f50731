/*
 * Robolectric tests of the home friend page that MainActivity opens on, run against the server's
 * default data. Most tests get the list from the refresh view and the header from the adapter's
 * getHeadView, work a header control, the filter sheet or a row, then wait for an expected list
 * size and first name. count and name skip the header row, and reloadBy waits until a reload has
 * both ended and produced the expected result. The last test drives the older
 * MainHomeFriendViewHolder, whose list has no header row.
 */
package com.caltevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltevia.common.activity.WebViewActivity;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.im.bean.EventBean;
import com.caltevia.live.activity.LiveAudienceActivity;
import com.caltevia.main.activity.MainActivity;
import com.caltevia.main.activity.UserHomeActivity;
import com.caltevia.main.views.home.MainHomeFriendViewHolder;
import com.caltevia.main.views.home.adapter.MainHomeFriend2Adapter;
import com.jaygoo.widget.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HomeFriendPageTest extends AppTest {

    private MainActivity mActivity;
    private RecyclerView mList;
    private View mHead;

    private void open() throws Exception {
        mActivity = startMain();
        mList = ((CommonRefreshView) mActivity.findViewById(R.id.refreshView)).getmRecyclerView();
        // The header is a single view held by the adapter, so it is taken from there rather than
        // from the list's children.
        mHead = ((MainHomeFriend2Adapter) mList.getAdapter()).getHeadView();
        // An item count of 1 means only the header is there; more means the first page has
        // arrived.
        waitFor(() -> mList.getAdapter().getItemCount() > 1);
    }

    private int count() {
        // Users only: the item count minus the header.
        return mList.getAdapter().getItemCount() - 1;
    }

    private String name(int index) {
        // A user index; e.g. name(0) reads adapter position 1.
        return text(row(mList, index + 1), R.id.txv_nickname);
    }

    private void reloadBy(Runnable action, final int expected, final String first) throws Exception {
        action.run();
        // The progress check stops the wait from passing on old rows that already match before the
        // reload ends; the tests confirm the bar shows as soon as a reload starts.
        waitFor(() -> count() == expected && first.equals(name(0)) && mHead.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void listSortedByDistanceLoadsNextPageAndReloadsOnEvent() throws Exception {
        open();
        // The first page of the default data holds 9 users.
        assertEquals(9, count());
        assertEquals("陈浩", name(0));
        assertEquals("王芳", name(1));
        assertEquals("李强", name(2));
        // The banner's first child is taken as its ViewPager, which holds 3 slides.
        ViewPager pager = (ViewPager) ((ViewGroup) mHead.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        // Scrolling far past the end loads the next page; 4 more users give 9 + 4 = 13.
        mList.scrollBy(0, 100000);
        waitFor(() -> count() == 13);
        assertEquals("马超", name(12));

        // An event with code 1 must leave the list alone: after one looper step the count is still
        // 13. Code 4099 reloads it back to the first page of 9.
        EventBus.getDefault().post(new EventBean<>(1, ""));
        waitFor(() -> true);
        assertEquals(13, count());
        EventBus.getDefault().post(new EventBean<>(4099, ""));
        waitFor(() -> count() == 9);
    }

    @Test
    public void chipsReloadWithTheirConditionAndChosenChipDoesNothing() throws Exception {
        open();
        TextView online = mHead.findViewById(R.id.txv_filter_online);
        // The chip turns white and the progress bar shows at once, before the server answers.
        online.performClick();
        assertEquals(View.VISIBLE, mHead.findViewById(R.id.progressBar).getVisibility());
        assertEquals(mActivity.getResources().getColor(R.color.white), online.getCurrentTextColor());
        // The online filter leaves 6 users, with the same first user as the full list.
        waitFor(() -> count() == 6 && mHead.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertEquals("陈浩", name(0));
        assertEquals("刘婷", name(5));

        // Tapping the chip already chosen starts no reload, so the bar stays hidden.
        online.performClick();
        assertEquals(View.INVISIBLE, mHead.findViewById(R.id.progressBar).getVisibility());
        // Going back to all restores the full first page.
        reloadBy(() -> mHead.findViewById(R.id.txv_filter_all).performClick(), 9, "陈浩");
        assertEquals("王芳", name(1));
    }

    @Test
    public void switchTogglesGridAndRows() throws Exception {
        open();
        View toggle = mHead.findViewById(R.id.fl_chkb_switch);
        // The first toggle turns the grid, style 0, into rows whose layout has a distance field;
        // the second restores the grid with its gender field.
        toggle.performClick();
        assertFalse(mList.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("0.5km", text(row(mList, 1), R.id.txv_distance));
        toggle.performClick();
        assertTrue(mList.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("1", text(row(mList, 1), R.id.txv_gender));
    }

    @Test
    public void filterSheetSendsFiltersResetsAndKeepsChoices() throws Exception {
        open();
        mHead.findViewById(R.id.fl_img_filter).performClick();
        // The same dialog object is shown again on each later tap of the filter button, so these
        // references stay valid.
        final Dialog sheet = ShadowDialog.getLatestDialog();
        final GridView genders = sheet.findViewById(R.id.genderGridView);
        final GridView labels = sheet.findViewById(R.id.labelGridView);
        // The label grid fills only after a server answer.
        waitFor(() -> labels.getAdapter() != null);
        // Picks the second gender, then sets the age range to 25–80, which the label shows as over
        // 25.
        genders.performItemClick(null, 1, 0);
        ((RangeSeekBar) sheet.findViewById(R.id.range_age)).setProgress(25, 80);
        assertEquals(">25岁", text(sheet.getWindow().getDecorView(), R.id.txv_choose_age));
        // Confirm closes the sheet and reloads; just one user matches.
        reloadBy(() -> sheet.findViewById(R.id.txv_confirm).performClick(), 1, "阿杰");
        assertFalse(sheet.isShowing());

        mHead.findViewById(R.id.fl_img_filter).performClick();
        // Reset alone does not reload: after one looper step the list still holds 1 user, yet the
        // age label is back to its default.
        sheet.findViewById(R.id.txv_reset).performClick();
        waitFor(() -> true);
        assertEquals(1, count());
        assertEquals("≥18岁", text(sheet.getWindow().getDecorView(), R.id.txv_choose_age));
        ((GridView) sheet.findViewById(R.id.emotionGridView)).performItemClick(null, 1, 0);
        labels.performItemClick(null, 1, 0);
        ((RangeSeekBar) sheet.findViewById(R.id.range_distance)).setProgress(0, 20);
        ((SwitchCompat) sheet.findViewById(R.id.lineState)).setChecked(true);
        // Closing with the cross keeps every choice: on reopening the distance label still shows
        // 0–20, and confirm applies emotion, label, distance and online state together.
        sheet.findViewById(R.id.img_close).performClick();
        assertFalse(sheet.isShowing());
        mHead.findViewById(R.id.fl_img_filter).performClick();
        assertEquals("0km ~ 20km", text(sheet.getWindow().getDecorView(), R.id.txv_choose_distance));
        reloadBy(() -> sheet.findViewById(R.id.txv_confirm).performClick(), 1, "王芳");

        mHead.findViewById(R.id.fl_img_filter).performClick();
        // Reset then confirm returns the unfiltered first page.
        sheet.findViewById(R.id.txv_reset).performClick();
        reloadBy(() -> sheet.findViewById(R.id.txv_confirm).performClick(), 9, "陈浩");
    }

    @Test
    public void recommendedRoomOpensAudienceAndMoreChecksLiveTab() throws Exception {
        open();
        final RecyclerView rooms = mHead.findViewById(R.id.recommend_live_recycler_view);
        // The room strip gets its adapter only after the server answers.
        waitFor(() -> rooms.getAdapter() != null);
        assertEquals(View.VISIBLE, mHead.findViewById(R.id.recommend_live_layout).getVisibility());
        assertEquals(5, rooms.getAdapter().getItemCount());
        // Opening a room waits on a server answer, hence the wait for a started activity.
        row(rooms, 0).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(LiveAudienceActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(1, started[0].getIntExtra("managerId", -1));

        // More checks MainActivity's live tab.
        mHead.findViewById(R.id.more_layout).performClick();
        assertEquals(R.id.btn_live, ((RadioGroup) mActivity.findViewById(R.id.tabGroup)).getCheckedRadioButtonId());

        // The first room is now marked not live. The strip is not reloaded, so the refusal toast
        // comes from what the server answers at tap time, and nothing starts.
        restartServer(data -> data.getJSONArray("lives").getJSONObject(0).put("islive", 0));
        row(rooms, 0).performClick();
        waitFor(() -> "主播已下播".equals(toast()));
        assertNull(nextStarted());
    }

    @Test
    public void userAndSlideTapsOpenTheirScreens() throws Exception {
        open();
        // Position 2 is the second user, whose uid 3 is passed as toUid.
        row(mList, 2).performClick();
        Intent intent = nextStarted();
        assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("toUid"));

        // instantiateItem builds a slide's view to click; slide 0 opens a web page with its url,
        // and tapping slide 2 starts nothing.
        ViewPager pager = (ViewPager) ((ViewGroup) mHead.findViewById(R.id.banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/promo", intent.getStringExtra("url"));
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void oldFriendPageFillsAndChipsReload() throws Exception {
        MainActivity activity = startMain();
        // Built by hand on the activity's container; its list has no header, so item counts are
        // user counts.
        MainHomeFriendViewHolder holder = new MainHomeFriendViewHolder(activity, (ViewGroup) activity.findViewById(R.id.container));
        holder.addToParent();
        final RecyclerView list = holder.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("陈浩", text(row(list, 0), R.id.txv_nickname));
        holder.getContentView().findViewById(R.id.txv_filter_online).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        // Online's short page ended the list; all's full page opens load-more again, and a
        // load-more that fails leaves page 2 to the next one.
        holder.getContentView().findViewById(R.id.txv_filter_all).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        View scroll = holder.getContentView().findViewById(R.id.scrollView);
        // With the server down the load-more fails; the wait ends once something is logged under
        // the tag log.
        stopServer();
        scroll.scrollBy(0, 100000);
        waitFor(() -> !ShadowLog.getLogsForTag("log").isEmpty());
        startServer();
        // Scrolling up 100 and back down reaches the end again; page 2 now arrives, giving 9 + 4 =
        // 13.
        scroll.scrollBy(0, -100);
        scroll.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("马超", text(row(list, 12), R.id.txv_nickname));
    }
}
