/*
 * Builds the meal-time screen. It has one TimeView per meal, each given a type from 1 to 3 and
 * loaded straight away, and a radio group that shows only the view matching the checked tab.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;

import amodule.view.TimeView;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.garretix.googlepaly.R;

/**
 * 早中晚餐: a tab each, with its TimeView.
 */
public class TimeDish extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("早中晚餐", 2, 0, R.layout.a_title_bar, R.layout.a_time_dish);
        final int[] tabIds = {R.id.tab_breakfast, R.id.tab_lunch, R.id.tab_dinner};
        final int[] viewIds = {R.id.time_breakfast, R.id.time_lunch, R.id.time_dinner};
        // The type is i + 1, so breakfast is 1, lunch 2 and dinner 3. All three load when the
        // screen opens, not when their tab is first picked.
        for (int i = 0; i < viewIds.length; i++) {
            TimeView timeView = (TimeView) findViewById(viewIds[i]);
            timeView.setTimeData(this, i + 1);
            timeView.initData();
        }
        ((RadioGroup) findViewById(R.id.time_tabs)).setOnCheckedChangeListener((group, checkedId) -> {
            // tabIds and viewIds are parallel arrays, so their orders must match.
            for (int i = 0; i < tabIds.length; i++) {
                findViewById(viewIds[i]).setVisibility(tabIds[i] == checkedId ? View.VISIBLE : View.GONE);
            }
        });
    }
}
