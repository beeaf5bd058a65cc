package com.evvato.itgCommon.moduleCommon.networkUtils;

import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Class used for Wake-on-LAN.
 */
public class WakeOnLan {
	/** Define a fixed delay between each network packet send retry */
	private final long					WOL_RETRY_INTERVAL	= 500;

	/** Length of the MagicPacket */
	private final int					PACKET_LENGTH		= 102;													// 102

	private final IITG_Module			_module;

	private final String				BROADCAST_MASK		= "255.255.255.255";

	private final int					BROADCAST_PORT		= 9;

	private final IITGLogger		logger;

	public WakeOnLan(final IITG_Module module) {
		this._module = module;
		this.logger = new ITGLogger(module.rootlogger(), this);
	}

	/**
	 * Create the actual packet: 6 bytes of 0xFF followed by 16 repetitions of the MAC address.
	 *
	 * @param MAC MAC Address
	 * @return The Magic Packet
	 */
	private byte[] createMagicPacket(final byte[] MAC) {

		int m = 0;
		final byte[] packetData = new byte[this.PACKET_LENGTH];

		packetData[m++] = (byte) 0xFF;
		packetData[m++] = (byte) 0xFF;
		packetData[m++] = (byte) 0xFF;
		packetData[m++] = (byte) 0xFF;
		packetData[m++] = (byte) 0xFF;
		packetData[m++] = (byte) 0xFF;

		for (int i = 0; i < 96; i++) {
			packetData[m] = MAC[m % 6];
			m++;
		}
		return packetData;
	}

	private IITG_Module getModule() {
		return this._module;
	}

	/**
	 * Sends the given magic packet datagram.
	 *
	 * @param dp
	 * @throws IOException
	 */
	private void sendWOL(final DatagramPacket dp) throws IOException {
		this.sendWOLSocket(dp);
	}

	private void sendWOLSocket(final DatagramPacket dp) throws IOException {
		final DatagramSocket ds = new DatagramSocket ();
		try {
			this.sendWOLDatagram(dp, ds);
		} finally {
			ds.close ();
		}
	}

	private void sendWOLDatagram(final DatagramPacket dp, final DatagramSocket ds) throws IOException {
		ds.setBroadcast(true);
		System.out.println (DateFunctions.currentFormattedTimeAndMSecs() + " -->-->-->-->--> WakeOnLan send..."); //$NON-NLS-1$
		ds.send(dp);
		ds.close ();
	}

	/**
	 * Sends a WakeOnLan packet
	 *
	 * @param MAC An array containing exactly 6 bytes
	 * @param broadcastMask The broadcast address, e.g. 192.168.0.255
	 * @throws SocketException
	 */
	private void sendWakeOnLan(byte[] MAC, final String broadcastMask) throws SocketException, IOException {
		if (MAC == null || MAC.length != 6) {
			this.logger.error("MAC array must be present and 6 bytes long");
		}

		final byte[] packetData = this.createMagicPacket(MAC);
		final DatagramPacket packet = new DatagramPacket(packetData, this.PACKET_LENGTH, new InetSocketAddress(broadcastMask, this.BROADCAST_PORT));

		this.sendWOL(packet);
	}

	/**
	 * Broadcast packet to BROADCAST_MASK
	 */
	public void sendWakeOnLan(final String MAC) throws SocketException, IOException {
		this.sendWakeOnLan(MAC, this.BROADCAST_MASK);
	}

	/**
	 * Sends a WakeOnLan packet
	 *
	 * @param MAC A String representation of a MAC Address, e.g. AA-BB-CC-DD-EE-FF
	 * @param broadcastMask the broadcast address e.g. 192.168.0.255
	 * @throws IllegalArgumentException If the address does not hold exactly 12 hex digits
	 */
	public void sendWakeOnLan(final String MAC, final String broadcastMask) throws SocketException, IOException {
		final String HEX = "0123456789ABCDEF";

		byte[] bMAC = new byte[6];
		int m = 0;
		int h = 0;
		int l = 0;

		String MAC_UPPER = MAC.toUpperCase();

		for (; m < MAC_UPPER.length() && l < 12; m++) {
			final int n = HEX.indexOf(MAC_UPPER.charAt(m));
			if (n >= 0) {
				if (l % 2 == 0) {
					h = n;
				} else {
					bMAC[l / 2] = (byte) (h * 16 + n);
				}
				l++;
			}
		}
		if (m < MAC_UPPER.length() || l < 12) {
			throw new IllegalArgumentException("MAC Address must be 12 Hex digits exactly");
		}

		this.sendWakeOnLan(bMAC, broadcastMask);
	}
}
