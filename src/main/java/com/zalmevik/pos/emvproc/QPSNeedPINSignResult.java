/*
 * Holds the outputs of qpsCheck_IfNeedPINSign: PIN and signature flag bytes, 0x30 for no and 0x31
 * for yes, and a result code, 0 or -1.
 */
package com.zalmevik.pos.emvproc;

public class QPSNeedPINSignResult
{
	private byte needPin;
	private byte needSign;
	private int result;
	
	public byte getIsQPSNeedPIn()
	{
		return needPin;
	}
	
	public byte getIsQPSNeedSign()
	{
		return needSign;
	}
	
	public int getQPSNeedPINSignResult()
	{
		return result;
	}
	
	public void setIsQPSNeedPIn(byte needPin)
	{
		this.needPin = needPin;
	}
	
	public void setIsQPSNeedSign(byte needSign)
	{
		this.needSign = needSign;
	}
	
	public void setQPSNeedPINSignResult(int result)
	{
		this.result = result;
	}
}
