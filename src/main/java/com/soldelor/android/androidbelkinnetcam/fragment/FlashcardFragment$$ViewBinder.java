/*
 * Connects FlashcardFragment's fields to its layout. bind finds the title, description and image
 * views by id, casts each to its field's type and assigns it. unbind clears those three fields so
 * the old layout can be collected.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class FlashcardFragment$$ViewBinder<T extends FlashcardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.footer_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.footer_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.footer_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.footer_description, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.flashcard_image, "field 'mFlashCardImage'");
    target.mFlashCardImage = finder.castView(view, R.id.flashcard_image, "field 'mFlashCardImage'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mFlashCardImage = null;
  }
}
