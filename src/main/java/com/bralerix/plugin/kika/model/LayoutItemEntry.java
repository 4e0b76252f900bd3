/*
 * Wraps one layout row for display: a fixed integer type plus either a list of items or the title
 * fields (title, key, background, url). Static factories build it by copying from a LayoutItem or
 * by taking a list directly. Setters return the same instance so the factories can chain them, and
 * nothing is checked or copied on the way in.
 */
package com.bralerix.plugin.kika.model;

import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.LayoutItem;

import java.util.List;

public class LayoutItemEntry {

    /**
     * Set once in the constructor; every factory passes it in, and createTitle always uses
     * LayoutType.TYPE_TITLE.
     */
    private final int type;

    private String title;
    private String key;
    private String background;
    private String url;

    private List<Item> items;

    public static LayoutItemEntry create(int type) {
        return new LayoutItemEntry(type);
    }

    /**
     * Takes only the items from layoutItem, leaving title, key, background and url null; the list
     * reference is shared, not copied, and a null layoutItem throws NullPointerException.
     */
    public static LayoutItemEntry createItem(int type, LayoutItem layoutItem) {
        LayoutItemEntry layoutItemEntry = new LayoutItemEntry(type);
        return layoutItemEntry.setItems(layoutItem.items);
    }

    public static LayoutItemEntry createItem(int type, List<Item> items) {
        LayoutItemEntry layoutItemEntry = new LayoutItemEntry(type);
        return layoutItemEntry.setItems(items);
    }

    /**
     * Copies the four title fields but not items, so getItems on the result returns null.
     */
    public static LayoutItemEntry createTitle(LayoutItem layoutItem) {
        LayoutItemEntry layoutItemEntry = new LayoutItemEntry(LayoutType.TYPE_TITLE);
        return layoutItemEntry.setBackground(layoutItem.background)
                .setTitle(layoutItem.title)
                .setKey(layoutItem.key)
                .setUrl(layoutItem.url);
    }

    public LayoutItemEntry(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public LayoutItemEntry setTitle(String title) {
        this.title = title;
        return this;
    }
    public String getTitle(){
        return title;
    }

    public LayoutItemEntry setItems(List<Item> items) {
        this.items = items;
        return this;
    }
    public List<Item> getItems() {
        return items;
    }

    public LayoutItemEntry setKey(String key) {
        this.key = key;
        return this;
    }
    public LayoutItemEntry setBackground(String background) {
        this.background = background;
        return this;
    }
    public LayoutItemEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getBackground() {
        return background;
    }
    public String getUrl() {
        return url;
    }

    /**
     * Leaves out items, so two entries with different lists print the same.
     */
    @Override
    public String toString() {
        return "LayoutItemEntry{" +
                "url='" + url + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
