/*
 * Callbacks in AsyncTask order: before, background work returning a String, then its result.
 */
package com.bralerix.plugin.tasks;

public interface OnAsyncTaskExecuteListener {
  void onPreExecute();

  String doInBackground(String... params);

  void onPostExecute(String result);
}
