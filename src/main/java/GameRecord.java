/*
 * Keeps one RMS record store, opened by name in the constructor and created if absent, and stores
 * strings in it as writeUTF-encoded records. AddRecord appends a record, while LoadRecord and
 * UpdateRecord both address the record whose ID is getNextRecordID()-1, the last ID issued.
 * UpdateRecord therefore needs at least one AddRecord before it. Store and stream errors are
 * printed and swallowed, so callers get "" or 0 instead of an exception.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameRecord 
{

	/**
	 * Set by the constructor; stays null if opening the store fails.
	 */
	private RecordStore pRecord = null;
	/**
	 * Creates a new instance of GameRecord
	 */
	public GameRecord(String str) 
	{
		try
		{
			// The true argument creates the store when none of that name exists yet.
			pRecord = RecordStore.openRecordStore(str,true);
		}
		catch ( RecordStoreException e )
		{
			System.out.println( "[RMS] " + e );
			e.printStackTrace();
		}
	}

	public void CloseRecord ()
	{
	    try
	    {
	        pRecord.closeRecordStore();
	    }
	    catch ( RecordStoreException e )
	    {
	        System.out.println( "[RMS] " + e );
	        e.printStackTrace();
	    }
	}
   
	public void AddRecord (String str)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		
		try
		{
			// writeUTF prefixes a two-byte length, so readUTF in LoadRecord recovers the exact
			// string; for example "ab" becomes the four bytes 0, 2, 'a', 'b'.
			daos.writeUTF(str);
		}
		catch (IOException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		
		byte[] rec = baos.toByteArray();
		
		try 
		{
			// The new record takes the next ID, which then becomes the one LoadRecord and
			// UpdateRecord address.
			pRecord.addRecord(rec,0,rec.length);
		}
		catch(RecordStoreException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}	
	/**
	 * Reads the record with the highest ID ever issued: getNextRecordID()-1. For example, if the
	 * next ID is 4, record 3 is read. If that record was deleted, or the store is empty, rec stays
	 * null and "" is returned.
	 */
	public String LoadRecord()
	{
		byte[] rec = null;
		int iLast =0;
			try
			{
				iLast = pRecord.getNextRecordID()-1;
				rec = pRecord.getRecord( iLast );
			}
			catch ( RecordStoreException e )
			{
				System.out.println(e);
				e.printStackTrace();
			}
			
		if( rec == null )
		{
			return "";
		}
		ByteArrayInputStream bais = new ByteArrayInputStream( rec );
		DataInputStream dais = new DataInputStream( bais );
		String tempname = "";
		try                                                       
		{
			// Expects the length-prefixed form written by AddRecord or UpdateRecord; if the bytes
			// don't parse, "" is returned.
			tempname = dais.readUTF();
		}
		catch( Exception e )
		{
			System.out.println(e);
			e.printStackTrace();
		}
		return tempname;
	}
	public void UpdateRecord (String str)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		
		try
		{
			daos.writeUTF(str);
		}
		catch (IOException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		
		byte[] rec = baos.toByteArray();
		
		try 
		{
			// Uses the same last-ID rule as LoadRecord, so a record must already exist; on a fresh
			// store the next ID is 1, iLast is 0, and setRecord throws, which is caught and
			// printed below.
			int iLast = pRecord.getNextRecordID()-1;
			pRecord.setRecord(iLast,rec,0,rec.length);
		}
		catch(RecordStoreException e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	public int GetTotalRecord(){
		int iNumRec = 0;
		try
		{
			 // Counts live records, so after deletions it can be lower than getNextRecordID()-1;
			 // it returns 0 on any exception.
			 iNumRec = pRecord.getNumRecords();
		}
		catch( Exception e ) { }
		return iNumRec;
	}
	
	public void DeleteRecord (String str)
	{
		try 
		{
			// deleteRecordStore is static and removes a whole store by name, not one record; per
			// MIDP it throws while the store is still open, so CloseRecord must come first.
			pRecord.deleteRecordStore(str);
		}
		catch(RecordStoreException e)
		{
			System.out.println("[Delete RMS] "+e);
			e.printStackTrace();
		}
	}
}
