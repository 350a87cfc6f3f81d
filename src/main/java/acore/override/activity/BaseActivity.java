/*
 * A base screen that stacks an optional title bar above the content. It sets the title and back
 * views when the layouts contain them, and gives subclasses a LoadManager over the content.
 */
package acore.override.activity;

import acore.Logic.load.LoadManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.googlepaly.R;

public class BaseActivity extends Activity {
    public LoadManager loadManager;
    /** The page last asked for; the first load moves it to 1. */
    protected int currentPage = 0;
    /** The page size; 0 while none is known. */
    protected int everyPage = 0;

    /**
     * Puts the title bar (none when barLayout is 0) above the content and creates loadManager
     * over the content. The two middle values are kept as the callers give them; this class
     * has no use for them.
     */
    public void initActivity(String title, int arg1, int arg2, int barLayout, int contentLayout) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (barLayout != 0) {
            // Inflated straight into root, so the bar sits above the content.
            View.inflate(this, barLayout, root);
        }
        FrameLayout content = new FrameLayout(this);
        View.inflate(this, contentLayout, content);
        // A height of 0 with weight 1 lets the content fill whatever space the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Looked up after setContentView. A layout without these ids simply gets no title text or
        // back handling.
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Created last, so the progress indicator is added after the inflated content and draws on
        // top of it.
        loadManager = new LoadManager(this, content);
    }
}
