package com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket;

import EDU.oswego.cs.dl.util.concurrent.SynchronizedBoolean;
import org.apache.commons.io.IOUtils;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnectionConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketConnection
extends Thread
implements ITimeConstants, ISSLSocketConnection, IConnectionConstants
{
	
	/** \brief 		Local storage of the host address object */
	private InetAddress 				_addr = null;
	
	/** \brief 		Local storage of hostAddressString */
	private String						_addrStr = null;
	
	/** \brief 		Size determining maximum size of the data packet */
	private final int 					_bufferSize;
	
	/** \brief		Flag indicating if connected to host */
	private boolean 					_connected = false;

	/** \brief 		Flag to determine if we should keep the thread running */
	private boolean 					_continueRunning = true;

	/** \brief 		Flag used at disconnect time to notify that we are disconnecting */
	private boolean						_disconnecting = false;

	/** \brief		Input stream for reading data from the socket */
	private BufferedInputStream 		_inStream = null;

	/** \brief		Object implementing the listener interface to handle received data */
	private final ISSLSocketConnectionListener 	_listener;

	/** 			Logging interface */
	private final IITGLogger			logger;
	
	/** \brief 		Output stream for writing data to socket */
	private BufferedOutputStream		_outStream = null;
	
	/** \brief 		Port to be used in the connection */
	private int							_port = 0;

	/** \brief		Used for socket reads */
	private byte[]						_readBuff;

	/** \brief		Actual network socket used to make the connection */
	private SSLSocket					_socket = null;
	
	/** \brief 		Flag to determine socket activity timeout in milliseconds */
	private int 						_timeout = 0;

	/***************************************************************************/
	/** \brief		Constructor */
	public SSLSocketConnection(
			String                          host,
			int                             port,
	        int                             bufferSize,
	        ISSLSocketConnectionListener	listener,
			int								timeout,
			IITG_Module						abstraction,
			boolean							singleUseSocket,
			SSLSocketConfig 				sslSocketConfig)
	{
		_singleUseSocket = singleUseSocket;
		
		logger = new ITGLogger(abstraction.rootlogger(), this, "SSLSocketConnection");
		
		_bufferSize = bufferSize;
		_listener   = listener;
		
		if (sslSocketConfig == null) {
			logger.error("SSL Configuration is missing");
			return;
		}
		
		if (sslSocketConfig.isUseSSLSocketFactory()) {
			
			this.sslSocketFactory = sslSocketConfig.getSSLSocketFactory();
			
		} else {
			
			this.certificatePath 		= sslSocketConfig.getSSLSocketCertificatePath();
			this.certificatePassword 	= sslSocketConfig.getSSLSocketCertificatePassword();
		}
		
		initConnection(host, port, timeout);
	}
	/***************************************************************************/
	/***************************************************************************/
	/** \brief		Attempts a connection */
	private void attemptConnection()
	{
		if (getHostAddressString() == null)
		{
			logger.error("No host address specified for your connection");
			_addr = null;
			resetDoConnect();
			return;
		}

		try
		{
			_addr = InetAddress.getByName(getHostAddressString());
		}
		catch (UnknownHostException ex)
		{
			logger.error("Could not resolve host: " + getHostAddressString());
			resetDoConnect();
		}

		if (_addr != null)
		{
			logger.debug("run(): Creating socket...");

			createSSLSocket();
		}
	}
	/***************************************************************************/
	/** \brief		Cleans up connections and internal storage */
	private void cleanUp()
	{
		try
		{
			IOUtils.closeQuietly(getOutStream());
			IOUtils.closeQuietly(getInStream());
			IOUtils.closeQuietly(getSocket());
		}
		catch (RuntimeException e)
		{
			// do nothing
		}
		finally
		{
			_outStream = null;
			_inStream = null;
			_socket = null;
			_addr = null;
		}
	}
	/***************************************************************************/
	/** \brief		Closes the connection to the device and cleans up */
	private void closeSocket()
	{
		setConnected(false);
		disconnect();
		
		if (_singleUseSocket) {
			return;
		}
		
		if (getListener() != null)
		{
			// -2: socket closed
			getListener().handleSocketStatus(-2);
		}
	}
	/***************************************************************************/
	/** \brief		Sets up the socket */
	private void createSSLSocket()
	{
		logger.info("createSSLSocket() addr: [", _addrStr ,"] port: [",  String.valueOf(getPort()), "] called...");

		resetDoConnect();

		try
		{
			logger.debug("createSSLSocket(): initializing...");
			
			if (getSSLSocketFactory() == null) {
				if (getListener() != null)
				{
					// -4: failed to connect
					getListener().handleSocketStatus(-4);
				}	
			}
			
			_socket = (SSLSocket) getSSLSocketFactory().createSocket(_addr, getPort());
			_socket.startHandshake();
			
			_inStream = null;
			_outStream = null;

			getSocket().setSoTimeout(getTimeout());

			setConnected(true);

			logger.debug("createSSLSocket: socket created OK!");

			if (getListener() != null)
			{
				// 1: connected
				getListener().handleSocketStatus(1);
			}
		}
		catch (Exception e)
		{
			// If we are disconnecting, do not attempt to close the connection
			if (!_disconnecting)
			{
				closeSocket();
			}
			if (getListener() != null)
			{
				getListener().handleSocketStatus(-4);
			}
		}
	}
	/***************************************************************************/
	/** \brief		Accessor for host address string */
	private String getHostAddressString()
	{
		return _addrStr;
	}
	/***************************************************************************/
	/** \brief		Accessor for input stream */
	private BufferedInputStream getInStream()
	{
		if (_inStream == null)
		{
			try
			{
				_inStream = new BufferedInputStream(getSocket().getInputStream(), _bufferSize);
			}
			catch (IOException ex)
			{
			}
		}
		return _inStream;
	}
	/***************************************************************************/
	/** \brief		Accessor for socket listener */
	private ISSLSocketConnectionListener getListener()
	{
		return _listener;
	}
	/***************************************************************************/
	/** \brief		Accessor for output stream */
	private BufferedOutputStream getOutStream()
	{
		if (_outStream == null && getSocket() != null)
		{
			try
			{
				_outStream = new BufferedOutputStream(getSocket().getOutputStream(), _bufferSize);
			}
			catch (IOException ex)
			{
			}
		}
		return _outStream;
	}
	/***************************************************************************/
	/** \brief		Accessor for port */
	private int getPort()
	{
		return _port;
	}
	/***************************************************************************/
	/** \brief		Accessor for network socket */
	private Socket getSocket()
	{
		return _socket;
	}
	/***************************************************************************/
	/** \brief		Accessor for timeout */
	private int getTimeout()
	{
		return _timeout;
	}
	/***************************************************************************/
	/** \brief		Checks for resources and starts the thread */
	private void initConnection(String hostAddressString, int port, int timeout)
	{
		if (logger.doInfo())
		{
			logger.info("initConnection(" + hostAddressString + ", " + port + ", " + timeout + ")");
		}

		if (hostAddressString == null)
		{
			logger.error("Invalid Host address");
			return;
		}

		// Load class specific resources and start the thread
		setHostAddressString(hostAddressString);
		_port = port;
		_timeout = timeout;

		setContinueRunning(true);
		
		if (sslSocketFactory == null) {
			loadSSLSocketFactory(certificatePath, certificatePassword, false);
		}
		startThread();
	}
	/***************************************************************************/
	/** \brief		Flag check for if we should continue running or not */
	private boolean isContinueRunning()
	{
		return _continueRunning;
	}
	/***************************************************************************/
	/** \brief		Flag check for if an attempt to connect to a device is to
				be made or not */
	private boolean isDoConnect()
	{
		return _doConnect.get();
	}
	/***************************************************************************/
	/** \brief		Validates the input stream */
	private boolean isInStreamValid()
	{
		return getInStream() != null;
	}
	/***************************************************************************/
	/** \brief		Validates the output stream */
	private boolean isOutStreamValid()
	{
		return getOutStream() != null;
	}
	/***************************************************************************/
	/** \brief		Validates the socket */
	private boolean isSocketValid()
	{
		return getSocket() != null;
	}
	/***************************************************************************/
	/** \brief		Negated checks used to simplify the conditions in several
				methods. Just the opposite of existing conditions. */
	private boolean notDoConnect()
	{
		return !(isDoConnect());
	}
	/***************************************************************************/
	/** \brief		\see notDoConnect() */
	private boolean notInStreamValid()
	{
		return !(isInStreamValid());
	}
	/***************************************************************************/
	/** \brief		\see notDoConnect() */
	private boolean notOutStreamValid()
	{
		return !(isOutStreamValid());
	}
	/***************************************************************************/
	/** \brief		\see notDoConnect() */
	private boolean notSocketValid()
	{
		return !(isSocketValid());
	}
	/***************************************************************************/
	/** \brief		Resets the setting used to establish connections */
	private void resetDoConnect()
	{
		logger.debug("resetDoConnect() called...");
		setDoConnect(false);
	}
	/***************************************************************************/
	/** \brief		Sets a value which determines if we are connected to a
				network socket or not */
	private void setConnected(boolean cntd)
	{
		logger.debug("setConnected(",String.valueOf(cntd),") called...");
		_connected = cntd;
	}
	/***************************************************************************/
	/** \brief		Sets the flag used to indicate if the thread needs
				to be kept running */
	private void setContinueRunning(boolean flag)
	{
		_continueRunning = flag;
	}
	/***************************************************************************/
	/***************************************************************************/
	private void setDoConnect(boolean state)
	{
		_doConnect.set(state);
	}
	/***************************************************************************/
	/** \brief		Stores the host address in string format */
	private void setHostAddressString(String hostAddressString)
	{
		_addr = null;
		_addrStr = hostAddressString;
	}

	private String certificatePath 		= null;
	private String certificatePassword 	= null;
	
	private SSLSocketFactory sslSocketFactory = null;
	private SSLSocketFactory getSSLSocketFactory() {
		return sslSocketFactory;
	}
	
	public void loadSSLSocketFactory(String certificatePath, String certificatePassword, boolean force) { 
		try {
			if (!StringUtils.isEmpty(certificatePath) && !StringUtils.isEmpty(certificatePassword)) {
				logger.info("loadSSLSocketFactory using certificate");
				sslSocketFactory = SSLSocketFactoryProvider.SF_loadCertificate(certificatePath, certificatePassword, force);
			} else {
				logger.info("loadSSLSocketFactory with skip certificate");
				sslSocketFactory = SSLSocketFactoryProvider.SF_AcceptAllVerifier();
			}
		} catch (Exception e) {
			logger.exception(e, "Exception in loadSSLSocketFactory");
		}
		
	}
	
	/** \brief 		Used to identify this object when logging */
	private String socketIdentifyer()
	{
		return getHostAddressString().concat(":").concat(String.valueOf(getPort()));
	}
	/***************************************************************************/
	/** \brief		Sets thread name and starts the thread */
	private void startThread()
	{
		setThreadName("SSLSocketConnection ".concat(getHostAddressString()).concat(":").concat(String.valueOf(getPort())).concat(" ").concat(DateFunctions.currentFormattedTimeAndMSecs()));
		super.start();
	}
	/***************************************************************************/
	/** \brief		Connect to the device, unless already connected or the value
				we use to connect with is null */
	public boolean connect()
	{
		logger.debug("connect() called...");
		
		if (getHostAddressString() == null)
		{
			return false;
		}

		synchronized(connectLock)
		{
			if (isConnected() || isDoConnect())
			{
				return true;
			}

			setDoConnect(true);
			connectLock.notify();

			return true;
		}
	}
	/***************************************************************************/
	/** \brief		Disconnect and clean up */
	public void disconnect()
	{
		if (_disconnecting)
		{
			return;
		}

		logger.debug("disconnect() called...");

		_disconnecting = true;

		cleanUp();

		_disconnecting = false;
	}
	/***************************************************************************/
	/** \brief		Disconnect from device in what might be considered a more
				permanent manner */
	public void disconnect(boolean bPermanent)
	{
		setContinueRunning(false);
		disconnect();
	}
	/***************************************************************************/
	/** \brief		Check to see if we are connected to a device */
	public boolean isConnected()
	{
		if (logger.doDebug() && isDoConnect())
		{
			logger.debug("isConnected(" + (getSocket() != null && _connected) + ")");	
		}

		if (getSocket() != null && _connected)
		{
			return true;
		}
		return false;
	}
	/***************************************************************************/
	/** \brief		Run loop, for reading data from the network socket. Also
				handles reconnects when data isnt received */
	public void run()
	{
		logger.debug("run() called...");

		_readBuff = new byte[_bufferSize];
		
		while (isContinueRunning())
		{

			if (isDoConnect())
			{
				attemptConnection();
			}

			if (isConnected())
			{
				try
				{
					int bytesRead = 0;

					// Something is wrong with the input stream, dont do input
					// stream
					// processing
					if (notInStreamValid() && (notSocketValid() || !getSocket().isConnected()))
					{
						setDoConnect(true);
					}
					else
					{
						if (notDoConnect() && getSocket().getSoTimeout() != getTimeout())
						{
							getSocket().setSoTimeout(getTimeout());
						}

						// Data available
						if (isInStreamValid() && notDoConnect())
						{
							// Get the data available and handle it
							bytesRead = getInStream().read(_readBuff);

							if ((bytesRead > 0) && (getListener() != null))
							{
								getListener().handleReceive(bytesRead, _readBuff);
							}
							else
							{
								logger.debug("run(): Closing ssl socket...");

								// If we are doing a full disconnect, we dont
								// want a closeSocket() call
								if (!_disconnecting)
								{
									closeSocket();
									if (_singleUseSocket) {
										
										setContinueRunning(false);
										continue;
									}
									setDoConnect(true);
								}
							}
						}
					}
				}
				catch (SocketTimeoutException ste)
				{					
					if(!(isContinueRunning())){
						return;
					}
					
					if (getListener() != null)
					{
						// -1: socket timeout
						getListener().handleSocketStatus(-1);
					}

					// the old socket is closed before the reconnect
					disconnect();
					setDoConnect(true);
				}
				catch (Exception ex)
				{					
					if(!(isContinueRunning())){
						return;
					}

					// A disconnect() from another thread closed the socket; stay disconnected
					// until a connect request arrives.
					if (_disconnecting || notSocketValid())
					{
						continue;
					}

					// If we are doing a full disconnect, we dont want a
					// closeSocket() call
					if (!_disconnecting)
					{
						closeSocket();
					}

					setDoConnect(true);
				}
			}
			else
			{
				synchronized(connectLock)
				{
					try
					{
						connectLock.wait(5000);
					}
					catch (InterruptedException ex)
					{
						logger.exception(ex, "run(): InterruptedException");
					}
				}
			}
		}
		
		logger.debug("run(): SSLSocketConnection Exiting");
	}
	/***************************************************************************/
	/***************************************************************************/
	/** \brief		Sets the hosts address from a valid InetAddress object */
	public boolean setAddressAndPort(InetAddress address, int port)
	{
		logger.debug("setAddressAndPort(",address,"," + String.valueOf(port),") called...");

		setAddressAndPort(address.getHostAddress(), port);
		
		return true;
	}
	/***************************************************************************/
	/***************************************************************************/
	/** \brief		Sets network address and network port */
	public boolean setAddressAndPort(String addr, int port)
	{
		logger.debug("setAddressAndPort(",addr,String.valueOf(port),") called...");
		
		setHostAddressString(addr);
		_port = port;
		
		return true;
	}
	/***************************************************************************/
	/** \brief		Set thread name */
	public void setThreadName(String name)
	{
		setName(name);
	}
	/***************************************************************************/
	/** \brief		Sets the socket activity timeout */
	public void setTimeout(int timeout)
	{
		logger.debug("setTimeout(",String.valueOf(timeout),") called...");
		_timeout = timeout;
	}
	/***************************************************************************/
	/** \brief		Sets flag that will stop the thread from running */
	public void stopThread()
	{
		logger.debug("stopThread() called...");
		setContinueRunning(false);
	}
	/***************************************************************************/
	/***************************************************************************/
	/** \brief		Writes data to the connected network device */
	public boolean write(byte[] buffer)
	{
		logger.debug("write(",ITGByteBuffer.logHex(buffer),") called...");
		
		if (buffer.length == 0)
		{
			return true;
		}

		if (notOutStreamValid())
		{
			logger.error("write: Invalid output stream");

			disconnect();
			attemptConnection();
			return false;
		}

		try
		{
			// Write the data to the socket
			getOutStream().write(buffer);
			getOutStream().flush();

			if (logger.doDebug())
			{
				logger.debug(socketIdentifyer().concat(" written to device: ").concat(ITGByteBuffer.logHex(buffer)));
			}

			return true;
		}

		catch (IOException ex)
		{
			logger.exception(ex, "write: IOException during socket write");

			disconnect();
			// the worker thread makes the new socket
			connect();
			return false;
		}
	}

	private final boolean _singleUseSocket;
	/***************************************************************************/
	/***************************************************************************/
	
	private final SynchronizedBoolean _doConnect = new SynchronizedBoolean(false);
	
	private final Object			connectLock				= new Object();

	/** \brief		Map returning text for connection status values */
	public static String statusToText(int status)
	{
		String result = null;
		switch (status)
		{
			case 0:
			{
				result = "INFINITE";
			}
			break;

			case 1:
			{
				result = "CONNECTED";
			}
			break;

			case -1:
			{
				result = "TIMEOUT";
			}
			break;

			case -2:
			{
				result = "CLOSED";
			}
			break;

			case -3:
			{
				result = "INVALID_HOST";
			}
			break;

			case -4:
			{
				result = "FAILED_CONNECT";
			}
			break;

			default:
			{
				result = "statusToText: Unknown status, " + status;
			}
			break;
		}
		return result;
	}

	public boolean write(Object message)
	{
		return write((byte[])message);
	}

}
