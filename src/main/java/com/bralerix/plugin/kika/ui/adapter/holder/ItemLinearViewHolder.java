/*
 * Shows the first item of an entry as a row card with an icon, a title and an action button.
 * setEntry fills the title and has Glide load the icon, with gray shown on error. Card taps go
 * through BaseViewHolder's clickContent and action-button taps go to this holder's
 * OnActionClickListener. setEntry expects a non-null entry with at least one item.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

public class ItemLinearViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_linear;

    /**
     * Inflates with attachToRoot false so the view gets the parent's layout params but is left for
     * the RecyclerView to add itself.
     */
    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_linear, parent, false);
    }

    public static ItemLinearViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        return new ItemLinearViewHolder(view(inflater, parent, viewType));
    }

    public CardView cardView;

    public AppCompatImageView imageIcon;

    public AppCompatImageButton buttonAction;

    public AppCompatTextView textTitle;
    /**
     * Receives only action-button taps; card taps go to the base class's entry listener.
     */
    private OnActionClickListener mOnActionClickListener;

    public ItemLinearViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        imageIcon = (AppCompatImageView) itemView.findViewById(R.id.image_icon);
        buttonAction = (AppCompatImageButton) itemView.findViewById(R.id.item_action);
        textTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
    }

    @Override
    public void setEntry(final LayoutItemEntry entry) {
        final Item item = entry.getItems().get(0);
        textTitle.setText(item.name);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v, item);
            }
        });
        Glide.with(imageIcon.getContext())
                .load(item.image)
                .error(R.color.default_gray)
                .into(imageIcon);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v, item);
            }
        });
        buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check at this call, so setOnActionClickListener must have been
                // called before the button is first tapped.
                mOnActionClickListener.onActionClick(v, item);
            }
        });

    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener {
        void onActionClick(View view, Item item);
    }
}
