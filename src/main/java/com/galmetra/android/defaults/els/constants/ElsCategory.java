/*
 * Serializable node of a category tree, holding an id, a name, a course count and a list of child
 * categories of the same type. All its fields are read-only here.
 */
package com.galmetra.android.defaults.els.constants;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类（树形）
 */
public class ElsCategory implements Serializable {
    /**
     * A fixed serial version lets the node and its children pass through Intent extras.
     */
    private static final long serialVersionUID = 1L;

    private String categoryId;
    private String categoryName;
    private Integer objectCount; //分类下课程数
    private List<ElsCategory> childCategories;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getObjectCount() {
        return objectCount;
    }

    public List<ElsCategory> getChildCategories() {
        return childCategories;
    }
}
