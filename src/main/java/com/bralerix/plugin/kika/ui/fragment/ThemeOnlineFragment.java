/*
 * Shows the theme home page as a two-column grid built from a layout list returned by the server.
 * onCreateView sets up the grid, span rules and adapter, and onActivityCreated then calls fetch. A
 * successful response is stored in mHomePageLayoutList and turned into adapter entries by
 * DataUtils.formatHomeLayoutData inside updateUI. onResume, onPause and onDestroyView are
 * forwarded to the adapter.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.LayoutItem;
import com.bralerix.plugin.kika.model.app.LayoutList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.LayoutListAdapter;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ThemeOnlineFragment extends BaseOnlineFragment {

    private LayoutListAdapter mCategoryHomeAdapter;
    /**
     * Raw layout list from the latest successful response. updateUI reads this field rather than
     * taking a parameter, so success must assign it before calling updateUI.
     */
    private List<LayoutItem> mHomePageLayoutList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_theme_online, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 2);
        mUltimateRecyclerView.setLayoutManager(layoutManage);
        mCategoryHomeAdapter = new LayoutListAdapter();
        // Items the adapter reports as single item views take one of the two columns; every other
        // item spans the full width. Example: two single items sit side by side in one row, while
        // a non-single item fills a row alone.
        layoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ThemeOnlineFragment.this.mCategoryHomeAdapter.isSingleItemView(position) ? 1 : layoutManage.getSpanCount();
            }
        });
        resetPadding(mUltimateRecyclerView.getRecyclerView());
        mUltimateRecyclerView.setAdapter(mCategoryHomeAdapter);
        mUltimateRecyclerView.showProgress();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCategoryHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCategoryHomeAdapter.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fetch runs after onCreateView has created the adapter, so response callbacks find it in
        // place.
        fetch();
    }

    @Override
    public void onDestroyView() {
        // The adapter's own teardown runs before the base class destroys the view.
        mCategoryHomeAdapter.onDestroyView();
        super.onDestroyView();
    }

    private synchronized void updateUI() {
        // The check is made after formatting, so a non-empty server list that formats to nothing
        // still shows the empty-data message.
        List<LayoutItemEntry> layoutList = DataUtils.formatHomeLayoutData(mHomePageLayoutList);
        if ((layoutList == null) || (layoutList.size() == 0)) {
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }

        if (mCategoryHomeAdapter != null) {
            mCategoryHomeAdapter.setList(layoutList);
        }
    }

    @Override
    protected void fetch() {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().api().fetchThemePage();
        call.enqueue(new RequestManager.Callback<ResultData<LayoutList>>() {
            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> body) {
                mHomePageLayoutList = body.data.layoutList;
                updateUI();
            }

            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String message) {
                super.clientError(response, error, message);
                error(message);
            }

            @Override
            public void networkError(IOException e) {
                e.printStackTrace();
                // The stack trace is always printed, but the message is shown only while a context
                // is attached, because getString needs one.
                if (getContext() != null) {
                    error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<LayoutList>> response, String message) {
                error(message);
            }
        });
        addRequest(call);
    }
}
