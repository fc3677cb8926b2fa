/*
 * A ListView that adds a text footer on the first state update and shows the paging state in it.
 * While the state is NORMAL, scrolling the last item into view sets LOADING and asks the attached
 * BaseListViewAdapter for the next page. That page's result later sets NORMAL or NO_MORE.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页列表：底部条显示加载状态，滑到底部时向BaseListViewAdapter加载下一页
 */
public class TbcListView extends ListView {

    /**
     * 列表状态
     */
    public enum State {
        /** 可以加载下一页 */
        NORMAL,
        /** 正在加载 */
        LOADING,
        /** 没有更多数据 */
        NO_MORE
    }

    /**
     * 底部状态条
     */
    public View footerView;

    private TextView footerTv;

    private State state = State.NORMAL;

    private BaseListViewAdapter<?> listAdapter;

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footerTv = new TextView(context);
        // Converts 12 dp to pixels, e.g. 24 px at density 2.0; the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerTv.setPadding(padding, padding, padding, padding);
        footerTv.setGravity(Gravity.CENTER);
        // The same TextView, kept in a public field so callers can read the footer text.
        footerView = footerTv;

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 底部条已可见且可加载时，加载下一页
                if (state == State.NORMAL && listAdapter != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Example: 10 rows plus the footer give 11 items, and first visible 1 with 10
                    // visible makes 11 >= 11, which loads. Setting LOADING first stops the scroll
                    // events that follow from starting a second load.
                    updateState(State.LOADING);
                    listAdapter.updateData(false);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only BaseListViewAdapter subclasses enable loading on scroll.
        if (adapter instanceof BaseListViewAdapter) {
            listAdapter = (BaseListViewAdapter<?>) adapter;
        }
    }

    /**
     * 更新列表状态，底部条不在时加上
     */
    public void updateState(State state) {
        this.state = state;
        if (getFooterViewsCount() == 0) {
            // Passing false for isSelectable keeps the footer from being treated as a clickable
            // row.
            addFooterView(footerView, null, false);
        }
        switch (state) {
            case LOADING:
                footerTv.setText("正在加载...");
                break;
            case NO_MORE:
                footerTv.setText("没有更多了");
                break;
            default:
                footerTv.setText("加载更多");
                break;
        }
    }
}
