package com.almetix.pageimage;

import java.util.ArrayList;

public class InfoParser {

	private ArrayList<String> lines = new ArrayList<String>();

	public void addLine(String line)
	{
		lines.add(line);
	}

	// the text after key on the first line holding it (not only at its start: PAGES= follows the source bytes)
	public String getValue(String key)
	{
		for (String line : lines) {
			int pos = line.indexOf(key);
			if (pos != -1)
				return line.substring(pos + key.length());
		}
		return "";
	}

	public InfoParser filter(String word)
	{
		InfoParser result = new InfoParser();
		for (String line : lines) {
			if (line.startsWith(word))
				result.addLine(line);
		}
		return result;
	}

	public int getCount()
	{
		return lines.size();
	}

	public String getLine(int index)
	{
		return lines.get(index);
	}
}
