package com.quasavex.assistantphone.bean;

/**
 * Bus event from the area page's sort menu: the sort chosen for its list (SORT_LAST_POST or SORT_LAST_COMMENT).
 */
public class NewForumAreaDetailAllSortPostBean {
    private int sortType;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
