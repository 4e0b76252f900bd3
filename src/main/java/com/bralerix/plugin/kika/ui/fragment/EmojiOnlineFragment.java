/*
 * A one-column list of online emoji packs that have not been downloaded yet. The view is built in
 * onCreateView, the adapter is attached and the first fetch runs in onViewCreated, and a
 * successful response is filtered into mData, which the adapter displays. Taps arrive through the
 * adapter's listener, open the pack's URL, and log an event with the pack's name and position.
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
import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.kika.model.app.EmojiList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.EmojiOnlineAdapter;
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

public class EmojiOnlineFragment extends BaseOnlineFragment implements EmojiOnlineAdapter.OnOnActionClickListener {

    private EmojiOnlineAdapter mEmojiOnlineAdapter;

    /**
     * Positions from onViewClick index into this list. It is never cleared, so entries from a
     * retry fetch are appended after earlier ones.
     */
    private List<Emoji> mData = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        // Padding goes on the inner RecyclerView so items start below whatever top offset the
        // parent category reports.
        resetPadding(mUltimateRecyclerView.getRecyclerView());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mEmojiOnlineAdapter = new EmojiOnlineAdapter();
        mEmojiOnlineAdapter.setOnActionClickListener(this);
        mUltimateRecyclerView.setAdapter(mEmojiOnlineAdapter);

        mUltimateRecyclerView.showProgress();
        // This fetch does not show progress itself; the progress is shown just above, and the
        // retry listener in BaseOnlineFragment shows it too.
        fetch();
    }

    private synchronized void updateUI(List<Emoji> list) {
        // A null or empty response shows the empty-data message. A non-empty response whose
        // entries are all already downloaded instead gives the adapter an empty list with no
        // message.
        if (list == null || list.size() == 0) {
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }

        for (Emoji entry: list) {
            // Packs whose pkgName is already downloaded are left out. For example, with 3 received
            // and 1 downloaded, 2 are appended.
            if (!DataUtils.hasDownloaded(entry.pkgName)) {
                mData.add(entry);
            }
        }

        if (mEmojiOnlineAdapter != null) {
            // The adapter receives mData itself, the same list later read by onViewClick.
            mEmojiOnlineAdapter.setList(mData);
        }
    }

    @Override
    protected void fetch() {
        Call<ResultData<EmojiList>> call = RequestManager.getInstance().api().fetchEmojis();
        call.enqueue(new RequestManager.Callback<ResultData<EmojiList>>() {
            @Override
            public void success(Response<ResultData<EmojiList>> response, ResultData<EmojiList> result) {
                updateUI(result.data.emojiList);
            }

            @Override
            public void clientError(Response<ResultData<EmojiList>> response, RequestManager.Error error, String message) {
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
            public void serverError(Response<ResultData<EmojiList>> response, String message) {
                error(message);
            }
        });

        // The call is registered so BaseFragment.onDestroy cancels it if it is still running.
        addRequest(call);
    }

    @Override
    public void onViewClick(View v, int position) {
        // Taps at a position beyond mData are ignored.
        if (mData == null || mData.size() <= position) {
            return;
        }
        AppUtils.startGooglePlayOrByBrowser(getContext(), mData.get(position).url);

        Map<String, String> params = new HashMap<>();
        // The event parameters are "n" for the pack name and "i" for the tapped position.
        params.put("n", mData.get(position).name);
        params.put("i", String.valueOf(position));

        KAE.LogEvent(getContext(), "emoji_online",
                (v instanceof AppCompatImageButton ? "download" : "emoji_card"), "item", params);
    }
}
