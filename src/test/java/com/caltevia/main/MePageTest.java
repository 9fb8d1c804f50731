/*
 * Robolectric tests of the Me tab that MainActivity shows after a tap on btn_me. They cover a
 * cached user shown at once and then replaced by the server's, the new-fans badge, the 13-row
 * menu, the screens each row and header control starts, the title fading in as the app bar
 * collapses, and reloading on resume. Since signIn cleared the cached user, openMe waits until the
 * config holds one again, and started reduces each launch to a plain string for comparison.
 */
package com.caltevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.HtmlConfig;
import com.caltevia.common.bean.UserBean;
import com.caltevia.common.bean.UserItemBean;
import com.caltevia.main.activity.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MePageTest extends AppTest {

    private MainActivity mActivity;

    private void openMe() throws Exception {
        mActivity = startMain();
        mActivity.findViewById(R.id.btn_me).performClick();
        // The bean stays null until the server's user arrives.
        waitFor(() -> CommonAppConfig.getInstance().getUserBean() != null);
    }

    private String started() {
        Intent intent = nextStarted();
        // Keeps the text after the last dot of the class name, then adds the value of the first
        // key if there are extras; e.g. FollowActivity with one extra 1 gives "FollowActivity 1".
        // With several extras the key taken follows the bundle's key order.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (intent.getExtras() == null ? "" : " " + intent.getExtras().get(intent.getExtras().keySet().iterator().next()));
    }

    @Test
    public void cachedUserShowsAtOnceThenServerUserFillsHeader() throws Exception {
        UserBean cached = new UserBean();
        cached.setUserNiceName("缓存");
        List<UserItemBean> menu = new ArrayList<>();
        menu.add(new UserItemBean());
        CommonAppConfig.getInstance().setUserBean(cached);
        // A cached user and a one-row menu stored before start let the page draw at once.
        CommonAppConfig.getInstance().setUserItemList(menu);
        mActivity = startMain();
        mActivity.findViewById(R.id.btn_me).performClick();
        // Read right after the click, before any waitFor, so the name can only come from the
        // cached bean.
        assertEquals("缓存", text(mActivity.getWindow().getDecorView(), R.id.tvName));
        assertEquals(View.GONE, mActivity.findViewById(R.id.tvNewFansNum).getVisibility());

        final TextView name = mActivity.findViewById(R.id.tvName);
        // The server's user replaces the cached one, and every header field then shows its data.
        waitFor(() -> "林小雨".equals(name.getText().toString()));
        View root = mActivity.getWindow().getDecorView();
        assertEquals("林小雨", text(root, R.id.titleView));
        assertEquals("ID:8888", text(root, R.id.tvId));
        assertEquals("lv.12", text(root, R.id.tvGrade));
        assertEquals("8", text(root, R.id.tvDynamic));
        assertEquals("30", text(root, R.id.tvAttention));
        assertEquals("256", text(root, R.id.tvFansNumber));
        assertEquals("5", text(root, R.id.tvNewFansNum));
        // The one cached menu row is replaced by the server's 13.
        assertEquals(13, CommonAppConfig.getInstance().getUserItemList().size());
    }

    @Test
    public void overNinetyNineNewFansShowsNinetyNinePlus() throws Exception {
        // User 2's data has more than 99 new fans, and the badge caps its text at "99+".
        signIn("2", "tk2");
        openMe();
        waitFor(() -> "99+".equals(text(mActivity.getWindow().getDecorView(), R.id.tvNewFansNum)));
    }

    @Test
    public void menuShowsRowsAndCertificationAndOpensTheirScreens() throws Exception {
        openMe();
        RecyclerView menu = mActivity.findViewById(R.id.recyclerView);
        assertEquals(13, menu.getAdapter().getItemCount());
        assertEquals("我的收益", text(row(menu, 0), R.id.name));
        // Row 11, the certification row, shows its status and starts nothing when tapped.
        assertEquals("已认证", text(row(menu, 11), R.id.status));
        String base = mServer.url();
        // One entry per row in order; null means no launch, and the last row opens a web page at
        // the server's help address with uid and token appended.
        String[] expected = {"MyProfitActivity", "MyCoinActivity", "Generalize2Activity", "SettingActivity", "MyVideoActivity",
                "RoomManageActivity", "SellerActivity", "MyActiveActivity", "PayContentActivity2", "ProxyCenterActivity",
                "AnchorActivity", null, "WebViewActivity " + base + "/h5/help?&uid=1&token=tk1"};
        for (int i = 0; i < expected.length; i++) {
            row(menu, i).performClick();
            if (expected[i] == null) {
                assertNull(nextStarted());
            } else {
                assertEquals(expected[i], started());
            }
        }
    }

    @Test
    public void userWhoIsNoAgentGetsWebPagesAndBuyerScreens() throws Exception {
        openMe();
        // Flags are changed on the cached bean in place with no reload, so the rows read them at
        // tap time.
        UserBean user = CommonAppConfig.getInstance().getUserBean();
        user.setIs_agent(0);
        user.setIsOpenShop(0);
        user.setIsOpenPayContent(0);
        RecyclerView menu = mActivity.findViewById(R.id.recyclerView);
        // Row 9, which opens ProxyCenterActivity for an agent, opens a web page instead.
        row(menu, 9).performClick();
        assertEquals("WebViewActivity " + mServer.url() + "/h5/agent&uid=1&token=tk1", started());
        row(menu, 6).performClick();
        assertEquals("BuyerActivity", started());
        row(menu, 8).performClick();
        assertEquals("PayContentActivity1", started());
    }

    @Test
    public void headerTapsOpenTheirScreens() throws Exception {
        openMe();
        // Avatar, follow and fans pass user id 1 as their first extra.
        int[] ids = {R.id.avatar, R.id.tvEditData, R.id.llDynamic, R.id.llAttention, R.id.llFans, R.id.btn_msg, R.id.btn_wallet};
        String[] expected = {"UserHomeActivity 1", "EditProfileActivity", "MyActiveActivity", "FollowActivity 1", "FansActivity 1",
                "WebViewActivity " + HtmlConfig.GRADE + "&uid=1&token=tk1", "MyCoinActivity"};
        // The Me page root is the app bar's parent, and ids are looked up under it.
        View me = (View) mActivity.findViewById(R.id.appBarLayout).getParent();
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            assertEquals(expected[i], started());
        }
    }

    @Test
    public void titleFadesInAsAppBarCollapses() throws Exception {
        openMe();
        View title = mActivity.findViewById(R.id.titleView);
        // The title starts fully transparent and reaches full opacity once the bar is collapsed
        // without animation.
        assertEquals(0f, title.getAlpha(), 0.01);
        ((AppBarLayout) mActivity.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        waitFor(() -> title.getAlpha() == 1f);
    }

    @Test
    public void resumeAfterPauseReloadsAndDestroyCancelsPendingLoad() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = controller.get();
        mActivity.findViewById(R.id.btn_me).performClick();
        final TextView name = mActivity.findViewById(R.id.tvName);
        waitFor(() -> "林小雨".equals(name.getText().toString()));
        // Blanking the name makes the next wait pass only on a fresh load after resume.
        name.setText("");
        controller.pause().resume();
        waitFor(() -> "林小雨".equals(name.getText().toString()));

        // signIn clears the cached user; the pause and resume start a load that destroy, coming
        // right after, must cancel.
        signIn("1", "tk1");
        controller.pause().resume().destroy();
        waitFor(() -> true);
        // A real 500 ms lets a late answer arrive, and the next looper step would deliver it; no
        // user bean is stored.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(CommonAppConfig.getInstance().getUserBean());
    }
}
