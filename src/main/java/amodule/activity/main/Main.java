/*
 * The host screen: a single container with a runtime-generated id that holds one tab Fragment at a
 * time, starting with the home page. instance is set to the most recently created Main.
 */
package amodule.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main screen: its tabs are Fragments shown one at a time in one container.
 */
public class Main extends Activity {
    public static Main instance;
    public static boolean isWelcomeShowing = false;

    /**
     * Generated for each instance, so the id cannot clash with ids from the layouts.
     */
    private final int tabsId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout tabs = new FrameLayout(this);
        tabs.setId(tabsId);
        setContentView(tabs);
        setCurrentTabByClass(MainHomePageNew.class);
    }

    public void setCurrentTabByClass(Class<?> tabClass) {
        Fragment current = getFragmentManager().findFragmentById(tabsId);
        // Asking for the tab that is already shown does nothing, so its Fragment and state are
        // kept.
        if (current != null && current.getClass() == tabClass) {
            return;
        }
        try {
            // Main may be behind another screen, after its state was saved.
            getFragmentManager().beginTransaction()
                    .replace(tabsId, (Fragment) tabClass.newInstance()).commitAllowingStateLoss();
        } catch (Exception e) {
            // A class that cannot be created through its no-argument constructor, or is not a
            // Fragment, is logged and the current tab stays.
            e.printStackTrace();
        }
    }
}
