/*
 * Abstract base for a projector driver that hands transport, timers, polling and property mapping
 * to a CommManager and keeps an outbound priority queue of Message objects. Subclasses supply the
 * frame parts (header, device ID, model code, trailer), the command handler and parseResponse.
 * deQueue wraps each queued message in those parts and sends it. Received bytes build up in
 * sbRxMsg, where one of the parse helpers splits them into frames using a CheckPoint's header and
 * footer markers, passes each frame to parseResponse and marks the device online. In
 * dequeue-on-reply mode a parsed reply unlocks the queue and sends the next message, so only one
 * command waits for a reply at a time.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

/**
 * Receives data events as IDataListener and connection callbacks as ICommListener, and forwards
 * most of them to the CommManager.
 */
public abstract class SuperVideoProjector extends VideoProjector implements IDataListener, ICommListener
{
	/***********************
	 * Instance Variables *
	 **********************/
	private NetLinxDevice virtual = null;
	/**
	 * Created only by the three-argument constructor; nearly every method dereferences it, so
	 * those methods need that constructor to have finished.
	 */
	private CommManager comm = null;
	/**
	 * Appended after the baud rate in setCommPort, e.g. "9600" becomes "9600,N,8,1 485 DISABLE".
	 */
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	/**
	 * Receive buffer; the parse helpers delete consumed frames from its front and leave any
	 * partial frame for the next call.
	 */
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	/**
	 * Most recently dequeued message, kept for printStatus and for subclasses.
	 */
	protected Message LastCommand = null;
	/**
	 * enQueue and deQueue synchronize on this object when they check or add to it.
	 */
	protected PriorityQueue queue = new PriorityQueue(3);
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;
	/**
	 * Static, so one value is shared by every instance; the enQueue overloads without a priority
	 * use it.
	 */
	public static int Priority = PRIORITY_HIGH;
	/**
	 * Used by setDefaultIPAddress when it is given a port of zero or less.
	 */
	private static final int DEFAULT_TELNET_PORT = 23;
	/**
	 * When false, enQueue drops messages and deQueue still takes messages off the queue but does
	 * not send them.
	 */
	private boolean bAllowSend = true;
	/**
	 * Selects the pacing mode: true locks the queue on each send until a parsed reply or a reset;
	 * false drives sending from the CommManager queue timeline.
	 */
	private boolean bDeQueueOnReply = false;
	/**
	 * Set to zero by resetResponse and reinitialize.
	 */
	protected int parseCounter = 0;
	/**
	 * Re-entry guard for reinitialize.
	 */
	protected boolean bReinit = false;
	private String firmware = "";
	/**
	 * Panel side of adjustLevel; its current value is overwritten on every call.
	 */
	protected Range panelRange = new Range(0, 255, 1);
	protected ArrayList points = new ArrayList();
	
	/**
	 * Leaves virtual and comm null.
	 */
	public SuperVideoProjector()
	{
	}
	
