/*
 * Each public call builds a variable-binding list; request wraps it in a PDU and then in a message
 * with the version and community. It sends the message over the one DatagramSocket and waits for
 * the answer whose request ID matches. getMIBEntry asks for several identifiers at once,
 * getNextMIBEntry for the successor of one, setMIBEntry sends a value, and retrieveMIBTable
 * repeats get-next to walk subtrees. The socket stays open until closeConnection, and requestID
 * grows with each request so that answers to earlier requests can be told apart.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin;

import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPGetException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Sends SNMP get, get-next and set requests to one agent over UDP (port 161) and returns the
 * variable bindings of its answers. version is the message's version field (0 for SNMPv1, 1 for
 * v2c).
 */
public class SNMPv1CommunicationInterface {

    public static final int SNMP_PORT = 161;

    private static final int GET = 0xA0;
    private static final int GETNEXT = 0xA1;
    private static final int SET = 0xA3;

    private final int version;
    private final InetAddress host;
    private final String community;
    private final DatagramSocket socket;
    private int port = SNMP_PORT;
    private int requestID = 1;

    public SNMPv1CommunicationInterface(int version, InetAddress host, String community) throws SocketException {
        this.version = version;
        this.host = host;
        this.community = community;
        this.socket = new DatagramSocket();
        // Each receive waits at most 15 s and then throws SocketTimeoutException, which is an
        // IOException.
        this.socket.setSoTimeout(15000);
    }

    /** The agent's UDP port (161 unless set). */
    public void setPort(int port) {
        this.port = port;
    }

    public void closeConnection() {
        socket.close();
    }

    public SNMPVarBindList getMIBEntry(String[] itemIDs) throws IOException, SNMPBadValueException, SNMPGetException {
        SNMPVarBindList vars = new SNMPVarBindList();
        for (int i = 0; i < itemIDs.length; i++) {
            // A get request names each variable with a NULL value; all of them go in one message,
            // so one error fails the whole call.
            vars.addSNMPObject(bind(new SNMPObjectIdentifier(itemIDs[i]), new SNMPNull()));
        }
        return request(GET, vars, false);
    }

    public SNMPVarBindList getNextMIBEntry(String itemID) throws IOException, SNMPBadValueException, SNMPGetException {
        SNMPVarBindList vars = new SNMPVarBindList();
        vars.addSNMPObject(bind(new SNMPObjectIdentifier(itemID), new SNMPNull()));
        return request(GETNEXT, vars, false);
    }

    public SNMPVarBindList setMIBEntry(String itemID, SNMPObject newValue) throws IOException, SNMPBadValueException, SNMPSetException {
        SNMPVarBindList vars = new SNMPVarBindList();
        vars.addSNMPObject(bind(new SNMPObjectIdentifier(itemID), newValue));
        try {
            return request(SET, vars, true);
        } catch (SNMPGetException e) {
            // Keeps the agent's error index and status but reports them as a set failure.
            throw new SNMPSetException(e.getMessage(), e.errorIndex, e.errorStatus);
        }
    }

    /** Walks each base identifier with get-next and returns every binding found under it. */
    public SNMPVarBindList retrieveMIBTable(String[] baseIDs) throws IOException, SNMPBadValueException, SNMPGetException {
        SNMPVarBindList table = new SNMPVarBindList();
        for (int i = 0; i < baseIDs.length; i++) {
            SNMPObjectIdentifier base = new SNMPObjectIdentifier(baseIDs[i]);
            // next starts at the base itself, so the first get-next returns the first entry under
            // it.
            String next = baseIDs[i];
            while (true) {
                SNMPVarBindList answer;
                try {
                    answer = getNextMIBEntry(next);
                } catch (SNMPGetException e) {
                    break; // end of the agent's MIB
                }
                if (answer.size() == 0) {
                    break;
                }
                // Only the first binding is read, since get-next was sent with one.
                SNMPSequence pair = (SNMPSequence) answer.getSNMPObjectAt(0);
                SNMPObjectIdentifier oid = (SNMPObjectIdentifier) pair.getSNMPObjectAt(0);
                // Stops once the walk leaves the subtree (e.g. base 1.3.6.1.2.1.2.2.1.2 reaching
                // 1.3.6.1.2.1.2.2.1.3.1) or once the agent returns the identifier it was given,
                // which would otherwise repeat without end.
                if (!oid.startsWith(base) || oid.toString().equals(next)) {
                    break;
                }
                table.addSNMPObject(pair);
                next = oid.toString();
            }
        }
        return table;
    }

    private static SNMPSequence bind(SNMPObjectIdentifier oid, SNMPObject value) {
        SNMPSequence pair = new SNMPSequence();
        pair.addSNMPObject(oid);
        pair.addSNMPObject(value);
        return pair;
    }

    private SNMPVarBindList request(int pduType, SNMPVarBindList vars, boolean set) throws IOException, SNMPBadValueException, SNMPGetException {
        // Post-increment: the first request carries ID 1.
        int id = requestID++;
        SNMPSequence pdu = new SNMPSequence(pduType);
        pdu.addSNMPObject(new SNMPInteger(id));
        // Error status and error index are always 0 in a request.
        pdu.addSNMPObject(new SNMPInteger(0));
        pdu.addSNMPObject(new SNMPInteger(0));
        pdu.addSNMPObject(vars);
        SNMPSequence message = new SNMPSequence();
        // Message layout is SEQUENCE { version, community, PDU }; the reply is read back by the
        // same positions.
        message.addSNMPObject(new SNMPInteger(version));
        message.addSNMPObject(new SNMPOctetString(community));
        message.addSNMPObject(pdu);
        byte[] out = message.getBEREncoding();
        socket.send(new DatagramPacket(out, out.length, host, port));

        // 65535 bytes holds any UDP payload; the buffer is reused across packets, so each reply is
        // copied to its exact length before decoding.
        byte[] buf = new byte[65535];
        while (true) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            socket.receive(in);
            byte[] data = new byte[in.getLength()];
            System.arraycopy(buf, 0, data, 0, data.length);
            SNMPSequence reply = (SNMPSequence) SNMPObject.decode(data, new int[] {0});
            SNMPSequence rpdu = (SNMPSequence) reply.getSNMPObjectAt(2);
            // A late answer to an earlier request is dropped, and the wait starts again with a
            // fresh timeout.
            if (((SNMPInteger) rpdu.getSNMPObjectAt(0)).value.intValue() != id) {
                continue; // an answer to an earlier request
            }
            // Reply PDU positions: 0 is the request ID, 1 the error status, 2 the error index
            // (counted from 1) and 3 the bindings.
            int errorStatus = ((SNMPInteger) rpdu.getSNMPObjectAt(1)).value.intValue();
            int errorIndex = ((SNMPInteger) rpdu.getSNMPObjectAt(2)).value.intValue();
            if (errorStatus != 0) {
                throw new SNMPGetException(set ? "SNMP set failed" : "SNMP get failed", errorIndex, errorStatus);
            }
            // The bindings are copied into a new SNMPVarBindList, since decode yields a plain
            // SNMPSequence.
            SNMPVarBindList result = new SNMPVarBindList();
            SNMPSequence rvars = (SNMPSequence) rpdu.getSNMPObjectAt(3);
            for (int i = 0; i < rvars.size(); i++) {
                result.addSNMPObject(rvars.getSNMPObjectAt(i));
            }
            return result;
        }
    }
}
