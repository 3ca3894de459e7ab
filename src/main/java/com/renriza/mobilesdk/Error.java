/*
 * One error entry from a JSON error body: field, code and a description read from the key descr.
 * Only the description can be changed after parsing.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Error {

	@Expose
	@SerializedName("field")
	private String field;

	@Expose
	@SerializedName("code")
	private String code;

	@Expose
	@SerializedName("descr")
	private String description;

	public String getField(){ return field; }

	public String getCode(){ return code; }

	public String getDescription() { return description; }

	public void setDescription(String description){ this.description = description; }


}
