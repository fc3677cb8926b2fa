/*
 * Carries one page request (page number, size, sort field) to loadData, and its answer (total
 * count and rows) back to the adapter.
 */
package com.galmetra.android.mc.comp.listview;

import java.util.List;

/**
 * 分页信息及一页数据
 */
public class Page<T> {

    /**
     * 页码，从1开始
     */
    private int pageNo;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 排序字段
     */
    private String sortName;

    /**
     * 总条数
     */
    private int total;

    /**
     * 当前页数据
     */
    private List<T> rows;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getTotal() {
        return total;
    }

    /**
     * May be null; the adapter treats null or empty rows as the end of the data.
     */
    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
