/*
 * Shows one theme's picture, name and description, built from either an Item or a Theme. Both
 * public newIntent overloads reduce their source to five string extras through the private
 * newIntent, so onCreate reads only extras and never a model object. onCreate fills the title, the
 * text views and the Glide image. The download button opens the download url when one is set and
 * otherwise the store page for the package name.
 */
package com.bralerix.plugin.kika.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.utils.AppUtils;
import com.bumptech.glide.Glide;

/**
 * Shows one theme: its picture, name and description, and a button that opens its download url or,
 * without one, its store page.
 */
public class ThemeDetailActivity extends ToolBarActivity {

    /**
     * These keys are shared by the private newIntent, which writes them, and by onCreate, which
     * reads them; renaming a key on one side only leaves that field empty on screen.
     */
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_DESCRIPTION = "description";
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String EXTRA_PKG_NAME = "pkg_name";

    public static Intent newIntent(@NonNull Context context, @NonNull Item item) {
        return newIntent(context, item.image, item.name, item.description, item.downloadUrl, item.pkgName);
    }

    public static Intent newIntent(@NonNull Context context, @NonNull Theme theme) {
        // A theme whose preview is null or "" shows its icon instead: preview "" with icon "i.png"
        // puts "i.png" into the image extra.
        String image = TextUtils.isEmpty(theme.preview) ? theme.icon : theme.preview;
        return newIntent(context, image, theme.name, theme.description, theme.downloadUrl, theme.pkgName);
    }

    /**
     * Every intent goes through here, so all of them carry the same five keys; a null value is
     * stored as a null extra and reads back as null.
     */
    private static Intent newIntent(Context context, String image, String name, String description,
                                    String downloadUrl, String pkgName) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(EXTRA_PKG_NAME, pkgName);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_theme_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_NAME);
        // The name serves both as the toolbar title and as the heading inside the page.
        setTitle(name);
        ((TextView) findViewById(R.id.text_title)).setText(name);
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra(EXTRA_DESCRIPTION));
        // When the picture fails to load, the preview shows the default_gray color instead.
        Glide.with(this)
                .load(intent.getStringExtra(EXTRA_IMAGE))
                .error(R.color.default_gray)
                .into((ImageView) findViewById(R.id.image_preview));
        Button download = (Button) findViewById(R.id.btn_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at click time from the same intent. TextUtils.isEmpty treats a
                // missing extra and "" alike, and both lead to the package's store page.
                String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                if (TextUtils.isEmpty(downloadUrl)) {
                    AppUtils.gotoGooglePlay(ThemeDetailActivity.this, intent.getStringExtra(EXTRA_PKG_NAME));
                } else {
                    AppUtils.startGooglePlayOrByBrowser(ThemeDetailActivity.this, downloadUrl);
                }
            }
        });
    }
}
