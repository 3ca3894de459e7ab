/*
 * Shows a firmware update entry with a title and the next version, in one of two layouts chosen by
 * a styleable boolean. The settings layout has a what's-new button and the current version; in the
 * plain layout, a click anywhere opens the firmware details. Callers drive the text and appearance
 * through the public methods. Both click paths call a presenter that must be supplied through
 * setPresenter before any click, because none is created here. Optional views may be missing from
 * a layout, so every use of them is null-checked.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;

public class FirmwareUpdateView extends RelativeLayout
{

    @Nullable
    @Bind( R.id.firmware_arrow )
    ImageView mArrowImageView;

    @Bind( R.id.firmware_update_available_textview )
    TextView mFirmwareUpdateTitleTextView;

    @Bind( R.id.firmware_version_textview )
    TextView mFirmwareVersionTextView;

    @Nullable
    @Bind( R.id.firmware_whats_new_button )
    Button mWhatsNewButton;

    @Nullable
    @Bind( R.id.current_version_text )
    TextView mCurrentVersionTextView;

    @BindString( R.string.firmware_update_version )
    String mNextVersionFormat;

    @BindString( R.string.version )
    String mSettingsNextVersionFormat;

    @BindString( R.string.current_version )
    String mSettingsCurrentVersionFormat;

    private FirmwareUpdatePresenter mPresenter;
    private boolean mShowWhatsNewButton;

    public FirmwareUpdateView( Context context )
    {
        super( context );
        init( null );
    }

    public FirmwareUpdateView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( attrs );
    }

    private void init( AttributeSet attrs )
    {
        if (attrs != null)
        {
            final TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.FirmwareUpdateView );
            // Index 0 is the first attribute of the FirmwareUpdateView styleable. Without attrs,
            // as with the one-argument constructor, the flag stays false and the plain layout is
            // used.
            mShowWhatsNewButton = a.getBoolean( 0, false );
            // recycle returns the TypedArray to the shared pool, so it must not be read after this
            // line.
            a.recycle();
        }

        if (mShowWhatsNewButton)
        {
            inflate( getContext(), R.layout.view_settings_firmware_update, this );
        }
        else
        {
            inflate( getContext(), R.layout.view_firmware_update, this );
        }

        // Binding after inflation lets the binder find the children of whichever layout was
        // chosen. Optional fields stay null when that layout lacks them.
        ButterKnife.bind( this );
    }

    /**
     * For example, in the settings layout with nextVersion "2.0", the version line becomes the
     * version format filled with "2.0", and the current-version line, if present, is filled from
     * currentVersion. The plain layout ignores currentVersion and fills only the next-version
     * format.
     */
    public void setFirmwareVersionText( String currentVersion, String nextVersion )
    {
        if (mShowWhatsNewButton)
        {
            mFirmwareVersionTextView.setText( String.format( mSettingsNextVersionFormat, nextVersion ) );
            if (mCurrentVersionTextView != null)
            {
                mCurrentVersionTextView.setText( String.format( mSettingsCurrentVersionFormat, currentVersion ) );
            }
        }
        else
        {
            mFirmwareVersionTextView.setText( String.format( mNextVersionFormat, nextVersion ) );
        }
    }

    public void adjustTextForFirmwareUpdateComplete()
    {
        mFirmwareUpdateTitleTextView.setText( R.string.firmware_update_completed );
        mFirmwareUpdateTitleTextView.setTextColor( getResources().getColor( R.color.fresh_green ) );
    }

    public void showTitleOnly()
    {
        // match the bottom margin of the title to its top margin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFirmwareUpdateTitleTextView.getLayoutParams();
        layoutParams.bottomMargin = layoutParams.topMargin;
        mFirmwareUpdateTitleTextView.setLayoutParams( layoutParams );

        // hide the what's new button
        if (mWhatsNewButton != null)
        {
            mWhatsNewButton.setVisibility( GONE );
        }

        // hide the arrow
        if (mArrowImageView != null)
        {
            mArrowImageView.setVisibility( GONE );
        }

        // hide the version number
        mFirmwareVersionTextView.setVisibility( GONE );
    }

    @OnClick
    public void onClicked()
    {
        // In the settings layout a click on the whole view does nothing, so the what's-new button
        // is the only way to open the details.
        if (!mShowWhatsNewButton)
        {
            mPresenter.showFirmwareDetailsWebView();
        }
    }

    @Nullable
    @OnClick( R.id.firmware_whats_new_button )
    public void onWhatsNewClicked()
    {
        mPresenter.showFirmwareDetailsWebView();
    }

    public void setPresenter( FirmwareUpdatePresenter presenter )
    {
        mPresenter = presenter;
    }

    @Override
    public void setEnabled( boolean enabled )
    {
        super.setEnabled( enabled );
        // Clickability follows the enabled state as well. A disabled view is dimmed to an alpha of
        // 0.2 instead of being hidden.
        setClickable( enabled );

        if (mWhatsNewButton != null)
        {
            mWhatsNewButton.setEnabled( enabled );
        }
        setAlpha( enabled ? 1.0f : 0.2f );
    }

}
