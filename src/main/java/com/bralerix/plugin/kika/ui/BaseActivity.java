package com.bralerix.plugin.kika.ui;

import android.support.v7.app.AppCompatActivity;

import com.elrotix.app.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Base of the app's screens: reports the session to analytics and cancels the Retrofit calls
 * handed to addRequest when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    private final List<Call> mRequestList = new ArrayList<>();

    /**
     * onDestroy cancels only calls that have been executed, so add a call after enqueue.
     */
    protected void addRequest(Call call) {
        mRequestList.add(call);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy; a cancelled Retrofit call still reports through
        // onFailure, so networkError may run afterwards.
        for (Call call : mRequestList) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
        mRequestList.clear();
        super.onDestroy();
    }
}
