/*
 * Holds one line of print text with its font and alignment codes; addData overwrites all three and
 * returns this for chaining.
 */
package com.velrorio.readcard.util;

public class PrintText {
	int _font;
	int _align;
	String _textData;
	
	public int getFont(){
		return _font;
	}
	
	public int getAlign(){
		return _align;
	}
	
	public String getTextData(){
		return _textData;
	}
	
	public PrintText  addData(int font, int align, String data){
		_font = font;
		_align = align;
		_textData = data;
		return this;
	}
}
