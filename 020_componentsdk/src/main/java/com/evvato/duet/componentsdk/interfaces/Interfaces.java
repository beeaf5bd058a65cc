/*
 * Holds shared ready-made implementations of the sibling callback interfaces: do-nothing handlers,
 * suppliers of a constant true or false, and identity functions that hand back their argument
 * unchanged. None of these anonymous classes has fields, so one static final instance of each can
 * be passed anywhere such a callback is required.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.InputSourceInfo;

public final class Interfaces
{
	public static final VoidVoid voidvoidNOP = new VoidVoid()
	{
		public void invoke()
		{
		}
	};

	public static final BooleanVoid booleanvoidFALSE = new BooleanVoid()
	{
		public boolean invoke()
		{
			return false;
		}
	};

	public static final BooleanVoid booleanvoidTRUE = new BooleanVoid()
	{
		public boolean invoke()
		{
			return true;
		}
	};

	public static final VoidString voidstringNOP = new VoidString()
	{
		public void invoke(String s)
		{
		}
	};

	public static final VoidByteArray voidbytearrayNOP = new VoidByteArray()
	{
		@Override
		public void invoke(byte[] b)
		{
		}
	};

	public static final StringString stringstringIdentityFunction = new StringString()
	{
		public String invoke(String x)
		{
			return x;
		}
	};

	public static final InputSourceInfoVoid inputsourceinfovoidNOP = new InputSourceInfoVoid()
	{
		public InputSourceInfo invoke()
		{
			// Builds a new InputSourceInfo on every call, so callers never share one, and it
			// always reports a constant source name and index 0.
			return new InputSourceInfo()
			{
				public String getInputSource()
				{
					return "";
				}

				public int getInputSourceIndex()
				{
					return 0;
				}
			};
		}
	};

	public static final BooleanBoolean booleanbooleanIdentityFunction = new BooleanBoolean()
	{
		public boolean invoke(boolean x)
		{
			return x;
		}
	};

	public static final ObjectObject objectobjectIdentityFunction = new ObjectObject()
	{
		public Object invoke(Object x)
		{
			return x;
		}
	};

}
