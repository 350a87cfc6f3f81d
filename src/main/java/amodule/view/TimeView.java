/*
 * Shows one meal tab's paged dish list inside a pull-to-refresh list, using the hosting TimeDish
 * activity for its context, loading state and navigation. setTimeData must run before initData,
 * because it looks up the list view and takes the LoadManager that initData relies on. initData
 * builds the adapter and, on its first call only, hands the two paging actions to the LoadManager.
 * setRequest fetches one page for this meal type, then appends or replaces rows in the shared
 * dataList that the adapter displays.
 */
package amodule.view;

import acore.Logic.load.LoadManager;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.DownRefreshList;

import amodule.activity.DishDetail;
import amodule.activity.TimeDish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;
import plug.basic.ReqEncyptInternet;

import third.umeng.XHClick;

import xh.basic.tool.UtilString;

/**
 * 早中晚三餐
 */

public class TimeView extends RelativeLayout{
    private TimeDish timeDish;
    private DownRefreshList refreshList;
    private AdapterSimple adapter;
    private LoadManager loadManager;

    /**
     * Meal type sent to the server; -1 until setTimeData supplies one.
     */
    private int timeType = -1;
    private boolean dataInitialized = false;
    /**
     * Last page requested; 0 before any request, so the first "more" request asks for page 1.
     */
    private int page = 0;
    /**
     * Row count of the first response that returned rows; it stays 0 while responses come back
     * empty.
     */
    private int totalCount;
    private ArrayList<Map<String, String>> dataList = new ArrayList<>();

    private String statEventId = "ADa_dishrecommend";
    private String statTabName = "";

    public TimeView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(com.garretix.googlepaly.R.layout.a_time_fragment, this, true);
    }

    /**
     * Must be called before initData. Types 1, 2 and 3 pick the breakfast, lunch or dinner label
     * used in click statistics; any other value leaves the label empty.
     */
    public void setTimeData(TimeDish timeDish, int timeType) {
        this.timeDish = timeDish;
        this.timeType = timeType;
        bindViews();

        switch (this.timeType) {
            case 1:
                statTabName = "早餐tab";
                break;
            case 2:
                statTabName = "午餐tab";
                break;
            case 3:
                statTabName = "晚餐tab";
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        refreshList = (DownRefreshList) findViewById(com.garretix.googlepaly.R.id.refresh_listView);
        loadManager = timeDish.loadManager;
    }

    /**
     * 初始化适配器以及数据
     */
    public void initData(){
        // The key array and the view id array pair up by position, so "name" fills item_name and
        // "isAd" fills item_ad; both arrays must keep the same order and length.
        adapter = new AdapterSimple(refreshList, dataList, com.garretix.googlepaly.R.layout.dish_item,
                new String[]{"name","info","img","favorites","favorImg","all_click","clickImg","isAd"},
                new int[]{com.garretix.googlepaly.R.id.item_name,com.garretix.googlepaly.R.id.item_info,com.garretix.googlepaly.R.id.item_img,com.garretix.googlepaly.R.id.item_favor,com.garretix.googlepaly.R.id.item_favor_img,com.garretix.googlepaly.R.id.item_look,com.garretix.googlepaly.R.id.item_look_img,com.garretix.googlepaly.R.id.item_ad}){

            int noIndexHeight = Tools.getDimen(timeDish, com.garretix.googlepaly.R.dimen.dp_195);//不含有index字段的item高度
            // Gives a 16:9 image box across the screen width: for a width of 1080 the product is
            // 777600, and dividing by 1280f gives 607.5, which truncates to 607.
            int indexHeight = (int) (timeDish.getWindowManager().getDefaultDisplay().getWidth() * 720 / 1280f);//含有index字段的item高度

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(com.garretix.googlepaly.R.id.item_img_layout).getLayoutParams();
                final String index = dataList.get(position).get("index");
                // Rows without an "index" value use the fixed dp_195 height; rows with one use the
                // width-based height.
                params.height = TextUtils.isEmpty(index) ? noIndexHeight : indexHeight;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only plain dishes open a detail page; rows with an index or an ad marker
                        // ignore taps.
                        if (TextUtils.isEmpty(index) && TextUtils.isEmpty(dataList.get(position).get("isAd"))) {
                            //统计点击量
                            XHClick.mapStat(timeDish, statEventId,
                                    statTabName, "页面点击量");
                            Intent intent = new Intent(timeDish, DishDetail.class);
                            intent.putExtra("code", dataList.get(position).get("code"));
                            timeDish.startActivity(intent);
                        }
                    }
                });
                return view;
            }
        };


        // Wires the loading hooks only once, so later calls rebuild the adapter but do not
        // register the listeners again.
        if (!dataInitialized) {
            //首次初始化，设置加载
            loadManager.showProgressBar();
            loadManager.setLoading(refreshList, adapter, true, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first listener loads the next page and the second reloads from page 1.
                    setRequest(false);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRequest(true);
                }
            });
            dataInitialized = true;
        }
    }

    private void setRequest(final boolean refresh){
        page = refresh ? 1 : page + 1;
        // Updates the list footer before the request, passing 50 as the flag and -1 for both
        // counts because no result has arrived yet.
        loadManager.changeMoreBtn(refreshList, 50, -1, -1, page, dataList.size() == 0);
        String url = StringManager.apiTimeDish;
        // For example, lunch page 3 sends "timeType=2&page=3".
        String params = "timeType=" + timeType + "&page=" + page;
        ReqEncyptInternet.in().doEncypt(url, params, new InternetCallback(timeDish) {
            @Override
            public void loaded(int flag, String requestUrl, Object returnObj) {
                int rowNum = 0;
                // Only a flag of 50 or more counts as data. On a lower flag the list is left as it
                // was, so a failed refresh still shows the old rows.
                if (flag >= 50) {
                    if (refresh) {
                        dataList.clear();
                    }
                    ArrayList<Map<String, String>> mapArray = UtilString.getListMapByJson(returnObj);
                    rowNum = mapArray.size();
                    for (int num = 0; num < mapArray.size(); num++) {
                        dataList.add(mapArray.get(num));
                    }
                    adapter.notifyDataSetChanged();
                }
                if (totalCount == 0) {
                    totalCount = rowNum;
                }
                loadManager.hideProgressBar();
                // The LoadManager gets the real flag and counts, and its return value becomes the
                // current page number.
                page = loadManager.changeMoreBtn(refreshList, flag, totalCount, rowNum, page, dataList.size() == 0);
                if (refresh) {
                    // After a refresh, the list moves to position 1 and the refresh indicator is
                    // ended.
                    refreshList.setSelection(1);
                    refreshList.onRefreshComplete();
                }
            }
        });
    }
}
