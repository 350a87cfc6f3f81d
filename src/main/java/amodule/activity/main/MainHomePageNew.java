/*
 * The home tab: three entries, each starting its own list screen.
 */
package amodule.activity.main;

import amodule.activity.TimeDish;
import amodule.activity.UserHistory;
import amodule.activity.WeekDish;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garretix.googlepaly.R;

/**
 * 首页
 */
public class MainHomePageNew extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_home, container, false);
        int[] ids = {R.id.home_week, R.id.home_time, R.id.home_history};
        Class<?>[] screens = {WeekDish.class, TimeDish.class, UserHistory.class};
        // ids and screens are parallel arrays, so entry i opens screens[i].
        for (int i = 0; i < ids.length; i++) {
            // A fresh local on each pass, because the lambda cannot capture the changing i.
            final Class<?> screen = screens[i];
            view.findViewById(ids[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
        }
        return view;
    }
}
