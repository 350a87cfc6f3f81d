/*
 * Shows the user's browsing history from a local SQLite table, ten rows per page, in a
 * pull-to-refresh list. loadData reads a page on a background thread and posts it to
 * messageHandler. On the main thread the handler either replaces historyItems (page 1) or appends
 * to it, or swaps in the no-data view when page 1 has no rows. historyItems is shared by the
 * adapter, the row click handlers, the clear-all dialog and onActivityResult, and each of them
 * calls notifyDataSetChanged after changing it. Opening a row starts DishDetail for a result, and
 * a result that marks the dish as a favourite drops that row from the list.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;
import acore.widget.DownRefreshList;

import amodule.activity.main.Main;
import amodule.activity.main.MainHomePageNew;
import amodule.db.UserFavHistorySqlite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.googlepaly.R;

import java.util.ArrayList;
import java.util.Map;

import third.umeng.XHClick;

import xh.windowview.XhDialog;

/**
 * 浏览记录
 */
public class UserHistory extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for DishDetail; onActivityResult only reacts to this code.
	 */
	public static final int REQUEST_DETAIL = 1;

	private DownRefreshList dishListView;
	private AdapterSimple dishAdapter;
	private ArrayList<Map<String, String>> historyItems; // 浏览记录
	/**
	 * Holds the last page handed over by a message; MSG_LOADED appends it to historyItems and
	 * passes its size to changeMoreBtn.
	 */
	private ArrayList<Map<String, String>> pageItems; // 存储临时页面数据
	private UserFavHistorySqlite historyDb;
	private TextView rightTextView;

	private Handler messageHandler = null;
	private final int MSG_LOADED = 2; // 数据加载完成
	private final int MSG_EMPTY = 3; // 数据为空

	/**
	 * Taken from each MSG_LOADED's arg1 (1 for page 1). When true, the handler replaces the list
	 * instead of appending.
	 */
	private boolean isRefreshing = false; // 是否为首页刷新

	private String statId = "ADa_my_browsing";//点击统计key

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("浏览记录", 2, 0, R.layout.a_title_bar, R.layout.a_user_dish);
		initView();
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Opens the history table; deleteById, deleteAll and getDataInDB below all go through this
		// one instance.
		historyDb = new UserFavHistorySqlite(this,
				"tbHistoryDish", 1);
		rightTextView = ((TextView) findViewById(R.id.righ_tv));
		rightTextView.setText("全部清除");
		rightTextView.setOnClickListener(this);
		((TextView) findViewById(R.id.user_dish_nodata_tv))
				.setText("您的浏览夹还空空如也哦~");
		findViewById(R.id.user_dish_golook).setOnClickListener(this);

		historyItems = new ArrayList<Map<String, String>>();
		pageItems = new ArrayList<Map<String, String>>();
		dishListView = (DownRefreshList) findViewById(R.id.user_dish_list);
		// The adapter binds the keys dishImg, dishName and ad to the three view ids in the same
		// order, reading straight from historyItems, so every change to historyItems in this class
		// is followed by notifyDataSetChanged.
		dishAdapter = new AdapterSimple(dishListView, historyItems,
				R.layout.a_user_fav_his_item, new String[] { "dishImg",
						"dishName", "ad" }, new int[] {
						R.id.user_dish_item_img, R.id.user_dish_item_name,
						R.id.a_home_good_dish_item_ad }) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final View finalConvertView = super.getView(position,
						convertView, parent);
				if (finalConvertView != null) {
					ImageView dishImg = (ImageView) finalConvertView
							.findViewById(R.id.user_dish_item_img);
					RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) dishImg
							.getLayoutParams();
					// Rows with no isAd value get a fixed height; the others get a 1280x720 frame
					// scaled to the screen width, e.g. a 1080 px wide screen gives 1080 * 720 /
					// 1280 = 607 px.
					if (TextUtils.isEmpty(historyItems.get(position)
							.get("isAd")))
						imgParams.height = Tools.getDimen(UserHistory.this,
								R.dimen.dp_220);
					else
						imgParams.height = getWindowManager().getDefaultDisplay()
								.getWidth() * 720 / 1280;
					finalConvertView.findViewById(R.id.user_dish_item_fav)
							.setOnClickListener( new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The row is removed from the table first and then from the
									// shown list; Integer.parseInt throws NumberFormatException on
									// a missing or non-numeric dishId.
									historyDb.deleteById(Integer
											.parseInt(historyItems
													.get(position).get(
															"dishId")));
									historyItems.remove(position);
									dishAdapter.notifyDataSetChanged();
									Tools.showToast(UserHistory.this, "取消成功");
								}
							});
					finalConvertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rows whose isAd is "2" do nothing on click; every other row logs the
							// click and opens DishDetail with its dishCode.
							if (!"2".equals(historyItems.get(position).get(
									"isAd"))) {//判断非广告
								XHClick.mapStat(UserHistory.this, statId,
										"浏览内容点击", "");

								Intent intent = new Intent(UserHistory.this,
										DishDetail.class);
								intent.putExtra("code", historyItems
										.get(position).get("dishCode"));
								startActivityForResult(intent, REQUEST_DETAIL);
							}
						}
					});
				}
				return finalConvertView;
			}
		};
		messageHandler = new Handler() {
			@Override
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				// Each load hands its own page over in msg.obj; clearing everything sends none.
				if (msg.obj != null) pageItems = (ArrayList<Map<String, String>>) msg.obj;
				switch (msg.what) {
				case MSG_LOADED:
					// Worked example: a message for page 1 carries arg1 1, so the list is cleared
					// and replaced; a message for page 3 carries arg1 0, so its rows are appended.
					isRefreshing = msg.arg1 == 1;
					if (isRefreshing) {
						rightTextView.setVisibility(View.VISIBLE);
						dishListView.setVisibility(View.VISIBLE);
						findViewById(R.id.user_fav_nodata).setVisibility(
								View.GONE);
						historyItems.clear();
					}
					historyItems.addAll(pageItems);
					dishAdapter.notifyDataSetChanged();
					// changeMoreBtn's return value becomes the current page; it gets flag 50, the
					// expected page size everyPage and this page's real size.
					currentPage = loadManager.changeMoreBtn(50, everyPage, pageItems.size(),
							currentPage, historyItems.size() == 0);
					dishListView.onRefreshComplete();
					break;
				// Sent both for an empty first page and after clearing all rows; it hides the
				// clear button and the list and shows the no-data view.
				case MSG_EMPTY:
					rightTextView.setVisibility(View.GONE);
					dishListView.setVisibility(View.GONE);
					findViewById(R.id.user_fav_nodata)
							.setVisibility(View.VISIBLE);
					currentPage = loadManager.changeMoreBtn(50, everyPage, pageItems.size(),
							currentPage, historyItems.size() == 0);

				}
			}
		};
		// The first listener loads the next page, the second restarts from page 1.
		loadManager.setLoading(dishListView, dishAdapter, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(false);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
	}

	/**
	 * isFirst resets currentPage to 1, otherwise it goes up by one. changeMoreBtn is called with
	 * -1 sizes before the read starts, and the page number is copied into a final local so the
	 * background thread reads the page that was asked for even if currentPage changes meanwhile.
	 */
	private void loadData(boolean isFirst) {
		if (isFirst) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		loadManager.changeMoreBtn(50, -1, -1, currentPage, historyItems.size() == 0);

		final int page = currentPage;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The page is read into a list of its own, which the message hands to the main
				// thread with the refresh flag, so a later load can't change either.
				ArrayList<Map<String, String>> items = historyDb.getDataInDB(page, 10);
				// Only an empty first page counts as empty history; an empty later page, e.g. page
				// 3 with no rows, goes out as MSG_LOADED with arg1 0 and appends nothing.
				if (page == 1 && items.size() == 0) {
					messageHandler.obtainMessage(MSG_EMPTY, items).sendToTarget();
				} else {
					messageHandler.obtainMessage(MSG_LOADED, page == 1 ? 1 : 0, 0, items).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.righ_tv:
			// Confirming clears the table and the list, then posts MSG_EMPTY to show the no-data
			// view; cancelling only logs the choice and closes the dialog.
			XhDialog dialog = new XhDialog(UserHistory.this);
			dialog.setTitle("确定清除全部浏览吗？").setCanselButton("取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							XHClick.mapStat(UserHistory.this, statId, "全部清除",
									"取消");
							dialog.cancel();
						}
					}).setSureButton("清除", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					XHClick.mapStat(UserHistory.this, statId, "全部清除", "确定");

					dialog.cancel();
					historyDb.deleteAll();
					historyItems.clear();
					dishAdapter.notifyDataSetChanged();
					messageHandler.sendEmptyMessage(MSG_EMPTY);
				}
			}).show();
			break;
		// Closes this screen and switches the main screen to the MainHomePageNew tab.
		case R.id.user_dish_golook:
			XHClick.mapStat(this, statId, "推荐点击", "");
			finish();
			Main.instance.setCurrentTabByClass(MainHomePageNew.class);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_DETAIL:
			// Only an OK result with a non-empty code and isFav "1" removes a row, and only the
			// first row whose dishCode matches.
			if (resultCode == RESULT_OK && data != null) {
				String code = data.getStringExtra("code");
				String isFav = data.getStringExtra("isFav");
				if (!TextUtils.isEmpty(code) && "1".equals(isFav)) {
					for (Map<String, String> map : historyItems) {
						if (code.equals(map.get("dishCode"))) {
							// Returning straight after the removal keeps the for-each loop from
							// advancing over the list it has just changed.
							historyItems.remove(map);
							dishAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
			break;
		}
	}
}
