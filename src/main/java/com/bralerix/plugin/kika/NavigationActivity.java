/*
 * Shows five swipeable category pages under a tab strip and toolbar, and recolours and retitles
 * the screen for whichever page is selected. One tab position, 0 to 4, indexes three parallel
 * mappings: PRIMARY_COLORS, the fragment chosen in the adapter's getItem, and the string chosen in
 * getTitle. onCreate wires the views, binds the adapter and tabs, and then applies page 0. After
 * that, each page selection runs updateMainUi, which also logs the tab change through KAE.
 */
package com.bralerix.plugin.kika;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.ui.BaseActivity;
import com.bralerix.plugin.kika.ui.fragment.BaseNavigationFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryEmojiFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryHomeFragment;
import com.bralerix.plugin.kika.ui.fragment.CategorySoundFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryStickerFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryThemeFragment;

public class NavigationActivity extends BaseActivity {

    private static final String TAG = NavigationActivity.class.getSimpleName();
    /**
     * Order must match the tab positions: 0 home, 1 theme, 2 emoji, 3 sticker, 4 sound. The length
     * must stay equal to getCount's 5, because updateMainUi indexes this array directly with the
     * page position.
     */
    public static final int[] PRIMARY_COLORS = {
            R.color.primary_color_home,
            R.color.primary_color_theme,
            R.color.primary_color_emoji,
            R.color.primary_color_sticker,
            R.color.primary_color_sound
    };
    private NavigationFragmentAdapter mNavigationFragmentAdapter;
    CoordinatorLayout mRootLayout;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    ViewPager mViewPager;
    TabLayout mTabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mRootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The toolbar becomes the action bar, and its back icon calls onBackPressed, so it acts
        // like the system back key.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.md_nav_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mNavigationFragmentAdapter =
                new NavigationFragmentAdapter(getSupportFragmentManager(), this);
        // Keeps one page on each side of the current one alive. FragmentStatePagerAdapter destroys
        // pages farther away, saves their state, and recreates them through getItem when they
        // return.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mNavigationFragmentAdapter);
        // setupWithViewPager reads titles and count from the adapter, so the adapter has to be set
        // on the pager first, as the line above does.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateMainUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applied directly so the first page gets its colour, title and log event without waiting
        // for a page change.
        updateMainUi(0);
    }

    /**
     * The same colour goes to the app bar and to the root layout's status bar area, then the pager
     * moves to the position and the toolbar takes the tab title. For example, position 2 gives
     * primary_color_emoji and title_emoji.
     */
    private void updateMainUi(int position) {
        mAppBarLayout.setBackgroundColor(
                ContextCompat.getColor(getApplicationContext(), PRIMARY_COLORS[position]));
        mRootLayout.setStatusBarBackgroundColor(
                ContextCompat.getColor(getApplicationContext(), PRIMARY_COLORS[position]));
        mViewPager.setCurrentItem(position);
        mToolbar.setTitle(getTitle(this, position));
        // The logged value is the title string resolved for the device's current locale, not the
        // position index.
        KAE.LogEvent(this, "Fragment", "tab_change", "item", "n", getTitle(NavigationActivity.this, position));
    }

    public Activity getActivity() {
        return this;
    }

    class NavigationFragmentAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;
        private Context mContext;

        public NavigationFragmentAdapter(FragmentManager fm, Context context) {
            super(fm);
            mFragmentManager = fm;
            mContext = context;
        }

        /**
         * Builds a new fragment for the position; 0 and any value outside 1 to 4 fall to the home
         * fragment.
         */
        @Override
        public Fragment getItem(int position) {
            BaseNavigationFragment baseNavigationFragment = null;
            switch (position) {
                case 1:
                    baseNavigationFragment = CategoryThemeFragment.newInstance();
                    break;
                case 2:
                    baseNavigationFragment = CategoryEmojiFragment.newInstance();
                    break;
                case 3:
                    baseNavigationFragment = CategoryStickerFragment.newInstance();
                    break;
                case 4:
                    baseNavigationFragment = CategorySoundFragment.newInstance();
                    break;
                default:
                    baseNavigationFragment = CategoryHomeFragment.newInstance();
                    break;
            }
            return baseNavigationFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same helper as the toolbar, so tab labels and toolbar titles stay
            // identical.
            return NavigationActivity.getTitle(mContext, position);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Maps a position to a title string resource; as in getItem, 0 and unknown positions give the
     * home title.
     */
    private static String getTitle(@NonNull Context context, int position) {
        int resId;
        switch (position) {
            case 1:
                resId = R.string.title_theme;
                break;
            case 2:
                resId = R.string.title_emoji;
                break;
            case 3:
                resId = R.string.title_sticker;
                break;
            case 4:
                resId = R.string.title_sound;
                break;
            case 0:
            default:
                resId = R.string.title_home;
                break;
        }
        return context.getString(resId);
    }
}
