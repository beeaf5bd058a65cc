package com.evvato.duet.impl.sony.evid100.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Camera;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.tools.sony.evid100.net.tcp.dr1_0_0.SocketConnection;
import com.evvato.duet.tools.sony.evid100.net.tcp.dr1_0_0.SocketConnectionListener;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The EVI-D100 camera module: drives the camera in VISCA (camera address 1, each packet 0x81 ...
 * 0xFF, replies 0x90 ... 0xFF) over its serial port, or over TCP through the part's
 * SocketConnection when the IP_Address property is set. The camera acknowledges each command in a
 * socket (90 4y FF) and then completes it (90 5y FF) or refuses it (90 6y ee FF); what a command
 * sets (preset, focus, iris and their modes) is reported on its completion only. A refusal of a
 * command not yet acknowledged is taken as that command's.
 */
public class SonyEVID100 extends Camera implements ISonyEVID100, IDataListener, SocketConnectionListener
{
	/** Position ranges of the camera: pan, tilt and optical zoom. */
	protected static final int PAN_MIN = -880, PAN_MAX = 880, TILT_MIN = -300, TILT_MAX = 300, ZOOM_MAX = 0x4000;
	/** Focus runs from 0x1000 (far) to 0x9FFF (near); the iris has 18 steps. */
	static final int FOCUS_MIN = 0x1000, FOCUS_MAX = 0x9FFF, IRIS_MAX = 0x11;
	/** The camera stores six presets, 0 to 5. */
	static final int PRESETS = 6;

	private SocketConnection m_socket;
	private final ByteArrayOutputStream m_rx = new ByteArrayOutputStream();
	private int m_panSpeed = 0x0C, m_tiltSpeed = 0x0A, m_zoomSpeed = 4, m_focusSpeed = 4;
	private boolean m_digitalZoom;
	/** What each command sent and not yet acknowledged reports on completion (or null), in order. */
	private final LinkedList<Runnable> m_sent = new LinkedList<Runnable>();
	/** What the command acknowledged in each socket reports on completion. */
	private final Runnable[] m_running = new Runnable[16];

	public SonyEVID100(BundleContext context, NetLinxDevice device, Properties props)
	{
		super(context, device, props);
		updateCameraPresetCount(PRESETS);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		String ip = getProperty("IP_Address", "");
		if (ip.length() > 0)
		{
			m_socket = new SocketConnection(ip, Integer.parseInt(getProperty("Port", "4001")), 1024, this);
			m_socket.connect();
		}
		else
		{
			getNetLinxDevice().addDataListener(this);
		}
	}

	/** Online: set the address, clear the interface and ask for the power state. */
	private void online(boolean on)
	{
		if (on == isDeviceOnLine())
		{
			return;
		}
		processDeviceOnLineEvent(new ModuleComponentEvent(this, on, 1));
		if (on)
		{
			synchronized (this)
			{
				m_sent.clear();
				Arrays.fill(m_running, null);
			}
			send(new byte[] {(byte) 0x88, 0x30, 0x01, (byte) 0xFF});
			send(new byte[] {(byte) 0x88, 0x01, 0x00, 0x01, (byte) 0xFF});
			refresh();
		}
	}

	public void handleDataEvent(Event evt)
	{
		if (evt.type == 512 || evt.type == 1024)
		{
			online(evt.type == 512);
		}
		else if (evt.dataValue instanceof byte[])
		{
			receive((byte[]) evt.dataValue);
		}
		else if (evt.dataValue != null)
		{
			receive(evt.dataValue.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		}
	}

	public void handleSocketStatus(int status)
	{
		online(status == SocketConnection.CONNECTED);
	}

	public void handleReceive(int num, byte[] data)
	{
		byte[] got = new byte[num];
		System.arraycopy(data, 0, got, 0, num);
		receive(got);
	}

	/** Splits the received bytes into packets at each 0xFF terminator. */
	private synchronized void receive(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			m_rx.write(data[i]);
			if (data[i] == (byte) 0xFF)
			{
				byte[] packet = m_rx.toByteArray();
				m_rx.reset();
				parse(packet);
			}
		}
	}

