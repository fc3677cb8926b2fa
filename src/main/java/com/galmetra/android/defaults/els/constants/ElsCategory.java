package com.galmetra.android.defaults.els.constants;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类（树形）
 */
public class ElsCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String categoryId;
    private String categoryName;
    private Integer objectCount; //分类下课程数
    private List<ElsCategory> childCategories;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(Integer objectCount) {
        this.objectCount = objectCount;
    }

    public List<ElsCategory> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<ElsCategory> childCategories) {
        this.childCategories = childCategories;
    }
}
