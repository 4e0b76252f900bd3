/*
 * A two-column grid of online sound packs that have not been downloaded yet. The view is built in
 * onCreateView, the adapter is attached and the first fetch runs in onViewCreated, and a
 * successful response is filtered into mData, which the adapter shows. Taps arrive through the
 * adapter's listener, open the pack's URL, and log a "sound_online" event with the pack's name and
 * position.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.kika.model.app.SoundList;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.SoundOnlineAdapter;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.bralerix.plugin.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SoundOnlineFragment extends BaseOnlineFragment implements SoundOnlineAdapter.OnActionClickListener {

    private SoundOnlineAdapter mSoundOnlineAdapter;

    /**
     * onViewClick indexes into this list. It is not cleared, so a retry fetch appends to what an
     * earlier fetch left.
     */
    private List<Sound> mData = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        // The inner RecyclerView gets the parent's top padding added, shifting the first row down.
        resetPadding(mUltimateRecyclerView.getRecyclerView());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two columns with no span lookup, so every pack takes one cell.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mSoundOnlineAdapter = new SoundOnlineAdapter();
        mSoundOnlineAdapter.setOnActionClickListener(this);
        mUltimateRecyclerView.setAdapter(mSoundOnlineAdapter);

        mUltimateRecyclerView.showProgress();
        // The progress indicator is shown just above, because this fetch override does not show
        // it.
        fetch();
    }

    private synchronized void updateUI(List<Sound> list) {
        // A null or empty response shows the empty-data message. A response whose packs are all
        // downloaded gives the adapter an empty list with no message.
        if (list == null || list.size() == 0) {
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }
        // Filtering happens only while the adapter exists, so with no adapter nothing is added to
        // mData.
        if (mSoundOnlineAdapter != null) {
            for (Sound entry: list) {
                // Packs already downloaded, judged by pkgName, are skipped. For example, with 4
                // received and 2 downloaded, 2 are added.
                if (!DataUtils.hasDownloaded(entry.pkgName)) {
                    mData.add(entry);
                }
            }
            mSoundOnlineAdapter.setList(mData);
        }
    }

    @Override
    protected void fetch() {
        Call<ResultData<SoundList>> call = RequestManager.getInstance().api().fetchSounds();
        call.enqueue(new RequestManager.Callback<ResultData<SoundList>>() {
            @Override
            public void success(Response<ResultData<SoundList>> response, ResultData<SoundList> result) {
                // Only the soundList of the response body is passed on.
                updateUI(result.data.soundList);
            }

            @Override
            public void clientError(Response<ResultData<SoundList>> response, RequestManager.Error error,
                                    String message) {
                // The shared client-error handling in RequestManager.Callback runs first, then the
                // message appears in the list with a retry action.
                super.clientError(response, error, message);
                error(message);
            }

            @Override
            public void networkError(IOException e) {
                if (getContext() != null) {
                    error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<SoundList>> response, String message) {
                error(message);
            }
        });

        // The call is registered so BaseFragment.onDestroy cancels it if it is still in flight.
        addRequest(call);
    }

    @Override
    public void onViewClick(View v, int position) {
        // Taps at a position beyond mData are ignored.
        if (mData == null || mData.size() <= position) {
            return;
        }
        // The store or browser is opened with the tapped pack's URL before the tap is logged.
        AppUtils.startGooglePlayOrByBrowser(getContext(), mData.get(position).url);
        Map<String, String> params = new HashMap<>();
        params.put("n", mData.get(position).name);
        params.put("i", String.valueOf(position));
        KAE.LogEvent(getContext(), "sound_online",
                (v instanceof AppCompatImageButton) ? "download" : "sound_card", "item", params);
    }
}
