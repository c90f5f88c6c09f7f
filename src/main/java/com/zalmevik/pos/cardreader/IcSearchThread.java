/*
 * Polls each slot in reader.icSlots for an IC card until one answers, reader.timeout passes or
 * reader.cancelled is set, then reports the result code to reader.icCardCallback; the CardReader
 * supplies the slots, the limit and the cancel flag.
 */
package com.zalmevik.pos.cardreader;

import com.zalmevik.pos.ic.IcCard;

final class IcSearchThread extends Thread
{
	private CardReader reader;
	private int icStatus = -1;
	private int result = -100;
	/**
	 * Taken when the object is constructed, so time spent before start() counts toward the
	 * timeout.
	 */
	private long startTime = System.currentTimeMillis();
	private long currentTime = 0;
	private IcCard icCard;
	
	IcSearchThread(CardReader cr)
	{
		icCard = new IcCard();
		reader = cr;
	}
	
	@Override
	public final void run()
	{
		while (!reader.cancelled) 
		{
			for(int i=0; i<reader.icSlots.length; i++)
			{
				icStatus = icCard.Icc_Detect(reader.icSlots[i], (byte) 1);
				if (icStatus == 0)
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
						icCard.Icc_Close((byte) 1);
						result = CardReader.CARD_READER_TIMEOUT;
						break;
					}
				}
			}
			
			// -100 means no result yet
			if(result != -100)
			{
				break;
			}
		}
		
		if(reader.cancelled)
		{
			icCard.Icc_Close((byte) 1);
		}
		
		// When the loop ended by cancellation, result is still -100, and that is the value the
		// callback receives.
		if(reader.icCardCallback != null)
		{
			reader.icCardCallback.onSearchResult(result);
		}
	}
}
