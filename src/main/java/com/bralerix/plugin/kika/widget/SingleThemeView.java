/*
 * Card that shows a theme's image and title, plus three action buttons (main, edit, delete) that
 * all report to one listener. The listener receives the button that was pressed, so it can tell
 * the three apart. setTheme fills the title and loads the icon through Glide. Elevation and corner
 * radius come from dimension resources, and the in-use marker starts hidden.
 */
package com.bralerix.plugin.kika.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.glide.ImeGlideModule;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class SingleThemeView extends CardView {

    private static final String TAG = SingleThemeView.class.getSimpleName();

    protected AppCompatTextView mTextTitle;
    protected AppCompatImageButton mButtonAction;
    public AppCompatImageButton mEditButtonAction;
    public AppCompatImageButton mDeleteButtonAction;
    /**
     * Shared by all three buttons and null until setOnActionClickListener is called; clicks that
     * happen earlier are silently dropped.
     */
    protected OnActionClickListener mOnActionClickListener;
    protected RatioImageView mImageView;
    /**
     * Public so callers can show it for the theme in use; init hides it with GONE.
     */
    public ImageView mUsingImageView;

    public SingleThemeView(Context context) {
        super(context);
        init(context);
    }

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflate the layout
        View view = LayoutInflater.from(context).inflate(R.layout.view_theme_single, this, false);

        mImageView = (RatioImageView) view.findViewById(R.id.image_view);

        mTextTitle = (AppCompatTextView) view.findViewById(R.id.text_title);
        mButtonAction = (AppCompatImageButton) view.findViewById(R.id.button_action);
        mUsingImageView = (ImageView) view.findViewById(R.id.using_img);
        mEditButtonAction = (AppCompatImageButton) view.findViewById(R.id.edit_button_action);
        mDeleteButtonAction = (AppCompatImageButton) view.findViewById(R.id.delete_button_action);

        // Each handler passes its own button field, so the listener can compare the view it gets
        // against mButtonAction, mEditButtonAction or mDeleteButtonAction.
        mButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnActionClickListener) {
                    mOnActionClickListener.onClick(mButtonAction);
                }
            }
        });
        mEditButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnActionClickListener) {
                    mOnActionClickListener.onClick(mEditButtonAction);
                }
            }
        });
        mDeleteButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnActionClickListener) {
                    mOnActionClickListener.onClick(mDeleteButtonAction);
                }
            }
        });
        // add view
        addView(view);

        // getDimensionPixelSize rounds to whole pixels before the value is widened to float for
        // the card APIs.
        float elevation = context.getResources().getDimensionPixelSize(R.dimen.card_view_elevation);
        setCardElevation(elevation);

        float radius = context.getResources().getDimensionPixelSize(R.dimen.card_view_corner_radius);
        setRadius(radius);
        mUsingImageView.setVisibility(GONE);
    }

    /**
     * @param text Title text
     * @see #setTitleAppearance(int)
     */
    public void setTitle(@NonNull CharSequence text) {
        mTextTitle.setText(text);
    }

    /**
     * @param resId TextAppearance style resource
     * @see #setTitle(CharSequence)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setTitleAppearance(@StyleRes int resId) {
        // Below API 23 the call is skipped, so the title keeps whatever appearance the layout
        // gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mTextTitle.setTextAppearance(resId);
    }

    /**
     * @param theme theme
     * @see #setRatio(float)
     */
    public void setTheme(@NonNull Theme theme) {
        // Sets the title from theme.name and treats theme.icon as the image URL.
        buildUi(theme);
    }


    public void setImage(String url) {
        // Loads asynchronously into mImageView; DiskCacheStrategy.SOURCE caches the downloaded
        // original, and a failed load shows the default gray color.
        Glide.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.color.default_gray)
                .listener(new ImeGlideModule.ImeRequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return super.onException(e, model, target, isFirstResource);
                    }
                })
                .into(mImageView);
    }

    /**
     * Build UI
     */
    private void buildUi(Theme theme) {
        // The title is set at once, while the image appears later when Glide finishes.
        setTitle(theme.name);
        setImage(theme.icon);
    }

    /**
     * @param listener Callback when action is clicked
     */
    public void setOnActionClickListener(@NonNull OnActionClickListener listener) {
        // Replaces any earlier listener; each card holds only one.
        mOnActionClickListener = listener;
    }

    /**
     * @param ratio Aspect ratio for image view height image width is constant
     */
    public void setRatio(float ratio) {
        if (mImageView != null) mImageView.setRatio(ratio);
    }

    /**
     * On click action callback
     */
    public interface OnActionClickListener {
        /**
         * v is the specific button that was clicked.
         */
        void onClick(View v);
    }
}
