/*
 * The home screen: a two-column grid filled from a home-page request, with a refresh menu action.
 * The view and adapter are built in onCreateView, the first fetch runs in onActivityCreated, and
 * results are stored in mHomePageLayoutList and then formatted into adapter entries by updateUI.
 * Errors go through the inherited error() retry display, and requests are registered so
 * BaseFragment cancels them on destroy.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class CategoryHomeFragment extends BaseNavigationFragment {

    private LayoutListAdapter mCategoryHomeAdapter;

    private List<LayoutItem> mHomePageLayoutList;

    public static CategoryHomeFragment newInstance() {
        return new CategoryHomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.category_fragment_home, container, false);

        // The inherited field is assigned so that BaseOnlineFragment.error and onDestroyView act
        // on this list.
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.home_list);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mUltimateRecyclerView.setLayoutManager(layoutManager);

        mCategoryHomeAdapter = new LayoutListAdapter();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // An entry the adapter reports as a single item takes 1 of the 2 columns, and any
                // other entry spans the full width of 2.
                return (mCategoryHomeAdapter.isSingleItemView(position))
                        ? 1
                        : layoutManager.getSpanCount();
            }
        });
        mUltimateRecyclerView.setAdapter(mCategoryHomeAdapter);

        mUltimateRecyclerView.showProgress();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch runs here, after onCreateView has set the list widget that fetch uses.
        fetch();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // A refresh tap re-fetches and is reported as handled. Every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_refresh) {
            fetch();
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private synchronized void updateUI() {
        // The raw layout items are converted into adapter entries. A null or empty result shows
        // the empty-data message instead of clearing the adapter.
        List<LayoutItemEntry> entrList = DataUtils.formatHomeLayoutData(mHomePageLayoutList);
        if (entrList == null || entrList.size() == 0) {
            // getString needs the fragment attached, so the message is skipped when it is
            // detached.
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }

        if (mCategoryHomeAdapter != null) {
            // setList is given the whole new list, so a refresh shows the latest result instead of
            // adding to the old one.
            mCategoryHomeAdapter.setList(entrList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter receives the resume and pause events, and receives pause before the
        // superclass does.
        mCategoryHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        mCategoryHomeAdapter.onPause();
        super.onPause();
    }

    @Override
    protected void fetch() {
        // Progress is shown on every call, including refreshes, until a callback replaces it with
        // data or an error.
        mUltimateRecyclerView.showProgress();
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().api().fetchHomePage();
        call.enqueue(new RequestManager.Callback<ResultData<LayoutList>>() {
            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result) {
                // The result is stored in the field before updateUI, which reads it from there.
                mHomePageLayoutList = result.data.layoutList;
                updateUI();
            }

            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String message) {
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
            public void serverError(Response<ResultData<LayoutList>> response, String message) {
                error(message);
            }
        });

        // Each fetch registers its own call, so repeated refreshes all stay cancellable in
        // onDestroy.
        addRequest(call);
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.title_home);
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.primary_color_home);
    }

    @Override
    public void onDestroyView() {
        // The adapter is notified before super.onDestroyView detaches it and clears the list
        // field.
        mCategoryHomeAdapter.onDestroyView();
        super.onDestroyView();
    }
}
