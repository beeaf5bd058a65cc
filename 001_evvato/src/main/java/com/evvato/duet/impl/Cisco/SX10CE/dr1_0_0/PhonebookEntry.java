/*
 * Holds one phonebook record (id, name, number, protocol, call type and rate) and builds a full
 * dial string from them once, in the six-argument constructor. The setters change only name,
 * number and id and do not rebuild that string. The no-argument constructor leaves the id null and
 * the full number empty.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

public class PhonebookEntry
{
    private String m_sRecId;
    private String m_sDisplayName = "";
    private String m_sNumber = "";
    private String m_sProtocol = "";
    private String m_sCallType = "";
    private String m_sCallRate = "";
    private String m_sFullNumber = "";

    protected
    PhonebookEntry(String recID, String name, String number, String protocol, String type, String rate)
    {
        m_sRecId = recID;
        m_sDisplayName = name;
        m_sNumber = number;
        m_sProtocol = protocol;
        m_sCallType = type;
        m_sCallRate = rate;

        // make a quality full dial string
        m_sFullNumber = m_sNumber;
        // protocol, type and rate must be non-null, as each is read directly; SIP, H320 and H323
        // match regardless of case, and anything else gets ";AUTO".
        if (protocol.compareToIgnoreCase("SIP") == 0)
        {
            m_sFullNumber += ";SIP";
        }
        else if (protocol.compareToIgnoreCase("H320") == 0)
        {
            m_sFullNumber += ";H320";
        }
        else if (protocol.compareToIgnoreCase("H323") == 0)
        {
            m_sFullNumber += ";H323";
        }
        else
        {
            m_sFullNumber += ";AUTO";
        }

        // For number "1234", protocol "sip", type "audio" and rate "768", the result is
        // "1234;SIP_AUDIO;768".
        if (type.compareToIgnoreCase("AUDIO") == 0)
        {
            m_sFullNumber += "_AUDIO";
        }

        // An empty rate adds nothing, so "1234" with H323 and a video type gives "1234;H323".
        if(rate.length() > 0)
        {
            m_sFullNumber += ";" + rate;
        }
    } // end PhonebookEntry ()

    public
    PhonebookEntry()
    {
    }

    protected void
    setName(String value)
    {
        m_sDisplayName = value;
    }

    protected void
    setNumber(String value)
    {
        m_sNumber = value;
    }

    protected void
    setId(String value)
    {
        m_sRecId = value;
    }

    protected String
    getName()
    {
        return m_sDisplayName;
    }

    protected String
    getNumber()
    {
        return m_sNumber;
    }

    protected String
    getId()
    {
        return m_sRecId;
    }

    protected String
    getProtocol()
    {
        return m_sProtocol;
    }

    protected String
    getCallType()
    {
        return m_sCallType;
    }

    protected String
    getCallRate()
    {
        return m_sCallRate;
    }

    protected String
    getFullNumber()
    {
        return m_sFullNumber;
    }
}
