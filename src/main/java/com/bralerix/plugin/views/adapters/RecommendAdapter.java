/*
 * Feeds a two-column RecyclerView grid. Adapter position 0 is a header with activate and
 * more-themes buttons and an AdMob banner; position 1 becomes a Facebook native ad once onAdLoaded
 * accepts one; every later position shows a theme from setData. mRetainedCount holds how many
 * leading rows are not themes and turns adapter positions into list indexes for both binding and
 * clicks. mMarginLeft is a spacing unit filled in by the view holders, and binding doubles it on
 * each cell's outer side, chosen by parity, so the two columns get even gutters.
 */
package com.bralerix.plugin.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bralerix.plugin.R;
import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.kika.utils.CommonUtils;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.kika.widget.SingleThemeView;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;
import com.elrotix.app.Tracker;

import java.util.HashMap;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; anything that
     * is neither header nor normal inflates the ad layout.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_AD = 2;
    private List<Item> mItems;
    /**
     * Base spacing in pixels, shared by all holders: each ViewHolder copies its layout's left
     * margin here, and AdViewHolder falls back to 4dp while it is still zero.
     */
    public int mMarginLeft;
    private Context mContext;
    /**
     * Becomes true once the header banner has loaded, after which new header holders stop
     * requesting another banner.
     */
    private boolean isInflate;
    private State mState;
    /**
     * Set by onAdLoaded; it moves the ad into row 1 and flips which column each theme falls in.
     */
    private boolean isAdViewLoaded = false;
    private NativeAd mNativeAd;
    /**
     * Count of leading non-theme rows: 1 for the header alone, raised to 2 inside getItemCount
     * once the ad is in.
     */
    private int mRetainedCount = 1;

    public RecommendAdapter(Context context) {
        mContext = context;
        if (mNativeAd != null && mNativeAd.isAdLoaded()) {
            isAdViewLoaded = true;
        }
    }

    /**
     * Only stores the list reference and calls no notify method, so the caller has to refresh the
     * view itself.
     */
    public void setData(List<Item> themes) {
        mItems = themes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.acitivity_main_header, parent, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommend_theme, parent, false);
            holder = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommend_theme_ad, parent, false);
            holder = new AdViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the header, which sets itself up in its constructor, so binding leaves it
        // alone.
        if (position != 0) {
            boolean isSetLeftMargin = true;
            ViewGroup.MarginLayoutParams lp;
            if (holder instanceof AdViewHolder) {
                lp = (GridLayoutManager.LayoutParams) ((AdViewHolder) holder).mCardView.getLayoutParams();
                if (mNativeAd != null) {
                }
                ((AdViewHolder) holder).mCardView.setLayoutParams(lp);

                ((AdViewHolder) holder).mNativeAdCallToAction.setText(mNativeAd.getAdCallToAction());
                mNativeAd.getAdCoverImage();
                ((AdViewHolder) holder).mMediaView.setNativeAd(mNativeAd);
                if (((AdViewHolder) holder).mAdChoicesView == null) {
                    ((AdViewHolder) holder).mAdChoicesView =
                            new AdChoicesView(((AdViewHolder) holder).itemView.getContext(), mNativeAd, true);
                    ((FrameLayout)((AdViewHolder) holder).itemView).addView(((AdViewHolder) holder).mAdChoicesView);
                }
                // Registering a touch listener to check when the user clicks
                // Wherever the user clicks, we will just open the whole native ad.
                mNativeAd.registerViewForInteraction(((AdViewHolder) holder).itemView);
            } else {
                // Turns the adapter position into a list index, e.g. with the ad shown adapter
                // position 2 becomes item 0; from here on position means that index.
                position -= mRetainedCount;
                ((ViewHolder) holder).mRecommendIV.setImage(mItems.get(position).image);
                ((ViewHolder) holder).mRecommendIV.setTitle(mItems.get(position).name);
                lp = (LinearLayout.LayoutParams) ((ViewHolder) holder).mRecommendIV.getLayoutParams();
            }
            // Without the ad, even indexes get the wide left margin (left column). With the ad,
            // the ad keeps position 1 (odd, left column) and theme index 0 turns right, index 1
            // left, so every theme swaps columns.
            if (isAdViewLoaded) {
                isSetLeftMargin = position % 2 != 0;
            } else {
                isSetLeftMargin = position % 2 == 0;
            }
            if (isSetLeftMargin) {
                // If a recycled view already has the margins for this side, return early and skip
                // resetting the layout params.
                if (lp.leftMargin == mMarginLeft * 2) {
                    return;
                }
                lp.setMargins(mMarginLeft * 2, mMarginLeft, mMarginLeft, mMarginLeft);
            } else {
                if (lp.rightMargin == mMarginLeft * 2) {
                    return;
                }
                lp.setMargins(mMarginLeft, mMarginLeft, mMarginLeft * 2, mMarginLeft);
            }
            if (holder instanceof AdViewHolder) {
                ((AdViewHolder) holder).mCardView.setLayoutParams(lp);
            } else {
                ((ViewHolder) holder).mRecommendIV.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The jump to 2 happens here, so binding and clicks only see it after getItemCount runs
        // with the flag set; RecyclerView calls it, and onAdLoaded does too through
        // notifyItemRangeChanged. With 10 themes the count is 11 without the ad and 12 with it.
        if (isAdViewLoaded) {
            mRetainedCount = 2;
        }
        return mItems == null ? mRetainedCount : (mItems.size() + mRetainedCount);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the header; row 1 is the ad only while isAdViewLoaded is set; every
        // other row is a theme.
        return position == 0 ?
                VIEW_TYPE_HEADER : isAdViewLoaded ? (position == 1 ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL) : VIEW_TYPE_NORMAL;
    }


    /**
     * Takes the recommend ad from the shared FacebookUtils map only if it has finished loading.
     * The first time it inserts row 1 and rebinds the themes after it, which move to the other
     * column; after that, row 1 already exists, so it is only rebound.
     */
    public void onAdLoaded() {
        NativeAd nativeAd = FacebookUtils.nativeAdMap.get(mContext.getString(R.string.facebook_ad_unit_id_recommend));
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            mNativeAd = nativeAd;
            // The earlier flag decides between rebinding the existing ad row and inserting a new
            // one.
            boolean flag = isAdViewLoaded;
            isAdViewLoaded = true;
            if (flag) {
                notifyItemChanged(1);
            } else {
                notifyItemInserted(1);
                // Rebinds every row after the ad so the themes pick up their swapped margins, e.g.
                // 12 - 2 = 10 rows starting at 2.
                notifyItemRangeChanged(2, getItemCount() - 2);
            }

        }
    }

    /**
     * Holds the native ad views and, if an ad already exists when it is created, binds it right
     * away; onBindViewHolder binds the same views again on every bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mCardView;
        MediaView mMediaView;
        TextView mNativeAdCallToAction;
        AdChoicesView mAdChoicesView;

        public AdViewHolder(View itemView) {
            super(itemView);
            mCardView = (FrameLayout) itemView.findViewById(R.id.ad_unit);
            mMediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            mNativeAdCallToAction = (TextView) itemView.findViewById(R.id.nativeAdCallToAction);
            if (mNativeAd != null) {
                // Setting the Text.
                mNativeAdCallToAction.setText(mNativeAd.getAdCallToAction());

                mNativeAd.getAdCoverImage();
                mMediaView.setNativeAd(mNativeAd);
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(itemView.getContext(), mNativeAd, true);
                }
                ((FrameLayout) itemView).addView(mAdChoicesView);
                // Registering a touch listener to check when the user clicks
                // Wherever the user clicks, we will just open the whole native ad.
                mNativeAd.registerViewForInteraction(itemView);
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) mCardView.getLayoutParams();
                // Uses 4dp as the spacing unit if no theme holder has set one yet.
                if (mMarginLeft == 0) {
                    mMarginLeft = CommonUtils.dip2px(itemView.getContext(), 4.0F);
                }
                // Gives the ad card the left-column margins, the same as the parity rule gives row
                // 1.
                if (lp.leftMargin != mMarginLeft * 2) {
                    lp.setMargins(mMarginLeft * 2, mMarginLeft, mMarginLeft, mMarginLeft);
                    mCardView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Holder for one theme cell; its click opens the theme detail screen for the matching item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SingleThemeView mRecommendIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mRecommendIV = (SingleThemeView) itemView.findViewById(R.id.iv_recommend);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecommendIV.getLayoutParams();
            // Each new holder overwrites the adapter's shared spacing with this layout's left
            // margin.
            mMarginLeft = lp.leftMargin;
            mRecommendIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same offset as in binding: the adapter position minus the leading rows gives
                    // the item index.
                    Item item = mItems.get(getAdapterPosition() - mRetainedCount);
                    // Only items with a package name open the detail screen and are tracked; the
                    // others ignore the click.
                    if (!TextUtils.isEmpty(item.pkgName)) {
                        mContext.startActivity(
                                ThemeDetailActivity.newIntent(mContext,
                                        item));
                        HashMap<String, String> map = new HashMap<>();
                        // The tracked id is the 1-based adapter position, so it counts the header
                        // and ad rows, e.g. the first theme with the ad shown reports "3".
                        map.put("item_id", String.valueOf(getAdapterPosition() + 1));
                        Tracker.onEvent(mContext, "plugin_apk", "guess_click", map);
                    }
                }
            });
        }
    }

    /**
     * Header row: activate button, more-themes link and the banner; it serves as the click
     * listener for both buttons.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HeaderViewHolder(View headerView) {
            super(headerView);

            Button btnActive = (Button) headerView.findViewById(R.id.btn_active);
            btnActive.setText(R.string.activate);
            TextView btnMore = (TextView) headerView.findViewById(R.id.btn_more_theme);
            btnActive.setOnClickListener(this);
            btnMore.setOnClickListener(this);

            // The banner is requested only until one has loaded; after that, new headers skip the
            // request.
            if (!isInflate) {
                setAdmobBannerAd(headerView);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_active:
                    // Activation does nothing until setState has supplied a State.
                    if (mState != null) {
                        mState.action(mContext);
                        Tracker.onEvent(mContext, "plugin_apk", "active_click");
                    }
                    break;
                case R.id.btn_more_theme:
                    Intent intent = new Intent(mContext, NavigationActivity.class);
                    mContext.startActivity(intent);
                    // Shows the more-themes ad through Facebook when the app is installed and
                    // through AdMob otherwise, and stores the result in MainActivity.isShowAd.
                    if (PackageUtil.isFbInstalled) {
                        MainActivity.isShowAd = FacebookUtils.show(mContext.getString(R.string.fb_banner_ad_unit_id_more), mContext);
                    } else {
                        MainActivity.isShowAd = AdmobUtils.show(mContext.getString(R.string.banner_ad_unit_id_more));
                    }
                    Tracker.onEvent(mContext, "plugin_apk", "more_click");
                    break;
            }
        }
    }

    private void setAdmobBannerAd(View headerView) {
        final AdView adView = (AdView) headerView.findViewById(R.id.adView);
        // The banner stays hidden until onAdLoaded shows it, and a failed load hides it again.
        if (!isInflate) {
            adView.setVisibility(View.GONE);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
                // Stops later header holders from loading another banner.
                isInflate = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4022DD3D3A54BCF940AC1BDF80518A99")
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Supplies the State the activate button acts on; until it is called, that button does
     * nothing.
     */
    public void setState(State state) {
        mState = state;
    }
}
