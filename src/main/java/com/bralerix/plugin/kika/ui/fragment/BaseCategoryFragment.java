/*
 * Each category screen that subclasses this fragment shows one child fragment inside the layout
 * inflated here. The child comes from the subclass's getOnlineFragment(). onCreateView builds the
 * container and reads the colour, then onViewCreated swaps the child into R.id.fragment_container
 * through the child fragment manager. Children can ask this parent for getTopPadding() to shift
 * their content down.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;

public abstract class BaseCategoryFragment extends BaseNavigationFragment {
    private static final String TAG = BaseCategoryFragment.class.getSimpleName();

    protected int color;

    private int mCurrentlyShowingFragment = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        // The home primary colour is read through the container's context whatever the subclass
        // is, so this code throws if the container is null.
        color = ContextCompat.getColor(container.getContext(), R.color.primary_color_home);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        BaseFragment fragment = getOnlineFragment();
        // Using replace rather than add leaves exactly one child in fragment_container each time
        // the view is rebuilt. Committing with state loss allowed keeps the transaction from
        // failing when instance state has already been saved.
        ft.replace(R.id.fragment_container, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currently_showing_fragment", mCurrentlyShowingFragment);
        super.onSaveInstanceState(outState);
    }


    @NonNull
    protected abstract BaseFragment getOnlineFragment();

    /**
     * BaseChildCategoryFragment.resetPadding adds this value to a child's top padding, so
     * returning 0 leaves children unshifted unless a subclass overrides it.
     */
    public int getTopPadding() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited BaseChildCategoryFragment.onCreate has already logged a create event with
        // the simple class name, so each category fragment logs twice: once with the simple name
        // and once with the full name.
        KAE.LogEvent(getContext(), "Fragment", "create", "item", "n", this.getClass().getName());
    }
}