	public SuperVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		// Exceptions from creating the devices are printed and not rethrown, so the object can
		// exist with comm still null.
		super(bctxt, nd, props);
		try
		{
			if (getDebugState() >= INFO)
			{
				log(INFO, "Module started");
			}
			// createVirtualDevice returns null when the "Duet-Device" value is not a valid DPS.
			virtual = createVirtualDevice(props.getProperty("Duet-Device"));
			comm = new CommManager(this, nd, props);
		}
		catch (Exception e)
		{
			System.out.println("Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}
	
	protected NetLinxDevice getVirtualDevice()
	{
		return virtual;
	}
	
	private NetLinxDevice createVirtualDevice(String sDPS)
	{
		NetLinxDevice dev = null;
		try
		{
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps, true);
		}
		catch (RuntimeException e)
		{
			log(ERROR, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: " + e.getMessage());
		}
		return dev;
	}
	
	protected void setValidRates(String[] rates)
	{
		comm.setValidBaudRates(rates);
	}
	
	protected String[] getValidRates()
	{
		return comm.getValidBaudRates();
	}
	
	protected void setDefaultRate(int rate)
	{
		comm.setDefaultBaudRate(rate);
	}
	
	/**
	 * The parameter shadows the comm field; this only changes the port settings string.
	 */
	protected void setCommPortString(String comm)
	{
		COMM_PORT_STRING = comm;
	}
	
	public boolean isIPControlled()
	{
		return comm.isIPControlled();
	}
	
	public boolean isConnected()
	{
		return comm.isConnected();
	}
	
	protected void setDefaultIPAddress(String address, int port)
	{
		// A port of zero or less falls back to 23, e.g. (address, 0) is stored as (address, 23).
		if (port <= 0)
		{
			comm.setDefaultIPAddress(address, DEFAULT_TELNET_PORT);
		}
		else
		{
			comm.setDefaultIPAddress(address, port);
		}
	}
	
	protected void setIPConnectionType(int type)
	{
		comm.setIPConnectionType(type);
	}
	
	protected String getCommPortString()
	{
		return COMM_PORT_STRING;
	}
	
	protected void setHardwareHandshake(boolean on)
	{
		comm.setHardwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	protected void setSoftwareHandshake(boolean on)
	{
		comm.setSoftwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	public void setCommPort()
	{
		log(INFO,"setCommPort()");
		// getProperty maps the key through the CommManager first.
		String sBaud = getProperty("Baud_Rate");
		comm.setBaud(comm.getNetLinxDevice(), sBaud + getCommPortString());
	}
	
	public String getFWVersion()
	{
		return firmware;
	}
	
	public void setFWVersion(String version)
	{
		firmware = version;
	}
	
	/**
	 * Module AdvancedEvent CommandEvent Handler
	 */
	public void handleCommandEvent(Event evt, String cmd)
	{
		// A null event or an empty command is ignored without reaching the base class.
		if(evt == null)
		{
			return;
		}
		else if(cmd == null || cmd.length() == 0)
		{
			return;
		}
		if (getDebugState() >= INFO)
		{
			log(INFO, "handleCommandEvent(" + cmd + "): " + evt.getDPS());
		}
		try
		{
			// Only positive indexes are handled; any other index drops the command without calling
			// the base handler.
			int index = getAdvancedIndex(evt.getDPS());
			if (index > 0)
			{
				String command = "";
				// StringTokenizer drops empty tokens, so "?INPUT-HDMI1" gives {"?INPUT","HDMI1"}
				// and "A--B" gives {"A","B"}.
				String[] values = parse(cmd, "-");
				if(values != null && values.length > 0)
				{
					command = values[0];
				}
				else
				{
					command = cmd;
				}
				boolean feedback = false;
				// A leading '?' marks a query: "?POWER" becomes command "POWER" with feedback
				// true.
				if (command.charAt(0) == '?')
				{
					command = command.substring(1);
					feedback = true;
				}
				// Matched case-insensitively, and "?STATUS" also prints the status.
				if (command.equalsIgnoreCase("STATUS"))
				{
					printStatus();
				}
				else
				{
					String[] params = null;
					if(values != null && values.length > 1)
					{
						// Parameters after the first '-' are split as CSV with '"' as the quote;
						// a later '-' stays part of the parameters.
						ArrayList list = CommManager.parseCSVValue('\"', cmd.substring(cmd.indexOf("-") + 1));
						if(list != null && !list.isEmpty())
						{
							params = (String[]) list.toArray(new String[list.size()]);
						}
					}
					// A false result means the subclass did not handle the command, so the base
					// class gets the original event and string.
					if(!handleCommandEvent(index, command, params, feedback))
					{
						super.handleCommandEvent(evt, cmd);
					}
				}
			}
		}
		catch (Exception e)
		{
			if (getDebugState() >= DEBUG)
			{
				e.printStackTrace();
			}
			log(ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}
	}
	
	/**
	 * params is null when the command has no '-' or no CSV values after it.
	 */
	protected abstract boolean handleCommandEvent(int index, String command, String[] params, boolean feedback);
	
	protected void doAddNetLinxDeviceListeners()
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "doAddNetLinxDeviceListeners()");
		}
		// Data events then reach handleDataEvent, which passes them to the CommManager.
		getNetLinxDevice().addDataListener(this);
	}
	
	protected boolean doNetLinxDeviceInitialization()
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "doNetLinxDeviceInitialization()");
		}
		return true;
	}
	
	public boolean isDeviceOnLine()
	{
		return comm.isDeviceOnLine();
	}
	
	public boolean isDataInitialized()
	{
		return comm.isDataInitialized();
	}
	
	public void createSocket()
	{
		// Passes true here, while initialize and reinitialize pass isDequeOnReply().
		comm.intitializeConnection(true);
		comm.ipConnect();
	}
	
	public void setDeviceOnLine(boolean state)
	{
		comm.setOnlineState(state);
	}
	
	public void setDataInitialized(boolean state)
	{
		comm.setDataInitializedState(state);
	}
	
	public void handleDataEvent(Event evt)
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "handleDataEvent(" + evt + ")");
		}
		comm.handleDataEvent(evt);
	}
	
	public void enQueue(Message msg, int priority)
	{
		if (bAllowSend)
		{
			// In timeline mode each new message restarts the queue timeline that deQueue pauses
			// once the queue is empty.
			if(!isDequeOnReply())
			{
				comm.restartQueueTimeline();
			}
			// In reply mode with no reply pending, the message is sent at once; while the queue is
			// locked it waits until a parsed reply or a reset unlocks it and calls deQueue.
			if (isDequeOnReply() && !comm.isQueueLocked())
			{
				synchronized (queue)
				{
					queue.doEnq(msg, priority);
				}
				deQueue();
			}
			else
			{
				synchronized (queue)
				{
					queue.doEnq(msg, priority);
				}
			}
		}
	}
	
	public void enQueue(Message msg)
	{
		// Defaults to PRIORITY_HIGH unless the static Priority is changed.
		enQueue(msg, Priority);
	}
	
	public void enQueue(byte[] msg)
	{
		enQueue(new Message(msg), Priority);
	}
	
	public void enQueue(byte[] msg, int priority)
	{
		enQueue(new Message(msg), priority);
	}
	
	public abstract String getMDCode();
	
	/**
	 * Builds header + device ID + model code + message + trailer, leaving out any null part (and
	 * an empty ID); e.g. "[" + "01" + "PW" + "1" + "]" gives "[01PW1]".
	 */
	public void deQueue()
	{
		try
		{
			synchronized (queue)
			{
				// Nothing is sent while a reply is pending or the queue is empty.
				if(comm.isQueueLocked() || queue.getQueSize() == 0)
				{
					return;
				}
				if(isDequeOnReply())
				{
					// The lock is taken inside the synchronized block, so a second deQueue running
					// at the same time sees it and cannot send before the reply.
					comm.lockQueue(true);
				}
			}
			LastCommand = (Message) queue.doDeq();
			if (LastCommand != null && LastCommand.length() > 0)
			{
				ByteBuffer sbLastMsg = new ByteBuffer();
				byte[] Header = getHeader();
				if (Header != null)
				{
					sbLastMsg.append(Header);
				}
				String DeviceId = getDeviceID();
				if (DeviceId != null && DeviceId.length() > 0)
				{
						sbLastMsg.append(DeviceId);
				}
				if (getMDCode() != null)
				{
					// getBytes uses the platform default charset.
					sbLastMsg.append(getMDCode().getBytes());
				}
				sbLastMsg.append(LastCommand.msg);
				byte[] Trailer = getTrailer();
				if (Trailer != null)
				{
					sbLastMsg.append(Trailer);
				}
				// With sending disabled, the dequeued message is dropped.
				if (bAllowSend)
				{
					byte[] message = sbLastMsg.toByteArray();
					if (getDebugState() >= WARNING)
					{
						log(WARNING, "sending to device  --> " + ByteBuffer.logHex(message));
					}
					comm.sendString(message);
					// In diagnostic mode no reply is awaited: resetResponse unlocks the queue at
					// once instead of starting the response timer.
					if(isInDiagnosticMode())
					{
						resetResponse();
					}
					else
					{
						comm.startResponseTimer();
					}
				}
			}
			// Pauses the timeline once the queue is empty; the next enQueue restarts it.
			if(!isDequeOnReply() && queue.getQueSize() == 0)
			{
				comm.pauseQueueTimeline();
			}
		}
		catch (Exception e)
		{
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
			log(ERROR, "Exception in deQueue: " + e.toString());
		}
	}
	
	protected void setSendState(boolean state)
	{
		bAllowSend = state;
	}
	
	protected void setDequeOnReply(boolean state)
	{
		bDeQueueOnReply = state;
	}
	
	public boolean isDequeOnReply()
	{
		return bDeQueueOnReply;
	}
	
	protected boolean isInDiagnosticMode()
	{
		return comm.isInDiagnosticMode();
	}
	
	public abstract void pollEvent();
	
	/**
	 * May return null, in which case deQueue sends no header.
	 */
	public abstract byte[] getHeader();
	
	public abstract byte[] getTrailer();
	
	/**
	 * A null or empty ID leaves the ID out of the frame.
	 */
	public abstract String getDeviceID();
	
	public abstract void heartbeatEvent();
	
	public abstract void handleIncomingData(int bytesReceived, byte[] data);
	
	public void handleOnlineEvent()
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "handleOnlineEvent()");
		}
		comm.handleOnlineEvent();
	}
	
	public void handleOfflineEvent()
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "handleOfflineEvent()");
		}
		comm.handleOfflineEvent();
	}
	
	public void handleErrorEvent(int error)
	{
		if (getDebugState() >= INFO)
		{
			log(INFO, "handleErrorEvent(" + error + ")");
		}
		comm.handleErrorEvent(error);
	}
	
	/**
	 * Receives one extracted frame without its markers, or the whole buffer when called through
	 * parseMixedData.
	 */
	public abstract void parseResponse(ByteBuffer response);
	
	public void refresh()
	{
		comm.refresh();
	}
	
	public void reinitialize()
	{
		try
		{
			// A second call while one is running returns at once.
			if (bReinit)
			{
				return;
			}
			bReinit = true;
			PowerState ps = getLampPower();
			// Reinitializing during lamp warm-up or cool-down is refused and logged.
			if(ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP)
			{
				log(ERROR,"Reinitialize not allowed during warming or cooling");
				return;
			}
			// Queue, receive buffer and counters are cleared before the base reinitialize and the
			// new connection, so polling restarts with no stale commands or partial frames.
			comm.reinitialize();
			queue.clearQue();
			sbRxMsg.clear();
			LastCommand = null;
			parseCounter = 0;
			resetData();
			super.reinitialize();
			comm.intitializeConnection(isDequeOnReply());
			startPolling();
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in reinitialize: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
			return;
		}
		finally
		{
			// Runs on every exit, including the early returns, so the flag is cleared again.
			bReinit = false;
		}
	}
	
	protected void initialize()
	{
		comm.intitializeConnection(isDequeOnReply());
	}
	
	public void Reconnect()
	{
		// Closes before reconnecting, and createSocket passes true as the dequeue-on-reply flag.
		comm.ipClose();
		createSocket();
	}
	
	protected abstract void resetData();
	
	public String getProperty(String key)
	{
		return super.getProperty(comm.getPropertyKey(key));
	}
	
	public void setProperty(String key, String value)
	{
		CommManager.Property prop = null;
		// The CommManager may replace both key and value before they are stored.
		prop = comm.validateProperty(key, value);
		super.setProperty(prop.key, prop.value);
	}
	
	public void dispose()
	{
		// The CommManager is disposed before the base class.
		comm.dispose();
		super.dispose();
	}
	
	public void passThru(byte[] buffer)
	{
		if(buffer == null || buffer.length == 0)
		{
			return;
		}
		// In reply mode the bytes are queued and get the full frame from deQueue; otherwise they
		// bypass the queue and its lock and get only Command.Header and Command.Trailer.
		if(isDequeOnReply())
		{
			enQueue(buffer);
		}
		else
		{
			byte[] temp = null;
			if(Command.Header == null && Command.Trailer == null)
			{
				temp = buffer;
			}
			else if(Command.Trailer == null)
			{
				temp = new byte[buffer.length + Command.Header.length];
				System.arraycopy(Command.Header, 0, temp, 0, Command.Header.length);
				System.arraycopy(buffer, 0, temp, Command.Header.length, buffer.length);
			}
			else if(Command.Header == null)
			{
				temp = new byte[buffer.length + Command.Trailer.length];
				System.arraycopy(buffer, 0, temp, 0, buffer.length);
				System.arraycopy(Command.Trailer, 0, temp, buffer.length, Command.Trailer.length);
			}
			else
			{
				// e.g. a 2-byte header, 3-byte buffer and 1-byte trailer give 6 bytes, with the
				// buffer at 2..4 and the trailer at 5.
				temp = new byte[buffer.length + Command.Header.length + Command.Trailer.length];
				System.arraycopy(Command.Header, 0, temp, 0, Command.Header.length);
				System.arraycopy(buffer, 0, temp, Command.Header.length, buffer.length);
				System.arraycopy(Command.Trailer, 0, temp, Command.Header.length + buffer.length, Command.Trailer.length);
			}
			if (getDebugState() >= WARNING)
			{
				log(WARNING, "sending to device  --> " + ByteBuffer.logHex(temp));
			}
			comm.sendString(temp);
		}
	}
	
	protected void parseMixedData(ByteBuffer response)
	{
		boolean success = false;
		try
		{
			// Set before parsing, so the reply counts as received, unlocking and advancing the
			// queue, even when parseResponse throws.
			success = true;
			parseResponse(response);
			if(response.length() > 0 && !isDeviceOnLine())
			{
				setDeviceOnLine(true);
			}
			// The whole receive buffer is dropped, not just the parsed part.
			sbRxMsg.clear();
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if(success)
			{
				resetResponse();
				if(isDequeOnReply())
				{
					deQueue();
				}
			}
		}
	}
	
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint)
	{
		boolean success = false;
		try
		{
			// Works on a copy and trims sbRxMsg by the same counts, e.g. header "<", footer ">",
			// "xx<AB>y<C": two leading bytes are dropped, "AB" is parsed, and sbRxMsg keeps "y<C"
			// for the next call.
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			while (stx_index > -1 && etx_index > -1)
			{
				if(stx_index > 0)
				{
					tempBuffer.delete(0,stx_index);
					left_over += stx_index;
					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
				}
				if(stx_index > -1 && etx_index > -1)
				{
					// After trimming, the header is at index 0, so the frame runs from just past
					// the header to the footer.
					ByteBuffer response = tempBuffer.substring(currentPoint.header.length(), etx_index);
					success = true;
					parseResponse(response);
					if(response.length() > 0 && !isDeviceOnLine())
					{
						setDeviceOnLine(true);
					}
					tempBuffer.delete(0,currentPoint.footer.length() + etx_index);
					// left_over adds back the bytes dropped before the header so both buffers stay
					// aligned.
					sbRxMsg.delete(0,left_over + currentPoint.footer.length() + etx_index);
					left_over = 0;
					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
				}
			}
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if(success)
			{
				resetResponse();
				if(isDequeOnReply())
				{
					deQueue();
				}
			}
		}
		// True once any frame was parsed; false leaves sbRxMsg as it was.
		return success;
	}
	
	protected boolean parseHeaderOnly(CheckPoint currentPoint)
	{
		boolean success = false;
		try
		{
			// Each frame runs from after a header to the next header or the buffer end, e.g.
			// header "#", "#A#B" parses "A" then "B" and empties sbRxMsg; bytes before the first
			// header are dropped.
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int left_over = 0;
			while (stx_index > -1)
			{
				if(stx_index >= 0)
				{
					tempBuffer.delete(0,currentPoint.header.length() + stx_index);
					left_over += currentPoint.header.length() + stx_index;
				}
				stx_index = findNextHeader(currentPoint, tempBuffer);
				if(stx_index < 0)
				{
					// With no further header, the rest of the buffer is taken as the last frame.
					stx_index = tempBuffer.length();
				}
				success = true;
				ByteBuffer response = tempBuffer.substring(0, stx_index);
				parseResponse(response);
				if(response.length() > 0 && !isDeviceOnLine())
				{
					setDeviceOnLine(true);
				}
				tempBuffer.delete(0, stx_index);
				sbRxMsg.delete(0, left_over + stx_index);
				stx_index = -1;
				left_over = 0;
				stx_index = findNextHeader(currentPoint, tempBuffer);
			}
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseHeaderOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if(success)
			{
				resetResponse();
				if(isDequeOnReply())
				{
					deQueue();
				}
			}
		}
		return success;
	}
	
	protected boolean parseFooterOnly(CheckPoint currentPoint)
	{
		boolean success = false;
		try
		{
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			// Each frame runs from the buffer start to the footer, e.g. footer "\r", "OK\rERR"
			// parses "OK" and sbRxMsg keeps "ERR" until its footer arrives.
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			while (etx_index > -1)
			{
				ByteBuffer response = tempBuffer.substring(0, etx_index);
				success = true;
				parseResponse(response);
				if(response.length() > 0 && !isDeviceOnLine())
				{
					setDeviceOnLine(true);
				}
				sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
				tempBuffer.delete(currentPoint.footer.length() + etx_index);
				left_over = 0;
				etx_index = findNextFooter(currentPoint, tempBuffer);
			}
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if(success)
			{
				resetResponse();
				if(isDequeOnReply())
				{
					deQueue();
				}
			}
		}
		return success;
	}
	
	private int findNextHeader(CheckPoint currentPoint, ByteBuffer buffer)
	{
		// Integer.MIN_VALUE means the checkpoint or its header is missing; callers treat any
		// negative value as not found.
		int pos = Integer.MIN_VALUE;
		if(currentPoint == null || currentPoint.header == null)
		{
			return pos;
		}
		else
		{
			pos = buffer.indexof(currentPoint.header.toByteArray());
			if(pos > -1)
			{
				return pos;
			}

		}
		return pos;
	}
	
	private int findNextFooter(CheckPoint currentPoint, ByteBuffer buffer)
	{
		// Same not-found convention as findNextHeader.
		int pos = Integer.MIN_VALUE;
		if(currentPoint == null || currentPoint.footer == null)
		{
			return pos;
		}
		else
		{
			pos = buffer.indexof(currentPoint.footer.toByteArray());
			if(pos > -1)
			{
				return pos;
			}
		}
		return pos;
	}
	
	/**
	 * Inner non-static class, so instances need an enclosing projector (this.new CheckPoint()); a
	 * null header or footer selects which parse helper applies.
	 */
	public class CheckPoint
	{
		public int responseID = Integer.MIN_VALUE;
		public ByteBuffer header = null;
		public ByteBuffer footer = null;
	}
	
	/**
	 * Counterpart of the lock taken in deQueue: stops the response timer, clears the timeout count
	 * and unlocks the queue.
	 */
	protected void resetResponse()
	{
		comm.killResponseTimer();
		comm.setTimeoutCount(0);
		comm.lockQueue(false);
		parseCounter = 0;
	}
	
	protected int getResponseTimeout()
	{
		return (int) comm.getResponseTimeout();
	}
	
	protected void setResponseTimeout(int responseTimeout)
	{
		comm.setResponseTimeout(responseTimeout);
	}
	
	protected void resetResponseTimeout()
	{
		// Sets the timeout back to the fixed value 5000.
		comm.setResponseTimeout(5000L);
	}
	
	protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone)
	{
		comm.sendCommandFeedback(msg, advEv, zone, (NetLinxDevice)null);
	}
	
	protected int getAdvancedIndex(DPS dps)
	{
		return comm.getAdvancedIndex(dps);
	}
	
	protected final String[] parse(String data, String delim)
	{
		// Every character of delim is a separator and adjacent ones collapse; an empty string
		// gives a zero-length array.
		StringTokenizer tokenizer = new StringTokenizer(data, delim);
		String[] value = new String[tokenizer.countTokens()];
		int count = 0;
		while (tokenizer.hasMoreTokens())
		{
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}
	
	/**
	 * A utility for spreading two non-contiguous ranges across 0-255 for the panel.
	 * @param panelLevel this value should always be 0-255 as it is the input from the panel
	 * @param protocolParameter_min the minimum range of the protocol parameter; the value represents a sensible value, it is not scaled to 0-255
	 * @param protocolParameter_max the maximum range of the protocol parameter; the value represents a sensible value, it is not scaled to 0-255
	 * @param offset adjust the value up or down.
	 * @return a value between 0 and 255; this value scales the ranges that do the work to the ranges that the panel uses.
	 */
	public final double adjustLevel(int panelLevel, double protocolParameter_min, double protocolParameter_max, double protocolParameter_step, int offset)
	{
		// Maps the panel level into the device range, moves offset steps there, then maps back to
		// 0-255.
		panelRange.setCurrentValue(panelLevel);
		Range deviceRange = new Range(protocolParameter_min, protocolParameter_max, protocolParameter_step);
		double protocolParameter = deviceRange.getScaledValue(panelRange);
		int position = deviceRange.getPosition(protocolParameter);
		deviceRange.setCurrentValue(deviceRange.getValue(position + offset));
		double newPanelLevel = panelRange.getScaledValue(deviceRange);
		// If the round trip lands on the same level, it moves one unit toward the offset, held
		// within 0..255, so 255 with a positive offset stays 255.
		if(newPanelLevel == panelLevel && offset > 0)
		{
			return Math.min(newPanelLevel + 1.0,255);
		}
		else if(newPanelLevel == panelLevel && offset < 0)
		{
			return Math.max(newPanelLevel - 1.0,0);
		}
		return newPanelLevel;
	}
	
	public void setDeQueueTime(long time)
	{
		comm.setDeQueueTime(time);
	}
	
	public void startPolling()
	{
		comm.startPolling();
	}
	
	public void stopPolling()
	{
		comm.stopPolling();
	}
	
	protected void printStatus()
	{
		System.out.println("-- MODULE INFO *******************************");
		System.out.println("Module Version: " + getVersion());
		System.out.println("Firmware Version: " + getFWVersion());
		System.out.println("Debug State: " + getDebugState());
		// Values 1 to 4 get a name; any other value prints only as its number above.
		switch(getDebugState())
		{
			case 1:
				System.out.println("Debug State: ERROR");
				break;
			case 2:
				System.out.println("Debug State: WARNING");
				break;
			case 3:
				System.out.println("Debug State: INFO");
				break;
			case 4:
				System.out.println("Debug State: DEBUG");
				break;
			default:
				break;
		}
		if (getNetLinxDevice() != null && getNetLinxDevice().getDPS() != null)
		{
			System.out.println("NetLinx Device: " + getNetLinxDevice().getDPS().toString());
		}
		System.out.println("Virtual Device: " + comm.getVirtualDPS());
		System.out.println("-- MODULE STATUS *****************************");
		System.out.println("Data Initialized: " + isDataInitialized());
		System.out.println("Device Online: " + isDeviceOnLine());
		System.out.println("CommManager - Data Initialized: " + comm.isDataInitialized());
		System.out.println("CommManager - Device Online: " + comm.isDeviceOnLine());
		System.out.println("CommManager - Disposing: " + comm.isDisposing());
		System.out.println("Disposed: " + isDisposed());
		System.out.println("Port On Line: " + isPortOnLine());
		System.out.println("Pass Back On: " + isPassBackOn());
		System.out.println("CommManager - Device Disovered: " + comm.isDynamicDevice());
		System.out.println("CommManager - Heartbeating: " + comm.isHeartbeating());
		System.out.println("CommManager - Polling: " + comm.isPolling());
		System.out.println("-- QUEUE STATUS ******************************");
		System.out.println("CommManager - DeQueue Time: " + comm.getDeQueueTime());
		System.out.println("CommManager - Queueing: " + comm.isQueing());
		System.out.println("CommManager - Queue Locked: " + comm.isQueueLocked());
		System.out.println("Deque On Reply: " + isDequeOnReply());
		if(LastCommand != null)
		{
			// Decoded with the platform default charset.
			System.out.println("Last Message: " + new String(LastCommand.msg));
		}
		System.out.println("Queue Size: " + queue.getQueSize());
		System.out.println("-- TIMEOUT STATUS ****************************");
		System.out.println("CommManager - Maximum Number of Timeouts: " + comm.getMaxTimeout());
		System.out.println("CommManager - Response Timeout: " + comm.getResponseTimeout());
		System.out.println("CommManager - Current Timeout Number: " + comm.getTimeoutCount());
	}
}
