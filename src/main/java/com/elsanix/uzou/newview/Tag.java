/*
 * Tag is a serializable data holder for one selectable label: an int id, its text, a checked flag
 * and three drawable resource ids, each read and written only through plain getters and setters,
 * with no validation.
 */
package com.elsanix.uzou.newview;

import java.io.Serializable;

/**
 * 标签对象
 */
public class Tag implements Serializable {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 2684657309332033242L;
    /** id */
    private int id;
    /** 文本 */
    private String title;
    /** 是否选中 */
    private boolean isChecked;
    /** 背景图 */
    private int backgroundResId;
    /** 左侧图标 */
    private int leftDrawableResId;
    /** 右侧图标 */
    private int rightDrawableResId;

    /**
     * 构造函数
     */
    public Tag() {
        // With this constructor every int field is 0, title is null and the tag is unchecked.
        super();
    }

    /**
     * 构造函数
     * @param id id
     * @param title 文本
     */
    public Tag(int id, String title) {
        super();
        // Only id and title are set; the checked flag stays false and the three resource ids stay
        // 0 until their setters run.
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Stores the flag only; nothing here keeps other tags in a group unchecked.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }
}
