/*
 * Holds an in-memory table of stock code records as TextInfo objects and answers lookups and
 * searches against it. The table is filled either by parsing a raw resource of 25-byte records
 * through load, or by reading back the private cache file that save writes in a separate
 * DataOutputStream format. searchResults falls back to that cache when the table is empty. A
 * CodeTableUpdater thread downloads a fresh table, setBackup parses it into a separate array,
 * mergeBackup folds it into the live entries, and save rewrites the cache. The entries and count
 * fields are shared by all these paths, and the search loops trust count as the number of usable
 * records.
 */
package com.b.c.stock;

import android.content.Context;

import com.b.c.stock.model.TextInfo;
import com.market.base.util.io.FileUtil;
import com.soldanix.common.util.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class CodeTable {

	/**
	 * Single shared table, created by getInstance on first use and not replaced afterwards.
	 */
	private static CodeTable instance;
	/**
	 * Cap on hits for the TextInfo list searches; the string searches stop at 10 instead.
	 */
	private static final int MAX_RESULTS = 100;
	/**
	 * Name of the app-private file that save writes and loadCache reads back.
	 */
	private static String CACHE_FILE = "codebase.dat";

	private Context context = null;// used for accessing the raw resource

	// code table entries
	private TextInfo[] entries = null;
	/**
	 * Number of records the search loops walk; set from the resource header, the cache header or
	 * the merged array length.
	 */
	private int count = 0;
	private int resourceId = -1; // id of the code table resource
	/**
	 * One list reused by every string search: each call clears it and returns this same instance,
	 * so a list returned earlier changes on the next search.
	 */
	private ArrayList results = new ArrayList();// store search results

	/**
	 * Records parsed from a download by setBackup and waiting for mergeBackup; null when the data
	 * was too short or its count out of range.
	 */
	private TextInfo[] backup = null;
	private Object lock = new Object();
	/**
	 * Created together with the table; a Thread can be started only once, so startUpdate can run a
	 * single time per table.
	 */
	private Thread updateThread = new CodeTableUpdater(this);

	public static CodeTable getInstance() {

		// The new table has no context, so setContext or load must run before any resource or file
		// access.
		if (instance == null) {
			instance = new CodeTable();
		}

		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private boolean hasContext() {
		return this.context != null;
	}

	/**
	 * Parses the resource, then calls save whatever the parse returned; save itself writes nothing
	 * when there are no entries.
	 */
	public boolean load(Context context, int resId) {

		this.setContext(context);
		this.setResourceId(resId);

		boolean result = this.loadFromResource();

		this.save();

		return result;
	}

	public void setResourceId(int resId) {
		this.resourceId = resId;
	}

	public boolean isEmpty() {
		return (this.count == 0);
	}

	// load data from resource to entries array
	private boolean loadFromResource() {

		// Stays false without a context; the records are parsed only if the header was read and
		// holds a non-zero count.
		boolean result = false;

		if (this.hasContext()) {

			result = true;
			byte[] data = null;
			InputStream inputStream = null;

			try {

				inputStream = this.context.getResources().openRawResource(
						this.resourceId);
				// The whole resource is read in one call sized by available(); the first four
				// bytes hold the record count.
				int All = inputStream.available();

				if (All == 0) {
					result = false;
				} else {
					data = new byte[All];
					inputStream.read(data, 0, All);
					count = ByteUtil.readInt(data, 0);
					if (count == 0) {
						result = false;
					}
				}

			} catch (Exception e) {
				// Any read failure leaves no table and a count of 0.
				this.entries = null;
				result = false;
				this.count = 0;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

			if (result) {
				// An existing entries array is reused and overwritten record by record.
				if (this.entries == null) {
					this.entries = new TextInfo[this.count];
					for (int i = 0; i < count; i++) {
						this.entries[i] = new TextInfo();
					}
				}

				// table: id-4bytes ; title-9bytes ; note-11bytes ; level-1byte
				// the records follow the 4-byte count
				int index = 4;
				// Record i starts at offset 4 + 25 * i, so the third record (i = 2) starts at 54;
				// the note is trimmed, the title is not.
				int i;
				for (i = 0; i < count; i++) {

					this.entries[i].id = ByteUtil.readInt(data,
							index);

					index += 4;
					this.entries[i].title = ByteUtil.readString(data,
							index, 9);

					index += 9;
					this.entries[i].note = ByteUtil.readString(
							data, index, 11).trim();

					index += 11;
					this.entries[i].level = data[index];

					index++;
				}

			}

		}

		return result;
	}

	private void copyEntry(TextInfo from, TextInfo to) {
		// Copies field by field into the caller's object, so the returned record is separate from
		// the table's.
		to.id = from.id;
		to.level = from.level;
		to.title = from.title;
		to.note = from.note;
	}

	// get next stock
	public TextInfo getNextEntry(int _id) {

		// Finds the first record with this id by linear scan and returns a copy of the one after
		// it, wrapping from the last record to the first; null when the id is absent or no table
		// is loaded.
		TextInfo textInfo = null;

		if (this.entries != null) {

			textInfo = new TextInfo();

			// locate the id of current stock
			int index = -1;
			for (int i = 0; i < this.entries.length; i++) {

				if (this.entries[i].id == _id) {
					index = i;
					break;
				}
			}

			if (index == -1) {
				textInfo = null;
			} else if (index == this.entries.length - 1) {
				this.copyEntry(this.entries[0], textInfo);
			} else {
				this.copyEntry(this.entries[index + 1], textInfo);
			}
		}

		return textInfo;

	}

	// get previous stock
	public TextInfo getPrevEntry(int _id) {

		// Returns a copy of the record before the first one with this id; unlike getNextEntry
		// there is no wrap, so the first record gives null, as does an unknown id.
		TextInfo textInfo = null;

		if (this.entries != null) {

			textInfo = new TextInfo();

			// locate the id of current stock
			int index = -1;
			for (int i = 0; i < this.entries.length; i++) {

				if (this.entries[i].id == _id) {
					index = i;
					break;
				}
			}

			if (index == -1) {
				textInfo = null;
			} else if (index == 0) {
				textInfo = null;
			} else {
				this.copyEntry(this.entries[index - 1], textInfo);
			}
		}

		return textInfo;

	}
	private void clearResults(){
		// Empties the shared results list before a string search refills it.
		for (int i = 0 ; i < results.size() ; i++){
			results.remove(i);
		}
		results.clear();
	}

	// search by stock code
	private ArrayList searchByCode(String key) {
				
		// Treats the key as the leading digits of a six-digit code; a key Integer.valueOf rejects
		// returns null. Key "60" adds four zeros, so multiplier is 10000 and id 600519 / 10000 =
		// 60 matches.
		String buffer = "";
		int keyLen = key.length();
		int lKey;
		try {
			lKey = Integer.valueOf(key);
		} catch (NumberFormatException e) {
			return null;
		}

		int multiplier = 1;
		int digit = 6 - keyLen;
		for (int i = 0; i < digit; i++) {
			buffer = buffer + "0";
		}
		if (buffer.length() > 0) {
			buffer = "1" + buffer;
			multiplier = Integer.valueOf(buffer);
		}

		int numResults = 0;
		clearResults();
		for (int i = 0; i < this.count; i++) {

			boolean isCodeMatched = false;
			boolean isOfSuitableLevel = false;

			// Ids below 1000000 are compared directly; larger ids carry digits above the six-digit
			// code, so the key is lifted by 1000000 first: for key 60 and id 1600519 both sides
			// give 160.
			if ((this.entries[i].id / 1000000) == 0) {
				if (this.entries[i].id / multiplier == lKey) {
					isCodeMatched = true;
				}
			} else {
				if ((1000000 + lKey * multiplier) / multiplier == this.entries[i].id / multiplier) {
					isCodeMatched = true;
				}
			}

			// Records with level 9 or 19 never appear in the string results.
			isOfSuitableLevel = ((this.entries[i].level != 9) && (this.entries[i].level != 19));

			boolean isMatched = (isCodeMatched && isOfSuitableLevel);

			if (isMatched) {

				// Each hit is the id's low six digits zero-padded, two spaces, then the title; id
				// 1600519 gives "600519  " followed by the title.
				String node = String.format("%06d", (this.entries[i].id % 1000000));
				node += "  " + this.entries[i].title;

				results.add(node);

				numResults++;

			}

			// Stops after 10 hits, not MAX_RESULTS.
			if (numResults == 10) {
				break;
			}

		}

		return results;

	}

	// search by the first letter(s) of the abbreviation of stock names
	private ArrayList searchByAbbr(String key) {

		// The uppercased key must start the note, so "pa" matches a note beginning "PA" but not
		// one that only contains it.
		key = key.toUpperCase();

		int keyLen = key.length();

		clearResults();

		int numResults = 0;
		for (int i = 0; i < this.count; i++) {

			boolean isAbbrMatched = false;
			boolean isOfSuitableLevel = false;

			if (this.entries[i].note.indexOf(key, 0) == 0) {
				isAbbrMatched = true;
			}

			isOfSuitableLevel = ((this.entries[i].level != 9) && (this.entries[i].level != 19));

			boolean isMatched = (isAbbrMatched && isOfSuitableLevel);

			if (isMatched) {

				String node = String.format("%06d", (this.entries[i].id % 1000000));
				node += "  " + this.entries[i].title;

				results.add(node);

				numResults++;

			}

			if (numResults == 10) {
				break;
			}

		}

		return results;

	}

	// search by stock name
	private ArrayList searchByName(String key) {

		clearResults();
		int keyLen = 0;
		// Matches when the uppercased key occurs anywhere in the title; the title is left in its
		// stored case.
		String keys = key.toUpperCase();

		key = keys;
		keyLen = key.length();

		int numResults = 0;
		for (int i = 0; i < this.count; i++) {

			boolean isNameMatched = false;
			boolean isOfSuitableLevel = false;

			if (this.entries[i].title.indexOf(key) >= 0) {
				isNameMatched = true;
			}

			isOfSuitableLevel = ((this.entries[i].level != 9) && (this.entries[i].level != 19));

			boolean isMatched = (isNameMatched && isOfSuitableLevel);

			if (isMatched) {

				String node = String.format("%06d", (this.entries[i].id % 1000000));// stock code
				node += "  " + this.entries[i].title;// stock name

				results.add(node);

				numResults++;

			}

			if (numResults == 10) {
				break;
			}

		}

		return results;

	}

	public ArrayList search(String key, int searchType) {

		// Dispatches on searchType 0 (code), 1 (abbreviation prefix) or 2 (name); any other type,
		// or a count of 0, returns null.
		ArrayList list = null;
		if (this.count != 0) {
			if (searchType == 0) {
				list = searchByCode(key);
			} else if (searchType == 1) {
				list = searchByAbbr(key);
			} else if (searchType == 2) {
				list =searchByName(key);
			}
		}
		return list;
	}


	/**
	 * Unlike search, tries the cache file when the table is null or empty and returns null if that
	 * fails; an unknown searchType also gives null.
	 */
	public CopyOnWriteArrayList<TextInfo> searchResults(String key, int searchType)
	{
		CopyOnWriteArrayList<TextInfo> list = null;

		if (this.entries == null) {
			if (!this.loadCache()) {
				return(null);
			}
		}
		
		if(this.entries.length == 0) {
			if (!this.loadCache()) {
				return(null);
			}			
		}
		
		if (searchType == 0) {
			list = searchCodeList(key);
		} else if (searchType == 1) {
			list = searchAbbrList(key);
		} else if (searchType == 2) {
			list = searchNameList(key);
		}

		return(list);
	}

	// search by stock code
	private CopyOnWriteArrayList<TextInfo> searchCodeList(String key)
	{
	   // Same prefix rule as searchByCode but with no level filter and up to MAX_RESULTS hits,
	   // each a fresh TextInfo copy; no hit returns null, not an empty list.
	   CopyOnWriteArrayList<TextInfo> list = new CopyOnWriteArrayList<TextInfo>();
	   int lKey;
	   
	   try
	   {
	      lKey = Integer.valueOf(key);
	   } 
	   catch(Exception e)
	   {
		   return(null);
	   }  		
		
	   String buffer = "";
	   int keyLen = key.length();
	   
	   int multiplier = 1;
	   int digit = 6 - keyLen;
	   
	   for(int i = 0; i < digit; i++)
	   {
	      buffer = buffer + "0";
	   }
	   
	   if(buffer.length() > 0)
	   {	  
	      buffer = "1" + buffer;
	      multiplier = Integer.valueOf(buffer);
	   }
	   
	   int numResults = 0;
	   for(int i = 0; i < this.count; i++)
	   {	    
		  boolean isCodeMatched = false;
	      
	      if((this.entries[i].id / 1000000) == 0)
	      {
	    	  if((this.entries[i].id / multiplier) == lKey)
	    	  {
	    		  isCodeMatched = true;
	    	  }  	  	     
	      }
	      else
	      {
	    	  if( (1000000 + lKey * multiplier) / multiplier  == this.entries[i].id / multiplier)
	    	  {
	    		  isCodeMatched = true;
	    	  } 
	      }
	 	  
		  boolean isMatched = ( isCodeMatched );  

	      if(isMatched)
	      {	
	    	 TextInfo textInfo = new TextInfo();
	    	 
	    	 textInfo.id = this.entries[i].id;
	    	 textInfo.title = this.entries[i].title;
	    	 textInfo.note = this.entries[i].note;
	    	 textInfo.level = this.entries[i].level;
			 list.add(textInfo);
			 numResults++;
	      }
	      
	      if(numResults == MAX_RESULTS)
	      {
	         break;
	      }
	   }
	   
	   if(list.size() == 0)
	   {
		   list = null;
	   }
	   
	   return(list); 
	}	 
	
	private CopyOnWriteArrayList<TextInfo> searchAbbrList(String key)
	{
		// Wider than searchByAbbr: the key may occur anywhere in the note, and no level is
		// excluded.
		CopyOnWriteArrayList<TextInfo> list = new CopyOnWriteArrayList<TextInfo>();	
		key = key.toUpperCase();
		int keyLen = key.length();
	      
	   int numResults = 0;
	   for(int i = 0; i < this.count; i++)
	   {	    
		   boolean isAbbrMatched = false;

	 	   if(this.entries[i].note.indexOf(key) >= 0)
	 	   {
	 		   isAbbrMatched = true;
	 	   }
		   
		   boolean isMatched = ( isAbbrMatched );  

	      if(isMatched)
	      {	
	    	 TextInfo textInfo = new TextInfo();
	    	 
	    	 textInfo.id = this.entries[i].id;
	    	 textInfo.title = this.entries[i].title;
	    	 textInfo.note = this.entries[i].note;
	    	 textInfo.level = this.entries[i].level;
			 list.add(textInfo);
			 numResults++;
	      }
	      
	      if(numResults == MAX_RESULTS)
	      {
	         break;
	      }
	   }
		   
		if (list.size() == 0) {
			list = null;
		}

		return (list);
	}	
	
	private CopyOnWriteArrayList<TextInfo> searchNameList(String key)
	{
		// Name match as in searchByName, without the level filter and capped at MAX_RESULTS.
		CopyOnWriteArrayList<TextInfo> list = new CopyOnWriteArrayList<TextInfo>();	
		key = key.toUpperCase();
		
		int numResults = 0;
		for (int i = 0; i < this.count; i++) {
			boolean isNameMatched = false;

			if (this.entries[i].title.indexOf(key) >= 0) {
				isNameMatched = true;
			}
		   
			boolean isMatched = ( isNameMatched );  

	      if(isMatched)
	      {	
	    	 TextInfo textInfo = new TextInfo();
	    	 
	    	 textInfo.id = this.entries[i].id;
	    	 textInfo.title = this.entries[i].title;
	    	 textInfo.note = this.entries[i].note;
	    	 textInfo.level = this.entries[i].level;
			 list.add(textInfo);
			 numResults++;
	      }
	      
	      if(numResults == MAX_RESULTS)
	      {
	         break;
	      }
			
		}

		if (list.size() == 0) {
			list = null;
		}
		   
	   return(list);
	}	 

	public TextInfo findEntry(int id) {

		// Returns the stored record itself, not a copy, so changes by the caller alter the table;
		// null when absent or unloaded.
		TextInfo entry = null;

		if (this.entries != null) {
			for (int i = 0; i < this.entries.length; i++) {
				if (this.entries[i].id == id) {
					entry = this.entries[i];
					break;
				}
			}
		}

		return entry;
	}

	public void saveFile(byte[] data, String fileName) {

		FileOutputStream fos = null;

		try {

			// MODE_PRIVATE writes to the app's own file storage and replaces an existing file;
			// failures are only printed.
			fos = this.context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(data);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public byte[] readFile(String fileName) {

		// Sizes the buffer from available() and reads once; returns null when the file cannot be
		// opened.
		byte[] data = null;

		FileInputStream fis = null;
		try {
			fis = this.context.openFileInput(fileName);
			data = new byte[fis.available()];
			fis.read(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return data;

	}

	// parse a downloaded code table into backup
	public synchronized void setBackup(byte[] data) {

		// Fewer than four bytes cannot hold the count, so the backup is dropped.
		if (data.length < 4) {
			this.backup = null;
		} else {
			// The count must be positive and fit the bytes after the header: 54 bytes leave 50,
			// room for 2 records, so a count of 3 drops the backup.
			int n = ByteUtil.readInt(data, 0);
			// each record takes 25 bytes after the 4-byte count
			if (n <= 0 || n > (data.length - 4) / 25) {
				this.backup = null;
			} else {
				this.backup = new TextInfo[n];
				for (int i = 0; i < n; i++) {
					this.backup[i] = new TextInfo();
				}

				// table: id-4bytes ; title-9bytes ; note-11bytes ; level-1byte
				int index = 0, i;
				index = 4;
				// Same 25-byte layout as loadFromResource, read into backup instead of entries.
				for (i = 0; i < n; ++i) {
					backup[i].id = ByteUtil.readInt(data,
							index);
					index = index + 4;
					backup[i].title = ByteUtil.readString(data,
							index, 9);
					index = index + 9;
					backup[i].note = ByteUtil.readString(
							data, index, 11).trim();
					index = index + 11;
					backup[i].level = data[index];
					index++;
				}
			}
		}

	}

	// get index of the given stock in entries
	private int indexOfCode(int code) {

		// Linear scan for the first record with this id, -1 if none; entries must be non-null.
		int index = -1;
		for (int i = 0; i < this.entries.length; i++) {
			if (this.entries[i].id == code) {
				index = i;
				break;
			}
		}

		return index;
	}

	// use backup to update entries
	public synchronized void mergeBackup() {

		// Ids already in the table replace that slot; new ids are appended after the existing
		// records in backup order. Entries [1, 2] with backup [2, 3] become [1, backup's 2, 3] and
		// count becomes 3. Entries must already be loaded, since indexOfCode reads their length.
		if (this.backup != null && this.backup.length != 0) {

			ArrayList list = new ArrayList();

			for (int i = 0; i < this.backup.length; i++) {
				int index = this.indexOfCode(this.backup[i].id);
				if (index >= 0) {
					// The backup object itself is stored, so entries and backup share these
					// records.
					this.entries[index] = this.backup[i];
				} else {
					list.add(this.backup[i]);
				}
			}

			TextInfo[] tempPointers = null;

			if (this.entries != null) {
				tempPointers = new TextInfo[this.entries.length];
				System.arraycopy(this.entries, 0, tempPointers, 0,
						this.entries.length);
			}

			this.entries = new TextInfo[this.entries.length + list.size()];
			System.arraycopy(tempPointers, 0, this.entries, 0,
					tempPointers.length);
			System.arraycopy(list.toArray(), 0, this.entries,
					tempPointers.length, list.size());

			this.count = this.entries.length;
		}

	}

	// save the system code base to a file
	public void save() {

		// Writes the serialized table through FileUtil as CACHE_FILE only when there is a table
		// and a context.
		if (this.entries != null && this.entries.length != 0 && this.context != null) {
			byte[] data = this.serialize();
			if (data != null) {
				FileUtil.writeFile(this.context, data, CACHE_FILE);
			}
		}
	}

	public byte[] serialize() {

		// Cache format, unlike the resource layout: a big-endian int count, then per record an int
		// id, title and note as modified UTF-8 strings, and one level byte.
		byte[] b = null;

		// Entries must be non-null here; an empty table returns null.
		if (this.entries.length != 0) {

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bo);

			try {
				dos.writeInt(this.entries.length);
			} catch (IOException e) {
				try {
					dos.close();
					bo.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return b;
			}

			for (int i = 0; i < this.entries.length; i++) {
				try {
					dos.writeInt(this.entries[i].id);
					dos.writeUTF(this.entries[i].title);
					dos.writeUTF(this.entries[i].note);
					dos.writeByte(this.entries[i].level);
				} catch (IOException e) {
					// A record that fails to write is printed and the loop moves on to the next
					// one.
					e.printStackTrace();
				}
			}
			b = bo.toByteArray();

			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return b;
	}

	public void deserialize(byte[] data) {

		// Reads the format written by serialize and replaces both entries and count; truncated or
		// bad data leaves no table and a count of 0, and null data changes nothing.
		if (data != null) {

			this.entries = null;

			ByteArrayInputStream bi = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bi);

			try {

				int size = dis.readInt();

				this.entries = new TextInfo[size];
				this.count = size;

				for (int i = 0; i < size; i++) {
					TextInfo textInfo = new TextInfo();
					textInfo.id = dis.readInt();
					textInfo.title = dis.readUTF();
					textInfo.note = dis.readUTF();
					textInfo.level = dis.readByte();
					this.entries[i] = textInfo;
					
				}

			} catch (Exception e) {
				e.printStackTrace();
				this.entries = null;
				this.count = 0;
			}

		}
	}

	// load system databank from cache file
	private boolean loadCache() {

		// True only with a context, an existing cache file and data that deserialize accepts.
		boolean result = false;

		if (this.context != null) {

			boolean exists = FileUtil.exists(this.context, CACHE_FILE);
			if (exists) {
				byte[] data = FileUtil.readFile(this.context,
						CACHE_FILE);
				if (data != null) {
					this.deserialize(data);
					result = (this.entries != null);
				}
			}

		}

		return result;

	}

	// use thread to dynamically update code databank
	public void startUpdate() {

		updateThread.start();

	}

	final byte[] download(String urlStr) {

		// Reads the whole response into memory in 1024-byte chunks with a 30-second connect
		// timeout; returns null for a malformed URL, a failed connection setup or any error while
		// reading.
		byte[] data = null;

		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;

		try {

			url = new URL(urlStr);

		} catch (MalformedURLException e) {
			return null;
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "NetFox");
			conn.setConnectTimeout(30000);
		} catch (IOException e) {
			return null;
		}

		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			is = conn.getInputStream();
			int count = 0;
			while ((count = is.read(buffer, 0, 1024)) > 0) {
				bo.write(buffer, 0, count);
			}
			data = bo.toByteArray();
			return data;
		} catch (FileNotFoundException fnf) {
			data = null;
		} catch (Exception e) {
			data = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every path that reached the read, success or failure.
			conn.disconnect();
		}
		return data;

	}

}
