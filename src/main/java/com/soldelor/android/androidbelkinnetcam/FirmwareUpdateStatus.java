/*
 * Outcomes a firmware update can report: ongoing, succeeded or failed.
 */
package com.soldelor.android.androidbelkinnetcam;

public enum FirmwareUpdateStatus {
    IN_PROGRESS, SUCCESS, FAILURE
}
