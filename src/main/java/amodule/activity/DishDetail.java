/*
 * Shows one dish. It reads the code extra, loads the dish with the indicator showing, fills in
 * name and info from the first record and writes the visit to the history table. The favourite
 * button stores nothing itself. It sets a result holding the code and an isFav flag for the screen
 * that opened this one.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.db.UserFavHistorySqlite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garretix.googlepaly.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;
import plug.basic.ReqEncyptInternet;

/**
 * 菜谱详情: the dish of the extra "code"; each visit goes into the browsing history.
 */
public class DishDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("菜谱详情", 2, 0, R.layout.a_title_bar, R.layout.a_dish_detail);
        final String code = getIntent().getStringExtra("code");
        // The right-hand view of the title bar; this screen labels it and makes it visible.
        TextView favorView = (TextView) findViewById(R.id.righ_tv);
        favorView.setText("收藏");
        favorView.setVisibility(View.VISIBLE);
        favorView.setOnClickListener(v -> {
            // Each tap replaces the result. The opening screen receives it only when this screen
            // finishes.
            setResult(RESULT_OK, new Intent().putExtra("code", code).putExtra("isFav", "1"));
            Tools.showToast(this, "收藏成功");
        });
        loadManager.setLoading(v -> ReqEncyptInternet.in().doEncypt(StringManager.apiDishDetail, "code=" + code,
                new InternetCallback(this) {
                    @Override
                    public void loaded(int flag, String url, Object returnObj) {
                        // The indicator is hidden before any checks, so it also goes away on
                        // failure.
                        loadManager.hideProgressBar();
                        ArrayList<Map<String, String>> list = StringManager.getListMapByJson(returnObj);
                        // A failure or an empty result leaves the fields blank and writes no
                        // history row.
                        if (flag < 50 || list.isEmpty()) {
                            Tools.showToast(DishDetail.this, "加载失败");
                            return;
                        }
                        Map<String, String> dish = list.get(0);
                        ((TextView) findViewById(R.id.dish_name)).setText(dish.get("name"));
                        ((TextView) findViewById(R.id.dish_info)).setText(dish.get("info"));
                        // The helper is opened for each load and closed right after the row is
                        // written.
                        UserFavHistorySqlite historyDb = new UserFavHistorySqlite(DishDetail.this, "tbHistoryDish", 1);
                        historyDb.addData(code, dish.get("name"), dish.get("img"));
                        historyDb.close();
                    }
                }));
    }
}
