/*
 * Binds the views of the inflated settings layout into CameraSettingsTabFragment's fields and
 * clears them again. bind looks up each view by resource id under source, checks its type and
 * assigns it; unbind sets the same eighteen fields back to null. The fragment calls bind with its
 * freshly inflated root view, after it has been injected and before any presenter is attached to
 * these views.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.AutoAdjustView;
import com.soldelor.android.androidbelkinnetcam.view.DeviceNameView;
import com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView;
import com.soldelor.android.androidbelkinnetcam.view.FirmwareUpdateView;
import com.soldelor.android.androidbelkinnetcam.view.FrameRateView;
import com.soldelor.android.androidbelkinnetcam.view.IRView;
import com.soldelor.android.androidbelkinnetcam.view.IconView;
import com.soldelor.android.androidbelkinnetcam.view.MicrophoneView;
import com.soldelor.android.androidbelkinnetcam.view.QualityView;
import com.soldelor.android.androidbelkinnetcam.view.RotationView;
import com.soldelor.android.androidbelkinnetcam.view.SensitivityView;
import com.soldelor.android.androidbelkinnetcam.view.SizeView;
import com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView;

/**
 * The type parameter lets the same binder fill any subclass of the fragment, since it only touches
 * fields declared on the fragment itself.
 */
public class CameraSettingsTabFragment$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds the view it found only until the
    // next findRequiredView call.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent under
    // source, so every one of these views must exist in the layout. castView likewise fails with
    // that name when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.email_notification_view, "field 'mEmailNotificationView'");
    target.mEmailNotificationView = (EmailNotificationView) finder.castView(view, R.id.email_notification_view, "field 'mEmailNotificationView'");
    view = (View) finder.findRequiredView(source, R.id.camera_sensitivity_view, "field 'mSensitivityView'");
    target.mSensitivityView = (SensitivityView) finder.castView(view, R.id.camera_sensitivity_view, "field 'mSensitivityView'");
    view = (View) finder.findRequiredView(source, R.id.rotation_view, "field 'mRotationView'");
    target.mRotationView = (RotationView) finder.castView(view, R.id.rotation_view, "field 'mRotationView'");
    view = (View) finder.findRequiredView(source, R.id.ir_view, "field 'mIRView'");
    target.mIRView = (IRView) finder.castView(view, R.id.ir_view, "field 'mIRView'");
    view = (View) finder.findRequiredView(source, R.id.mic_view, "field 'mMicrophoneView'");
    target.mMicrophoneView = (MicrophoneView) finder.castView(view, R.id.mic_view, "field 'mMicrophoneView'");
    view = (View) finder.findRequiredView(source, R.id.speaker_volume_view, "field 'mSpeakerVolumeView'");
    target.mSpeakerVolumeView = (SpeakerVolumeView) finder.castView(view, R.id.speaker_volume_view, "field 'mSpeakerVolumeView'");
    view = (View) finder.findRequiredView(source, R.id.device_name_view, "field 'mDeviceNameView'");
    target.mDeviceNameView = (DeviceNameView) finder.castView(view, R.id.device_name_view, "field 'mDeviceNameView'");
    // The stream_quality_view id feeds the field mAutoAdjustView, so renaming either side must
    // keep this pairing.
    view = (View) finder.findRequiredView(source, R.id.stream_quality_view, "field 'mAutoAdjustView'");
    target.mAutoAdjustView = (AutoAdjustView) finder.castView(view, R.id.stream_quality_view, "field 'mAutoAdjustView'");
    view = (View) finder.findRequiredView(source, R.id.icon_view, "field 'mIconView'");
    target.mIconView = (IconView) finder.castView(view, R.id.icon_view, "field 'mIconView'");
    view = (View) finder.findRequiredView(source, R.id.firmware_update_view, "field 'mFirmwareUpdateView'");
    target.mFirmwareUpdateView = (FirmwareUpdateView) finder.castView(view, R.id.firmware_update_view, "field 'mFirmwareUpdateView'");
    view = (View) finder.findRequiredView(source, R.id.firmware_update_card, "field 'mFirmwareUpdateCardView'");
    target.mFirmwareUpdateCardView = (FrameLayout) finder.castView(view, R.id.firmware_update_card, "field 'mFirmwareUpdateCardView'");
    view = (View) finder.findRequiredView(source, R.id.speaker_volume_container, "field 'mSpeakerVolumeContainer'");
    target.mSpeakerVolumeContainer = (LinearLayout) finder.castView(view, R.id.speaker_volume_container, "field 'mSpeakerVolumeContainer'");
    view = (View) finder.findRequiredView(source, R.id.frame_rate_view, "field 'mFrameRateView'");
    target.mFrameRateView = (FrameRateView) finder.castView(view, R.id.frame_rate_view, "field 'mFrameRateView'");
    view = (View) finder.findRequiredView(source, R.id.quality_view, "field 'mQualityView'");
    target.mQualityView = (QualityView) finder.castView(view, R.id.quality_view, "field 'mQualityView'");
    view = (View) finder.findRequiredView(source, R.id.size_view, "field 'mSizeView'");
    target.mSizeView = (SizeView) finder.castView(view, R.id.size_view, "field 'mSizeView'");
    view = (View) finder.findRequiredView(source, R.id.quality_divider, "field 'mQualityDivider'");
    // Both divider fields are plain View, so no cast is needed and any widget type in the layout
    // is accepted for them.
    target.mQualityDivider = view;
    view = (View) finder.findRequiredView(source, R.id.auto_adjust_divider, "field 'mAutoAdjustDivider'");
    target.mAutoAdjustDivider = view;
    view = (View) finder.findRequiredView(source, R.id.unavailable_text, "field 'mUnavailableTextView'");
    target.mUnavailableTextView = (TextView) finder.castView(view, R.id.unavailable_text, "field 'mUnavailableTextView'");
  }

  @Override public void unbind(T target) {
    // Setting every bound field to null drops the binder's references into the view tree, so those
    // views can be collected once the layout is gone. After this, any code that touches these
    // fields gets null.
    target.mEmailNotificationView = null;
    target.mSensitivityView = null;
    target.mRotationView = null;
    target.mIRView = null;
    target.mMicrophoneView = null;
    target.mSpeakerVolumeView = null;
    target.mDeviceNameView = null;
    target.mAutoAdjustView = null;
    target.mIconView = null;
    target.mFirmwareUpdateView = null;
    target.mFirmwareUpdateCardView = null;
    target.mSpeakerVolumeContainer = null;
    target.mFrameRateView = null;
    target.mQualityView = null;
    target.mSizeView = null;
    target.mQualityDivider = null;
    target.mAutoAdjustDivider = null;
    target.mUnavailableTextView = null;
  }
}
