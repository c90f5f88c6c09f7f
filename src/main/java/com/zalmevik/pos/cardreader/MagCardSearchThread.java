/*
 * Opens the magnetic stripe reader and polls for a swipe until a read succeeds, reader.timeout
 * passes or reader.cancelled is set. It then closes the reader and passes the result code and any
 * valid track data to reader.magCardCallback.
 */
package com.zalmevik.pos.cardreader;

import com.zalmevik.pos.magic.MagCard;
import com.zalmevik.pos.magic.TrackResult;

final class MagCardSearchThread extends Thread
{
	private CardReader reader;
	private int status = -1;
	private int result = -100;
	private long startTime = System.currentTimeMillis();
	private long currentTime = 0;	
	private MagCard magCard;
	/**
	 * Tracks stay null unless the read marks them valid, so the callback gets null for missing
	 * tracks, and for every track on timeout or cancel.
	 */
	private byte[] track1Data = null;
	private byte[] track2Data = null;
	private byte[] track3Data = null;
	
	MagCardSearchThread(CardReader cr)
	{
		magCard = new MagCard();
		reader = cr;
	}
	
	@Override
	public final void run()
	{
		magCard.Mag_Open();
		
		while (!reader.cancelled) 
		{
			if (magCard.Mag_Swiped() == 0) 
			{
				TrackResult trackResult = new TrackResult();
				status = magCard.Mag_Read(trackResult);
				if (status == 0) 
				{
					if (trackResult.isTrackValid(1))
					{
						track1Data = trackResult.getTrackData(1);
					}
					if (trackResult.isTrackValid(2))
					{
						track2Data = trackResult.getTrackData(2);
					}
					if (trackResult.isTrackValid(3))
					{
						track3Data = trackResult.getTrackData(3);
					}
					result = CardReader.CARD_READER_SUCESS;
					break;
				}
			}
			
			// read timeout				
			currentTime = System.currentTimeMillis();
			// Checked after every pass, including a swipe whose read failed, so a bad read does
			// not stop the clock.
			if (currentTime - startTime > reader.timeout) 
			{
				result = CardReader.CARD_READER_TIMEOUT;
				break;
			}
		}
		
		magCard.Mag_Close();
		if(reader.magCardCallback != null)
		{
			MagCardResult magCardResult  = new MagCardResult();
			magCardResult.setTrack1(track1Data);
			magCardResult.setTrack2(track2Data);
			magCardResult.setTrack3(track3Data);
			reader.magCardCallback.onSearchResult(result, magCardResult);
		}
	}
}
