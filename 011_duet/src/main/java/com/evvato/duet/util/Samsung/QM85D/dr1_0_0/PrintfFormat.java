package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

/**
 * Formats values by a C printf format string (%d, %i, %u, %x, %X, %o, %f, %e, %g, %c, %s with
 * flags, width and precision), through java.util.Formatter.
 */
public class PrintfFormat
{
	private final String format;

	public PrintfFormat(String format)
	{
		// Formatter has no %i, %u or length modifiers (h, l, L).
		this.format = format.replaceAll("%([-#+ 0,(]*\\d*(?:\\.\\d+)?)[hlL]*([iu])", "%$1d")
			.replaceAll("%([-#+ 0,(]*\\d*(?:\\.\\d+)?)[hlL]+([dxXoeEfgGcs])", "%$1$2");
	}

	public String sprintf(Object[] args)
	{
		return String.format(format, args);
	}

	public String sprintf()
	{
		return String.format(format);
	}

	public String sprintf(double d)
	{
		return String.format(format, new Object[] { Double.valueOf(d) });
	}

	public String sprintf(int i)
	{
		return String.format(format, new Object[] { Integer.valueOf(i) });
	}

	public String sprintf(long l)
	{
		return String.format(format, new Object[] { Long.valueOf(l) });
	}

	public String sprintf(String s)
	{
		return String.format(format, new Object[] { s });
	}

	public String sprintf(Object o)
	{
		return String.format(format, new Object[] { o });
	}
}
