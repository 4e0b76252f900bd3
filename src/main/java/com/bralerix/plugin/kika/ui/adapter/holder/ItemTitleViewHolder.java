/*
 * Shows a section header made of the entry's title and a "more" link. The link is visible and
 * clickable only when the entry has a non-empty URL, and a tap on it reports the whole
 * LayoutItemEntry through BaseViewHolder's clickContent.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;

public class ItemTitleViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_title;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_title, parent, false);
    }

    public static ItemTitleViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                             int viewType) {
        return new ItemTitleViewHolder(view(inflater, parent, viewType));
    }

    AppCompatTextView mTextTitle;

    AppCompatTextView mTextMore;

    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        mTextTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        mTextMore = (AppCompatTextView) itemView.findViewById(R.id.text_action_more);
    }

    @Override
    public void setEntry(final LayoutItemEntry entry) {
        // A null entry returns early, leaving the previous title and link state in place.
        if (entry == null) {
            return;
        }
        mTextTitle.setText(entry.getTitle());

        // TextUtils.isEmpty treats null and "" alike, so both hide the link; INVISIBLE keeps its
        // space in the layout, and visibility is set on every bind because holders are recycled.
        if (TextUtils.isEmpty(entry.getUrl())) {
            mTextMore.setVisibility(View.INVISIBLE);
        } else {
            mTextMore.setVisibility(View.VISIBLE);
            mTextMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v, entry);
                }
            });
        }

    }


}
