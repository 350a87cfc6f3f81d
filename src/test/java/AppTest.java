/*
 * Robolectric tests that drive the screens against an HTTP server started on the port of
 * StringManager.domain. The server is kept in a static field and shared by all tests. The helpers
 * skip a list's header views when reading rows and items, and treat the last adapter position as
 * the footer. waitFor polls the main looper, because requests and downloads finish on other
 * threads and post their results back. The tests cover welcome routing, the home entries, paging
 * with retry, pull-down refresh, the footer rules, history order and deletion, the favourite
 * result and the web screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.Logic.load.LoadManager;
import acore.tools.StringManager;
import amodule.activity.DishDetail;
import amodule.activity.TimeDish;
import amodule.activity.UserHistory;
import amodule.activity.WebActivity;
import amodule.activity.WeekDish;
import amodule.activity.main.Main;
import amodule.activity.main.MainHomePageNew;
import amodule.db.UserFavHistorySqlite;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.garretix.googlepaly.R;
import com.garretix.googleplay.Welcome;
import com.sun.net.httpserver.HttpServer;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Because the field is static, only the first test starts the server. The paging test
        // later stops it and assigns a restarted one.
        if (server == null) {
            server = ApiServer.start(URI.create(StringManager.domain).getPort());
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds. The main looper is idled each round so
        // posted results are delivered, and the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static int rows(ListView list) {
        // The adapter count includes header and footer views. For a DownRefreshList with one
        // header and one footer, 12 positions mean 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int i) {
        // Builds a fresh view from the adapter for data row i, after the header positions.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @SuppressWarnings("unchecked")
    static String item(ListView list, int i, String key) {
        return ((Map<String, String>) list.getItemAtPosition(list.getHeaderViewsCount() + i)).get(key);
    }

    static TextView footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the last adapter position, because LoadManager adds one footer to each
        // list.
        return (TextView) adapter.getView(adapter.getCount() - 1, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static DishDetail openDish(Intent intent) throws InterruptedException {
        DishDetail detail = Robolectric.buildActivity(DishDetail.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.dish_name).length() > 0);
        return detail;
    }

    static DishDetail openDish(String code) throws InterruptedException {
        return openDish(new Intent().putExtra("code", code));
    }

    @Test
    public void welcomeOpensMainWithTheLaunchExtras() throws Exception {
        // The second Welcome carries isSecond. The test expects back not to finish the first
        // Welcome and both to finish by themselves. Only the first is expected to start Main and
        // pass on its from extra.
        Welcome welcome = Robolectric.buildActivity(Welcome.class, new Intent().putExtra("from", "push")).setup().get();
        Welcome second = Robolectric.buildActivity(Welcome.class, new Intent().putExtra("isSecond", true)).setup().get();
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        waitFor(() -> welcome.isFinishing() && second.isFinishing());
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals("push", main.getStringExtra("from"));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void homeTabOpensTheThreeLists() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        int[] ids = {R.id.home_week, R.id.home_time, R.id.home_history};
        Class<?>[] screens = {WeekDish.class, TimeDish.class, UserHistory.class};
        for (int i = 0; i < ids.length; i++) {
            // The home Fragment's views sit inside Main's container, so they can be found and
            // clicked through the Activity.
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void weekDishPagesFromTheApiAndRetriesAFailedPage() throws Exception {
        WeekDish week = Robolectric.buildActivity(WeekDish.class).setup().get();
        ListView list = week.findViewById(R.id.listview);
        // The first page fills 10 rows. The footer click then asks for the second page, giving 20.
        waitFor(() -> rows(list) == 10);
        assertEquals("12.3万浏览", text(row(list, 0), R.id.item_look));
        assertEquals("10000收藏", text(row(list, 0), R.id.item_favor));
        footer(list).performClick();
        waitFor(() -> rows(list) == 20);
        row(list, 1).performClick();
        assertEquals("1002", shadowOf(week).getNextStartedActivity().getStringExtra("code"));
        row(list, 3).performClick(); // isAd
        row(list, 4).performClick(); // index
        // Neither of the two rows above starts a screen, so nothing was queued.
        assertNull(shadowOf(week).getNextStartedActivity());

        // With the server stopped, the next page fails and changeMoreBtn steps the page back.
        // After the restart, the same page is requested again and its rows follow from position
        // 20.
        server.stop(0);
        footer(list).performClick();
        waitFor(() -> footer(list).getText().toString().equals("加载失败，点击重试"));
        server = ApiServer.start(URI.create(StringManager.domain).getPort());
        footer(list).performClick();
        waitFor(() -> rows(list) == 22);
        assertEquals("3004", item(list, 20, "code"));
    }

    @Test
    public void timeDishListsEachTimeTypeAndPullDownReloads() throws Exception {
        TimeDish timeDish = Robolectric.buildActivity(TimeDish.class).setup().get();
        int[] ids = {R.id.time_breakfast, R.id.time_lunch, R.id.time_dinner};
        // Expected rows per meal type. Each code is expected to start with its type number, 1 to
        // 3.
        int[] counts = {10, 5, 5};
        for (int t = 0; t < ids.length; t++) {
            ListView list = timeDish.findViewById(ids[t]).findViewById(R.id.refresh_listView);
            int count = counts[t];
            waitFor(() -> rows(list) == count);
            for (int i = 0; i < count; i++) {
                assertTrue(item(list, i, "code").startsWith(String.valueOf(t + 1)));
            }
        }
        // Checking the dinner tab shows dinner's view and hides breakfast's.
        timeDish.findViewById(R.id.tab_dinner).performClick();
        assertEquals(View.VISIBLE, timeDish.findViewById(R.id.time_dinner).getVisibility());
        assertEquals(View.GONE, timeDish.findViewById(R.id.time_breakfast).getVisibility());

        ListView breakfast = timeDish.findViewById(R.id.time_breakfast).findViewById(R.id.refresh_listView);
        // A second breakfast page brings the list to 12 rows. The pull-down below is expected to
        // reload from the first page, back to 10.
        footer(breakfast).performClick();
        waitFor(() -> rows(breakfast) == 12);
        // A down at y 10 and an up at y 300 is a 290 px drag that starts while the header is
        // visible.
        breakfast.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        breakfast.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
        waitFor(() -> rows(breakfast) == 10);
        row(breakfast, 0).performClick();
        assertEquals("1001", shadowOf(timeDish).getNextStartedActivity().getStringExtra("code"));
    }

    @Test
    public void changeMoreBtnKeepsOrStepsBackThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content group is a bare FrameLayout, because only the footers are checked here.
        LoadManager loadManager = new LoadManager(activity, new FrameLayout(activity));
        ListView other = new ListView(activity);
        ListView list = new ListView(activity);
        loadManager.setLoading(other, new ArrayAdapter<String>(activity, 0), false, v -> { }, null);
        // list is registered last, so the short changeMoreBtn overload acts on list, not on other.
        loadManager.setLoading(list, new ArrayAdapter<String>(activity, 0), false, v -> { });
        // flag, everyPage, actPageSize on page 3: the page kept and the footer's text
        Object[][] cases = {{50, -1, -1, 3, "加载中..."}, {10, 10, 0, 2, "加载失败，点击重试"},
                {50, 10, 0, 2, "没有更多了"}, {50, 10, 4, 3, "没有更多了"}, {50, 10, 10, 3, "点击加载更多"},
                {50, 0, 4, 3, "点击加载更多"}};
        // Every case runs on page 3. A failure or an empty page returns 2, an actPageSize of -1 is
        // the loading state, and an everyPage of 0 treats a 4-row page as not the last one.
        for (Object[] c : cases) {
            assertEquals(c[3], loadManager.changeMoreBtn((int) c[0], (int) c[1], (int) c[2], 3, false));
            assertEquals(c[4], footer(list).getText().toString());
        }
        // isBlankSpace hides only other's footer, so list's footer keeps its own visibility.
        loadManager.changeMoreBtn(other, 50, 10, 10, 1, true);
        assertEquals(View.GONE, footer(other).getVisibility());
        assertEquals(View.VISIBLE, footer(list).getVisibility());
    }

    @Test
    public void userHistoryListsNewestFirstDeletesAndClears() throws Exception {
        // Main is built first because the go-look button is expected to switch it back to the home
        // tab.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        for (String code : new String[]{"1001", "2001", "3001"}) {
            // Each opened dish is written to history, so the last one opened comes first.
            openDish(code);
        }
        UserHistory history = Robolectric.buildActivity(UserHistory.class).setup().get();
        ListView list = history.findViewById(R.id.user_dish_list);
        waitFor(() -> rows(list) == 3);
        assertEquals("3001", item(list, 0, "dishCode"));
        assertEquals("1001", item(list, 2, "dishCode"));
        // The favourite icon on row 1 is expected to remove that dish from both the list and the
        // table.
        row(list, 1).findViewById(R.id.user_dish_item_fav).performClick();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(list));
        assertEquals(2, new UserFavHistorySqlite(history, "tbHistoryDish", 1).getDataInDB(1, 10).size());

        history.findViewById(R.id.righ_tv).performClick();
        // The negative button must leave the rows in place; only the positive one clears them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(list));
        history.findViewById(R.id.righ_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, history.findViewById(R.id.user_fav_nodata).getVisibility());
        assertTrue(new UserFavHistorySqlite(history, "tbHistoryDish", 1).getDataInDB(1, 10).isEmpty());

        // The go-look button is expected to finish history and leave Main's home Fragment in
        // place.
        history.findViewById(R.id.user_dish_golook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.isFinishing());
        assertTrue(main.getFragmentManager().getFragments().get(0) instanceof MainHomePageNew);
    }

    @Test
    public void dishDetailShowsTheDishRecordsItAndHandsBackTheFavourite() throws Exception {
        openDish("1001");
        // Opening 1001 and then 1002 makes 1002 the newest history row, which is row 0 below.
        DishDetail detail = openDish("1002");
        assertEquals("葱油饼", text(detail, R.id.dish_name));
        assertEquals("外酥里嫩", text(detail, R.id.dish_info));

        UserHistory history = Robolectric.buildActivity(UserHistory.class).setup().get();
        ListView list = history.findViewById(R.id.user_dish_list);
        waitFor(() -> rows(list) == 2);
        row(list, 0).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        DishDetail favoured = openDish(opened);
        favoured.findViewById(R.id.righ_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(favoured).getResultCode());
        Intent result = shadowOf(favoured).getResultIntent();
        assertEquals("1002", result.getStringExtra("code"));
        assertEquals("1", result.getStringExtra("isFav"));
        // Delivering the isFav result to history is expected to drop 1002 from its list, leaving
        // 1001.
        shadowOf(history).receiveResult(opened, Activity.RESULT_OK, result);
        assertEquals(1, rows(list));
        assertEquals("1001", item(list, 0, "dishCode"));
    }

    @Test
    public void historyPagesNewestFirstAndMovesAReopenedDishUp() {
        UserFavHistorySqlite db = new UserFavHistorySqlite(RuntimeEnvironment.getApplication(), "tbHistoryDish", 1);
        // Twelve rows, c1 to c12. Page 2 of size 10 then holds the two oldest, c2 followed by c1.
        for (int i = 1; i <= 12; i++) {
            db.addData("c" + i, "dish " + i, "");
        }
        assertEquals(2, db.getDataInDB(2, 10).size());
        assertEquals("c2", db.getDataInDB(2, 10).get(0).get("dishCode"));
        // Re-adding c1 gives it the newest id. Page 1 becomes c1 and then c12 down to c4, so page
        // 2 starts with c3.
        db.addData("c1", "dish 1", "");
        assertEquals("c1", db.getDataInDB(1, 10).get(0).get("dishCode"));
        assertEquals("c3", db.getDataInDB(2, 10).get(0).get("dishCode"));
    }

    @Test
    public void webActivityTitlesAndLoadsItsPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = StringManager.domain + "/dish.png";
        // Opens the web screen through its static starter, then builds it from the Intent the
        // caller queued.
        WebActivity.startActiivty(caller, "网页", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        assertEquals("网页", text(web, com.garretix.download.R.id.title));
        WebView webView = web.findViewById(R.id.commonWebView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // With two entries in its history, the first back press goes back within the page and the
        // second finishes the screen.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(StringManager.domain + "/dishDetail");
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // An empty address is expected to make the screen finish at once.
        WebActivity.startActiivty(caller, "网页", "");
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(web.isFinishing());
    }
}
