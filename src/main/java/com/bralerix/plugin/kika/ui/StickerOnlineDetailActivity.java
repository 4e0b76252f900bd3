/*
 * Shows the detail page of one sticker pack and lets the user download it. onCreate takes a
 * Sticker passed as a parcelable extra, or else fetches the pack by its key and uses the first
 * result. buildUi fills in the name, description, icon and preview, either from the resources of a
 * separately installed sticker app or from image URLs through Glide. It then shows one of three
 * download states (downloaded, in progress with a bar, or a download button) and reattaches to a
 * downloader the shared DownloadManager already holds. A click starts a new download or opens
 * Google Play, and DetailStickerDownloadListener moves the views through progress, failure and
 * success.
 */
package com.bralerix.plugin.kika.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.download.DownloadInfo;
import com.bralerix.plugin.kika.download.DownloadListener;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.glide.ImeGlideModule;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.model.app.StickerList;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.sticker.StickerDownloadListener;
import com.bralerix.plugin.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class StickerOnlineDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * STICKER_DATA carries a parcelable Sticker; STICKER_INDEX carries its position, which is only
     * reported with the download click event.
     */
    public static final String STICKER_DATA = "sticker_data";
    public static final String STICKER_INDEX = "sticker_index";

    private ProgressBar mProgressBar;
    private ImageView mImagePreview;
    private ImageView mImageStickerIcon;
    private TextView mTextStickerName;
    private TextView mTextStickerDesc;
    private Button mBtnStickerDownload;
    private Button mBtnStickerDownloaded;
    private ProgressBar mProgressStickerDownload;
    private TextView mTextDownloadPercent;
    private RelativeLayout mLayoutDownload;

    /**
     * Either found in DownloadManager by buildUi or created in startStickerDownload; onDestroy
     * detaches mDownloadListener from whichever one it holds then.
     */
    private Downloader mDownloader;
    /**
     * Created once and reused, so repeated buildUi or download calls attach the same instance.
     */
    private DetailStickerDownloadListener mDownloadListener;

    private Sticker mEntry;
    private String mStickerKey;
    /**
     * Stays 0 when the extra is absent.
     */
    private int mPosition = 0;

    /**
     * Puts only the item's key under key_item, so the opened screen has no Sticker and loads it
     * through fetch.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull Item item) {
        Intent intent = new Intent(context, StickerOnlineDetailActivity.class);
        intent.putExtra("key_item", item.key);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_sticker_details);
        Intent intent = getIntent();

        if (intent != null) {
            mEntry = intent.getParcelableExtra(STICKER_DATA);
            mStickerKey = intent.getStringExtra("key_item");
            mPosition = intent.getIntExtra(STICKER_INDEX, 0);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mImagePreview = (ImageView) findViewById(R.id.image_preview);
        mImageStickerIcon = (ImageView) findViewById(R.id.sticker_icon);
        mTextStickerName = (TextView) findViewById(R.id.sticker_name);
        mTextStickerDesc = (TextView) findViewById(R.id.description);
        mBtnStickerDownload = (Button) findViewById(R.id.btn_download);
        mBtnStickerDownloaded = (Button) findViewById(R.id.btn_downloaded);
        mProgressStickerDownload = (ProgressBar) findViewById(R.id.download_progress);
        mTextDownloadPercent = (TextView) findViewById(R.id.text_download_percent);
        mLayoutDownload = (RelativeLayout) findViewById(R.id.layout_download);
        initView();

        // A passed Sticker is shown at once; otherwise a non-empty key starts a network fetch, and
        // with neither nothing is loaded.
        if (mEntry != null) {
            buildUi();
        } else if (!TextUtils.isEmpty(mStickerKey)) {
            fetch(mStickerKey);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Runs any shared-element return transition before finishing; the item is still passed
            // on to the superclass.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mBtnStickerDownload.setOnClickListener(this);

        // Tints the spinner with the title color except on Samsung devices below Lollipop;
        // mutate() gives this drawable its own state so the filter doesn't reach other views
        // sharing it.
        if (!Build.MANUFACTURER.equals("samsung") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getTitleColor(), PorterDuff.Mode.SRC_ATOP);
        }

        if (!Build.MANUFACTURER.equals("samsung") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getTitleColor(), PorterDuff.Mode.SRC_ATOP);
        }

        // The layout's toolbar becomes the action bar with an up arrow, and onOptionsItemSelected
        // receives that arrow as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.title_sticker));
    }

    private void buildUi() {
        // Hidden first, so it is also gone when a fetch returned no stickers and mEntry is still
        // null.
        mProgressBar.setVisibility(View.GONE);

        if (mEntry != null) {


            // A type 5 pack counts as downloaded only while its app is installed.
            if (mEntry.channelType == 5 && mEntry.hasDownload && !AppUtils.isPackageInstalled(this, mEntry.jumpTarget)) {
                mEntry.hasDownload = false;
            }
            if (mEntry.channelType == 5 && mEntry.hasDownload) {
                // An installed type 5 pack is shown from its own app. A package context for
                // jumpTarget gives access to that app's strings and drawables by resource name.
                Context stickerContext = null;
                try {
                    stickerContext = createPackageContext(mEntry.jumpTarget,
                            Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // If the package context can't be created, the name, description, preview and icon
                // stay unset.
                if (stickerContext != null) {
                    Resources res = stickerContext.getResources();
                    if (res != null) {
                        int appNameId = res.getIdentifier("app_name", "string", mEntry.jumpTarget);

                        mTextStickerName.setText(res.getString(appNameId));

                        int stickerDescId = res.getIdentifier("sticker_desc", "string", mEntry.jumpTarget);

                        mTextStickerDesc.setText(res.getString(stickerDescId));

                        //设置预览图
                        int preImageId = res.getIdentifier("keyboard_show", "drawable", mEntry.jumpTarget);

                        Drawable drawable = ContextCompat.getDrawable(stickerContext, preImageId);

                        if (drawable != null) {
                            mImagePreview.setImageDrawable(drawable);

                            int bitmapWidth = drawable.getIntrinsicWidth();
                            int bitmapHeight = drawable.getIntrinsicHeight();

                            //根据屏幕宽度设置流所占宽度
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImagePreview.getLayoutParams();
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int imageViewWidth = dm.widthPixels;

                            // The preview keeps the drawable's aspect ratio at full screen width:
                            // a 720 x 480 drawable on a 1080 px wide screen gets height 1080 / 720
                            // * 480 = 720.
                            int imageViewHeight = (int) (imageViewWidth * 1F / bitmapWidth * bitmapHeight);

                            layoutParams.height = imageViewHeight;
                            layoutParams.width = imageViewWidth;

                            mImagePreview.setLayoutParams(layoutParams);

                        }
                        mImagePreview.setVisibility(View.VISIBLE);

                        int iconId = res.getIdentifier("ic_icon", "drawable", mEntry.jumpTarget);

                        mImageStickerIcon.setImageDrawable(ContextCompat.getDrawable(stickerContext, iconId));

                        mProgressBar.setVisibility(View.GONE);
                    }
                }


            } else {
                // Other packs, and type 5 packs whose app isn't installed, load the icon from its
                // URL with gray as placeholder and error; SOURCE caches only the downloaded data
                // on disk.
                Glide.with(this).load(mEntry.icon)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.color.default_gray)
                        .placeholder(R.color.default_gray)
                        .into(mImageStickerIcon);


                // The spinner shows while the HD preview loads; both listener callbacks hide it
                // again.
                mProgressBar.setVisibility(View.VISIBLE);

                Glide.with(mImagePreview.getContext()).load(mEntry.hdImage)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new ImeGlideModule.ImeRequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                                       Target<Bitmap> target, boolean isFirstResource) {
                                super.onException(e, model, target, isFirstResource);
                                mProgressBar.setVisibility(View.GONE);
                                // Returning false leaves Glide's normal error handling for the
                                // target in place after the spinner is hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model,
                                                           Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                super.onResourceReady(resource, model, target, isFromMemoryCache,
                                        isFirstResource);
                                mProgressBar.setVisibility(View.GONE);
                                // Returning false keeps Glide's default of putting the bitmap into
                                // mImagePreview.
                                return false;
                            }
                        })
                        .into(mImagePreview);


                mTextStickerName.setText(mEntry.name);

                mTextStickerDesc.setText(mEntry.description);
            }


            if (mEntry.channelType == 1) {
                // Looks up a downloader the manager already holds, keyed by zipPackage for channel
                // type 1 and by stickerKey otherwise. A non-null result means the manager already
                // knows a download for this pack.
                mDownloader = DownloadManager.getInstance().getDownloader(mEntry.zipPackage);
            } else {
                mDownloader = DownloadManager.getInstance().getDownloader(mEntry.stickerKey);
            }


            //如果有下载，多判断一下本地化标志
            if (mEntry.hasDownload && ((!TextUtils.isEmpty(mEntry.localPath) && new File(mEntry.localPath).exists()) || mEntry.channelType == 5)) {
                // Downloaded means hasDownload plus either an existing file at localPath or a type
                // 5 pack, whose flag was cleared above if its app is missing.
                mBtnStickerDownload.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
                mBtnStickerDownloaded.setVisibility(View.VISIBLE);
            } else if (mDownloader != null) {
                // A downloader from the manager shows the progress area and gets listeners, so its
                // later callbacks update this screen.
                mBtnStickerDownload.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.VISIBLE);
                mProgressStickerDownload.setVisibility(View.VISIBLE);

                if (mDownloadListener == null) {
                    mDownloadListener = new DetailStickerDownloadListener();
                }
                mDownloader.putListener(mDownloadListener);
                mDownloader.putListener(new StickerDownloadListener());
            } else {
                // Without any download, only the download button shows.
                mBtnStickerDownload.setVisibility(View.VISIBLE);
                mLayoutDownload.setVisibility(View.GONE);
                mProgressStickerDownload.setVisibility(View.GONE);
            }


            if(mEntry != null){
                // Logs a show event for the details page with the pack name.
                KAE.LogEvent(this, "sticker_details", "show", "page", "n", mEntry.name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download button has this activity as its click listener, set in initView.
        if (v == mBtnStickerDownload) {

            if(mEntry != null){
                Map<String,String> extraMap = new HashMap<>();
                extraMap.put("name", mEntry.name);
                // The index is the STICKER_INDEX extra, or 0 if none was passed.
                extraMap.put("index", String.valueOf(mPosition));
                KAE.LogEvent(this, "sticker_details", "download_click", "item", extraMap);
            }
            startStickerDownload(mEntry);
        }
    }

    private void fetch(String key) {
        // Asynchronous detail request for one key; the call is passed to addRequest like the
        // activity's other requests.
        Call<ResultData<StickerList>> call = RequestManager.getInstance().api().fetchStickerDetail(key);
        call.enqueue(new RequestManager.Callback<ResultData<StickerList>>() {
            @Override
            public void success(Response<ResultData<StickerList>> response, ResultData<StickerList> result) {
                List<Sticker> list = result.data.stickerList;
                // Only the first sticker of the result is used; a null or empty list leaves mEntry
                // null, and buildUi then shows no pack data.
                if (list != null && list.size() > 0) {
                    mEntry = list.get(0);
                }

                buildUi();
            }
        });
        addRequest(call);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    private void startStickerDownload(Sticker stickerEntryInner) {

        // Type 5 packs aren't downloaded here; the user is sent to Google Play for the jumpTarget
        // package.
        if (stickerEntryInner.channelType == 5) {
            //GOOGLE 市场
            AppUtils.gotoGooglePlay(this, stickerEntryInner.jumpTarget);
        } else {
            // The buttons give way to the progress area at once, before any callback arrives.
            mBtnStickerDownload.setVisibility(View.GONE);
            mBtnStickerDownloaded.setVisibility(View.GONE);
            mLayoutDownload.setVisibility(View.VISIBLE);
            //开始下载zip

            if (mEntry.channelType != 5) {
                // mDownloader is replaced by a new downloader built from mEntry, so a click never
                // reuses the one found by buildUi.
                mDownloader = Sticker.newDownloader(getApplicationContext(), mEntry);
            }


            DownloadInfo downloadInfo = mDownloader.getLoadInfo();
            // Storing the sticker on the download info lets DetailStickerDownloadListener.success
            // read it back and check hasDownload.
            downloadInfo.setDownloadObj(stickerEntryInner);
            mDownloader.setPriority(1);
            mDownloader.putListener(new StickerDownloadListener());

            if (mDownloadListener == null) {
                mDownloadListener = new DetailStickerDownloadListener();
            }
            // Listeners are attached before start, so even the first progress callback reaches
            // this screen.
            mDownloader.putListener(mDownloadListener);

            mDownloader.getLoadInfo().setType(1);

            DownloadManager.getInstance().start(mDownloader);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only mDownloadListener is removed, so the downloader held by DownloadManager stops
        // touching this screen's views; the StickerDownloadListener instances stay attached.
        if (mDownloader != null && mDownloadListener != null) {
            mDownloader.removeListener(mDownloadListener);
        }
    }

    /**
     * Maps download callbacks onto the three view states; prepared, waited, paused and canceled
     * leave the views as they are.
     */
    class DetailStickerDownloadListener implements DownloadListener {

        @Override
        public void prepared(DownloadInfo loadInfo) {

        }

        @Override
        public void waited(DownloadInfo loadInfo) {
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void processing(DownloadInfo loadInfo) {

            if (mProgressStickerDownload == null || mTextDownloadPercent == null) {
                return;
            }

            // One percent value drives both the bar and the label, e.g. 42 sets the bar to 42 and
            // shows "42%".
            mProgressStickerDownload.setProgress(loadInfo.getPercent());

            mTextDownloadPercent.setText(loadInfo.getPercent() + "%");
        }

        @Override
        public void paused(Downloader downloader, DownloadInfo loadInfo) {
        }

        @Override
        public void canceled(Downloader downloader, DownloadInfo loadInfo) {
        }

        @Override
        public void failed(Downloader downloader, DownloadInfo loadInfo, int failReasonCode) {
            // A failure returns the screen to the download button so the download can be started
            // again.
            if (mBtnStickerDownload == null || mBtnStickerDownloaded == null || mLayoutDownload == null) {
                return;
            }
            mBtnStickerDownload.setVisibility(View.VISIBLE);
            mLayoutDownload.setVisibility(View.GONE);
            mBtnStickerDownloaded.setVisibility(View.GONE);
        }

        @Override
        public void success(Downloader downloader, DownloadInfo loadInfo) {
            if (mBtnStickerDownload == null || mBtnStickerDownloaded == null || mLayoutDownload == null) {
                return;
            }
            // The download object is the Sticker stored by startStickerDownload; its hasDownload
            // flag picks the state, and a null object or an unset flag brings the download button
            // back.
            Sticker entry = (Sticker) loadInfo.getDownloadObj();
            if (entry != null && entry.hasDownload) {
                mBtnStickerDownload.setVisibility(View.GONE);
                mBtnStickerDownloaded.setVisibility(View.VISIBLE);
                mLayoutDownload.setVisibility(View.GONE);
            } else {
                mBtnStickerDownload.setVisibility(View.VISIBLE);
                mBtnStickerDownloaded.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
            }
        }
    }
}
