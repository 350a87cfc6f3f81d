/*
 * A pull-to-refresh ListView. A touch that starts while the header is visible and is released more
 * than the threshold lower fires the refresh listener once. Further pulls are ignored until
 * onRefreshComplete clears the flag and restores the header text.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header at position 0: dragging down from the top past the threshold and
 * letting go calls the refresh listener.
 */
public class DownRefreshList extends ListView {
    private final TextView header;
    private OnClickListener refreshListener;
    /**
     * The Y position where a pull started, or -1 when the touch did not begin at the top.
     */
    private float downY = -1;
    private boolean refreshing = false;

    public DownRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setText("下拉刷新");
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 is the header, so a pull counts only when the header is the first
                // visible item.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // 80 dp converted to pixels. At density 2 the threshold is 160 px, so a drag from
                // y 10 to y 300 (290 px) passes it.
                float threshold = 80 * getResources().getDisplayMetrics().density;
                if (downY >= 0 && ev.getY() - downY > threshold && !refreshing && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    refreshListener.onClick(this);
                }
                // Reset after every release, so an up event without a matching top-of-list down
                // cannot trigger a refresh.
                downY = -1;
                break;
        }
        // Every event still reaches ListView, so scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }
}
