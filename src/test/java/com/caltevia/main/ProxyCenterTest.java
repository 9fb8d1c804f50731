/*
 * Robolectric tests of ProxyCenterActivity for user 1: the review list of awaiting unions,
 * rejecting one through RejectApplicationActivity, approving one through a share dialog, and
 * paging the review list and the users, union-profit and ad-profit tabs past a 20-row page.
 * openReview waits until the list shows a given number of rows. grow enlarges the server data
 * before a restart, and during the approval test the class itself subscribes on EventBus to count
 * UnionChangeEvent posts.
 */
package com.caltevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.main.activity.proxy.ProxyCenterActivity;
import com.caltevia.main.activity.proxy.RejectApplicationActivity;
import com.caltevia.main.event.UnionChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

public class ProxyCenterTest extends AppTest {

    private ProxyCenterActivity mActivity;
    private RecyclerView mList;
    private int mUnionChanges;

    private void openReview() throws Exception {
        // The default data has 3 awaiting unions.
        openReview(3);
    }

    private void openReview(final int rows) throws Exception {
        mActivity = Robolectric.buildActivity(ProxyCenterActivity.class).setup().get();
        // Polled, as the refresh view can appear only after the first looper steps.
        waitFor(() -> mActivity.findViewById(R.id.refreshView) != null);
        mList = ((CommonRefreshView) mActivity.findViewById(R.id.refreshView)).getmRecyclerView();
        waitFor(() -> mList.getAdapter() != null && mList.getAdapter().getItemCount() == rows);
    }

    /** Copies the list's first row until it holds size rows, each named by its index. */
    private static void grow(JSONArray list, String nameKey, int size) {
        while (list.size() < size) {
            // Each copy clones row 0, with the name key set to 行 plus the size before adding and
            // an id of "9" plus that size; e.g. a list of 3 gets 行3 with id "93" next.
            list.add(((JSONObject) list.getJSONObject(0).clone()).fluentPut(nameKey, "行" + list.size()).fluentPut("id", "9" + list.size()));
        }
    }

    /** Scrolls a list of a full page of 20 to its end, then expects the next page's last row. */
    private static void scrollShowsNextPage(final RecyclerView list, int nameId, String lastName) throws Exception {
        // A full first page holds 20 rows; scrolling to the end brings 3 more, 20 + 3 = 23, and
        // the last, index 22, must match lastName.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals(lastName, text(row(list, 22), nameId));
    }

    @Subscribe
    public void onUnionChange(UnionChangeEvent event) {
        // Counted only while the approval test has the class registered.
        mUnionChanges++;
    }

    private void confirm(Dialog dialog, String profit) {
        // Runs 2 seconds of looper time before typing the share and confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) dialog.findViewById(R.id.edit_dialog)).setText(profit);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void reviewListShowsAwaitingUnionsAndDialsPresident() throws Exception {
        openReview();
        View row = row(mList, 0);
        assertEquals("名称:星光家族", text(row, R.id.txt_item_union_name));
        assertEquals("会长:星光传媒", text(row, R.id.txt_item_union_president_name));
        assertEquals("名称:晨曦家族", text(row(mList, 2), R.id.txt_item_union_name));
        row.findViewById(R.id.btn_item_union_alert).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The alert button dials the president's number through ACTION_DIAL with a tel: address.
        assertEquals("tel:13800000001", intent.getDataString());
    }

