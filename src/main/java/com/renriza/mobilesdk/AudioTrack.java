/*
 * Data holder filled by Gson from JSON describing an audio track: id, description (JSON key
 * "descr"), type, length in seconds and folder.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioTrack {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("descr")
	@Expose
	private String description;
	@SerializedName("type")
	@Expose
	private Type type;
	@SerializedName("lengthSec")
	@Expose
	private int lengthSec = 0;
	@SerializedName("folder")
	@Expose
	private String folder;

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return The type
	 */
	public Type getType() {
		return type;
	}

	public int getLengthSec() {
		return lengthSec;
	}
	
	public String getFolder() {
		return folder;
	}	
	
	public enum Type {
		@SerializedName("noise")
		NOISE("noise"), 
		@SerializedName("music")
		MUSIC("music");
		private final String value;

		private Type(String v) {
			value = v;
		}

		public String getValue() {
			return value;
		}
	}
}
