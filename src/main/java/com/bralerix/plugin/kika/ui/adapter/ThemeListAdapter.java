/*
 * Feeds a RecyclerView, through AutoMoreRecyclerView's adapter base and its "normal" item
 * callbacks, with a list of Theme objects, binding each one to a SingleThemeViewHolder. Themes are
 * appended with addAll or dropped with clear, each under a shared lock and followed by the
 * matching range notification. Taps on a card and on its action button both go to one
 * OnItemClickListener, as onClick and onClickAction. DefaultOnItemClickListener is a ready-made
 * listener that opens the theme detail screen or the download link and then logs the event.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.kika.ui.adapter.holder.SingleThemeViewHolder;
import com.bralerix.plugin.kika.widget.AutoMoreRecyclerView;
import com.bralerix.plugin.kika.widget.SingleThemeView;
import com.bralerix.plugin.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThemeListAdapter extends AutoMoreRecyclerView.Adapter<SingleThemeViewHolder> {
    /**
     * Lock object guarding changes to mThemeList in addAll and clear; the reads in getItem and
     * getNormalItemCount do not take it.
     */
    private final Object mObject = new Object();
    private List<Theme> mThemeList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public SingleThemeViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                          int viewType) {
        return SingleThemeViewHolder.holder(inflater, parent, viewType);
    }

    @Override
    public void onBindNormalViewHolder(SingleThemeViewHolder viewHolder, int position) {
        // The theme is captured as final so both click listeners report the item bound here; both
        // listeners are replaced on every bind, so a recycled holder reports its current theme.
        final Theme theme = getItem(position);
        viewHolder.setTheme(theme);
        viewHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, theme);
                }
            }
        });
        viewHolder.themeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickAction(view, theme);
                }
            }
        });
    }

    @Override
    public int getNormalItemCount() {
        return mThemeList.size();
    }

    public void addAll(Collection<Theme> themeList) {
        if (themeList == null) return;
        synchronized (mObject) {
            mThemeList.addAll(themeList);
            // The start index is computed after appending: with 3 existing and 2 new themes the
            // size is 5, so the inserted range starts at 5 - 2 = 3 with a count of 2.
            notifyItemRangeInserted(mThemeList.size() - themeList.size(), themeList.size());
        }
    }


    public void clear() {
        synchronized (mObject) {
            // The size is captured before clearing because the removal notification needs the old
            // count.
            int size = mThemeList.size();
            mThemeList.clear();
            notifyItemRangeRemoved(0, size);
        }
    }


    public Theme getItem(int position) {
        return mThemeList.get(position);
    }

    public interface OnItemClickListener {
        void onClick(View view, Theme theme);

        void onClickAction(View view, Theme theme);
    }

    public static class DefaultOnItemClickListener implements OnItemClickListener {
        /**
         * A weak reference, so the listener does not keep the context alive; each callback does
         * nothing once the context has been collected.
         */
        private WeakReference<Context> mContextRef;

        public DefaultOnItemClickListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(View view, Theme theme) {
            if (mContextRef.get() != null) {
                Context context = mContextRef.get();
                context.startActivity(ThemeDetailActivity.newIntent(context, theme));
                KAE.LogEvent(context, "category", "card", "item", "n", theme.name);
            }
        }

        @Override
        public void onClickAction(View view, Theme theme) {
            if (mContextRef.get() != null) {
                Context context = mContextRef.get();
                // Falls back to the detail screen when the theme has no download URL or when
                // AppUtils.startGooglePlayOrByBrowser returns false; the download event is logged
                // in either case.
                if (TextUtils.isEmpty(theme.downloadUrl) || !AppUtils.startGooglePlayOrByBrowser(context, theme.downloadUrl)) {
                    context.startActivity(ThemeDetailActivity.newIntent(context, theme));
                }
                KAE.LogEvent(context, "category", "download", "item", "n", theme.name);
            }
        }
    }

}
