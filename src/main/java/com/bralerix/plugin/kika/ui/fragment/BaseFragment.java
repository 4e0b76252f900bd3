/*
 * Keeps a list of Retrofit calls that subclasses register with addRequest, and cancels them when
 * the fragment is destroyed. The list exists only between onCreate and onDestroy, so addRequest
 * must be called inside that window.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseFragment extends Fragment {

    private List<Call> mRequestList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The list is created before super.onCreate so that any request added during the super
        // call already has a list to go into.
        mRequestList = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        cancelRequests(mRequestList);
        mRequestList.clear();
        // The list is set to null after destruction, so a later addRequest would throw rather than
        // track a dead call.
        mRequestList = null;
        super.onDestroy();
    }

    protected void cancelRequests(List<Call> requestList) {
        if (requestList != null && requestList.size() > 0) {
            for (Call call : requestList) {
                // Only calls that have started and are not yet cancelled get cancel(). Null
                // entries and never-enqueued calls are skipped.
                if (call != null && call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    protected void addRequest(Call call) {
        mRequestList.add(call);
    }

    protected void cancelRequest(Call call) {
        if (mRequestList != null && mRequestList.size() > 0) {
            // The loop walks backwards so that remove(i) does not shift the indices still to be
            // visited. Every entry identical to the call is removed, so a call added twice goes
            // away entirely.
            for (int i = mRequestList.size() - 1; i >= 0; i--) {
                Call c = mRequestList.get(i);
                if (c != null && c == call) {
                    if (call.isExecuted() && !call.isCanceled()) {
                        call.cancel();
                    }
                    mRequestList.remove(i);
                }
            }
        }
    }
}
