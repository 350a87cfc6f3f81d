/*
 * Shows this week's recommended dishes, fetched from a server endpoint ten at a time and appended
 * to a list. Each load raises pageIndex and sends an encrypted request. The callback turns the
 * browse and collection counts into display text before adding the rows to dataList, which the
 * adapter reads directly. The size of the first page that returns rows is remembered and passed,
 * with each page's own size, to loadManager, whose return value becomes the new pageIndex. Rows
 * carrying an index or isAd value are drawn taller and don't open anything; other rows open
 * DishDetail with their code.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garretix.googlepaly.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;
import plug.basic.ReqEncyptInternet;

import third.umeng.XHClick;

public class WeekDish extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private AdapterSimple dishAdapter;
    /**
     * Set from the first response that returns rows; until then it stays 0.
     */
    private int firstPageSize;
    private ArrayList<Map<String, String>> dataList = new ArrayList<>();
    /**
     * Starts at 0, so the first loadPage asks for page 1.
     */
    private int pageIndex = 0;
    private String statId = "ADa_weekpopular";//点击统计key

    String[] tags = new String[]{"粥","面","饼","卷","蛋","豆浆","包","油条","馄饨","早餐"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("本周推荐", 2, 0, 0, R.layout.a_week_dish);
        initView();
        initAdapter();
    }

    private void initView(){
        listView = (ListView)findViewById(R.id.listview);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initAdapter(){
        // Each key feeds the view id at the same position, e.g. "browseImg" goes to item_look_img.
        dishAdapter = new AdapterSimple(listView, dataList, R.layout.dish_item, new String[]{"name", "info", "img", "collection", "collectionImg", "browse", "browseImg", "isAd"}, new int[]{R.id.item_name, R.id.item_info, R.id.item_img,
                R.id.item_favor, R.id.item_favor_img, R.id.item_look, R.id.item_look_img, R.id.item_ad}) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                LinearLayout.LayoutParams linearLayoutParams =  (LinearLayout.LayoutParams) view.findViewById(R.id.item_img_layout).getLayoutParams();
                // Rows without "index" get a fixed height; rows with one use a 1280x720 frame
                // scaled to the screen width, e.g. 720 px wide gives 405 px.
                if (TextUtils.isEmpty(dataList.get(position).get("index"))) {
                    linearLayoutParams.height =  Tools.getDimen(WeekDish.this, R.dimen.dp_190);
                } else {
                    linearLayoutParams.height = getWindowManager().getDefaultDisplay().getWidth() * 720 / 1280;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows with neither index nor isAd open the detail page.
                        if (TextUtils.isEmpty(dataList.get(position).get("index")) && TextUtils.isEmpty(dataList.get(position).get("isAd"))) {
                            // 点击量统计
                            XHClick.mapStat(WeekDish.this, statId, "页面点击量", "");

                            Intent intent = new Intent(WeekDish.this, DishDetail.class);
                            intent.putExtra("code", dataList.get(position).get("code"));
                            startActivity(intent);
                        }
                    }
                });
                return view;
            }
        };
        // The listener asks for the next page each time loadManager calls it.
        loadManager.setLoading(listView, dishAdapter, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

    }

    private void loadPage() {
        // pageIndex is raised before the request is sent, and changeMoreBtn gets -1 sizes while
        // the request is in flight.
        pageIndex++;
        loadManager.changeMoreBtn(50, -1, -1, pageIndex, dataList.size() == 0);
        String url = StringManager.weekDishUrl;
        // Each page holds ten rows.
        String param = "size=10&page=" + pageIndex;
        ReqEncyptInternet.in().doEncypt( url, param, new InternetCallback(this) {
            @Override
            public void loaded(int flag, String url, Object returnObj) {
                int pageSize = 0;
                // Only flags of 50 and above add rows. Otherwise pageSize stays 0 and changeMoreBtn
                // gets the failure flag.
                if (flag >= 50) {
                    Log.i("WeekDish", "接口数据返回了。");
                    ArrayList<Map<String, String>> list = StringManager.getListMapByJson(returnObj);
                    pageSize = list.size();
                    Map<String, String> temp = null;
                    for (int i = 0; i < pageSize; i++) {
                        temp = list.get(i);
                        // Counts are rewritten in place, e.g. browse "23456" becomes "2.3万浏览", and
                        // browseImg gets the same text; rows without a count get neither key set.
                        if (temp.containsKey("browse") && !TextUtils.isEmpty(temp.get("browse"))) {
                            temp.put("browse", formatCount(temp.get("browse")) + "浏览");
                            temp.put("browseImg", temp.get("browse"));
                        }
                        if (temp.containsKey("collection") && !TextUtils.isEmpty(temp.get("collection"))) {
                            temp.put("collection", formatCount(temp.get("collection")) + "收藏");
                            temp.put("collectionImg", temp.get("collection"));
                        }
                        dataList.add(temp);
                    }
                    dishAdapter.notifyDataSetChanged();
                }
                loadManager.hideProgressBar();
                // Worked trace: if the first response fails, pageSize is 0 and firstPageSize stays
                // 0; the next response with 10 rows then sets it to 10.
                if (firstPageSize == 0) firstPageSize = pageSize;
                pageIndex = loadManager.changeMoreBtn(flag, firstPageSize, pageSize, pageIndex, dataList.size() == 0);
                Log.i("WeekDish", "页面数据：：" + pageIndex );
            }
        });
    }

    /**
     * Counts above 10000 become ten-thousands with one truncated decimal digit, e.g. 23456 gives
     * integerDigit 2 and (23456 - 20000) / 1000 = 3, so "2.3万". Values of 10000 or less come back
     * as given, and text that doesn't parse as an int comes back unchanged after the stack trace
     * is printed.
     */
    private String formatCount(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                int numData = Integer.parseInt(data);
                if (numData > 10000) {
                    int integerDigit = numData / 10000;
                    data = integerDigit + "." + (numData - integerDigit * 10000) / 1000 + "万";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back button closes the screen.
            case R.id.back:
                finish();
                break;
        }
    }
}