	/**
	 * One reply packet: 90 50 0p FF power (2 on, 3 off), 90 50 0p 0q 0r 0s FF zoom position,
	 * 90 50 + 8 nibbles FF pan and tilt position; 90 4y FF acknowledges a command in socket y,
	 * 90 5y FF completes it and 90 6y ee FF refuses it.
	 */
	void parse(byte[] packet)
	{
		if (packet.length < 3 || (packet[0] & 0xF0) != 0x90)
		{
			return;
		}
		if (!isDataInitialized())
		{
			processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
		}
		int kind = packet[1] & 0xF0, socket = packet[1] & 0x0F;
		if (kind == 0x40)
		{
			m_running[socket] = m_sent.poll();
		}
		else if (kind == 0x50 && packet.length == 3)
		{
			Runnable done = m_running[socket];
			m_running[socket] = null;
			if (done != null)
			{
				done.run();
			}
		}
		else if (kind == 0x60)
		{
			log(ERROR, "camera error " + Integer.toHexString(packet[2] & 0xFF));
			if (m_sent.isEmpty())
			{
				m_running[socket] = null;
			}
			else
			{
				m_sent.poll();
			}
		}
		else if (kind == 0x50 && packet.length == 4)
		{
			updatePowerState(packet[2] == 0x02 ? PowerState.ON : PowerState.OFF);
		}
		else if (kind == 0x50 && packet.length == 7)
		{
			updateZoom(scale(nibbles(packet, 2), 0, ZOOM_MAX, 0, 255));
		}
		else if (kind == 0x50 && packet.length == 11)
		{
			updatePan(scale((short) nibbles(packet, 2), PAN_MIN, PAN_MAX, 0, 255));
			updateTilt(scale((short) nibbles(packet, 6), TILT_MIN, TILT_MAX, 0, 255));
		}
	}

	/** The 16-bit value held in the low nibbles of four bytes from the offset. */
	static int nibbles(byte[] packet, int off)
	{
		int v = 0;
		for (int i = off; i < off + 4; i++)
		{
			v = (v << 4) | (packet[i] & 0x0F);
		}
		return v;
	}

	/** The value spread over four bytes, one nibble each. */
	static byte[] toNibbles(int v)
	{
		return new byte[] {(byte) ((v >> 12) & 0x0F), (byte) ((v >> 8) & 0x0F), (byte) ((v >> 4) & 0x0F), (byte) (v & 0x0F)};
	}

	/** Maps a value from one range onto another, clamped to the range. */
	protected static int scale(int v, int lo, int hi, int toLo, int toHi)
	{
		v = Math.max(lo, Math.min(hi, v));
		return toLo + (int) Math.round((v - lo) * (double) (toHi - toLo) / (hi - lo));
	}

	/** Sends one VISCA packet. */
	private void send(byte[] packet)
	{
		if (m_socket != null)
		{
			m_socket.write(packet);
		}
		else
		{
			getNetLinxDevice().sendString(packet);
		}
	}

	/** Sends 81, the bytes and FF. */
	private void visca(int... body)
	{
		visca(null, body);
	}

	/** Sends 81, the bytes and FF; a command (81 01 ...) reports done once the camera completes it. */
	private synchronized void visca(Runnable done, int... body)
	{
		if (body[0] == 0x01)
		{
			m_sent.add(done);
		}
		byte[] packet = new byte[body.length + 2];
		packet[0] = (byte) 0x81;
		for (int i = 0; i < body.length; i++)
		{
			packet[i + 1] = (byte) body[i];
		}
		packet[packet.length - 1] = (byte) 0xFF;
		send(packet);
	}

	/** Sends 81, the head, the value in nibbles and FF. */
	private void visca(Runnable done, int[] head, int value)
	{
		byte[] n = toNibbles(value);
		visca(done, head[0], head[1], head[2], n[0], n[1], n[2], n[3]);
	}

