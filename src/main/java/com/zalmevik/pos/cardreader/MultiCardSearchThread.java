/*
 * Runs one combined search over the IC slot, the contactless reader and the magnetic stripe
 * reader. It checks them in that order on each pass, so an IC card wins over a tap and a tap wins
 * over a swipe in the same pass. The loop ends on the first hit, on reader.timeout or on
 * reader.cancelled. The local type code then picks which devices to close and which single
 * callback to notify; with no hit, every registered callback gets the result.
 */
package com.zalmevik.pos.cardreader;

import com.zalmevik.pos.ic.IcCard;
import com.zalmevik.pos.magic.MagCard;
import com.zalmevik.pos.magic.TrackResult;
import com.zalmevik.pos.picc.PiccCard;

final class MultiCardSearchThread extends Thread
{
	private CardReader reader;
	private int status = -1;
	private int result = -100;
	/**
	 * 5 marks an IC hit, 3 a contactless hit and 6 a swipe; -1 means nothing was found.
	 */
	private int type = -1;
	private long startTime = System.currentTimeMillis();
	private long currentTime = 0;
	private byte[] track1Data = null;
	private byte[] track2Data = null;
	private byte[] track3Data = null;
	
	private byte uidBuffer[]; 
	private byte infoBuffer[];
	private byte extraBuffer[];
	private byte cardTypeBuffer[] ;
	private IcCard icCard;
	private PiccCard piccCard;
	private MagCard magCard;
	
	MultiCardSearchThread(CardReader cr)
	{
		uidBuffer = new byte[128];
		infoBuffer = new byte[128];
		extraBuffer = new byte[128];
		cardTypeBuffer = new byte[8];
		icCard = new IcCard();
		piccCard = new PiccCard();
		magCard = new MagCard();
		
		reader = cr;
	}

	@Override
	public final void run() 
	{
		magCard.Mag_Open();
		// The contactless reader is closed before it is opened. The open status is overwritten by
		// the first detection and is never checked.
		piccCard.piccClose();
		status = piccCard.piccOpen();
		
		while (!reader.cancelled) 
		{
			// Detection IC
			status = icCard.Icc_Detect((byte) 1, (byte) 0);
			if (status == 0) 
			{
				type = 5;
				result = CardReader.CARD_READER_SUCESS;
				break;
			}
			
			// Detection PICC
			status = piccCard.piccDetect((byte) 0, cardTypeBuffer, uidBuffer, infoBuffer,
                    extraBuffer);			
			// A -10706 status from the first detect triggers a second attempt with mode 0x6D; only
			// the retry's status then decides whether this is a hit.
			if(status == -10706)
			{
				status = piccCard.piccDetect((byte) 0x6D, cardTypeBuffer, uidBuffer, infoBuffer,
	                     extraBuffer);
			}
			
			if (status == 0) 
			{
				type = 3;
				result = CardReader.CARD_READER_SUCESS; 
				break;
			}	
			
			// Detection MAG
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
					type = 6;
					result = CardReader.CARD_READER_SUCESS;
					// The magnetic reader is closed here, so the type 6 branch below closes only
					// the other two devices.
					magCard.Mag_Close();
					break;
				}
			}
			
			// read timeout				
			currentTime = System.currentTimeMillis();
			if (currentTime - startTime > reader.timeout) 
			{
				// On timeout all three devices are closed here, so the fallback branch below skips
				// closing them again.
				magCard.Mag_Close();
				piccCard.piccClose();
				icCard.Icc_Close((byte) 0);
				result = CardReader.CARD_READER_TIMEOUT;
				break;
			}
		}
		
		if(type == 5)
		{
			piccCard.piccClose();
			magCard.Mag_Close();
			if(reader.icCardCallback != null)
			{
				reader.icCardCallback.onSearchResult(result);
			}
		}
		else if(type == 3)
		{
			icCard.Icc_Close((byte) 0);
			magCard.Mag_Close();
			if(reader.rfCardCallback != null)
			{
				// map the detected contactless card type to the callback's card type code
				int cardType = 2;
				
				// Example: a first byte of 0x01 gives 0, 0x02 gives 1, 0x20 or 0x40 keep the
				// default 2, and any other value gives 0.
				if(cardTypeBuffer[0] == 0x01)
				{
					cardType = 0;
				}
				else if(cardTypeBuffer[0] == 0x02)
				{
					cardType = 1;
				}
				else if(cardTypeBuffer[0] != 0x20 && cardTypeBuffer[0] != 0x40)
				{
					cardType = 0;
				}
				reader.rfCardCallback.onSearchResult(result, cardType);
			}
		}
		else if(type == 6)
		{
			piccCard.piccClose();
			icCard.Icc_Close((byte) 0);
			if(reader.magCardCallback != null)
			{
				MagCardResult magCardResult  = new MagCardResult();
				magCardResult.setTrack1(track1Data);
				magCardResult.setTrack2(track2Data);
				magCardResult.setTrack3(track3Data);
				reader.magCardCallback.onSearchResult(result, magCardResult);
			}
		}
		else
		{
			// Reached on cancellation or timeout. Every registered callback gets the same result,
			// with card type 0 for the contactless one and null tracks for the magnetic one.
			if(result != CardReader.CARD_READER_TIMEOUT)
			{
				magCard.Mag_Close();
				piccCard.piccClose();
			}
			if(reader.icCardCallback != null)
			{
				reader.icCardCallback.onSearchResult(result);
			}
			if(reader.rfCardCallback != null)
			{
				reader.rfCardCallback.onSearchResult(result, 0);
			}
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
}
