/*
 * Exercises the SNMP version 1 client against a fake agent on a loopback UDP socket. Each
 * networked test binds a socket to a free port and starts a thread that answers one request. It
 * then points the client at that port with setPort and checks the decoded bindings or the thrown
 * exception. The agent copies the request identifier and the asked-for identifier into a
 * GetResponse. It sets error status 2 and error index 1 when the identifier or the community
 * differs from what it expects. Two more tests check counter ranges and identifier parsing without
 * any network.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPGetException;

import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class SNMPv1CommunicationInterfaceTest {

    /** Answers one request on a local UDP port: the value for a known identifier, else noSuchName. */
    private static Thread agent(final DatagramSocket socket, final String knownOid, final SNMPObject value) {
        // The thread answers exactly one datagram and then ends, so each test that uses it may
        // send only one request.
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] buf = new byte[2048];
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    // Blocks until the client's request arrives; the socket must be bound before
                    // the client sends.
                    socket.receive(p);
                    byte[] data = new byte[p.getLength()];
                    System.arraycopy(buf, 0, data, 0, data.length);
                    // Decoding starts at offset 0, passed in a one-element array; the message is a
                    // sequence of version, community and PDU, which gives indices 0, 1 and 2.
                    SNMPSequence msg = (SNMPSequence) SNMPObject.decode(data, new int[] {0});
                    SNMPSequence pdu = (SNMPSequence) msg.getSNMPObjectAt(2);
                    // The PDU holds request identifier, error status, error index and bindings, so
                    // the bindings are at index 3 and only the first binding is read.
                    SNMPSequence vars = (SNMPSequence) pdu.getSNMPObjectAt(3);
                    SNMPSequence pair = (SNMPSequence) vars.getSNMPObjectAt(0);
                    // Only an exact match of both the identifier and the community counts as
                    // known; anything else takes the error path.
                    boolean known = pair.getSNMPObjectAt(0).toString().equals(knownOid)
                            && "public".equals(msg.getSNMPObjectAt(1).toString());
                    SNMPSequence answerPair = new SNMPSequence();
                    answerPair.addSNMPObject(pair.getSNMPObjectAt(0));
                    // An unknown identifier is echoed with a null value.
                    answerPair.addSNMPObject(known ? value : new SNMPNull());
                    SNMPVarBindList answerVars = new SNMPVarBindList();
                    answerVars.addSNMPObject(answerPair);
                    // 0xA2 is the SNMP GetResponse PDU tag.
                    SNMPSequence reply = new SNMPSequence(0xA2);
                    // The request identifier is copied so the client can pair this reply with its
                    // request.
                    reply.addSNMPObject(pdu.getSNMPObjectAt(0));
                    // Status 2 with index 1 means noSuchName on the first binding, since indexes
                    // start at 1.
                    reply.addSNMPObject(new SNMPInteger(known ? 0 : 2));
                    reply.addSNMPObject(new SNMPInteger(known ? 0 : 1));
                    reply.addSNMPObject(answerVars);
                    SNMPSequence out = new SNMPSequence();
                    // The version and community are echoed from the request.
                    out.addSNMPObject(msg.getSNMPObjectAt(0));
                    out.addSNMPObject(msg.getSNMPObjectAt(1));
                    out.addSNMPObject(reply);
                    byte[] o = out.getBEREncoding();
                    // Replies to the sender's own address and port, which is the client's socket.
                    socket.send(new DatagramPacket(o, o.length, p.getAddress(), p.getPort()));
                } catch (Exception e) {
                    // the test fails on its own timeout
                }
            }
        };
        t.start();
        return t;
    }

    @Test
    public void getReturnsTheAgentsBinding() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with getLocalPort.
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // 4000000000 exceeds Integer.MAX_VALUE, so the counter must keep it as an unsigned 32-bit
        // value through encoding and decoding.
        agent(socket, "1.3.6.1.2.1.1.3.0", new SNMPCounter32(4000000000L));
        SNMPv1CommunicationInterface snmp = new SNMPv1CommunicationInterface(0, InetAddress.getLoopbackAddress(), "public");
        snmp.setPort(socket.getLocalPort());
        SNMPVarBindList vars = snmp.getMIBEntry(new String[] {"1.3.6.1.2.1.1.3.0"});
        SNMPSequence pair = (SNMPSequence) vars.getSNMPObjectAt(0);
        assertEquals("1.3.6.1.2.1.1.3.0", pair.getSNMPObjectAt(0).toString());
        assertEquals(SNMPCounter32.class, pair.getSNMPObjectAt(1).getClass());
        // getValue yields a BigInteger, so the unsigned value compares exactly.
        assertEquals(new BigInteger("4000000000"), pair.getSNMPObjectAt(1).getValue());
        snmp.closeConnection();
        socket.close();
    }

    @Test
    public void countersKeepTheirLargestValues() throws Exception {
        // 4294967295 is 2^32 - 1, the largest 32-bit counter.
        assertEquals(new BigInteger("4294967295"), new SNMPCounter32(4294967295L).getValue());
        SNMPCounter64 counter = new SNMPCounter64();
        // 18446744073709551615 is 2^64 - 1, the largest 64-bit counter, which does not fit in a
        // long.
        counter.setValue(new BigInteger("18446744073709551615"));
        assertEquals(new BigInteger("18446744073709551615"), counter.getValue());
    }

    @Test
    public void anErrorStatusBecomesAGetException() throws Exception {
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The agent knows ...1.3.0 while the client asks for ...1.5.0, so known is false and the
        // reply carries status 2, index 1.
        agent(socket, "1.3.6.1.2.1.1.3.0", new SNMPInteger(1));
        SNMPv1CommunicationInterface snmp = new SNMPv1CommunicationInterface(0, InetAddress.getLoopbackAddress(), "public");
        snmp.setPort(socket.getLocalPort());
        try {
            snmp.getMIBEntry(new String[] {"1.3.6.1.2.1.1.5.0"});
            // Reached only if getMIBEntry returned without throwing.
            fail();
        } catch (SNMPGetException e) {
            assertEquals(2, e.errorStatus);
            assertEquals(1, e.errorIndex);
        }
        snmp.closeConnection();
        socket.close();
    }

    @Test(expected = SNMPBadValueException.class)
    public void aMalformedIdentifierIsRefusedBeforeSending() throws Exception {
        // An empty component between two dots makes the constructor throw before any packet is
        // built.
        new SNMPObjectIdentifier("1.3..6");
    }
}
