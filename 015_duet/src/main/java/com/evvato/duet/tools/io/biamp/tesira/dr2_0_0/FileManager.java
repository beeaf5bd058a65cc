package com.evvato.duet.tools.io.biamp.tesira.dr2_0_0;

import com.evvato.duet.tools.sony.evid100.io.dr1_0_0.ManagedFile;
import com.evvato.itgCommon.lang.ObjectRef;
import com.evvato.itgCommon.lang.ObjectType;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton mapping long handles to ManagedFile objects. Each method returns a non-negative result
 * on success or one of the negative FILE_* codes.
 */
public class FileManager {
	
	public static final int FILE_OK = 0;
	public static final int FILE_INVALID_HANDLE = -1;
	public static final int FILE_INVALID_FILENAME = -2;
	public static final int FILE_INVALID_IOFLAG = -3;
	public static final int FILE_INVALID_DIRECTORY = -4;
	public static final int FILE_DISK_ERROR = -5;
	public static final int FILE_INVALID_PARAMETER = -6;
	public static final int FILE_ALREADY_CLOSE = -7;
	public static final int FILE_NAME_EXISTS = -8;
	public static final int FILE_END_OF_FILE = -9;
	public static final int FILE_BUFFER_TOO_SMALL = -10;
	public static final int FILE_DISK_FULL = -11;                              
	public static final int FILE_DIRECTORY_NOT_LOADED = -12;                           
	public static final int FILE_DIRECTORY_EXISTS = -13;
	
	/** Unique File I/O parameter */
    public static final int IOFLAG_READ   	= 1;
    public static final int IOFLAG_NEW    	= 2;   
    public static final int IOFLAG_APPEND	= 3;
    
    /**
     * getInstance is synchronized, so concurrent first calls share a single instance.
     */
    private static FileManager m_instance = null;
    private Map fileMap = null;
    private Object sync;
    
    /**
     * Private constructor
     */
    private FileManager() {
    	// The synchronized map guards individual put and get calls. A containsKey followed by a
    	// get in getFile is not atomic as a pair.
    	fileMap = Collections.synchronizedMap(new HashMap());
    	sync = new Object();
    }
    
    /**
     * @return a <code>FileManager</code>
     */
    public static synchronized FileManager getInstance() {
    	
    	if(m_instance == null) {
    		m_instance = new FileManager();
    	}
    	return(m_instance);
    }
    
    /********************************************
     * Public Methods
     ********************************************/

    /**
     * Opens the file in the given I/O mode. A valid file handle is returned
     * on success, otherwise a negative error code.
     * 
     * @param sFilePath Complete filename with path
     * @param lIOFlag IOFLAG_READ, IOFLAG_NEW, IOFLAG_APPEND
     * 
     * @return the handle to the file or an error code
     */
    public long FileOpen( String sFilePath, long lIOFlag) {
    	
    	// lRet stays FILE_OK (0) while no error is found. It is replaced by the handle only on
    	// success.
    	long lRet = 0;
    	ManagedFile file = null;
    	
    	try {
    		// The mode check comes before the ManagedFile is created, so an invalid flag touches
    		// no file.
    		if((lIOFlag < IOFLAG_READ) || (lIOFlag > IOFLAG_APPEND)) {
    			return(FILE_INVALID_IOFLAG);
    		}
    		
    		file = new ManagedFile(sFilePath, lIOFlag);    		

    		if(lIOFlag == IOFLAG_READ) {
    			if(!file.exists()) {
    				lRet = FILE_INVALID_FILENAME;
    			} else {
    				file.setAccessor("r");
    			}
    		} else if(lIOFlag == IOFLAG_APPEND) {
    			if(!file.exists()) {
    				if(!file.createNewFile()) {
    					lRet = FILE_DISK_ERROR;
    				}
    			} 	
    			if(lRet == FILE_OK) {
    				file.setAccessor("rw");
    			}
    		} else {
    			// NEW mode truncates by deleting and recreating the file. If createNewFile fails,
    			// the old content is already gone.
    			if(file.exists() ) {
    				file.delete();
    			}
    			if(file.createNewFile()) {
    				file.setAccessor("rw");
				} else {
					lRet = FILE_DISK_ERROR;
				}
    		}
    		
    		// Only successfully opened files are registered. Closing a file never removes it from
    		// the map, so its handle keeps resolving afterwards.
    		if((file != null) && (lRet == FILE_OK)) {
    			fileMap.put(new Long(file.getHandle()), file);
    			lRet = file.getHandle();
    		}
    	} catch(IOException ioe) {
			lRet = FILE_DISK_ERROR;
		} catch(Exception e) {
			lRet = FILE_DISK_ERROR;
		}
    	// A handle of 0 would look like FILE_OK, so a zero result is reported as
    	// FILE_INVALID_HANDLE.
    	if(lRet == FILE_OK)
    		lRet = FILE_INVALID_HANDLE;
    	
    	return(lRet);
    }   
    