    @Test
    public void rejectSendsReasonAndReturnsOkSoTheListReloads() throws Exception {
        openReview();
        row(mList, 0).findViewById(R.id.btn_item_union_contact).performClick();
        Intent request = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // Reject is started for a result carrying row 0's family id.
        assertEquals("101", request.getStringExtra("familyId"));

        // The reject screen is built from the very intent the list sent.
        final RejectApplicationActivity reject = Robolectric.buildActivity(RejectApplicationActivity.class, request).setup().get();
        // Submitting without a reason toasts and keeps the screen open.
        reject.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "请填写驳回原因".equals(toast()));
        assertFalse(reject.isFinishing());
        ((EditText) reject.findViewById(R.id.edit_reason)).setText("资料不全");
        reject.findViewById(R.id.btn_submit).performClick();
        waitFor(reject::isFinishing);
        // With a reason, it finishes with RESULT_OK once the server answers.
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());

        // Delivering that result to the list reloads it; the rejected union is gone, leaving 2
        // rows.
        shadowOf(mActivity).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> mList.getAdapter().getItemCount() == 2);
        assertEquals("名称:月影家族", text(row(mList, 0), R.id.txt_item_union_name));
    }

    @Test
    public void approveChecksShareThenSetsItOrShowsRefusal() throws Exception {
        openReview();
        EventBus.getDefault().register(this);
        row(mList, 1).findViewById(R.id.btn_item_union_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Row 1's settings open the share dialog filled with 40.
        assertEquals("40", ((EditText) dialog.findViewById(R.id.edit_dialog)).getText().toString());
        confirm(dialog, "");
        assertEquals("请输入收益比例", toast());
        // 71 and 19 are refused by toasts naming 70 and 20 as limits, and the dialog stays open.
        confirm(dialog, "71");
        assertEquals("设置的分成比例不能超过：70", toast());
        confirm(dialog, "19");
        assertEquals("设置的分成比例不能低于：20", toast());
        confirm(dialog, "50");
        // 50 succeeds: a success toast, one row fewer, the dialog closed and one UnionChangeEvent
        // posted.
        waitFor(() -> "设置成功".equals(toast()) && mList.getAdapter().getItemCount() == 2);
        assertFalse(dialog.isShowing());
        assertEquals(1, mUnionChanges);
        EventBus.getDefault().unregister(this);

        row(mList, 1).findViewById(R.id.btn_item_union_setting).performClick();
        // The same dialog comes back, now filled with the 50 just set.
        assertEquals("50", ((EditText) dialog.findViewById(R.id.edit_dialog)).getText().toString());
        // The union now in row 1, family 103, is rejected straight through the server's API while
        // the dialog is open, so the next confirm targets an application that no longer exists.
        try (InputStream in = new URL(mServer.url() + "/api/?s=Agent.rejectApplication&uid=1&token=tk1&familyId=103&reason=x").openStream()) {
            in.readAllBytes();
        }
        confirm(dialog, "45");
        waitFor(() -> "设置失败：申请不存在".equals(toast()));
        // On failure the toast carries the server's message and the dialog stays open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void reviewAndAgentListsPagePastTwentyRowsShowingEachOnce() throws Exception {
        // Every list is grown past one page before opening: unions to 25, and the first agent's
        // users, union-profit and ad-profit lists to 23 each.
        restartServer(data -> {
            grow(data.getJSONArray("unions"), "name", 25);
            JSONObject agent = data.getJSONArray("agents").getJSONObject(0);
            grow(agent.getJSONArray("users"), "user_nicename", 23);
            grow(agent.getJSONArray("unionProfit"), "title", 23);
            grow(agent.getJSONArray("adProfit"), "title", 23);
        });
        openReview(20);
        scrollShowsNextPage(mList, R.id.txt_item_union_name, "名称:行24");
        // The three tabs share this one list; each tab tap reloads it with that tab's rows.
        RecyclerView list = ((CommonRefreshView) mActivity.findViewById(R.id.list)).getmRecyclerView();
        mActivity.findViewById(R.id.tab_users).performClick();
        scrollShowsNextPage(list, R.id.txv_name, "行22");
        // The first user row shows the name and date of the default data's first user.
        assertEquals("王芳", text(row(list, 0), R.id.txv_name));
        assertEquals("2024-03-01", text(row(list, 0), R.id.txv_date));
        mActivity.findViewById(R.id.tab_union_profit).performClick();
        scrollShowsNextPage(list, R.id.txv_name, "行22");
        assertEquals("星光家族", text(row(list, 0), R.id.txv_name));
        // Union profit is shown with a "+ " prefix.
        assertEquals("+ 120.50", text(row(list, 0), R.id.txv_profit));
        mActivity.findViewById(R.id.tab_ad_profit).performClick();
        scrollShowsNextPage(list, R.id.txv_name, "行22");
        View row = row(list, 0);
        // An ad-profit row shows title, signed profit and date.
        assertEquals("首页广告 + 30.00 2024-06-01", text(row, R.id.txv_name) + " " + text(row, R.id.txv_profit) + " " + text(row, R.id.txv_date));
    }
}
