/*
 * Lists the themes of one category in a two-column grid. newIntent puts the category key and a
 * title into the intent, and onCreate reads both back. onCreate sets the title, attaches a
 * ThemeListAdapter whose clicks go to its default handler, shows the progress spinner and fetches
 * the category's themes. On success the themes are added to the adapter, and the call is passed to
 * addRequest so that it is cancelled when the screen is destroyed.
 */
package com.bralerix.plugin.kika.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.ThemeList;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.ThemeListAdapter;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The themes of one category, in two columns.
 */
public class CategoryThemesActivity extends ToolBarActivity {

    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_TITLE = "title";

    private UltimateRecyclerView mRecyclerView;
    private ThemeListAdapter mAdapter;

    public static Intent newIntent(@NonNull Context context, String key, String title) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_category_themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new ThemeListAdapter();
        mAdapter.setOnItemClickListener(new ThemeListAdapter.DefaultOnItemClickListener(this));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        // The spinner hides the list until UltimateRecyclerView's observer sees the adapter
        // holding rows. Only success is overridden here, so on an error the spinner stays on
        // screen.
        mRecyclerView.showProgress();

        Call<ResultData<ThemeList>> call = RequestManager.getInstance().api().fetchCategoryThemes(getIntent().getStringExtra(EXTRA_KEY));
        call.enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                mAdapter.addAll(result.data.themeList);
            }
        });
        // Once registered, the call is cancelled by BaseActivity.onDestroy if it is still running.
        // Retrofit reports a cancelled call as a failure, which goes to the empty networkError
        // hook instead of success.
        addRequest(call);
    }
}
