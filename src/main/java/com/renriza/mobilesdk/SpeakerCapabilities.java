package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Capabilities for a speaker module.
 */
public class SpeakerCapabilities
{
 /**
  * Every getter below maps a missing field to false or 0, so anything the device leaves out reads
  * as unsupported.
  */
 @Expose
 @SerializedName("talkback")
 private Boolean talkback;

 @Expose
 @SerializedName("fullDuplex")
 private Boolean fullDuplex;

 @Expose
 @SerializedName("volMax")
 private Integer volumeMax;

 @Expose
 @SerializedName("volMin")
 private Integer volumeMin;

 @Expose
 @SerializedName("playback")
 private Boolean playback;

 @Expose
 @SerializedName("playbackRepeat")
 private Boolean playbackRepeat;

 @Expose
 @SerializedName("playbackTrackList")
 private List<AudioTrack> playbackTrackList;

 @Expose
 @SerializedName("playbackSleepTimer")
 private Boolean playbackSleepTimer;

 /**
  * Checks whether talkback is supported or not.
  *
  * @return Whether talkback is supported.
  */
 public boolean isTalkbackSupported()
 {
  if (this.talkback == null)
   return false;
  else
   return this.talkback;
 }

 /**
  * Checks if this speaker supports full-duplex communication.
  * Full-duplex allows for simultaneous communication channels,
  * whereas half-duplex only allows for one-way communication at a time.
  *
  * @return Whether this speaker supports full-duplex communication.
  */
 public boolean isFullDuplex()
 {
  if (this.fullDuplex == null)
   return false;
  else
   return this.fullDuplex;
 }

 /**
  * Gets the minimum volume possible for this speaker.
  *
  * @return The minimum volume possible for this speaker.
  */
 public int getVolumeMin()
 {
  // A missing volMin and a missing volMax both read as 0, so a speaker reporting neither gives the
  // range 0..0.
  if (this.volumeMin == null)
  {
   return 0;
  }
  else
  {
   return this.volumeMin;
  }
 }

 /**
  * Gets the maximum volume possible for this speaker.
  *
  * @return The maximum volume possible for this speaker.
  */
 public int getVolumeMax()
 {
  if (this.volumeMax == null)
  {
   return 0;
  }
  else
  {
   return this.volumeMax;
  }
 }

 /**
  * Checks whether audio playback on the speaker is supported or not.
  *
  * @return Whether audio playback on the speaker is supported.
  */
 public boolean isPlaybackSupported()
 {
  if (this.playback == null)
  {
   return false;
  }
  else
  {
   return this.playback;
  }
 }

 /**
  * Checks whether this speaker module supports repeated playback or not.
  *
  * @return Whether repeated playback is supported.
  */
 public boolean isPlaybackRepeatSupported()
 {
  if (this.playbackRepeat == null)
  {
   return false;
  }
  else
  {
   return this.playbackRepeat;
  }
 }

 /**
  * Gets a list of audio tracks supported for this speaker.
  *
  * @return A list of audio tracks supported for this speaker.
  */
 public List<AudioTrack> getPlaybackTrackList()
 {
  // Returns the stored list itself, not a copy, so changes by the caller reach this object; null
  // when the server sent no list.
  return this.playbackTrackList;
 }

 /**
  * Checks whether this speaker supports the automatic sleep timer or not.
  *
  * @return Whether the automatic sleep timer is supported.
  */
 public boolean isPlaybackSleepTimerSupported()
 {
  if (this.playbackSleepTimer == null)
  {
   return false;
  }
  else
  {
   return this.playbackSleepTimer;
  }
 }
}
