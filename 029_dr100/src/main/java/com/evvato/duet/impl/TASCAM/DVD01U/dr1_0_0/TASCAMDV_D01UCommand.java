package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * Builds the player's commands and places them on the module's queue. A command is STX, a
 * three-letter code, 'c', eight parameter characters (space padded), two ASCII hex checksum digits
 * and ETX; the player answers with the same frame, 's' in place of 'c'. The checksum is the low
 * byte of 0x3E plus the sum of the twelve characters before it, as the fixed replies that
 * TASCAMDV_D01UResponse matches show ("STPs" and eight spaces carry "A8").
 */
public class TASCAMDV_D01UCommand
{
	protected static final byte STX = 0x02;
	protected static final byte ETX = 0x03;

	private TASCAMDVD01UDiscDevice module = null;

	public TASCAMDV_D01UCommand(TASCAMDVD01UDiscDevice module)
	{
		this.module = module;
	}

	/** Queues code + 'c' + param, e.g. send("PLY", "FWD") sends STX "PLYcFWD     17" ETX. */
	protected void send(String code, String param)
	{
		if(module.getDebugState() >= TASCAMDVD01UDiscDevice.INFO)
			module.log(TASCAMDVD01UDiscDevice.INFO, "send(" + code + "," + param + ") called");
		module.enQueue(frame(code + "c" + (param + "        ").substring(0, 8)));
	}

	static byte[] frame(String body)
	{
		int sum = 0x3E;
		for(int i = 0; i < body.length(); i++)
			sum += body.charAt(i);
		ByteBuffer buf = new ByteBuffer();
		buf.append(ByteBuffer.toBytes(STX));
		buf.append(ByteBuffer.toBytes(body + String.format("%02X", sum & 0xFF)));
		buf.append(ByteBuffer.toBytes(ETX));
		return buf.toByteArray();
	}

	/** The status request, answered by the MOD reply that FB_RESPONSE reads. */
	protected void STATUS_REQUEST() { send("MOD", ""); }

	protected void CD_FIRST_LAST_TRACK_REQUEST() { send("INF", "n"); }
	protected void CD_TOTAL_PLAYING_TIME_REQUEST() { send("INF", "t"); }
	protected void CD_CURRENT_TRACK_INDEX_REQUEST() { send("INF", "i"); }
	protected void CD_ELAPSED_TIME_REQUEST() { send("INF", "p"); }
	protected void DVD_NUMBER_OF_TITLES_REQUEST() { send("INF", "L"); }
	protected void DVD_ELAPSED_TIME_REQUEST() { send("INF", "M"); }
	protected void DVD_CURRENT_TITLE() { send("INF", "H"); }
}
