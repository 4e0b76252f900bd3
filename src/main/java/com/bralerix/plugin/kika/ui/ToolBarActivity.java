/*
 * Base for screens that have a toolbar. onCreate sets the subclass's layout from
 * getLayoutResource, installs R.id.toolbar as the support action bar and shows its up arrow.
 * Subclasses must call super.onCreate before findViewById, because the content view is set here.
 */
package com.bralerix.plugin.kika.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bralerix.plugin.R;

/**
 * A screen whose layout holds a Toolbar (R.id.toolbar) used as action bar with an up button.
 */
public abstract class ToolBarActivity extends BaseActivity {

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of opening a parent screen; every other menu
        // item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
