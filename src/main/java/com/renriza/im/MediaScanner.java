/*
 * Asks the Android media scanner to index one file and reports completion to a registered listener
 * by request id. scanMediaByName opens a new connection for each call, scans once connected, and
 * disconnects after the result arrives.
 */
package com.renriza.im;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.renriza.mobilesdk.SdkConfig;

/**
 * Java wrapper for Android MediaScannerConnection class
 */
public class MediaScanner {
	
	private MediaScannerConnection mediaScannerConnection = null;
	private MediaScanListener mediaScanListener = null;
	
	public MediaScanner(){
		
	}
	
	public void setMediaScanListener(MediaScanListener listener){
		this.mediaScanListener = listener;
	}
	
	public void scanMediaByName(final String path, final int requestId){
		if (SdkConfig.getAppContext() == null) return;
		
		// Nothing is scanned without a listener or context, or when the path is null or empty.
		if(mediaScanListener != null){
			if (path == null || path.length() <= 0) return;
			
			// The one-element holder lets the anonymous client reach the connection it is handed
			// to; the field keeps only the latest connection.
			final MediaScannerConnection[] connection = new MediaScannerConnection[1];
			mediaScannerConnection = connection[0] = new MediaScannerConnection(SdkConfig.getAppContext(), 
					new MediaScannerConnection.MediaScannerConnectionClient(){

				public void onMediaScannerConnected() {
					connection[0].scanFile(path, null);
				}
				
				public void onScanCompleted(String scannedPath, Uri uri) {
					// The listener is called only when the reported path equals the requested one,
					// but the connection is closed either way.
					if (scannedPath.equals(path)){
						mediaScanListener.scanCompleted(requestId);
					}
					connection[0].disconnect();
				}
				
			});
			
			mediaScannerConnection.connect();
		}
	}
	
}
