/*
 * Decides whether a contactless payment needs a PIN and a signature from parameters stored in
 * SharedPreferences, card tags read through the shared EmvProc, and the B/C prefix lists of
 * CardBinData. qpsCheck_ParamUpdate must run first: until both amount limits are stored,
 * qpsCheck_IfNeedPINSign returns result -1. Each decision is returned as a flag byte, 0x30 for no
 * and 0x31 for yes.
 */
package com.zalmevik.pos.emvproc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.pos.util.BytesArray;
import com.zalmevik.pos.util.BytesUtil;

import java.util.Map;

public class QPSCheckProc
{
	private Context context;
	private EmvProc emvProc=null;
	private CardBinData cardBinData;
	/**
	 * Transaction types compared with the transtype argument: 0x02 picks the caller's amount for
	 * the signature check, and 0x04 is the only type whose PIN need is evaluated.
	 */
	private byte signTransType=(byte)0x02;
	private byte pinTransType=(byte)0x04;
	private static QPSCheckProc instance=null;
	
	private QPSCheckProc(Context context)
	{
		this.context=context;
		emvProc=EmvProc.getInstance();
		cardBinData=CardBinData.getInstance(this.context);
	}
	
	/**
	 * Prefix match against two fixed AID values.
	 */
	private static boolean isQpsAid(String aid)
	{
		if(aid.startsWith("A000000333010102")||aid.startsWith("A000000333010103"))
		{
			return true;
		}
		return false;
	}
	
