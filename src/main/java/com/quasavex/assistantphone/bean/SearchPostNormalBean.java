package com.quasavex.assistantphone.bean;

import java.util.List;

/**
 * One page of the post search: the found posts, rows of the area post list with the area and type names, and
 * the page count.
 */
public class SearchPostNormalBean {
    private Integer pages;
    private List<ListBean> list;

    public Integer getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends AreaDetailBean.PageInfo.ListBean {
        private String platename;
        private String typename;

        public String getPlatename() {
            return platename;
        }

        public String getTypename() {
            return typename;
        }
    }
}
