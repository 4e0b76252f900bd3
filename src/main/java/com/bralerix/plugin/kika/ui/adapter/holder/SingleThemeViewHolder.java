/*
 * Wraps one item_theme_single row for a RecyclerView: holder inflates the layout, the constructor
 * finds the SingleThemeView with id item, and setTheme hands the Theme straight to that view.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class SingleThemeViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.item_theme_single;

    public SingleThemeView themeView;

    /**
     * Inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    public static SingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent, int type) {
        return new SingleThemeViewHolder(inflater.inflate(LAYOUT, parent, false));
    }

    public SingleThemeViewHolder(View itemView) {
        super(itemView);
        themeView = (SingleThemeView) itemView.findViewById(R.id.item);
    }

    public void setTheme(Theme theme) {
        themeView.setTheme(theme);
    }
}
