/*
 * Holds an adapter base that hands RecyclerView's callbacks to "normal" hooks in subclasses.
 * Creation, binding, item count and view type each forward straight to their normal counterpart,
 * and creation also receives a LayoutInflater. Every row is a normal row, and since
 * getNormalItemViewType returns 0 unless it is overridden, one view type serves all rows.
 */
package com.bralerix.plugin.kika.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holds the adapter base of the online lists.
 */
public class AutoMoreRecyclerView {

    /**
     * RecyclerView adapter whose rows are the "normal" rows of its subclass.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract VH onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public abstract void onBindNormalViewHolder(VH viewHolder, int position);

        public abstract int getNormalItemCount();

        public int getNormalItemViewType(int position) {
            return 0;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the parent's context, so inflated rows use that context's
            // theme.
            return onCreateNormalViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            onBindNormalViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return getNormalItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getNormalItemViewType(position);
        }
    }
}
