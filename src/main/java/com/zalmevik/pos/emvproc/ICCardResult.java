/*
 * Holds chip-card data as raw bytes — PAN, expiry date, track 2, card sequence number, amount and
 * entry mode — with getters returning hex text through BytesUtil. getTrack2Encrypt encrypts eight
 * track-2 bytes with a PED key and returns the result as hex-text bytes.
 */
package com.zalmevik.pos.emvproc;

import com.zalmevik.pos.ped.Ped;
import com.zalmevik.pos.util.BytesUtil;

public class ICCardResult
{
	/**
	 * Every field starts as an empty array, so the hex getters and toString work before any setter
	 * is called.
	 */
	private byte[] pan=new byte[0];
	private byte[] cardExpDate=new byte[0];
	private byte[] track2=new byte[0];
	private byte[] icCardSn=new byte[0];
	
	private byte[] amt=new byte[0];

	private byte[] entryMode=new byte[0];
	
	public byte[] getAmt()
	{
		return amt;
	}
	
	public String getAmtAsc()
	{
		return BytesUtil.bytes2HexString(this.amt);
	}
	
	public byte[] getCardExpDate()
	{
		return cardExpDate;
	}
	
	public String getCardExpDateAsc()
	{
		return BytesUtil.bytes2HexString(this.cardExpDate);
	}
	
	public byte[] getEntryMode()
	{
		return entryMode;
	}
	
	public String getEntryModeAsc()
	{
		return BytesUtil.bytes2HexString(this.entryMode);
	}
	
	public byte[] getIcCardSn()
	{
		return icCardSn;
	}
	
	public String getIcCardSnAsc()
	{
		return BytesUtil.bytes2HexString(this.icCardSn);
	}
	
	public byte[] getPan()
	{
		return pan;
	}
	
	/**
	 * Drops every uppercase 'F' from the hex text, removing padding, e.g. a PAN ending in 0x9F
	 * gives text ending in "9".
	 */
	public String getPanAsc()
	{
		return BytesUtil.bytes2HexString(this.pan).replace("F", "");
	}

	public byte[] getTrack2()
	{
		return track2;
	}
	
	/**
	 * Same 'F' removal as getPanAsc; other hex digits, such as a 'D' field separator, are kept.
	 */
	public String getTrack2Asc()
	{
		return BytesUtil.bytes2HexString(this.track2).replace("F", "");
	}
	
	/**
	 * Track 2 shorter than 9 bytes yields eight 0xFF bytes run through bcdBytes2Asc. Otherwise,
	 * for a 19-byte track 2, bytes 10–17 are encrypted in place and the last byte is left as is; a
	 * non-zero PED result gives an empty array.
	 */
	public byte[] getTrack2Encrypt(byte PIK_ID)
	{
		if(track2==null||track2.length<9)
		{
			 byte[] bTrack2 = new byte[8];
	         bTrack2[0] = (byte) 0xFF;
	         bTrack2[1] = (byte) 0xFF;
	         bTrack2[2] = (byte) 0xFF;
	         bTrack2[3] = (byte) 0xFF;
	         bTrack2[4] = (byte) 0xFF;
	         bTrack2[5] = (byte) 0xFF;
	         bTrack2[6] = (byte) 0xFF;
	         bTrack2[7] = (byte) 0xFF;
	         bTrack2 = BytesUtil.bcdBytes2Asc(bTrack2);
	         return bTrack2;
		}
		byte[] in=new byte[8];
		byte[] out=new byte[8];
		byte[] rtn=new byte[track2.length];
		// Works on a copy so the stored track2 array is not overwritten with ciphertext.
		System.arraycopy(track2, 0, rtn, 0, rtn.length);
		System.arraycopy(rtn, rtn.length-9, in, 0, 8);
		Ped ped = new Ped();
		int result = ped.Ped_desEncByKey((byte) 0x02,
									PIK_ID,
									(byte) 0x00,
									(byte) 0x02,
									in,
									out);
		if(result!=0)
		{
			return new byte[0];
		}
		System.arraycopy(out, 0, rtn, rtn.length-9, 8);
		String rtnAsc=BytesUtil.bytes2HexString(rtn);
		// Only one trailing 'F' is dropped here, unlike getTrack2Asc, which removes all of them.
		if(rtnAsc.charAt(rtnAsc.length()-1)=='F')
		{
			rtnAsc=rtnAsc.substring(0, rtnAsc.length()-1);
		}
		return rtnAsc.getBytes();
	}
	
	public void setAmt(byte[] amt)
	{
		this.amt = amt;
	}

	public void setCardExpDate(byte[] cardExpDate)
	{
		this.cardExpDate = cardExpDate;
	}
	
	public void setEntryMode(byte[] entryMode)
	{
		this.entryMode = entryMode;
	}
	
	public void setIcCardSn(byte[] icCardSn)
	{
		this.icCardSn = icCardSn;
	}
	
	public void setPan(byte[] pan)
	{
		this.pan = pan;
	}

	public void setTrack2(byte[] track2)
	{
		this.track2 = track2;
	}
	
	@Override
	public String toString()
	{
		return "pan="+getPanAsc()+"|cardExpDate="+getCardExpDateAsc()+"|track2="+getTrack2Asc()+"|cardSn="+getIcCardSnAsc()+"|Amt="+getAmtAsc()+"|entryMode= "+getEntryModeAsc();
	}
}
