/*
 * Feeds a RecyclerView from a list of LayoutItemEntry rows, choosing a view holder for each entry
 * type and wiring each holder's clicks to screen launches and KAE.LogEvent records. Item and entry
 * clicks are routed by URI scheme: app URIs map their first path segment to a category, theme or
 * sticker screen, and http URIs open an ACTION_VIEW intent. Bound sliders are tracked through weak
 * references so that the host's onPause and onResume calls can stop and restart their auto
 * cycling. Ad holders are kept in a list until onDestroyView clears their ads.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.ui.CategoryThemesActivity;
import com.bralerix.plugin.kika.ui.StickerOnlineDetailActivity;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.kika.ui.adapter.holder.BaseViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemBannerAdViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemBannerAdViewHolderBuilder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemBannerViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemDoubleViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemLinearViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemListViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemSingleViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemSliderViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.ItemTitleViewHolder;
import com.bralerix.plugin.kika.widget.AutoMoreRecyclerView;
import com.bralerix.plugin.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class LayoutListAdapter extends AutoMoreRecyclerView.Adapter {
    private static final String TAG = LayoutListAdapter.class.getSimpleName();
    /**
     * Lock held by setList, addAll and clear so that each edit of list and its matching notify
     * call do not interleave with another of these three.
     */
    private final Object mObject = new Object();
    /**
     * Holds every ad holder made in onCreateNormalViewHolder so onDestroyView can clear its ad;
     * entries are removed only there.
     */
    private ArrayList<ItemBannerAdViewHolder> mItemBannerAdViewHolderList = new ArrayList<>();
    private List<LayoutItemEntry> list = new ArrayList<>();
    /**
     * Weak references keep this list from holding recycled or detached slider views alive. One
     * slider can appear more than once, because each bind adds an entry.
     */
    private List<WeakReference<SliderLayout>> mSliderRefList = new ArrayList<>();

    /**
     * Replaces all rows with the given entries and redraws everything; a null argument throws from
     * ArrayList.addAll.
     */
    public void setList(List<LayoutItemEntry> list) {
        synchronized (mObject) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only the appended range. With 5 rows and 3 added, size becomes 8, so the range
     * starts at 8 - 3 = 5 with a count of 3.
     */
    public void addAll(Collection<LayoutItemEntry> list) {
        synchronized (mObject) {
            this.list.addAll(list);
            notifyItemRangeInserted(this.list.size() - list.size(), list.size());
        }
    }

    /**
     * The size is read before clearing, because notifyItemRangeRemoved needs the old row count
     * starting at 0.
     */
    public void clear() {
        synchronized (mObject) {
            final int size = list.size();
            list.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * True for TYPE_DOUBLE_ITEM and TYPE_AD_SMALL rows. position must be a valid index, because
     * list.get throws otherwise.
     */
    public boolean isSingleItemView(int position) {
        return list.get(position).getType() == LayoutType.TYPE_DOUBLE_ITEM ||
                list.get(position).getType() == LayoutType.TYPE_AD_SMALL;
    }

    /**
     * Builds a holder from the view type that getNormalItemViewType took from the entry; a type
     * that is not listed leaves the result null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LayoutType.TYPE_SLIDER:
                viewHolder = ItemSliderViewHolder.holder(inflater, parent, viewType);
                break;
            case LayoutType.TYPE_TITLE:
                viewHolder = ItemTitleViewHolder.holder(inflater, parent, viewType);
                break;
            // TYPE_DOUBLE_ITEM shares ItemSingleViewHolder with TYPE_SINGLE but keeps its default
            // ratio; only TYPE_SINGLE sets 2.048f.
            case LayoutType.TYPE_DOUBLE_ITEM:
                viewHolder = ItemSingleViewHolder.holder(inflater, parent, viewType);
                break;
            case LayoutType.TYPE_SINGLE:
                viewHolder = ItemSingleViewHolder.holder(inflater, parent, viewType);
                ((ItemSingleViewHolder) viewHolder).setRatio(2.048f);
                break;
            case LayoutType.TYPE_LINEAR:
                viewHolder = ItemLinearViewHolder.holder(inflater, parent, viewType);
                break;
            case LayoutType.TYPE_BANNER:
                viewHolder = ItemBannerViewHolder.holder(inflater, parent, viewType);
                break;
            case LayoutType.TYPE_LIST:
                viewHolder = ItemListViewHolder.holder(inflater, parent, viewType);
                break;
            // Both ad sizes are built by ItemBannerAdViewHolderBuilder with viewType passed on,
            // then recorded for onDestroyView; onBindNormalViewHolder never gives them an entry.
            case LayoutType.TYPE_AD_BIG:
            case LayoutType.TYPE_AD_SMALL:
                ItemBannerAdViewHolder holder = new ItemBannerAdViewHolderBuilder().getAdViewHolder(inflater.getContext(), viewType);
                mItemBannerAdViewHolderList.add(holder);
                viewHolder = holder;
                break;

            case LayoutType.TYPE_DOUBLE:
                viewHolder = ItemDoubleViewHolder.holder(inflater, parent, viewType);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Hands the entry at position to BaseViewHolder instances and installs the click listeners
     * that each holder type supports; null and ad holders are skipped. The Context from itemView
     * is cast to Activity whenever a screen is launched, so the list must be shown in an Activity
     * context.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || list.size() < position
                || viewHolder instanceof ItemBannerAdViewHolder) {
            return;
        }
        final LayoutItemEntry entry = list.get(position);
        final Context context = viewHolder.itemView.getContext();
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setEntry(entry);
            ((BaseViewHolder) viewHolder).setOnItemEntryClickListener(new BaseViewHolder.OnItemEntryClickListener() {
                // An item click runs onAction first, then records the item name under the card
                // label.
                @Override
                public void onClick(View view, Item item) {

                    onAction(context, item);
                    KAE.LogEvent(context, "home", "card", "item", "n", item.name);

                }

                // An entry click needs a non-empty URL with a scheme. An app URI whose first
                // segment is categories opens CategoryThemesActivity with the entry key and title,
                // an http URI opens ACTION_VIEW, and any other scheme launches nothing.
                @Override
                public void onClick(View view, LayoutItemEntry entry) {
                    if (!TextUtils.isEmpty(entry.getUrl())) {
                        Uri uri = Uri.parse(entry.getUrl());
                        String scheme = uri.getScheme();
                        if (TextUtils.isEmpty(scheme)) {
                            return;
                        }
                        Intent intent = null;
                        if ("app".equals(scheme)) {
                            List<String> paths = uri.getPathSegments();
                            if (paths.size() == 0) {
                                return;
                            }
                            if (paths.get(0).equalsIgnoreCase("categories")) {
                                intent = CategoryThemesActivity.newIntent(context, entry.getKey(), entry.getTitle());
                            }
                        } else if ("http".equals(scheme)) {
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        if (intent != null)
                            ActivityCompat.startActivity((Activity) context, intent, null);
                        // The event is logged even when no intent was built: a text view logs it
                        // as more and an image view as banner, and other views log nothing. The
                        // early returns for a missing scheme or missing path segments skip
                        // logging.
                        if (view instanceof AppCompatTextView)
                            KAE.LogEvent(context, "home", "more", "item", "n", entry.getUrl());
                        else if (view instanceof AppCompatImageView)
                            KAE.LogEvent(context, "home", "banner", "item", "n", entry.getUrl());
                    }

                }
            });
        }
        // Each bind adds a new reference and starts auto cycling, so a rebound slider gains
        // another entry; onViewRecycled removes them all together.
        if (viewHolder instanceof ItemSliderViewHolder) {
            mSliderRefList.add(new WeakReference<>(((ItemSliderViewHolder) viewHolder).sliderLayout));
            ((ItemSliderViewHolder) viewHolder).startAutoCycle();
        }
        if (viewHolder instanceof ItemSliderViewHolder) {
            ((ItemSliderViewHolder) viewHolder).setOnSliderItemClickListener(new ItemSliderViewHolder.OnSliderItemClickListener() {
                @Override
                public void onClick(BaseSliderView sliderView, Item item) {
                    onAction(context, item);
                    KAE.LogEvent(context, "home", "slider", "item", "n", item.name);
                }
            });
        }
        // A non-empty pkgName sends downloadUrl to AppUtils.startGooglePlayOrByBrowser, whose
        // result is ignored here; otherwise the sticker detail screen opens. Both paths log a
        // download event.
        if (viewHolder instanceof ItemSingleViewHolder) {
            ((ItemSingleViewHolder) viewHolder).setOnActionClickListener(new ItemSingleViewHolder.OnActionClickListener() {
                @Override
                public void onActionClick(View view, Item item) {
                    if (!TextUtils.isEmpty(item.pkgName)) {
                        AppUtils.startGooglePlayOrByBrowser(context, item.downloadUrl);
                    } else {
                        Intent intent = StickerOnlineDetailActivity.newIntent(context, item);
                        ActivityCompat.startActivity((Activity) context, intent, null);
                    }
                    KAE.LogEvent(context, "home", "download", "item", "n", item.name);
                }
            });
        }

        // Uses the same action handling as the single-item holder, for linear rows.
        if (viewHolder instanceof ItemLinearViewHolder) {
            ((ItemLinearViewHolder) viewHolder).setOnActionClickListener(new ItemLinearViewHolder.OnActionClickListener() {
                @Override
                public void onActionClick(View view, Item item) {
                    if (!TextUtils.isEmpty(item.pkgName)) {
                        AppUtils.startGooglePlayOrByBrowser(context, item.downloadUrl);
                    } else {
                        Intent intent = StickerOnlineDetailActivity.newIntent(context, item);
                        ActivityCompat.startActivity((Activity) context, intent, null);
                    }
                    new HashMap<String, String>();
                    KAE.LogEvent(context, "home", "download", "item", "n", item.name);
                }
            });
        }
    }

    @Override
    public int getNormalItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The entry's own type serves as the view type, so it must be one of the LayoutType values
     * switched on in onCreateNormalViewHolder.
     */
    @Override
    public int getNormalItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The recycled slider's references are dropped before it is cleaned, so onPause and
        // onResume no longer reach it.
        if (holder instanceof ItemSliderViewHolder) {
            // Every entry of the recycled slider and every cleared reference is removed.
            for (int i = mSliderRefList.size() - 1; i >= 0; i--) {
                WeakReference<SliderLayout> layoutWeakReference = mSliderRefList.get(i);
                if (layoutWeakReference != null) {
                    SliderLayout sliderLayout = layoutWeakReference.get();
                    if (sliderLayout == null || sliderLayout.equals(((ItemSliderViewHolder) holder).sliderLayout)) {
                        mSliderRefList.remove(i);
                    }
                }
            }
            ((ItemSliderViewHolder) holder).clean();

        }
    }

    /**
     * Stops auto cycling of each live tracked slider and prunes cleared references. It walks
     * backwards so that a removal does not shift indices still to be visited.
     */
    public void onPause() {
        if (mSliderRefList != null) {
            for (int i = mSliderRefList.size() - 1; i >= 0; i--) {
                WeakReference<SliderLayout> sliderLayoutWeakReference = mSliderRefList.get(i);
                if (sliderLayoutWeakReference != null) {
                    if (sliderLayoutWeakReference.get() == null) {
                        mSliderRefList.remove(i);
                    } else {
                        sliderLayoutWeakReference.get().stopAutoCycle();
                    }
                }
            }
        }
    }

    /**
     * Restarts auto cycling of each live tracked slider. Unlike onPause it removes nothing, so a
     * forward loop is enough.
     */
    public void onResume() {
        if (mSliderRefList != null) {
            for (WeakReference<SliderLayout> sliderLayoutWeakReference : mSliderRefList) {
                if (sliderLayoutWeakReference != null && sliderLayoutWeakReference.get() != null) {
                    sliderLayoutWeakReference.get().startAutoCycle();
                }
            }
        }
    }

    /**
     * Routes an item URI to a screen. For app URIs the first path segment decides: categories
     * gives CategoryThemesActivity with key and name, themes gives ThemeDetailActivity, and
     * resource followed by sticker gives StickerOnlineDetailActivity. http opens ACTION_VIEW.
     * https with a pkgName first tries AppUtils.startGooglePlayOrByBrowser on downloadUrl and
     * stops if that returns true, otherwise it opens ACTION_VIEW on the URI; https without a
     * pkgName opens the sticker detail. Other schemes and unmatched segments start nothing.
     */
    private void onAction(Context context, Item item) {
        Uri uri = item.uri();
        if (uri == null) {
            return;
        }
        Intent intent = null;
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if ("app".equals(scheme)) {
            List<String> paths = uri.getPathSegments();
            if (paths.size() == 0) {
                return;
            }
            if (paths.get(0).equalsIgnoreCase("categories")) {
                intent = CategoryThemesActivity.newIntent(context, item.key, item.name);
            } else if (paths.get(0).equalsIgnoreCase("themes")) {
                intent = ThemeDetailActivity.newIntent(context, item);
            } else if (paths.get(0).equalsIgnoreCase("resource") && paths.size() > 1 && paths.get(1) != null && paths.get(1).equalsIgnoreCase("sticker")) {
                intent = StickerOnlineDetailActivity.newIntent(context, item);
            }
        } else if ("http".equals(scheme)) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if ("https".equals(scheme)) {
            if (!TextUtils.isEmpty(item.pkgName)) {
                if (AppUtils.startGooglePlayOrByBrowser(context,
                        item.downloadUrl)) {
                    return;
                }
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                intent = StickerOnlineDetailActivity.newIntent(context, item);
            }
        }
        if (intent != null)
            ActivityCompat.startActivity((Activity) context, intent, null);
    }

    /**
     * Clears the ad of every recorded holder that has a build, then forgets them all; a later call
     * finds an empty list and does nothing.
     */
    public void onDestroyView() {
        if (mItemBannerAdViewHolderList != null && mItemBannerAdViewHolderList.size() > 0) {
            for (ItemBannerAdViewHolder holder : mItemBannerAdViewHolderList) {
                if (holder != null && holder.build != null) {
                    holder.build.clearAD();
                }
            }
            mItemBannerAdViewHolderList.clear();
        }
    }

    /**
     * Repeats the ad cleanup at garbage collection. If onDestroyView already ran, the list is
     * empty and nothing happens.
     */
    @Override
    protected void finalize() throws Throwable {
        onDestroyView();
        super.finalize();
    }
}
