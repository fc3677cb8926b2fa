/*
 * Loads list rows one page at a time: updateData runs the subclass's loadData on a new thread,
 * then posts the returned page to a main-looper handler. That handler replaces or appends rows,
 * advances the loaded-page count, sets the footer state of the owning TbcListView and then
 * notifies the list. Subclasses supply loadData, the row views and any other screen updates that
 * must follow each load.
 */
package com.galmetra.android.mc.comp.listview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：在子线程中loadData，结果交给主线程的handler更新列表。
 * 消息：what=1 刷新（替换数据），what=0 加载下一页（追加数据）；obj为Page，null表示没有更多数据。
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    /**
     * 默认每页条数
     */
    private static final int PAGE_SIZE = 10;

    protected TbcListView listView;

    /**
     * Rows the list shows; they are changed only in showLoadedData, which runs on the main thread.
     */
    protected List<T> itemList = new ArrayList<T>();

    /**
     * 已加载的页数
     */
    private int loadedPageNo = 0;

    private Handler loadDataHandler;

    public BaseListViewAdapter(TbcListView listView) {
        this.listView = listView;
        // The handler is bound to the main looper, so page results reach showLoadedData on the UI
        // thread whichever thread posts them.
        this.loadDataHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                showLoadedData(msg);
            }
        };
    }

    /**
     * 加载数据
     *
     * @param isRefresh true: 从第一页重新加载, false: 加载下一页
     */
    public void updateData(final boolean isRefresh) {
        listView.updateState(TbcListView.State.LOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page request is built on the worker thread, and a null result is passed on
                // unchanged, which ends paging.
                Page<T> page = loadData(getPage(isRefresh));
                Message msg = Message.obtain();
                msg.obj = page;
                msg.what = isRefresh ? 1 : 0;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    /**
     * 要加载的页：刷新时为第一页，否则为下一页
     */
    protected Page<T> getPage(boolean isRefresh) {
        Page<T> page = new Page<T>();
        // Example: after two pages have loaded, the next request is page 3; a refresh always asks
        // for page 1.
        page.setPageNo(isRefresh ? 1 : loadedPageNo + 1);
        page.setPageSize(PAGE_SIZE);
        return page;
    }

    /**
     * 主线程中处理加载结果的handler
     */
    protected Handler getLoadDataHandler() {
        return loadDataHandler;
    }

    @SuppressWarnings("unchecked")
    private void showLoadedData(Message msg) {
        Page<T> page = (Page<T>) msg.obj;
        // A refresh clears the rows and the page count before adding, so its first page replaces
        // the rows rather than appending; a null or empty refresh result leaves the list empty.
        if (msg.what == 1) {
            itemList.clear();
            loadedPageNo = 0;
        }
        if (page != null && page.getRows() != null && page.getRows().size() > 0) {
            itemList.addAll(page.getRows());
            // The count grows only for a non-empty page, so an empty or null page never advances
            // the next page number.
            loadedPageNo++;
            // 已到总条数，或没有总条数时，没有更多数据
            if (page.getTotal() <= 0 || itemList.size() >= page.getTotal()) {
                // Example with total 11 and page size 10: page one gives 10 rows and 10 < 11, so
                // the footer is NORMAL; page two adds 1 row and 11 >= 11, so the footer is
                // NO_MORE.
                listView.updateState(TbcListView.State.NO_MORE);
            } else {
                listView.updateState(TbcListView.State.NORMAL);
            }
        } else {
            listView.updateState(TbcListView.State.NO_MORE);
        }
        notifyDataSetChanged();
        // Runs after the adapter has been notified, so subclasses see the updated rows.
        updateMainView(msg);
    }

    /**
     * 加载一页数据，在子线程中调用
     *
     * @return 加载结果，失败或没有数据时为null
     */
    public abstract Page<T> loadData(Page<T> page);

    /**
     * 数据更新后在主线程中更新其它界面
     */
    protected abstract void updateMainView(Message msg);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
