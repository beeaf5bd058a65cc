/*
 * Base for a light system module: it routes connection, state and property calls to a CommManager,
 * queues outgoing byte messages by priority and splits received bytes into replies. enQueue
 * restarts the queue timeline. deQueue sends one message at a time, keeps it in LastCommand and
 * starts the response timer, but sends nothing while the comm manager reports the queue locked.
 * Received bytes collect in sbRxMsg. parseFooterOnly or parseMixedData pass each reply to
 * parseResponse, and resetResponse then unlocks the queue for the next send. Subclasses supply the
 * command handling and resetData.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.LightSystem;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;

import java.util.ArrayList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The light system module's base: the link to the device through a CommManager (serial port or
 * IP socket), a priority queue of commands sent one at a time, and the parsing of the received
 * bytes into replies, each ending at its check point's footer.
 */
public abstract class SuperLightSystem extends LightSystem implements IDataListener, ICommListener
{
	private CommManager comm = null;
	/**
	 * Appended to the Baud_Rate property by setCommPort, so a rate of 9600 gives "9600,N,8,1 485
	 * DISABLE".
	 */
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	protected Message LastCommand = null;
	protected PriorityQueue queue = new PriorityQueue(3);
	/**
	 * The priority used by enQueue(byte[]); it is static, so a change applies to every instance.
	 */
	public static int Priority = 3;
	private static final int DEFAULT_TELNET_PORT = 23;
	private String firmware = "";

	public SuperLightSystem()
	{
	}

