/*
 * Carries a status code and a raw byte body; it has no text form, so getResponse returns null.
 */
package com.renriza.mobilesdk;

class BinaryResponse extends ServerResponse
{
	private byte[] data;
	
	public BinaryResponse(int responseCode, byte[] data)
	{
		super(responseCode);
		this.data = data;
	}
	
	byte[] getData()
	{
		return data;
	}

	@Override
	public String getResponse()
	{
		return null;
	}
}
