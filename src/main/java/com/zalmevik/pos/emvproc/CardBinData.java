/*
 * Keeps two card-prefix lists, B and C, as text made of "{length,prefix}" entries and answers
 * whether a card number matches any entry. The B list starts from a built-in default and the C
 * list starts empty. SetCardBin turns raw records into that text and writes it to an app-private
 * file. isInCardBinB and isInCardBinC first call loadCardBin, which replaces the in-memory list
 * with the file's content whenever the file exists, then scan the entries. One shared instance is
 * handed out by getInstance.
 */
package com.zalmevik.pos.emvproc;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CardBinData
{
	/**
	 * Created on the first getInstance call; the Context passed then is the one kept, and later
	 * contexts are ignored.
	 */
	private static CardBinData instance;
	/**
	 * CardBinB
	*/
	private String cardBinBList="{16,622622}{16,623683}{16,622618}{16,622617}{16,621691}{16,622619}{16,622620}{16,622616}" +
			"{19,623058}{16,622535}{16,622536}{16,622538}{16,622539}{16,622983}{16,622986}{16,622989}{19,621626}{16,627066}"+
			"{16,627067}{16,627068}{16,627069}{16,622298}{18,622908}{18,622909}{16,621492}{16,621491}{16,621490}{16,623155}"+
			"{16,621489}{16,623156}{16,623157}{16,623158}{16,623159}{16,620518}{16,622661}{16,622662}{16,622663}{16,622665}"+
			"{16,622666}{16,622668}{16,622673}{16,621771}{16,621773}{16,621768}{16,621769}{19,623686}{19,623218}{19,623219}"+
			"{19,622180}{19,621582}{19,622182}{19,622187}{19,622189}{19,623038}{19,621439}{18,622439}{19,623595}{16,622448}"+
			"{19,623128}{19,621727}{19,621469}{19,621625}{19,623688}{19,623665}{19,623113}{19,623627}{19,621463}{16,622322}"+
			"{19,623189}{19,621363}{19,623576}{16,621777}{16,623110}{17,623123}{19,621458}{16,622391}{19,621403}{19,623119}"+
			"{19,622937}{19,623101}{18,623130}{19,623116}{19,621200}{19,623007}{19,623078}{19,621737}{19,622147}{19,621633}"+
			"{19,623057}{19,623093}{18,603367}{18,623061}{18,622878}{18,623209}{19,622309}{16,621028}{19,623083}{19,621775}"+
			"{19,623203}{17,603601}{19,622877}{19,622879}{19,621067}{19,621068}{19,623098}{19,623099}{16,622275}{16,621269}"+
			"{18,623165}{19,621448}{19,621296}{19,621551}{16,623017}{16,623213}{16,621517}{19,621366}{19,621388}{16,621497}"+
			"{19,621498}{19,623060}{19,623193}{19,621766}{19,623139}{18,623167}{16,621268}{16,622449}{16,623067}{19,623039}"+
			"{18,620522}{18,622267}{18,623185}{18,623183}{18,621005}{16,623020}{16,623021}{16,623022}{16,623023}{16,622630}"+
			"{16,622631}{16,622632}{16,622633}{16,621222}{16,620552}{19,622363}{19,621455}{19,621728}{19,621518}{19,622992}"+
			"{19,623133}{17,621456}{19,621562}{17,622856}{17,623221}{19,622979}{19,623037}{16,623505}{19,621748}{19,623160}"+
			"{19,623138}{16,623660}{19,623132}{19,621449}{19,623537}{16,621495}{19,623162}{19,623552}{19,623072}{16,621453}";
	/**
	 * CardBinC
	*/
	private String cardBinCList="";
	/**
	 * Used only to open the app-private files that hold the saved lists.
	 */
	private Context context;
	
	private CardBinData(Context context)
	{
		this.context=context;
	}
	
	/**
	 * Reads the B or C file and joins its lines with no separator, which is safe because entries
	 * are delimited by braces; on an IOException it returns whatever was read before it, possibly
	 * an empty string.
	 */
	private String readCardBinFile(boolean isBinB)
	{
    	String fileName="CardBinCData";
    	if(isBinB)
    	{
    		fileName="CardBinBData";
    	}
    	
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        
        try
        {
			FileInputStream fs=context.openFileInput(fileName);
			br=new BufferedReader(new InputStreamReader(fs));
            for(String line=null;(line=br.readLine())!=null;)
            {
                sb.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(br != null)
            {
                try
                {
                	br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Opens the file with MODE_PRIVATE, so the whole previous list is replaced rather than
     * appended to; returns false if either the write or the close throws.
     */
    private boolean writeCardBinFile(String content,boolean isBinB)
    {
    	boolean result=true;

    	String fileName="CardBinCData";
    	if(isBinB)
    	{
    		fileName="CardBinBData";
    	}
    	
        BufferedWriter br = null;

        try
        {
			FileOutputStream fs=context.openFileOutput(fileName, Context.MODE_PRIVATE);
			br=new BufferedWriter(new OutputStreamWriter(fs));
			br.write(content);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            result=false;
        }
        finally
        {
            if(br != null)
            {
                try
                {
                	br.close();
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                    result=false;
                }
            }
        }
        return result;
    }
    
    /**
     * Tests whether the file exists by opening and closing it; a missing file raises
     * FileNotFoundException, which is an IOException, so the result is false.
     */
    private boolean hasCardBinFile(boolean isBinB)
    {
		try
		{
	    	String fileName="CardBinCData";
	    	if(isBinB)
	    	{
	    		fileName="CardBinBData";
	    	}
	    	
			context.openFileInput(fileName).close();
			return true;
		}
		catch (java.io.IOException e)
		{
			return false;
		}
    }
    
    /**
     * When the file exists, its content replaces the field even if it is empty; otherwise the
     * field keeps its value, so B falls back to the built-in list and C stays empty.
     */
    private String loadCardBin(boolean isBinB)
    {
    	if(hasCardBinFile(isBinB))
        {
        	String s=readCardBinFile(isBinB);
        	if(isBinB)
    		{
    			cardBinBList=s;
    		}
    		else
    		{
    			cardBinCList=s;
    		}
        }
    	
    	if(isBinB)
    	{
			Log.i("--------GetCardBin--------", cardBinBList);
    		return cardBinBList;
    	}
    	else
    	{
			Log.i("--------GetCardBin--------", cardBinCList);
    		return cardBinCList;
    	}
    }
	
	public static CardBinData getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new CardBinData(context);
		}
		return instance;
	}
	
    /**
     * Each record is read as text whose first two characters are the card length and next six the
     * prefix, e.g. bytes "19621626" become "{19,621626}"; a null or empty array returns true and
     * leaves the file untouched.
     */
    public boolean SetCardBin(byte[][] cardBinData,boolean isBinB)
    {
    	if(cardBinData==null||cardBinData.length<=0)
    	{
    		return true;
    	}
		String data="";
		for(int i=0;i<cardBinData.length;i++)
		{
			Log.i("--------SetCardBin--------", new String(cardBinData[i]));
			// substring(2,8) needs at least 8 characters per record, otherwise it throws
			// StringIndexOutOfBoundsException.
			data+="{"+new String(cardBinData[i]).substring(0,2)+","+new String(cardBinData[i]).substring(2,8)+"}";
		}
		if(writeCardBinFile(data,isBinB))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
	
	/**
	 * Reloads the list on every call, so a file written by SetCardBin takes effect on the next
	 * check.
	 */
	public boolean isInCardBinB(String cardNo)
	{
		if(cardNo==null||cardNo.isEmpty())
		{
			return false;
		}
		cardBinBList=loadCardBin(true);
		if(cardBinBList.isEmpty())
		{
			return false;
		}
		// "{16,622622}{19,623058}" becomes "16,622622|19,623058|", and split drops the trailing
		// empty piece, leaving two "length,prefix" entries.
		String[] cardBinListArray=cardBinBList.replaceAll("\\{", "").replaceAll("\\}", "|").split("\\|");
		String[] tmpCardBin=null;
		for(int i=0;i<cardBinListArray.length;i++)
		{
			tmpCardBin=cardBinListArray[i].split("\\,");
			// Both must hold: "6226221234567890" (16 digits) matches {16,622622}, but a 19-digit
			// number with the same prefix does not.
			if(cardNo.startsWith(tmpCardBin[1])&&cardNo.length()==Integer.parseInt(tmpCardBin[0]))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as isInCardBinB, but over the C list, which is empty and so matches nothing until
	 * a C file has been written.
	 */
	public boolean isInCardBinC(String cardNo)
	{
		if(cardNo==null||cardNo.isEmpty())
		{
			return false;
		}
		cardBinCList=loadCardBin(false);
		if(cardBinCList.isEmpty())
		{
			return false;
		}
		String[] cardBinListArray=cardBinCList.replaceAll("\\{", "").replaceAll("\\}", "|").split("\\|");
		String[] tmpCardBin=null;
		for(int i=0;i<cardBinListArray.length;i++)
		{
			tmpCardBin=cardBinListArray[i].split("\\,");
			if(cardNo.startsWith(tmpCardBin[1])&&cardNo.length()==Integer.parseInt(tmpCardBin[0]))
			{
				return true;
			}
		}
		return false;
	}
}