	public void refresh()
	{
		visca(0x09, 0x04, 0x00);
		visca(0x09, 0x04, 0x47);
		visca(0x09, 0x06, 0x12);
	}

	public void reinitialize()
	{
		online(false);
		online(true);
	}

	public void setPower(PowerState ps)
	{
		visca(0x01, 0x04, 0x00, ps == PowerState.ON ? 0x02 : 0x03);
		visca(0x09, 0x04, 0x00);
	}

	public void setPowerInternal(PowerState ps)
	{
		setPower(ps);
	}

	public void cyclePower()
	{
		setPower(getPower() == PowerState.ON ? PowerState.OFF : PowerState.ON);
	}

	public void cyclePowerInternal()
	{
		cyclePower();
	}

	public void setPanRamp(PanRamp ramp)
	{
		drive(ramp == PanRamp.LEFT ? 0x01 : ramp == PanRamp.RIGHT ? 0x02 : 0x03, 0x03);
		updatePanRamp(ramp);
	}

	public void setTiltRamp(TiltRamp ramp)
	{
		drive(0x03, ramp == TiltRamp.UP ? 0x01 : ramp == TiltRamp.DOWN ? 0x02 : 0x03);
		updateTiltRamp(ramp);
	}

	/** Pan-tilt drive: 81 01 06 01 VV WW pp tt FF; a stop asks for the position it came to. */
	private void drive(int pan, int tilt)
	{
		visca(0x01, 0x06, 0x01, m_panSpeed, m_tiltSpeed, pan, tilt);
		if (pan == 0x03 && tilt == 0x03)
		{
			visca(0x09, 0x06, 0x12);
		}
	}

	public void setPan(int level)
	{
		absolute(scale(level, 0, 255, PAN_MIN, PAN_MAX), getTiltRaw());
	}

	public void setTilt(int level)
	{
		absolute(getPanRaw(), scale(level, 0, 255, TILT_MIN, TILT_MAX));
	}

	private int getPanRaw()
	{
		return scale(getPan(), 0, 255, PAN_MIN, PAN_MAX);
	}

	private int getTiltRaw()
	{
		return scale(getTilt(), 0, 255, TILT_MIN, TILT_MAX);
	}

	/** Absolute position: 81 01 06 02 VV WW 0Y0Y0Y0Y 0Z0Z0Z0Z FF. */
	protected void absolute(int pan, int tilt)
	{
		byte[] y = toNibbles(pan), z = toNibbles(tilt);
		visca(0x01, 0x06, 0x02, m_panSpeed, m_tiltSpeed, y[0], y[1], y[2], y[3], z[0], z[1], z[2], z[3]);
		visca(0x09, 0x06, 0x12);
	}

	public void setPanSpeed(int speed)
	{
		m_panSpeed = scale(speed, 0, 255, 0x01, 0x18);
		updatePanSpeed(speed);
	}

	public void setTiltSpeed(int speed)
	{
		m_tiltSpeed = scale(speed, 0, 255, 0x01, 0x14);
		updateTiltSpeed(speed);
	}

	/** Zoom drive: 81 01 04 07 00 stop, 2p tele, 3p wide FF. */
	public void setZoomRamp(ZoomRamp ramp)
	{
		visca(0x01, 0x04, 0x07, ramp == ZoomRamp.IN ? 0x20 | m_zoomSpeed : ramp == ZoomRamp.OUT ? 0x30 | m_zoomSpeed : 0x00);
		if (ramp == ZoomRamp.STOP)
		{
			visca(0x09, 0x04, 0x47);
		}
		updateZoomRamp(ramp);
	}

	/** Zoom direct: 81 01 04 47 0p 0q 0r 0s FF. */
	public void setZoom(int level)
	{
		visca(null, new int[] {0x01, 0x04, 0x47}, scale(level, 0, 255, 0, ZOOM_MAX));
		visca(0x09, 0x04, 0x47);
	}

