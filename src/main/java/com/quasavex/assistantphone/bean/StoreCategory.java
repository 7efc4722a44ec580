package com.quasavex.assistantphone.bean;

import java.util.List;

/** A store category with the tags (sub-categories) shown under its title. */
public class StoreCategory {
    private String name;
    private List<CategoryItem> tags;

    public String getName() {
        return name;
    }

    public List<CategoryItem> getTags() {
        return tags;
    }

    public static class CategoryItem {
        private String id;
        private String name;
        private String type;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }
}
