/*
 * Lists online stickers in a single column under a banner header and starts a download when a
 * row's download button is tapped. onViewCreated builds the adapter and calls fetch, which
 * enqueues two independent requests. Banners go straight into the adapter's head data. Stickers go
 * through updateUI, which drops those already stored locally and appends the rest to mNormalData.
 * Both click callbacks look up mNormalData by the position the adapter reports, so that list must
 * stay in the same order as the online data handed to the adapter.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.download.DownloadInfo;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.model.app.Banner;
import com.bralerix.plugin.kika.model.app.BannerList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.model.app.StickerList;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.sticker.StickerDownloadListener;
import com.bralerix.plugin.kika.sticker.StickerManager;
import com.bralerix.plugin.kika.sticker.StickerUtils;
import com.bralerix.plugin.kika.ui.adapter.StickersOnlineAdapter;
import com.bralerix.plugin.kika.ui.adapter.holder.StickerOnlineViewHolder;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.bralerix.plugin.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class StickerOnlineFragment extends BaseOnlineFragment implements StickersOnlineAdapter.OnItemClickListener {

    private StickersOnlineAdapter mStickerOnLineAdapter;
    /**
     * Stickers not yet stored locally, in the order given to the adapter. Click handlers index
     * into it by position. Nothing here clears it, so a second successful sticker response appends
     * after the entries already present.
     */
    private List<Sticker> mNormalData = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        resetPadding(mUltimateRecyclerView.getRecyclerView());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A grid with a span count of 1 lays items out as a single-column list.
        final GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 1);
        mUltimateRecyclerView.setLayoutManager(layoutManage);
        mStickerOnLineAdapter = new StickersOnlineAdapter();
        mStickerOnLineAdapter.setOnItemClickListener(this);
        mUltimateRecyclerView.setAdapter(mStickerOnLineAdapter);
        // The progress view is shown before fetch runs. fetch is called only after the adapter
        // exists, because the banner success callback uses mStickerOnLineAdapter without a null
        // check.
        mUltimateRecyclerView.showProgress();
        fetch();
    }

    /**
     * A null or empty list shows the empty-data message, but only while a context is attached,
     * since getString needs one. Otherwise, each sticker that the locally saved list contains (by
     * equals) is skipped, and the rest get hasDownload = false and are appended. Example: the
     * server returns A, B, C and A is saved locally, so mNormalData becomes B, C and the adapter
     * shows those two.
     */
    private synchronized void updateUI(List<Sticker> stickerList) {
        if ((stickerList == null) || (stickerList.size() == 0)) {
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }


        if (mStickerOnLineAdapter != null) {
            List<Sticker> localStickerList = StickerManager.getInstance().loadLocalStickerFromSharedPreferences();
            for (Sticker entry: stickerList) {
                if (!localStickerList.contains(entry)) {
                    entry.hasDownload = false;
                    mNormalData.add(entry);
                }
            }
            mStickerOnLineAdapter.setOnlineData(mNormalData);
        }
    }

    @Override
    protected void fetch() {
        // The banner call overrides only success, so any banner failure is left to
        // RequestManager.Callback's default handling and does not replace the list with an error.
        Call<ResultData<BannerList>> bannerListCall = RequestManager.getInstance().api().fetchBanners();
        bannerListCall.enqueue(new RequestManager.Callback<ResultData<BannerList>>() {
            @Override
            public void success(Response<ResultData<BannerList>> response, ResultData<BannerList> body) {
                List<Banner> bannerList = body.data.bannerList;
                mStickerOnLineAdapter.setHeadData(bannerList);
                mStickerOnLineAdapter.notifyDataSetChanged();
            }
        });
        addRequest(bannerListCall);
        // Sticker failures of every kind end in error(...), which shows the message in place of
        // the list.
        Call<ResultData<StickerList>> call = RequestManager.getInstance().api().fetchStickers();
        call.enqueue(new RequestManager.Callback<ResultData<StickerList>>() {
            @Override
            public void success(Response<ResultData<StickerList>> response, ResultData<StickerList> body) {
                List<Sticker> stickerList = body.data.stickerList;
                updateUI(stickerList);
            }

            @Override
            public void clientError(Response<ResultData<StickerList>> response, RequestManager.Error error, String message) {
                // The base callback's handling runs first, then the message is shown.
                super.clientError(response, error, message);
                error(message);
            }

            @Override
            public void networkError(IOException e) {
                // The network callback can arrive after the fragment has detached. getString would
                // then fail, so the message is skipped.
                if (getContext() != null) {
                    error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<StickerList>> response, String message) {
                error(message);
            }
        });
        addRequest(call);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen for the tapped sticker and logs a details event carrying its
        // name.
        Sticker sticker = mNormalData.get(position);
        StickerUtils.gotoStickerDetailActivity(getContext(), sticker, position);
        KAE.LogEvent(getContext(), "sticker_recommend", "details", "item", "name", sticker.name);
    }

    @Override
    public void onViewClick(StickerOnlineViewHolder stickerOnlineViewHolder, int position) {
        Sticker sticker = mNormalData.get(position);
        // Taps on a sticker whose hasDownload is true do nothing. Others log a download_click
        // event with the name and index first.
        if (!sticker.hasDownload) {
            Map<String, String> map = new HashMap<>();
            map.put("name", sticker.name);
            map.put("index", String.valueOf(position));
            KAE.LogEvent(getContext(), "sticker_recommend", "download_click", "item", map);
            Downloader downloader = null;
            // When channelType is 5, the user is sent to Google Play with jumpTarget and no
            // downloader is created. For any other channelType, Sticker.newDownloader builds one.
            if (sticker.channelType == 5) {
                AppUtils.gotoGooglePlay(getContext(), sticker.jumpTarget);
            } else {
                downloader = Sticker.newDownloader(getContext(),sticker);
            }
            // A null downloader, from either branch, means nothing is started.
            if (downloader != null) {
                downloader.putListener(new StickerDownloadListener());
                DownloadInfo downloadInfo = downloader.getLoadInfo();
                // The sticker is attached as the download object, and the tapped view holder is
                // added as a second listener so that the row receives the download's callbacks
                // alongside StickerDownloadListener.
                downloadInfo.setDownloadObj(sticker);
                downloader.setPriority(1);
                downloader.getLoadInfo().setType(1);
                downloader.putListener(stickerOnlineViewHolder);
                DownloadManager.getInstance().start(downloader);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStickerOnLineAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStickerOnLineAdapter.onResume();
    }
}
