/*
 * Opens the contactless reader and polls it for a card until one is detected, reader.timeout
 * passes or reader.cancelled is set. It then reports the result and a card type code to
 * reader.rfCardCallback. A failed open is reported at once as CARD_READER_RF_FAILED, with card
 * type 0.
 */
package com.zalmevik.pos.cardreader;

import com.zalmevik.pos.picc.PiccCard;

final class PiccSearchThread extends Thread
{
	private CardReader reader;
	private int status = -1;
	private int result = -100;
	
	private byte uidBuffer[]; 
	private byte infoBuffer[];
	private byte extraBuffer[];
	private byte cardTypeBuffer[];
	
	/**
	 * Taken at construction, so the timeout counts from when the thread object is built, not from
	 * start().
	 */
	private long startTime = System.currentTimeMillis();
	private long currentTime = 0;
	
	PiccSearchThread(CardReader cr)
	{
		uidBuffer = new byte[128];
		infoBuffer = new byte[128];
		extraBuffer = new byte[128];
		cardTypeBuffer = new byte[8];
		
		reader = cr;
	}
	
	@Override
	public final void run()
	{
		PiccCard piccCard = new PiccCard();
		piccCard.piccClose();
		status = piccCard.piccOpen();
		if (status != 0) 
		{
			result = CardReader.CARD_READER_RF_FAILED;
			if(reader.rfCardCallback != null)
			{
				reader.rfCardCallback.onSearchResult(result, 0);
			}
			
			return;
		}
		
		while (!reader.cancelled) 
		{
			status = piccCard.piccDetect((byte) 0, cardTypeBuffer, uidBuffer, infoBuffer,
                    extraBuffer);
			// A -10706 status from the first detect leads to a retry with mode 0x6D, and the
			// retry's status then decides this pass.
			if (status != 0) 
			{
				if(status == -10706)
				{
					status = piccCard.piccDetect((byte) 0x6D, cardTypeBuffer, uidBuffer, infoBuffer,
		                     extraBuffer);
				}
			}
			if (status == 0)			
			{
				result = CardReader.CARD_READER_SUCESS; 
				break;
			}
			else
			{
				// read timeout				
				currentTime = System.currentTimeMillis();
				if (currentTime - startTime > reader.timeout) 
				{				
					piccCard.piccClose();
					result = CardReader.CARD_READER_TIMEOUT;
					break;
				}
			}
		}
		
		// Only the timeout and cancel paths close the reader; after a detection it is left open.
		if(reader.cancelled)
		{
			piccCard.piccClose();
		}
		
		if(reader.rfCardCallback != null)
		{
			// map the detected contactless card type to the callback's card type code
			int cardType = 0;
			
			if(cardTypeBuffer[0] == 0x01)
			{
				cardType = 0;
			}
			else if(cardTypeBuffer[0] == 0x02)
			{
				cardType = 1;
			}
			else if(cardTypeBuffer[0] == 0x20 || cardTypeBuffer[0] == 0x40)
			{
				cardType = 2;
			}
			reader.rfCardCallback.onSearchResult(result, cardType);
		}
	}
}