	public static QPSCheckProc getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new QPSCheckProc(context);
		}
		return instance;
	}
	
	public QPSNeedPINSignResult qpsCheck_IfNeedPINSign(byte transtype, String cardno, long amount)
	{
		QPSNeedPINSignResult qpsPINSignResult=new QPSNeedPINSignResult();
		SharedPreferences sharedPreferences=context.getSharedPreferences("QpsParam_Hisense", Context.MODE_PRIVATE);
		
		boolean qps_bisCDCVM = sharedPreferences.getBoolean("qps_bisCDCVM", false);
		boolean qps_bisSupport = sharedPreferences.getBoolean("qps_bisSupport", false);
		// -1 marks "never saved"; it is the default when the key is absent.
		long qps_lNoPinAmount = sharedPreferences.getLong("qps_lNoPinAmount", -1);
		boolean qps_bisBINB = sharedPreferences.getBoolean("qps_bisBINB", false);
		boolean qps_bisTradeNoPrint = sharedPreferences.getBoolean("qps_bisTradeNoPrint", false);
		long qps_lTradePrintAmount = sharedPreferences.getLong("qps_lTradePrintAmount", -1);
		
		byte PIN_FLAG=(byte)0x30;
		byte SIGN_FLAG=(byte)0x30;
		boolean NeedPin=false;
		boolean NeedSign=false;
		
		if((qps_lNoPinAmount==-1)||(qps_lTradePrintAmount==-1))
		{
			qpsPINSignResult.setIsQPSNeedPIn(PIN_FLAG);
			qpsPINSignResult.setIsQPSNeedSign(SIGN_FLAG);
			qpsPINSignResult.setQPSNeedPINSignResult(-1);
			return qpsPINSignResult;
		}
		
		Log.w("qpsCheck_IfNeedPINSign----qps_bisCDCVM----", ""+qps_bisCDCVM);
		Log.w("qpsCheck_IfNeedPINSign----qps_bisSupport----", ""+qps_bisSupport);
		Log.w("qpsCheck_IfNeedPINSign----qps_bisBINB----", ""+qps_bisBINB);
		Log.w("qpsCheck_IfNeedPINSign----qps_lNoPinAmount----", ""+qps_lNoPinAmount);
		Log.w("qpsCheck_IfNeedPINSign----qps_lTradePrintAmount----", ""+qps_lTradePrintAmount);
		
		if(transtype==pinTransType)
		{
			Map data = emvProc.clss_getCurrency();
			String currencyCode = (String) data.get("9F51");
			String sec_currency_code=(String) data.get("DF71");
			
			Log.w("DEBUG", "===isQPSNoNeedPin currency:" + currencyCode
					+ ", sec_currency:" + sec_currency_code);
			// Stays two zero bytes unless tag 9F6C is read successfully.
			byte []cdcvm = new byte[2];
			
            byte[] bTagList = new byte[2];
            bTagList[0] = (byte) 0x9F;
            bTagList[1] = (byte) 0x6C;
            BytesArray baResponse = new BytesArray();
            if(emvProc.getTLVData(bTagList, baResponse)==0)
            	cdcvm = baResponse.getData();
            	
		
			// E.g. cdcvm {0x00,0x80} with CDCVM enabled sets NeedPin and skips the amount and
			// card-list checks.
			if(qps_bisCDCVM&&cdcvm!=null&&((cdcvm[0]&0x80) != 0x80) && ((cdcvm[1]&0x80) == 0x80))
			{
				Log.w("DEBUG", "===isQPSNoNeedPin (cdcvm[0] & 0x80) != 0x80) && ((cdcvm[1] & 0x80) == 0x80))");
				NeedPin=true;
			}
			else if(qps_bisSupport)
			{
				// Uses the amount held by EmvProc, not the amount argument.
				long amt=emvProc.getTransData().getAmount();
				byte bAIDTagList[] = new byte[] 
	            { 
					(byte) 0x4F
	            };
				BytesArray bAResponse_aid = new BytesArray();
				// If tag 4F cannot be read, NeedPin stays false.
				if (emvProc.getTLVData(bAIDTagList, bAResponse_aid) == 0)
				{
					String aid = bAResponse_aid.toString();
					Log.w("DEBUG", "===isQPSNoNeedPin cardNo:" + cardno + "\n aid:" + aid
							+ "\n amount:" + amt
							+ "\n limit:" + qps_lNoPinAmount + "\n CardBinA flag:false"
							+ "\n CardBinB flag:" + qps_bisBINB
							+ "\n cdcvm: " + BytesUtil.bytes2HexString(cdcvm));
					byte COUNTRY_CODE=(byte)0;

					// Treated as domestic when both currency tags are empty or either equals
					// "0156"; any other pair takes the foreign branch.
					if((TextUtils.isEmpty(currencyCode)&&TextUtils.isEmpty(sec_currency_code))||(currencyCode!=null&&"0156".equals(currencyCode))||(sec_currency_code!=null&&"0156".equals(sec_currency_code)))
					{
						COUNTRY_CODE=(byte) 0x01;
					}
					
					if(COUNTRY_CODE != 0x01)//外卡
					{
						Log.w("DEBUG", "===isQPSNoNeedPin 外卡：currency"+ currencyCode
								+ ", sec_currency"+ sec_currency_code);
						// Foreign cards: NeedPin if the AID matches and the amount is within the
						// limit, or if the high bit of cdcvm[0] is clear.
						if((isQpsAid(aid)&&amt<=qps_lNoPinAmount)
								|| (cdcvm[0]&0x80) != 0x80)
						{
							NeedPin=true;
						}
					}
					else
					{
						// B mode requires a matching AID or a B-list card, and in both cases the
						// amount must be within the limit.
						if(qps_bisBINB)
						{
							Log.w("DEBUG", "===isQPSNoNeedPin cardbinB flag = true");
							if(isQpsAid(aid)
									||cardBinData.isInCardBinB(cardno))
							{
								Log.w("DEBUG", "===isQPSNoNeedPin isInCardBinB = true");
								if(amt<=qps_lNoPinAmount)
								{
									NeedPin=true;
								}
							}
						}
						else
						{
							Log.w("DEBUG", "===isQPSNoNeedPin cardbinB flag = false");
							// C mode: with limit 30000 and amount 25000, a card absent from the C
							// list sets NeedPin, while a listed card leaves it false.
							if(!cardBinData.isInCardBinC(cardno)&&amt<=qps_lNoPinAmount)
							{
								NeedPin=true;
							}
						}
					}
				}
			}
		}
		
		if(NeedPin)
		{
			PIN_FLAG=(byte)0x31;
		}
		
		// Signature flag is set only when this option is on and the amount is at or below the
		// print limit.
		if(qps_bisTradeNoPrint)
		{
			if(transtype==signTransType)
			{
				if(amount<=qps_lTradePrintAmount)
				{
					NeedSign=true;
				}
			}
			else
			{
				if(emvProc.getTransData().getAmount()<=qps_lTradePrintAmount)
				{
					NeedSign=true;
				}
			}
		}
		if(NeedSign)
		{
			SIGN_FLAG=(byte)0x31;
		}
		qpsPINSignResult.setIsQPSNeedPIn(PIN_FLAG);
		qpsPINSignResult.setIsQPSNeedSign(SIGN_FLAG);
		// 0 means the flags were computed from stored parameters; -1 is returned earlier when
		// limits are missing.
		qpsPINSignResult.setQPSNeedPINSignResult(0);
		
		return qpsPINSignResult;
	}
	
	/**
	 * The list goes to the B or C file according to qps_bisBINB, and only when support is on and
	 * records are given; a failed write returns -1 before any preference is saved.
	 */
	public int qpsCheck_ParamUpdate(boolean qps_bisCDCVM,boolean qps_bisSupport,long qps_lNoPinAmount,boolean qps_bisBINB,boolean qps_bisTradeNoPrint,long qps_lTradePrintAmount,byte[][] cardBinData)
	{
		if(qps_bisSupport&&cardBinData!=null&&cardBinData.length>0)
		{
			if(!this.cardBinData.SetCardBin(cardBinData, qps_bisBINB))
			{
				return -1;
			}
		}
		Log.w("qpsCheck_ParamUpdate----qps_bisCDCVM----", ""+qps_bisCDCVM);
		Log.w("qpsCheck_ParamUpdate----qps_bisSupport----", ""+qps_bisSupport);
		Log.w("qpsCheck_ParamUpdate----qps_bisBINB----", ""+qps_bisBINB);
		Log.w("qpsCheck_ParamUpdate----qps_lNoPinAmount----", ""+qps_lNoPinAmount);
		Log.w("qpsCheck_ParamUpdate----qps_lTradePrintAmount----", ""+qps_lTradePrintAmount);
		
		SharedPreferences sharedPreferences=context.getSharedPreferences("QpsParam_Hisense", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putBoolean("qps_bisCDCVM",qps_bisCDCVM);
		editor.putBoolean("qps_bisSupport",qps_bisSupport);
		editor.putBoolean("qps_bisBINB",qps_bisBINB);
		editor.putBoolean("qps_bisTradeNoPrint", qps_bisTradeNoPrint);
		editor.putLong("qps_lNoPinAmount",qps_lNoPinAmount);
		editor.putLong("qps_lTradePrintAmount",qps_lTradePrintAmount);
		
		// commit writes synchronously, so the stored values are on disk when 0 is returned.
		editor.commit();
		
		return 0;
	}
}
