package com.bralerix.plugin.activities;

/**
 * The home screen's base, the same as the online pages' base.
 */
public class BaseActivity extends com.bralerix.plugin.kika.ui.BaseActivity {
}
