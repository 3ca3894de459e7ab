/*
 * Lists devices in a RecyclerView and opens a dashboard when a row is tapped. onBindViewHolder
 * turns each Device into a DeviceModel and uses it to set the icon, feed badge, firmware notice,
 * name margin and name opacity. The holder remembers its bound position, and onClick uses it to
 * open the camera dashboard for the user's own devices and the feed dashboard for others.
 * setDevices swaps the whole array and redraws every row.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;
import com.renriza.mobilesdk.Device;

public class DeviceRecyclerViewAdapter extends RecyclerView.Adapter<DeviceRecyclerViewAdapter.DeviceViewHolder> {

    Context mContext;
    /**
     * Must be non-null, because getItemCount reads its length and both binding and clicks index
     * into it.
     */
    Device[] devices;

    public DeviceRecyclerViewAdapter(Context context, Device[] devices) {
        mContext = context;
        this.devices = devices;
    }

    public void setDevices(Device[] devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.length;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(mContext).inflate(R.layout.device_view, parent, false);
        return new DeviceViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Stored so onClick can find the device later. It is refreshed on every bind, so a
        // recycled holder always points at its current row.
        holder.position = position;
        DeviceModel dm = DeviceModelFactory.updateAndGetDeviceModel(devices[position]);

        // Custom icons are looked up only for the user's own devices. A null bitmap leaves the
        // layout's default icon, which a recycled row gets back first.
        holder.deviceIcon.setImageResource(R.drawable.netcam_hd_icon);
        if (dm.isMyDevice()) {
            Bitmap b = BitmapUtil.getBitmap(mContext, dm.getDeviceAlias());
            if (b != null) holder.deviceIcon.setImageBitmap(b);
        }
        holder.deviceName.setText(dm.getDisplayName());
        // The feed badge is hidden only for the user's own private devices. The user's own public
        // devices get the sharing icon below, and every other device gets the plain feed icon.
        holder.deviceIsFeed.setVisibility(dm.isMyDevice() && dm.isDevicePrivate() ? View.GONE : View.VISIBLE);

        if (dm.isMyDevice() && !dm.isDevicePrivate()) {
            holder.deviceIsFeed.setImageResource(R.drawable.sharing_feed_icon);
        } else {
            holder.deviceIsFeed.setImageResource(R.drawable.feed_icon);
        }

        // The notice shows only for the user's own devices. It always shows during an update;
        // otherwise it shows only while the device is online and new firmware is available or an
        // update has finished. For example, an offline device with new firmware available shows no
        // notice.
        final boolean isFirmwareNoticeVisible = dm.isMyDevice() &&
                (dm.isFirmwareUpdateInProgress() || (dm.isOnline() && (dm.isNewFirmwareAvailable() || dm.isFirmwareUpdated())));

        holder.firmwareNoticeTextview.setVisibility(isFirmwareNoticeVisible ? View.VISIBLE : View.GONE);
        holder.adjustTextLayoutForFirmwareNotice(isFirmwareNoticeVisible);

        // Text is set regardless of visibility. If both "updated" and "available" are true, the
        // later block wins and shows yellow "available" text, and "in progress" outranks
        // "available".
        if (dm.isFirmwareUpdated()) {
            holder.firmwareNoticeTextview.setText(R.string.firmware_update_completed);
            holder.firmwareNoticeTextview.setTextColor(mContext.getResources().getColor(R.color.fresh_green));
        }
        if (dm.isFirmwareUpdateInProgress() || dm.isNewFirmwareAvailable()) {
            holder.firmwareNoticeTextview.setText(
                    dm.isFirmwareUpdateInProgress() ? R.string.firmware_update_in_progress : R.string.firmware_update_available);
            holder.firmwareNoticeTextview.setTextColor(mContext.getResources().getColor(R.color.firmware_update_yellow));

        }

        holder.setTextAlpha(dm.isOnline());
    }

    public class DeviceViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @Bind(R.id.device_name)
        TextView deviceName;
        @Bind(R.id.device_icon)
        ImageView deviceIcon;
        @Bind(R.id.device_is_feed)
        ImageView deviceIsFeed;
        @Bind(R.id.fw_notice_textview)
        TextView firmwareNoticeTextview;
        /**
         * newTopMargin applies while the firmware notice is shown and defaultTopMargin otherwise.
         */
        @BindDimen(R.dimen.device_alias_firmware_top_margin) int newTopMargin;
        @BindDimen(R.dimen.device_name_top_margin) int defaultTopMargin;

        int position;

        public DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the array as it is at click time and checks ownership on the Device itself
            // rather than the DeviceModel.
            Device d = devices[position];
            final Intent intent = d.isMyDevice() ?
                    CameraDashboardActivity.newActivityIntent(mContext, d.getDeviceAlias()) :
                    FeedDashboardActivity.newActivityIntent(mContext, d.getDeviceAlias());
            mContext.startActivity(intent);
        }

        public void adjustTextLayoutForFirmwareNotice(boolean use) {
            // Edits the name's existing layout params in place, keeping the left, right and bottom
            // margins and changing only the top one.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) deviceName.getLayoutParams();
            params.setMargins(params.leftMargin, use ? newTopMargin : defaultTopMargin, params.rightMargin, params.bottomMargin);
        }

        public void setTextAlpha(boolean isOn) {
            // Offline devices draw their name at half opacity.
            deviceName.setAlpha(isOn ? 1.0f : 0.5f);
        }
    }
}
