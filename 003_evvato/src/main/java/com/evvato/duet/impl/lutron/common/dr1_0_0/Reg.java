package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.itgCommon.moduleCommon.IITG_Module;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The module's registry: named values (the LEAP keystore after pairing) kept across restarts in a
 * properties file named after the module, in the bundle's data area when the framework gives one.
 */
public class Reg
{
	private final Properties values = new Properties();
	private File file;

	public Reg(IITG_Module module, String name)
	{
		if (module.getBundleContext() != null)
			file = module.getBundleContext().getDataFile(name + ".reg");
		if (file != null && file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				values.load(in);
			}
			catch (Exception e)
			{
				module.rootlogger().error("Reg: unable to read " + file);
			}
		}
	}

	public synchronized boolean checkIfKeyIsSet(String key)
	{
		return values.getProperty(key) != null;
	}

	public synchronized String readKey(String key)
	{
		return values.getProperty(key);
	}

	public synchronized void writeKey(String key, String value)
	{
		values.setProperty(key, value);
		save();
	}

	public synchronized void resetKey(String key)
	{
		values.remove(key);
		save();
	}

	private void save()
	{
		if (file == null)
			return;
		try (OutputStream out = new FileOutputStream(file))
		{
			values.store(out, null);
		}
		catch (Exception e)
		{
			// kept in memory only
		}
	}
}
