/*
 * Builds an ad banner view with RecommendViewItemBuilder and wraps it in an
 * ItemBannerAdViewHolder. getAdViewHolder first runs startAD, which sets the ad-flag icon position
 * by view type, attaches the Facebook ad click event, builds the view and registers this object
 * with ObserverManager. After that, ondataChange receives notices and reacts to
 * FACEBOOK_ADD_FAILURE. clearAD reverses the setup by dropping the view, unregistering and
 * clearing the item builder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import com.bralerix.plugin.kika.common.buriedpoint.BuriePointEventFactory;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.common.notice.ObserverInterf;
import com.bralerix.plugin.kika.common.notice.ObserverManager;

public class ItemBannerAdViewHolderBuilder implements ObserverInterf {

    private View mAdConvertView;
    private RecommendViewItemBuilder recommendViewItemBuilder = new RecommendViewItemBuilder();

    public ItemBannerAdViewHolder getAdViewHolder(Context context, int viewType) {
        // If the context is null, startAD returns early and the holder wraps whatever
        // mAdConvertView already holds, which is null on a first call.
        startAD(context, viewType);
        return new ItemBannerAdViewHolder(mAdConvertView, this);
    }

    public void startAD(final Context context, int viewType) {
        if (context == null || recommendViewItemBuilder == null) {
            return;
        }

        // the ad flag icon position depends on the hosting view type
        int padding = 0;
        // Only the small ad changes the padding (to 2); the big ad and any other type keep 0.
        switch (viewType) {
            case LayoutType.TYPE_AD_BIG:
                padding = 0;
                break;
            case LayoutType.TYPE_AD_SMALL:
                padding = 2;
                break;
        }
        recommendViewItemBuilder.setAdsFlagIconPosition(padding);
        recommendViewItemBuilder.setBuriedPointEvent(BuriePointEventFactory.getInstance().getSettingFacebookAdClickEvent());
        mAdConvertView = recommendViewItemBuilder.build(context);
        ObserverManager.getInstance().regist(this);

        if (!recommendViewItemBuilder.faceBookIsvalid) {
            resetAdConvertViewSize();
        }
    }

    private void resetAdConvertViewSize() {
    }

    public void clearAD() {
        if (mAdConvertView != null) {
            mAdConvertView = null;
        }
        ObserverManager.getInstance().unregist(this);
        recommendViewItemBuilder.clear();
    }

    @Override
    public boolean ondataChange(int type, long id, long categoryId, Object dataObj) {
        switch (type) {
            case ObserverInterf.ObserverType.FACEBOOK_ADD_FAILURE:
                resetAdConvertViewSize();
                break;
        }
        // Returns true for every notice type, including the ones it ignores.
        return true;
    }
}
