/*
 * Shows a two-column grid built from a page fetched from the server's designers endpoint. onCreate
 * wires an UltimateRecyclerView to an adapter based on LayoutListAdapter, and onPostCreate starts
 * the request whose success callback fills that adapter. The adapter creates its own holder only
 * for title rows, which bind a title text and a click handler on the more link. Every other row
 * type, and all binding, is left to the base adapter.
 */
package com.bralerix.plugin.kika.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.constants.AppConstant.LayoutType;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.LayoutList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.LayoutListAdapter;
import com.bralerix.plugin.kika.ui.adapter.holder.BaseViewHolder;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

import retrofit2.Call;
import retrofit2.Response;

public class DesignersActivity extends ToolBarActivity
{

    private static final String TAG = DesignersActivity.class.getSimpleName();

    private UltimateRecyclerView mRecyclerView;

    private Adapter mAdapter;


    /**
     * Builds an explicit intent with no extras; the screen loads all of its content itself.
     */
    public static Intent newIntent(@NonNull Context context)
    {
        return new Intent(context, DesignersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new Adapter();

        // Two spans per row; no span-size lookup is set here.
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setSupportsChangeAnimations(false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has set up the recycler view and adapter, so the success callback
        // always finds mAdapter ready for setList.
        fetchDesignerList();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaching the adapter lets the recycler view drop its bound item views and its link to
        // the adapter as the screen goes away.
        mRecyclerView.setAdapter(null);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_designers;
    }

    private void fetchDesignerList()
    {
        Call<ResultData<LayoutList>> call = RequestManager.getInstance().api().fetchDesignersPage();
        // The request runs asynchronously and only success is overridden here.
        call.enqueue(new RequestManager.Callback<ResultData<LayoutList>>()
        {
            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> result)
            {
                // The response is formatted into rows and handed to mAdapter.
                mAdapter.setList(DataUtils.formatHomeLayoutData(result.data.layoutList));

            }
        });
        addRequest(call);
    }

    /**
     * Static, so title holders keep no reference to the activity.
     */
    private static class TitleViewHolder extends BaseViewHolder
    {

        public AppCompatImageView mImageAvatar;

        public AppCompatTextView mTextTitle;

        public AppCompatTextView mTextMore;

        public TitleViewHolder(View itemView)
        {
            super(itemView);
            mImageAvatar = (AppCompatImageView) itemView.findViewById(R.id.image_avatar);

            mTextTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);

            mTextMore = (AppCompatTextView) itemView.findViewById(R.id.text_action_more);
        }

        @Override
        public void setEntry(final LayoutItemEntry entry)
        {
            // A null entry leaves the holder untouched, so a recycled view keeps its previous
            // title and click listener.
            if(entry != null){
                mTextTitle.setText(entry.getTitle());
                // The listener captures this entry, so each bind replaces the old one and reports
                // the current row's entry to clickContent.
                mTextMore.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickContent(v, entry);
                    }
                });
            }
        }
    }

    private class Adapter extends LayoutListAdapter
    {
        @Override
        public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder holder;
            // Title rows are handled here; every other type goes to the base adapter.
            if(viewType == LayoutType.TYPE_TITLE){
                // attachToRoot is false because the recycler view attaches item views itself.
                View view = inflater.inflate(R.layout.item_designers_title, parent, false);
                holder = new TitleViewHolder(view);
            }else{
                holder = super.onCreateNormalViewHolder(inflater, parent, viewType);
            }
            return holder;
        }

        @Override
        public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            super.onBindNormalViewHolder(viewHolder, position);
        }
    }

}
