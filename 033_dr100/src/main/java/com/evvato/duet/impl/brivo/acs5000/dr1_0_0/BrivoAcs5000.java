package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.SecuritySystem;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * The ACS5000 access control module. It speaks the system's HTTP API at IP_Address:Port (header
 * api-key from the API_Key property). Its points are the doors of the DEVICES list, numbered from
 * 1 in list order: GET /v1/api/access-points answers {"data":[{"id":..,"name":..},..]}, and each
 * listed door is READY and, at rest, locked (ARMED). Setting a point DISARMED unlocks the door with
 * POST /v1/api/access-points/{id}/activate; a door locks again by itself, so ARMED sends nothing
 * and the list is asked for again Unlock_Time seconds (default 5) after an unlock, which reports
 * the door ARMED. A refused key (401, 403) shows the system offline. While the list is requested,
 * channel REQUESTING_BRIVO_DATA_CHANNEL is on. The first request waits a second so that the
 * router, which attaches after the module is made, sees it.
 */
public class BrivoAcs5000 extends SecuritySystem implements IBrivoAcs5000
{
	static final String API = "/v1/api/";
	/** The path of the DEVICES list: the doors. */
	static final String DOORS = "access-points";
	/** The lists the module reads, by type, with their paths. */
	static final Map LISTS = Collections.singletonMap(BrivoListType.DEVICES, DOORS);

	/** The door ids, point 1 first. */
	private final List m_doors = new ArrayList();
	/** The requests go out one at a time, off the caller's thread. */
	private final ScheduledExecutorService m_requests = Executors.newSingleThreadScheduledExecutor();

	public BrivoAcs5000(BundleContext bc, NetLinxDevice nld, Properties p)
	{
		super(bc, nld, p);
	}

	protected void doAddNetLinxDeviceListeners()
	{
		later(1000);
	}

	private int number(String name, int otherwise)
	{
		try
		{
			return Integer.parseInt(getProperty(name, String.valueOf(otherwise)).trim());
		}
		catch (NumberFormatException e)
		{
			return otherwise;
		}
	}

	/** Asks for the doors again after the given time. */
	private void later(long millis)
	{
		m_requests.schedule(new Runnable()
		{
			public void run()
			{
				refresh();
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	/** Sends one request; returns the reply body, or null when the system answers with an error. */
	private String request(String method, String path) throws Exception
	{
		URL url = new URL("http", getProperty("IP_Address"), Integer.parseInt(getProperty("Port", "80")), API + path);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		try
		{
			c.setRequestMethod(method);
			c.setRequestProperty("api-key", getProperty("API_Key", ""));
			if ("POST".equals(method))
			{
				c.setDoOutput(true);
				c.getOutputStream().close();
			}
			int code = c.getResponseCode();
			online(code != HttpURLConnection.HTTP_UNAUTHORIZED && code != HttpURLConnection.HTTP_FORBIDDEN);
			if (code / 100 != 2)
			{
				log(ERROR, method + " " + path + ": " + code);
				return null;
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int n; (n = in.read()) >= 0;)
			{
				body.write(n);
			}
			return body.toString("UTF-8");
		}
		finally
		{
			c.disconnect();
		}
	}

	private void online(boolean on)
	{
		if (on != isDeviceOnLine())
		{
			processDeviceOnLineEvent(new ModuleComponentEvent(this, on, 1));
		}
	}

	/** Channel feedback on the virtual device. */
	private void channel(int channel, boolean on)
	{
		Event e = new Event(getNetLinxDevice().getDPS());
		e.type = on ? 4 : 8;
		e.idx = channel;
		processAdvancedEvent(new ModuleComponentEvent(this, null, e, 1));
	}

	/** Asks for the doors again and reports each one. */
	public void refresh()
	{
		m_requests.execute(new Runnable()
		{
			public void run()
			{
				channel(REQUESTING_BRIVO_DATA_CHANNEL, true);
				try
				{
					String body = request("GET", (String) LISTS.get(BrivoListType.DEVICES));
					if (body != null)
					{
						doors(new JSONObject(body).getJSONArray("data"));
					}
				}
				catch (Exception ex)
				{
					log(ERROR, BrivoListType.DEVICES + " list: " + ex);
					online(false);
				}
				channel(REQUESTING_BRIVO_DATA_CHANNEL, false);
			}
		});
	}

	/** Takes the listed doors as the points. */
	private void doors(JSONArray list)
	{
		synchronized (m_doors)
		{
			m_doors.clear();
			for (int i = 0; i < list.length(); i++)
			{
				m_doors.add(String.valueOf(list.getJSONObject(i).get("id")));
			}
		}
		updatePointCount(list.length());
		if (!isDataInitialized())
		{
			processDataInitializedEvent(new ModuleComponentEvent(this, true, 1));
		}
		for (int point = 1; point <= list.length(); point++)
		{
			updatePointSecurityStatusState(point, SecurityPointState.ARMED, SecurityPointStatus.READY);
		}
	}

	/** DISARMED unlocks the door; a point that is no door is not sent. */
	public void setPointState(final int point, SecurityPointState state, String code)
	{
		final String id;
		synchronized (m_doors)
		{
			id = point >= 1 && point <= m_doors.size() ? (String) m_doors.get(point - 1) : null;
		}
		if (id == null)
		{
			log(ERROR, "no door at point " + point);
			return;
		}
		if (state != SecurityPointState.DISARMED)
		{
			return;
		}
		m_requests.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					boolean done = request("POST", DOORS + "/" + id + "/activate") != null;
					updatePointSecurityStatusState(point, done ? SecurityPointState.DISARMED : getPointState(point),
							done ? SecurityPointStatus.READY : SecurityPointStatus.NOT_READY);
					if (done)
					{
						later(number("Unlock_Time", 5) * 1000L);
					}
				}
				catch (Exception ex)
				{
					log(ERROR, "door " + id + ": " + ex);
					online(false);
				}
			}
		});
	}

	/** Forgets the doors and asks for them again. */
	public void reinitialize()
	{
		super.reinitialize();
		refresh();
	}

	public void dispose()
	{
		m_requests.shutdownNow();
		super.dispose();
	}
}