    /**
     * Closes the file referenced by the given handle.
     * 
     * @param lFileHandle Current file handle
     * 
     * @return an unsigned 32-bit integer containing an error codes
     */
    public long FileClose( long lFileHandle) {
    	
    	long lRet = 0;
    	ManagedFile file = null; 
    	
    	file = getFile(lFileHandle);
    	if(file != null) {
    		if(file.getAccessor() != null) {
    			// The closing result comes from setAccessor(""). An accessor of null afterwards
    			// marks the file as closed for the next FileClose call.
    			lRet = file.setAccessor("");
    		} else {
    			lRet = FILE_ALREADY_CLOSE;
    		}
    	} else { 
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }   
        
    /**
     * Reads up to the given number of bytes from the file, starting from the current position of the file pointer. 
     * The actual number of bytes read is returned.
     * 
     * @param lFileHandle Current file handle
     * @param rStrBuffer Pointer to buffer to fill with read data
     * @param lBufLen Maximum length of data to read
     * 
     * @return an unsigned 32-bit integer containing an error codes
     */
    public long FileRead( long lFileHandle,                
    					  ObjectRef rStrBuffer,        
    					  long lBufLen) {

    	long lRet = 0;
    	RandomAccessFile access = null;
    	StringBuffer temp = null;
    	
    	// rStrBuffer must hold a STRING type, because the result is stored through valueOf. A null
    	// rStrBuffer would throw here, since the check is outside the try block.
    	if(!ObjectType.STRING.equals(rStrBuffer.getType())) {
    		return(FILE_INVALID_PARAMETER);
    	}
    
    	access = getFileAccess(lFileHandle);
    	if(access != null) {
    		temp = new StringBuffer();
    		
    		try {
    			int count = 0;
    			long len = access.length();
    			int nrByte = 0;
    			
    			// len is the whole file length, capped at lBufLen, and is not measured from the
    			// current pointer. After a seek, reading stops at EOF with fewer bytes. For
    			// example, with length 10, pointer 8, and lBufLen 20, 2 bytes are read before
    			// FILE_END_OF_FILE.
    			if(len > 0) {
    				if(len > lBufLen) {
    					len = lBufLen;
    				}
    				
    				while(temp.length() < len) {
    					// Bytes are read one at a time and widened to char, so each byte becomes
    					// one char in the range 0 to 255.
    					nrByte = access.read();
    					if(nrByte < 0) {
    						lRet = FILE_END_OF_FILE;
    						break;
    					} 
   						temp.append((char)nrByte);
   						count++;
    				}
    				// A partial read that hits EOF still returns the bytes read so far as a count,
    				// which overrides the FILE_END_OF_FILE set above.
    				if(temp.length() > 0) {
        				rStrBuffer.valueOf(temp.toString());
        				lRet = temp.length();
        			}
    			} else {
    				lRet = FILE_END_OF_FILE;
    			}
			} catch (EOFException eof) {
				if(temp.length() > 0) {
    				rStrBuffer.valueOf(temp.toString());
    				lRet = temp.length();
    			} else {
    				lRet = FILE_END_OF_FILE;
    			}
			} catch(IOException ioe) {
				lRet = FILE_DISK_ERROR;
			} catch(Exception e) {
				lRet = FILE_DISK_ERROR;
			}
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }
    
    /**
     * Reads a single line of text (ASCII 0x0D or 0x0A terminated), up to a maximum length. 
     * The actual number of bytes read is returned.
     * 
     * @param lFileHandle Current file handle
     * @param rStrBuffer Pointer to buffer to fill with read data
     * @param lBufLen Maximum length of data to read
     * 
     * @return an unsigned 32-bit integer containing an error codes
     */
    public long FileReadLine( long lFileHandle, ObjectRef rStrBuffer, long lBufLen) {

    	long lRet = 0;
    	RandomAccessFile access = null;
    	String sValue = null;
    	StringBuffer temp = null;
    	
    	if(!ObjectType.STRING.equals(rStrBuffer.getType())) {
    		return(FILE_INVALID_PARAMETER);
    	}
    	
    	access = getFileAccess(lFileHandle);
    	if(access != null) {
    		temp = new StringBuffer();
    		
    		try {
    			long len = access.length();
    			
    			if(len > 0) {
    				// readLine consumes up to CR, LF, or CRLF and drops the terminator. It returns
    				// null at EOF, even when the file is non-empty but the pointer is at its end.
    				sValue = access.readLine();
    				if(!(sValue == null)) {
    					temp.append(sValue);
    					// A lBufLen of 0 or less means no cap. The returned count is the full line
    					// length, even when the stored text was truncated to lBufLen.
    					if((lBufLen > 0) && (lBufLen < temp.length())) {
    						rStrBuffer.valueOf(temp.substring(0, (int)lBufLen));
    					} else {
    						rStrBuffer.valueOf(temp.toString());
    					}
    					lRet = temp.length();
    				} else {
        				lRet = FILE_END_OF_FILE;
        			}
    			} else {
    				lRet = FILE_END_OF_FILE;
    			}
			} catch (EOFException eof) {
				if(temp.length() > 0) {
    				rStrBuffer.valueOf(temp.toString());
    				lRet = temp.length();
    			} else {
    				lRet = FILE_END_OF_FILE;
    			}
			} catch(IOException ioe) {
				lRet = FILE_DISK_ERROR;
			} catch(Exception e) {
				lRet = FILE_DISK_ERROR;
			}
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);   	
    }

    /**
     * Seeks to a position a set number of bytes from the beginning of the file. 
     * 
     * @param lFileHandle Current file handle
     * @param lPos Position to which to seek file pointer
     * 
     * @return the new file pointer position or an error code
     */
    public long FileSeek( long lFileHandle, long lPos) {

    	long lRet = 0;
    	RandomAccessFile access = null;
    	
    	access = getFileAccess(lFileHandle);
    	if(access != null) {
    		try {
    			// Seeking to exactly the file length is allowed, which positions the pointer at
    			// EOF. A position past the end returns FILE_INVALID_PARAMETER.
    			if(access.length() >= lPos) {
    				synchronized(sync) {
    					access.seek(lPos);
    				}
    				lRet = access.getFilePointer();
				} else {
					lRet = FILE_INVALID_PARAMETER;
				}
			} catch(IOException ioe) {
				lRet = FILE_DISK_ERROR;
			} catch(Exception e) {
				lRet = FILE_DISK_ERROR;
			}
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }
    
    /**
     * Writes a string of text, up to the length as indicated by the parameter buffLen, 
     * into the file at the current file pointer location, returns the actual number of bytes written
     * 
     * @param lFileHandle Current file handle
     * @param sBuffer String buffer to write
     * @param lBufLen Maximum length to write
     * 
     * @return an unsigned 32-bit integer containing an error codes
     */
    public long FileWrite( long lFileHandle, String sBuffer, long lBufLen) {

    	long lRet = 0;
    	RandomAccessFile access = null;
    	String sValue = null;
    	
    	// An empty buffer is rejected before the handle is checked. A null sBuffer throws outside
    	// the try block.
    	if(sBuffer.length() ==  0) {
    		return(FILE_INVALID_PARAMETER);
    	}
    	
    	access = getFileAccess(lFileHandle);
    	if(access != null) {
    		try {
    			sValue = sBuffer;
    			// A negative lBufLen reaches substring and is caught as FILE_DISK_ERROR.
    			if(sBuffer.length() > lBufLen) {
    				sValue = sBuffer.substring(0, (int)lBufLen);
    			}
    			
    			synchronized(sync) {
    				// writeBytes keeps only the low 8 bits of each char. The count below is the
    				// number of chars, which matches the bytes actually written.
    				access.writeBytes(sValue);
    			}
    			
   				lRet = sValue.length();
			} catch(IOException ioe) {
				lRet = FILE_DISK_ERROR;
			} catch(Exception e) {
				lRet = FILE_DISK_ERROR;
			}
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }

    /**
     * A string of text, less the line terminator, will be inserted into the file, followed by CR, LF or CRLF. 
     * This function returns number of bytes written including line terminators.
     * 
     * @param lFileHandle	Current file handle
     * @param sBuffer		String buffer to write
     * @param lLineLen		Maximum length to write
     * 
     * @return an unsigned 32-bit integer containing an error codes
     */
    public long FileWriteLine( long lFileHandle, String sBuffer, long lLineLen) {

    	long lRet = 0;
    	RandomAccessFile access = null;
    	String sValue = null;
    	
    	if(sBuffer.length() ==  0) {
    		return(FILE_INVALID_PARAMETER);
    	}
    	
    	access = getFileAccess(lFileHandle);
    	if(access != null) {
    		try {
    			sValue = sBuffer;
    			if(sBuffer.length() > lLineLen) {
    				sValue = sBuffer.substring(0, (int)lLineLen);
    			}
    			
    			// The terminator is the platform line separator, so the returned count includes 1
    			// byte (LF) or 2 bytes (CRLF) depending on the host.
    			sValue = sValue + (String)System.getProperty("line.separator");
    			
    			synchronized(sync) {
    				access.writeBytes(sValue);
    			}
    			
   				lRet = sValue.getBytes().length;
			} catch(IOException ioe) {
				lRet = FILE_DISK_ERROR;
			} catch(Exception e) {
				lRet = FILE_DISK_ERROR;
			}
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }
    
    /**
     * Returns the total number of characters within the file. 
     * 
     * @param lFileHandle handle to returned file length
     * 
     * @return an unsigned 32-bit integer containing the length of the file or an error code
     */
    public long FileSize( long lFileHandle) {

    	ManagedFile file = null;
    	long lRet = 0;
    	
    	file = (ManagedFile)getFile(lFileHandle);
    	if(file != null) {
    		// The size is taken from the file object, not from the accessor, so it is available
    		// even after the file is closed.
    		lRet = file.length();
    	} else {
    		lRet = FILE_INVALID_HANDLE;
    	}
    	
    	return(lRet);
    }

    /********************************************
     * Private Methods
     ********************************************/
    
    /**
     * Returns a <code>ManagedFile</code> object from the <code>fileMap</code>
     * objects.</br>
     * 
     * @param lFileHandle A valid <code>Long</code> number representing the unique file handle
     * 
     * @return <b>null</b> in case the file does not exist or a valid <code>ManagedFile</code>
     */
    private ManagedFile getFile(long lFileHandle) {
    	
    	ManagedFile file = null;
    	Long lKey = null;
     
    	lKey = new Long(lFileHandle);
    	if(fileMap.containsKey(lKey)) {
    		file = (ManagedFile)fileMap.get(lKey);
    	}
    
    	return(file);
    }
    
    /**
     * Returns a <code>RandomAccessFile</code> objects for the requested file
     * referenced by the input handle.
     * 
     * @param lFileHandle A valid <code>Long</code> number representing the unique file handle
     *  
     * @return <b>null</b> in case the file does not exist or a valid <code>RandomAccessFile</code> handle
     */
    private RandomAccessFile getFileAccess(long lFileHandle) {
    	
    	RandomAccessFile access = null;
    	ManagedFile file = null;
    	
    	file = getFile(lFileHandle);
    	if(file != null) {
    		access = file.getAccessor();
    	}
    	return(access);
    }
}
