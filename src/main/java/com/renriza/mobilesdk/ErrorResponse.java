/*
 * Error list from a JSON error body that may arrive under either of two keys.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

	@Expose
	@SerializedName("errors")
	List<Error> errors;

	@Expose
	@SerializedName("errorList")
	List<Error> errorList;

	/**
	 * errorList wins when it is present; errors is used only when errorList is absent.
	 */
	public List<Error> getErrors(){
		if(this.errorList != null) return this.errorList;
		else return errors;
	}

	/**
	 * Writes errorList, which getErrors prefers, so the value set here is what callers read back.
	 */
	public void setErrors(List<Error> errors) { this.errorList = errors; }

}