	public void setZoomSpeed(int speed)
	{
		m_zoomSpeed = scale(speed, 0, 255, 0, 7);
		updateZoomSpeed(speed);
	}

	/** Digital zoom: 81 01 04 06 02 on, 03 off FF. */
	public void setDigitalZoom(int maxZoom, boolean on)
	{
		visca(0x01, 0x04, 0x06, on ? 0x02 : 0x03);
		m_digitalZoom = on;
	}

	public boolean isDigitalZoomOn()
	{
		return m_digitalZoom;
	}

	/** Focus mode: 81 01 04 38 02 auto, 03 manual, 10 toggle FF. */
	public void setAutoFocusOn(boolean on)
	{
		visca(() -> updateAutoFocus(on), 0x01, 0x04, 0x38, on ? 0x02 : 0x03);
	}

	public void cycleAutoFocus()
	{
		visca(() -> updateAutoFocus(!isAutoFocusOn()), 0x01, 0x04, 0x38, 0x10);
	}

	/** Focus drive: 81 01 04 08 00 stop, 2p far, 3p near FF. */
	public void setFocusRamp(FocusRamp ramp)
	{
		visca(() -> updateFocusRamp(ramp), 0x01, 0x04, 0x08, ramp == FocusRamp.FAR ? 0x20 | m_focusSpeed : ramp == FocusRamp.NEAR ? 0x30 | m_focusSpeed : 0x00);
	}

	public void setFocus(int level)
	{
		visca(() -> updateFocus(level), new int[] {0x01, 0x04, 0x48}, scale(level, 0, 255, FOCUS_MIN, FOCUS_MAX));
	}

	public void setFocusSpeed(int speed)
	{
		m_focusSpeed = scale(speed, 0, 255, 0, 7);
		updateFocusSpeed(speed);
	}

	/** Exposure mode: 81 01 04 39 00 full auto, 03 manual FF. */
	public void setAutoIrisOn(boolean on)
	{
		visca(() -> updateAutoIris(on), 0x01, 0x04, 0x39, on ? 0x00 : 0x03);
	}

	public void cycleAutoIris()
	{
		setAutoIrisOn(!isAutoIrisOn());
	}

	/** Iris up and down: 81 01 04 0B 02 open, 03 close FF; it moves a step at a time, so stop sends nothing. */
	public void setIrisRamp(IrisRamp ramp)
	{
		if (ramp != IrisRamp.STOP)
		{
			visca(() -> updateIrisRamp(ramp), 0x01, 0x04, 0x0B, ramp == IrisRamp.OPEN ? 0x02 : 0x03);
		}
		else
		{
			updateIrisRamp(ramp);
		}
	}

	public void setIris(int level)
	{
		visca(() -> updateIris(level), new int[] {0x01, 0x04, 0x4B}, scale(level, 0, 255, 0, IRIS_MAX));
	}

	/**
	 * Preset recall: 81 01 04 3F 02 pp FF; a preset the camera doesn't hold is not sent. Once the
	 * camera completes it, the preset is reported and the position read.
	 */
	public void setCameraPreset(int index)
	{
		preset(0x02, index, () -> {
			updateCameraPreset(index);
			refresh();
		});
	}

	/** Preset store: 81 01 04 3F 01 pp FF. */
	public void saveCameraPreset(int index)
	{
		preset(0x01, index, null);
	}

	/** Presets are numbered 1 to 6 for the controller, 0 to 5 on the camera. */
	private void preset(int action, int index, Runnable done)
	{
		if (index < 1 || index > PRESETS)
		{
			log(ERROR, "camera preset out of range: " + index);
			return;
		}
		visca(done, 0x01, 0x04, 0x3F, action, index - 1);
	}

	public void cycleCameraPreset()
	{
		setCameraPreset(getCameraPreset() % PRESETS + 1);
	}

	public void dispose()
	{
		if (m_socket != null)
		{
			m_socket.dispose();
		}
		super.dispose();
	}
}
