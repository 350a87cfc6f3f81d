/*
 * Tracks the loading state of one screen. It adds a centred progress indicator over the content
 * and gives each list a footer button that shows the paging state and asks for the next page.
 * setLoading registers a list's footer and remembers that list as the last one, so the short
 * changeMoreBtn overload acts on whichever list was registered most recently. A caller sends a
 * page request through the footer's listener and reports the outcome to changeMoreBtn.
 * changeMoreBtn rewrites the footer and returns the page number the caller should keep.
 */
package acore.Logic.load;

import acore.widget.DownRefreshList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The progress indicator over a screen's content and the "more" footer of each of its lists.
 */
public class LoadManager {
    private final Context context;
    private final ProgressBar progressBar;
    /**
     * One footer per registered list. Registering the same list again adds a second footer view to
     * it and replaces the entry here.
     */
    private final Map<ListView, Button> footers = new HashMap<>();
    /**
     * Set by every list setLoading call and used by the five-argument changeMoreBtn. It stays null
     * until a list has been registered.
     */
    private ListView lastList;

    public LoadManager(Context context, ViewGroup content) {
        this.context = context;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Added after the views already in the group, so it draws above the content.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /** Runs load at once; a tap on the progress indicator runs it again. */
    public void setLoading(OnClickListener load) {
        progressBar.setOnClickListener(load);
        showProgressBar();
        // The indicator is passed as the clicked view. It stays visible until the load's own
        // callback hides it.
        load.onClick(progressBar);
    }

    public void setLoading(ListView list, ListAdapter adapter, boolean loadNow, OnClickListener more) {
        setLoading(list, adapter, loadNow, more, null);
    }

    /** more runs from the list's footer, refresh from a DownRefreshList's pull-down. */
    public void setLoading(ListView list, ListAdapter adapter, boolean loadNow, OnClickListener more,
            OnClickListener refresh) {
        // The footer is added before setAdapter, so the list wraps the adapter with the footer
        // already in place.
        Button footer = new Button(context);
        footer.setOnClickListener(more);
        list.addFooterView(footer);
        list.setAdapter(adapter);
        footers.put(list, footer);
        lastList = list;
        if (list instanceof DownRefreshList) {
            ((DownRefreshList) list).setOnRefreshListener(refresh);
        }
        if (loadNow) {
            showProgressBar();
            // The first page is requested through the same listener the footer uses, with the
            // footer passed as the clicked view.
            more.onClick(footer);
        }
    }

    public int changeMoreBtn(int flag, int everyPage, int actPageSize, int nowPage, boolean isBlankSpace) {
        return changeMoreBtn(lastList, flag, everyPage, actPageSize, nowPage, isBlankSpace);
    }

    /**
     * Sets the list's footer after a page request and returns the page to keep: one less when the
     * page failed or came back empty, so that the same page is asked again.
     */
    public int changeMoreBtn(ListView list, int flag, int everyPage, int actPageSize, int nowPage,
            boolean isBlankSpace) {
        // The list must have gone through setLoading, because the map holds footers only for
        // registered lists.
        Button footer = footers.get(list);
        String text;
        boolean more = false;
        int page = nowPage;
        // An actPageSize of -1 marks a request still running: the footer shows the loading text,
        // stays disabled and the page is kept.
        if (actPageSize == -1) {
            text = "加载中...";
        } else if (flag < 50) {
            text = "加载失败，点击重试";
            more = true;
            page = nowPage - 1;
        } else if (actPageSize == 0) {
            text = "没有更多了";
            page = nowPage - 1;
        } else if (actPageSize < everyPage) {
            text = "没有更多了";
        } else {
            text = "点击加载更多";
            more = true;
        }
        footer.setText(text);
        footer.setEnabled(more);
        // isBlankSpace hides the footer entirely, whatever text it was just given.
        footer.setVisibility(isBlankSpace ? View.GONE : View.VISIBLE);
        return page;
    }
}
