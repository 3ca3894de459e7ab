/*
 * Shows a device name that the user can tap to edit in place. A ViewSwitcher holds a read-only
 * text as child 0 and an edit field as child 1, and a presenter decides when to switch, show or
 * hide the keyboard, and save. Clicks, the Done action, a Back key press and loss of focus in the
 * edit field are passed to the presenter, which calls back into the public setters and switch
 * methods. The constructor injects the presenter, inflates and binds the layout, and then
 * registers the listeners.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter;

import javax.inject.Inject;

public class DeviceNameView extends RelativeLayout implements View.OnKeyListener, View.OnFocusChangeListener
{
    @Bind( R.id.device_name_text )
    TextView mDeviceName;

    @Bind( R.id.device_name_edit )
    EditText mEditDeviceName;

    @Bind( R.id.device_name_switcher )
    ViewSwitcher mDeviceNameSwitcher;

    @Inject
    DeviceNamePresenter mDeviceNamePresenter;

    public DeviceNameView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus )
    {
        if (!hasFocus)
        {
            mDeviceNamePresenter.focusLost();
        }
    }

    /**
     * Any focus request on the whole view is sent to the edit field, whatever its direction, so
     * focusing this view puts the cursor in the name editor.
     */
    @Override
    public boolean requestFocus( int direction, Rect previouslyFocusedRect )
    {
        return mEditDeviceName.requestFocus();
    }

    @OnClick( R.id.device_name_text )
    public void deviceNameClicked()
    {
        mDeviceNamePresenter.deviceNameClicked();
    }

    @OnEditorAction( R.id.device_name_edit )
    public boolean deviceNameEditAction( TextView textView, int actionId, KeyEvent event )
    {
        // Only the Done action saves and is consumed. Any other action, such as Next, returns
        // false and gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            mDeviceNamePresenter.saveDeviceName( getEditTextText() );
            return true;
        }
        return false;
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event )
    {
        // Checking for ACTION_DOWN saves once per Back press instead of again on key-up. Returning
        // true consumes the Back event at this listener.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK)
        {
            mDeviceNamePresenter.saveDeviceName( getEditTextText() );
            return true;
        }
        return false;
    }

    public void setTextViewText( String text )
    {
        mDeviceName.setText( text );
    }

    public String getTextViewText()
    {
        return mDeviceName.getText().toString();
    }

    public void setEditTextText( String text )
    {
        mEditDeviceName.setText( text );
    }

    public String getEditTextText()
    {
        return mEditDeviceName.getText().toString();
    }

    public void switchToTextView()
    {
        mDeviceNameSwitcher.setDisplayedChild( 0 );
    }

    public void switchToEditText()
    {
        mDeviceNameSwitcher.setDisplayedChild( 1 );
    }

    public void hideKeyboard()
    {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        inputMethodManager.hideSoftInputFromWindow( mEditDeviceName.getWindowToken(), 0 );
    }

    public void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.toggleSoftInput( InputMethodManager.SHOW_IMPLICIT, 0 );
    }

    /**
     * The application context must implement DependencyInjector, or the cast throws. Listeners are
     * set on the edit field only after ButterKnife.bind, because mEditDeviceName is null before
     * that.
     */
    private void init()
    {
        ((DependencyInjector) getContext().getApplicationContext()).inject( this );
        View v = inflate( getContext(), R.layout.view_device_name, this );
        ButterKnife.bind( this, v );
        mEditDeviceName.setOnKeyListener( this );
        mEditDeviceName.setOnFocusChangeListener( this );
    }
}
