package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ManagedFile extends File
{
	private long lHandle = 0;
	private long lFlag = 0;
	private RandomAccessFile access = null;
	
	private static long fileCount = 0;

	/**
	 * Creates a managed file with a unique handle.
	 * 
	 * @param sFilePath - path of the file
	 * @param flag - I/O flag of the file
	 */
	public ManagedFile(String sFilePath, long flag)
	{
		super(sFilePath);
		
		// Handles come from a static counter shared by every instance, so the first file gets 1
		// and each later one the next value; the increment is not synchronized.
		this.lHandle = ++fileCount;
		this.lFlag = flag;
	}
	

	/**
	 * @return the handle
	 */
	public long getHandle()
	{
		return lHandle;
	}


	/**
	 * @return the flag
	 */
	public long getIOFlag()
	{
		return lFlag;
	}

	/**
	 * Opens the file with the given access mode, or closes it when the mode is empty.
	 * 
	 * @param strAccess - RandomAccessFile mode; empty to close
	 * @return 0 on success; otherwise -5
	 */
	public long setAccessor(String strAccess)
	{
		long lRet = 0;
		
		try
		{
			// A null mode throws here and is caught below, so it returns -5 like an open failure.
			if (strAccess.length() > 0)
			{
				// Opening again closes the current accessor before replacing it.
				if (access != null)
				{
					access.close();
				}
				access = new RandomAccessFile(this, strAccess);
			}
			else if (access != null)
			{
				access.close();
				access = null;
			}
		}
		catch (IOException e)
		{
			// After any failure the accessor is cleared, so getAccessor() returns null even if a
			// file was open before.
			access = null;
			lRet = -5;
		}
		catch (Exception e)
		{
			access = null;
			lRet = -5;
		}

		return lRet;
	}

	/**
	 * @return the current accessor, or null if the file is not open
	 */
	public RandomAccessFile getAccessor()
	{
		return access;
	}


}
