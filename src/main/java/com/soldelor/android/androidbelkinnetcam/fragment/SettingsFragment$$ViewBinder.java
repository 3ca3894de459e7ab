/*
 * Wires the settings fragment's list view and resource strings: bind finds the required
 * android.R.id.list view, casts it to ListView, and reads the preference keys, version template
 * and language id from the context's resources. unbind clears only the list view; the string
 * fields keep their values.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, android.R.id.list, "field 'mListView'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // These keys must equal the keys declared in the settings XML, or findPreference returns null
    // and the matching configure step does nothing.
    target.aboutKey = res.getString(R.string.settings_about_key);
    target.logoutKey = res.getString(R.string.settings_logout_key);
    target.resetKey = res.getString(R.string.settings_reset_password_key);
    target.usernameKey = res.getString(R.string.settings_username_key);
    target.versionString = res.getString(R.string.templated_version_string);
    target.languageId = res.getString(R.string.language_id);
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
