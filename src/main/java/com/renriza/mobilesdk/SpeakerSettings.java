package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings for a speaker module.
 */
public class SpeakerSettings implements Cloneable
{
 @Expose
 @SerializedName("vol")
 private Integer volume;

 @Expose
 @SerializedName("playbackTrack")
 private String playbackTrack;

 @Expose
 @SerializedName("playbackStatus")
 private PlaybackStatus playbackStatus;

 @Expose
 @SerializedName("playbackPositionSec")
 private Integer playbackPositionSec;

 @Expose
 @SerializedName("playbackRepeat")
 private Boolean playbackRepeat;

 @Expose
 @SerializedName("playbackSleepTimer")
 private Scheduler playbackSleepTimer;

 private boolean dirty = false;
 void markDirty(){ dirty = true;}

 /**
  * Gets the automatic sleep timer object. If none is set,
  * a new object will be returned.
  *
  * @return The sleep timer object.
  */
 public Scheduler getPlaybackSleepTimer()
 {
  // The new Scheduler is not stored. Changes to it are lost unless it is passed back through
  // setPlaybackSleepTimer.
  if (this.playbackSleepTimer == null)
  {
   return new Scheduler();
  }
  else
  {
   return this.playbackSleepTimer;
  }
 }

 /**
  * Sets the automatic sleep timer object.
  *
  * @param value The new sleep timer object.
  */
 public void setPlaybackSleepTimer(Scheduler value)
 {
  this.playbackSleepTimer = value;
 }

 /**
  * Checks whether repeated playback is enabled or not.
  *
  * @return Whether repeated playback is enabled.
  */
 public boolean isPlaybackRepeatEnabled()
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
  * Sets whether repeated playback is enabled or disabled.
  *
  * @param value True to enable repeated playback, false to disable it.
  */
 public void setPlaybackRepeat(boolean value)
 {
  // The comparison only skips writing an equal value; the result is the same either way.
  if (this.playbackRepeat == null || this.playbackRepeat != value)
  {
   this.playbackRepeat = value;
  }
 }

 @Override
 protected SpeakerSettings clone()
 {
  try
  {
   SpeakerSettings result = (SpeakerSettings) super.clone();
   // super.clone() is shallow. The timer is cloned so that edits to the copy's timer leave the
   // original alone. The other fields hold immutable values, so sharing them is fine.
   if (playbackSleepTimer != null)
   {
    result.playbackSleepTimer = this.playbackSleepTimer.clone();
   }
   return result;
  }
  catch (CloneNotSupportedException e)
  {
   e.printStackTrace();
   return null;
  }
 }

 /**
  * Gets the current speaker volume.
  *
  * @return The current speaker volume.
  */
 public Integer getVolume()
 {
  return this.volume;
 }

 /**
  * Sets the current speaker volume.
  *
  * @param value The new speaker volume.
  */
 public void setVolume(int value)
 {
  // this.volume unboxes here, so values are compared, not Integer references.
  if (this.volume == null || this.volume != value)
  {
   this.volume = value;
  }
 }

 /**
  * Gets the name of the track that is currently playing.
  *
  * @return The name of the track that is currently playing.
  */
 public String getPlaybackTrack()
 {
  return this.playbackTrack;
 }

 /**
  * Sets the current audio track for playback.
  *
  * @param value The new audio track for playback.
  */
 public void setPlaybackTrack(String value)
 {
  // A null value is ignored, so a track that has been set cannot be cleared through this setter.
  if (value != null)
  {
   if (!value.equals(this.playbackTrack))
   {
    this.playbackTrack = value;
   }
  }
 }

 /**
  * Gets the status of the audio playback.
  *
  * @return The current status of the audio playback.
  */
 public PlaybackStatus getPlaybackStatus()
 {
  return this.playbackStatus;
 }

 /**
  * Sets the status of the audio playback.
  *
  * @param value The new status of the audio playback.
  */
 public void setPlaybackStatus(PlaybackStatus value)
 {
  // Unlike setPlaybackTrack, null is accepted here and clears the status.
  if (this.playbackStatus != value)
  {
   this.playbackStatus = value;
  }
 }

 /**
  * Gets the playback position, in seconds.
  *
  * @return The playback position, in seconds.
  */
 public Integer getPlaybackPositionSec()
 {
  return this.playbackPositionSec;
 }

 /**
  * Sets the playback position, in seconds.
  *
  * @param value The new playback position, in seconds.
  */
 public void setPlaybackPositionSec(int value)
 {
  if (this.playbackPositionSec == null || this.playbackPositionSec != value)
  {
   this.playbackPositionSec = value;
  }
 }

 /**
  * Enum for the playback status.
  */
 public enum PlaybackStatus
 {
  /**
   * Playing our current track.
   */
  @SerializedName("play")
  PLAY("play"),

  /**
   * Playing back is paused.
   */
  @SerializedName("pause")
  PAUSE("pause"),

  /**
   * Playback is stopped.
   */
  @SerializedName("stop")
  STOP("stop");

  private final String value;

  PlaybackStatus(String value)
  {
   this.value = value;
  }

  /**
   * Gets the raw value of this enumeration.
   *
   * @return A string representing the value of this enumeration.
   */
  public String getValue()
  {
   return this.value;
  }
 }


}
