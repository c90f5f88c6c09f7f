/*
 * Drives the contactless indicator lights through a single Led object, each method passing four
 * fixed byte values to setStatus. GreenOn and RedOn light briefly, block the calling thread for
 * 200 ms and then switch everything off through AllOff.
 */
package com.zalmevik.pos.emvproc;

import com.zalmevik.pos.led.Led;

public class ClssLed
{
	private Led led=new Led();
	
	/**
	 * Package-private, so only code in this package can create one.
	 */
	ClssLed()
	{
		
	}
	
	public void AllOff()
	{
		led.setStatus((byte)15, (byte)0, (byte)0, (byte)0);
	}
	
	public void BuleOn()
	{
		led.setStatus((byte)1, (byte)1, (byte)0, (byte)0);
	}
	
	public void GreenFlash()
	{
		led.setStatus((byte)4, (byte)2, (byte)1, (byte)30);
	}
	
	public void GreenOn()
	{
		led.setStatus((byte)4, (byte)1, (byte)0, (byte)0);
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		AllOff();
	}
	
	public void RedOn()
	{
		// Clears any lit indicator first so the red one shows alone during its 200 ms.
		AllOff();
		led.setStatus((byte)8, (byte)1, (byte)0, (byte)0);
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		AllOff();
	}
	
	public void YellowOn()
	{
		led.setStatus((byte)2, (byte)1, (byte)0, (byte)0);
	}
}
