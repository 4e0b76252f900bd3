/*
 * Binds a downloadable sticker pack row and mirrors its download state. bindNormalView sets the
 * name, the icon and a Google Play badge, then asks DownloadManager for a Downloader for the pack.
 * If one exists, the row shows the progress text and subscribes as its DownloadListener. The
 * callbacks then switch between the progress text and the action button, whose icon is the
 * finished mark or the store icon.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.download.DownloadInfo;
import com.bralerix.plugin.kika.download.DownloadListener;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.model.app.Sticker;

public class StickerOnlineViewHolder extends RecyclerView.ViewHolder implements DownloadListener {

    public CardView cardView;
    public AppCompatImageView imageIcon;
    public AppCompatImageButton buttonAction;
    public AppCompatTextView textTitle;
    public AppCompatTextView downloadProgress;
    public AppCompatImageView imageGooglePlay;

    /**
     * Downloader this holder last subscribed to, kept so the next bind can unsubscribe before the
     * row shows another sticker.
     */
    public Downloader downloader;

    public StickerOnlineViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        imageIcon = (AppCompatImageView) itemView.findViewById(R.id.image_icon);
        buttonAction = (AppCompatImageButton) itemView.findViewById(R.id.item_action);
        textTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        downloadProgress = (AppCompatTextView) itemView.findViewById(R.id.text_progress);
        imageGooglePlay = (AppCompatImageView) itemView.findViewById(R.id.image_gp);
        buttonAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepared(DownloadInfo downloadInfo) {
        if (buttonAction == null || downloadProgress == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
        // text shows.
        buttonAction.setVisibility(View.INVISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void waited(DownloadInfo downloadInfo) {

    }

    @Override
    public void processing(DownloadInfo downloadInfo) {
        if (downloadProgress != null) {
            // The percent is shown as is with a sign appended; for example, 42 becomes "42%".
            downloadProgress.setText(downloadInfo.getPercent() + "%");
        }
    }

    @Override
    public void paused(Downloader downloader, DownloadInfo downloadInfo) {

    }

    @Override
    public void canceled(Downloader downloader, DownloadInfo downloadInfo) {

    }

    @Override
    public void failed(Downloader downloader, DownloadInfo downloadInfo, int errorCode) {
        if (buttonAction == null || downloadProgress == null) {
            return;
        }

        // On failure the row goes back to the store icon and hides the progress text, whatever the
        // errorCode.
        buttonAction.setImageResource(R.drawable.ic_generic_store);
        buttonAction.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
    }

    @Override
    public void success(Downloader downloader, DownloadInfo downloadInfo) {
        if (buttonAction == null || downloadProgress == null) {
            return;
        }
        // The download object must be a Sticker, or this cast throws; a null object falls through
        // to the store icon branch.
        Sticker entry = (Sticker) downloadInfo.getDownloadObj();
        // Only a Sticker flagged hasDownload gets the finished icon; otherwise the row shows the
        // store icon again.
        if (entry != null && entry.hasDownload) {
            buttonAction.setVisibility(View.VISIBLE);
            buttonAction.setImageResource(R.drawable.sticker_downloadfinish);
            downloadProgress.setVisibility(View.GONE);
        } else {
            buttonAction.setImageResource(R.drawable.ic_generic_store);
            buttonAction.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }

    public void bindNormalView(Sticker entry, int position) {
        // Unsubscribing first stops callbacks from the previous sticker's download from changing
        // this recycled row.
        if (downloader != null) {
            downloader.removeListener(this);
        }

        textTitle.setText(entry.name);
        Glide.with(imageIcon.getContext())
                .load(entry.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageIcon);
        // channelType 5 shows the image_gp badge, and any other value hides it.
        if (entry.channelType == 5) {
            imageGooglePlay.setVisibility(View.VISIBLE);
        } else {
            imageGooglePlay.setVisibility(View.GONE);
        }

        Downloader tempDownloader = null;
        // The lookup key is zipPackage for channelType 1 and stickerKey otherwise, so it must
        // match the key the download was registered under.
        if (entry.channelType == 1) {
            tempDownloader = DownloadManager.getInstance().getDownloader(entry.zipPackage);
        } else {
            tempDownloader = DownloadManager.getInstance().getDownloader(entry.stickerKey);
        }
        // When a downloader is registered for the key, the row shows progress and receives its
        // later callbacks.
        if (tempDownloader != null) {
            buttonAction.setVisibility(View.INVISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            tempDownloader.putListener(this);
            downloader = tempDownloader;
        } else {
            if (entry.hasDownload) {
                buttonAction.setImageResource(R.drawable.sticker_downloadfinish);
            } else {
                buttonAction.setImageResource(R.drawable.ic_generic_store);
            }
            buttonAction.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }
}