	public SuperLightSystem(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
		// If construction fails, comm stays null, and every method below that delegates to it
		// needs it set.
		try
		{
			comm = new CommManager(this, nd, props);
		}
		catch (Exception e)
		{
			System.out.println("Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}

	protected void setValidRates(String[] rates)
	{
		comm.setValidBaudRates(rates);
	}

	protected void setDefaultRate(int rate)
	{
		comm.setDefaultBaudRate(rate);
	}

	protected void setCommPortString(String comm)
	{
		COMM_PORT_STRING = comm;
	}

	protected void setDefaultIPAddress(String address, int port)
	{
		// A port of zero or less falls back to 23.
		comm.setDefaultIPAddress(address, port <= 0 ? DEFAULT_TELNET_PORT : port);
	}

	protected void setIPConnectionType(int type)
	{
		comm.setIPConnectionType(type);
	}

	public void setCommPort()
	{
		comm.setBaud(comm.getNetLinxDevice(), getProperty("Baud_Rate") + COMM_PORT_STRING);
	}

	public String getFWVersion()
	{
		return firmware;
	}

	public void setFWVersion(String version)
	{
		firmware = version;
	}

	/** A command for the virtual device: NAME-param,param or ?NAME, handed to the module by port. */
	public void handleCommandEvent(Event evt, String cmd)
	{
		if (evt == null || cmd == null || cmd.length() == 0)
		{
			return;
		}
		int index = comm.getAdvancedIndex(evt.getDPS());
		// An index of zero or less drops the command.
		if (index <= 0)
		{
			return;
		}
		// "?LEVEL" gives command LEVEL, feedback true, params null; "POWER-ON" gives command
		// POWER, feedback false, params parsed from "ON".
		int dash = cmd.indexOf('-');
		String command = dash < 0 ? cmd : cmd.substring(0, dash);
		boolean feedback = command.startsWith("?");
		if (feedback)
		{
			command = command.substring(1);
		}
		String[] params = null;
		if (dash >= 0)
		{
			ArrayList list = CommManager.parseCSVValue('\"', cmd.substring(dash + 1));
			// params stays null when the text after the dash yields no values.
			if (list != null && !list.isEmpty())
			{
				params = (String[]) list.toArray(new String[list.size()]);
			}
		}
		// A subclass returns false for commands it does not handle, and those go to the base class
		// unchanged.
		if (!handleCommandEvent(index, command, params, feedback))
		{
			super.handleCommandEvent(evt, cmd);
		}
	}

	protected abstract boolean handleCommandEvent(int index, String command, String[] params, boolean feedback);

	protected void doAddNetLinxDeviceListeners()
	{
		getNetLinxDevice().addDataListener(this);
	}

	public boolean isDeviceOnLine()
	{
		return comm.isDeviceOnLine();
	}

	public boolean isDataInitialized()
	{
		return comm.isDataInitialized();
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
		comm.handleDataEvent(evt);
	}

	public void enQueue(Message msg, int priority)
	{
		comm.restartQueueTimeline();
		synchronized (queue)
		{
			queue.doEnq(msg, priority);
		}
	}

	public void enQueue(byte[] msg)
	{
		enQueue(new Message(msg), Priority);
	}

	/** Sends the next queued command, unless one is still waiting for its reply. */
	public void deQueue()
	{
		try
		{
			synchronized (queue)
			{
				// The size check runs under the queue lock, the same lock enQueue takes.
				if (comm.isQueueLocked() || queue.getQueSize() == 0)
				{
					return;
				}
			}
			LastCommand = (Message) queue.doDeq();
			if (LastCommand != null && LastCommand.length() > 0)
			{
				if (getDebugState() >= WARNING)
				{
					log(WARNING, "sending to device  --> " + ByteBuffer.logHex(LastCommand.msg));
				}
				comm.sendString(LastCommand.msg);
				// The timer starts only after the send; resetResponse stops it once a reply is
				// parsed.
				comm.startResponseTimer();
			}
			// The timeline is paused once the queue empties, and the next enQueue restarts it.
			if (queue.getQueSize() == 0)
			{
				comm.pauseQueueTimeline();
			}
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in deQueue: " + e.toString());
		}
	}

	public boolean isDequeOnReply()
	{
		// Passed to intitializeConnection; subclasses may override it.
		return false;
	}

	public void handleOnlineEvent()
	{
		comm.handleOnlineEvent();
	}

	public void handleOfflineEvent()
	{
		comm.handleOfflineEvent();
	}

	public void handleErrorEvent(int error)
	{
		comm.handleErrorEvent(error);
	}

	public void refresh()
	{
		comm.refresh();
	}

	public void reinitialize()
	{
		// The order matters: the comm state is reset, then queue, buffer, last command and
		// subclass data are cleared, and only then are the connection and polling started, so
		// nothing queued before the restart is sent afterwards.
		comm.reinitialize();
		queue.clearQue();
		sbRxMsg.clear();
		LastCommand = null;
		resetData();
		super.reinitialize();
		comm.intitializeConnection(isDequeOnReply());
		comm.startPolling();
	}

	protected void initialize()
	{
		comm.intitializeConnection(isDequeOnReply());
	}

	protected abstract void resetData();

	public String getProperty(String key)
	{
		// The key is first mapped by the comm manager; setProperty lets it validate and possibly
		// replace both key and value.
		return super.getProperty(comm.getPropertyKey(key));
	}

	public void setProperty(String key, String value)
	{
		CommManager.Property prop = comm.validateProperty(key, value);
		super.setProperty(prop.key, prop.value);
	}

	public void dispose()
	{
		comm.dispose();
		super.dispose();
	}

	/** A reply that needs no framing: parsed whole. */
	protected void parseMixedData(ByteBuffer response)
	{
		try
		{
			parseResponse(response);
			if (response.length() > 0 && !isDeviceOnLine())
			{
				setDeviceOnLine(true);
			}
			// The receive buffer is cleared whatever the response held, and resetResponse runs
			// even after an exception.
			sbRxMsg.clear();
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
		}
		resetResponse();
	}

	/** Parses each reply in the receive buffer that ends at the check point's footer. */
	protected boolean parseFooterOnly(CheckPoint currentPoint)
	{
		boolean success = false;
		try
		{
			int etx;
			// With the footer "\r" and the buffer "A\rB\rC", this parses "A" and "B" and leaves
			// "C" for the next call; the footer is not part of the response.
			while ((etx = sbRxMsg.indexof(currentPoint.footer.toByteArray())) > -1)
			{
				ByteBuffer response = sbRxMsg.substring(0, etx);
				sbRxMsg.delete(0, etx + currentPoint.footer.length());
				success = true;
				parseResponse(response);
				if (response.length() > 0 && !isDeviceOnLine())
				{
					setDeviceOnLine(true);
				}
			}
		}
		catch (Exception e)
		{
			log(ERROR, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
		}
		// A partial reply leaves the queue locked and the timer running.
		if (success)
		{
			resetResponse();
		}
		return success;
	}

	/** Where a reply starts and ends. */
	public static class CheckPoint
	{
		public ByteBuffer header = null;
		public ByteBuffer footer = null;
	}

	protected void resetResponse()
	{
		// Unlocking the queue here is what lets the next deQueue send.
		comm.killResponseTimer();
		comm.setTimeoutCount(0);
		comm.lockQueue(false);
	}
}
