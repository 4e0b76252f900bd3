/*
 * Wraps AsyncTask so that a listener supplies the work: the pre- and post-execute hooks on the
 * main thread and doInBackground on a worker thread are each forwarded to it, and its result
 * string is handed to onPostExecute.
 */
package com.bralerix.plugin.tasks;

import android.os.AsyncTask;

public class IOTask extends AsyncTask<String, String, String> {

  public IOTask() {
    super();
  }

  public IOTask(OnAsyncTaskExecuteListener l) {
    super();
    mOnAsyncTaskExecuteListener = l;
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    if (mOnAsyncTaskExecuteListener != null) {
      mOnAsyncTaskExecuteListener.onPreExecute();
    }
  }

  @Override protected synchronized String doInBackground(String... params) {
    // With no listener set, every step does nothing and the result is null; the field is read at
    // each step, so a listener set mid-run affects only later steps.
    if (mOnAsyncTaskExecuteListener != null) {
      return mOnAsyncTaskExecuteListener.doInBackground(params);
    }
    return null;
  }

  @Override protected void onPostExecute(String result) {
    super.onPostExecute(result);
    if (mOnAsyncTaskExecuteListener != null) {
      mOnAsyncTaskExecuteListener.onPostExecute(result);
    }
  }

  public OnAsyncTaskExecuteListener mOnAsyncTaskExecuteListener;

  public void setAsyncTaskExecuteListener(OnAsyncTaskExecuteListener l) {
    mOnAsyncTaskExecuteListener = l;
  }
}
