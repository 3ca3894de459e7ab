package com.renriza.mobilesdk;

/**
 * Empty marker interface.
 */
interface SdkMarker
{

}
