/*
 * Provides an abstract module base for RFID system drivers. Every public method hands its call
 * unchanged to one RFIDSystemComponentImpl, which both constructors build with this module as its
 * argument. Query methods return whatever the impl returns, covering the component table, reader
 * lists, tag and reader status. The process*Event methods pass incoming component events straight
 * to the impl. The class keeps no state of its own beyond that single reference, and the impl must
 * exist before any other method is called.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IRFIDSystemComponent;
import com.evvato.duet.devicesdk.component.IRFIDSystemComponentListener;
import com.evvato.duet.devicesdk.component.RFIDSystemComponentEvent;
import com.evvato.duet.devicesdk.component.RFIDSystemComponentImpl;
import com.evvato.duet.devicesdk.type.ReaderAutoPoll;
import com.evvato.duet.devicesdk.type.ReaderInfo;
import com.evvato.duet.devicesdk.type.ReadersByTagInfo;
import com.evvato.duet.devicesdk.type.TagInfo;
import com.evvato.duet.devicesdk.type.TagsByReaderInfo;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 *
 * Extendable class for creating interface to RFID system resources.
 * @see com.evvato.duet.devicesdk.IRFIDSystem
 *
 */
public abstract class RFIDSystem extends Module implements IRFIDSystem
{
    /**
     * Sole holder of RFID behaviour for this module. It is assigned once in initImpl and never
     * reassigned here; if the impl constructor throws, the module's constructor throws too.
     */
    private RFIDSystemComponentImpl m_rsci = null;


    /**
     * Default constructor.
     */
    public RFIDSystem()
    {
        super();

        // The impl is created only after the Module superclass constructor has finished, so it
        // receives a built Module. Fields declared in a subclass are still at their defaults at
        // this point, because the subclass constructor body has not run yet.
        initImpl();
    }


    /**
     * Constructor.
     *
     * @param context Module context for this bundle.
     * @param proxy NetLinx device for this module.
     * @param properties Module properties associated with this module.
     */
    public RFIDSystem(BundleContext context, NetLinxDevice proxy, Properties properties)
    {
        super(context, proxy, properties);

        // Uses the same order as the default constructor. Module first takes the bundle context,
        // proxy and properties, and only then is the impl created with this module.
        initImpl();
    }


    /**
     * Shared by both constructors so the impl is created the same way whichever Module constructor
     * ran.
     */
    private void initImpl()
    {
        // Any exception from the impl constructor is logged and rethrown, so the module is never
        // constructed with a null field, which every delegating method below
        // dereferences without a check.
        try
        {
            // Initialize the I/F implementation.
            m_rsci = new RFIDSystemComponentImpl(this);
        }
        catch (Exception ex)
        {
            // Unlike the relay, security and sensor bases, this log call has no debug-state guard.
            // It always logs at level 2 and records only the class name, not the exception text.
            log(WARNING, RFIDSystem.class.getName() + ": Exception while initializing RFIDSystem impl components.");
            throw new RuntimeException(RFIDSystem.class.getName() + ": Exception while initializing RFIDSystem impl components.", ex);
        }
    }


    /* IRFIDSystem */

    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#addRFIDSystemComponent(int, java.lang.String)
     */
    public boolean addRFIDSystemComponent(int componentTag, String componentAddress)
    {
        // Returns the impl's boolean verbatim. No validation of the tag or address happens here,
        // so duplicate or empty addresses are handled entirely by the impl.
        return m_rsci.addRFIDSystemComponent(componentTag, componentAddress);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#addRFIDSystemComponentListener(IRFIDSystemComponentListener)
     */
    public void addRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener)
    {
        // Listener bookkeeping, including null or repeated listeners, is left to the impl.
        m_rsci.addRFIDSystemComponentListener(rendererListener);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#removeRFIDSystemComponent(int)
     */
    public boolean removeRFIDSystemComponent(int componentTag)
    {
        // The two removal overloads, by tag and by address, both return the impl's result
        // unchanged.
        return m_rsci.removeRFIDSystemComponent(componentTag);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#removeRFIDSystemComponent(java.lang.String)
     */
    public boolean removeRFIDSystemComponent(String address)
    {
        return m_rsci.removeRFIDSystemComponent(address);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#removeRFIDSystemComponentListener(IRFIDSystemComponentListener)
     */
    public void removeRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener)
    {
        m_rsci.removeRFIDSystemComponentListener(rendererListener);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getRFIDSystemComponentAddress(int)
     */
    public String getRFIDSystemComponentAddress(int index)
    {
        // The index-to-address and address-to-index lookups are two views of the impl's component
        // table. What an unknown index or address yields is decided by the impl.
        return m_rsci.getRFIDSystemComponentAddress(index);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getRFIDSystemComponentIndex(java.lang.String)
     */
    public int getRFIDSystemComponentIndex(String address)
    {
        return m_rsci.getRFIDSystemComponentIndex(address);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getRFIDSystemComponent(int)
     */
    public IRFIDSystemComponent getRFIDSystemComponent(int componentIndex)
    {
        // Returns the component exactly as the impl hands it back, with no wrapping here.
        return m_rsci.getRFIDSystemComponent(componentIndex);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getRFIDSystemComponentCount()
     */
    public int getRFIDSystemComponentCount()
    {
        return m_rsci.getRFIDSystemComponentCount();
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getReaders()
     */
    public String[] getReaders()
    {
        return m_rsci.getReaders();
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getReaderStatus(java.lang.String)
     */
    public ReaderInfo getReaderStatus(String readerAddress)
    {
        // This and the three query methods after it each pass one address string through and
        // return the impl's typed result object unchanged.
        return m_rsci.getReaderStatus(readerAddress);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getTagInfo(java.lang.String)
     */
    public TagInfo getTagInfo(String tagAddress)
    {
        return m_rsci.getTagInfo(tagAddress);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getTagsByReader(java.lang.String)
     */
    public TagsByReaderInfo getTagsByReader(String readerAddress)
    {
        return m_rsci.getTagsByReader(readerAddress);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#getReadersByTag(java.lang.String)
     */
    public ReadersByTagInfo getReadersByTag(String tagAddress)
    {
        return m_rsci.getReadersByTag(tagAddress);
    }


    /**
     * @see com.evvato.duet.devicesdk.component.IRFIDSystemComponent#setReaderAutoPoll(java.lang.String,
     *      ReaderAutoPoll, int)
     */
    public void setReaderAutoPoll(String readerAddress, ReaderAutoPoll readerAutoPoll, int index)
    {
        // All three arguments are forwarded in order. Nothing here checks that readerAddress or
        // index refers to a registered component.
        m_rsci.setReaderAutoPoll(readerAddress, readerAutoPoll, index);
    }


    /**
     * <p>
     * Handles the event carrying the list of RFID readers by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The readers event in protocol format (DDX)
     */
    public final void processReadersEvent(RFIDSystemComponentEvent event)
    {
        // Unlike the relay, security and sensor bases, the RFID handlers forward without an
        // isDataInitialized() check, so events reach the impl even before the module's data is
        // initialized. This handler and all the ones below are final, so a subclass cannot
        // intercept or filter events before the impl sees them.
        m_rsci.processReadersEvent(event);
    }


    /**
     * <p>
     * Handles the event carrying the status of an RFID reader by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The reader status event in protocol format (DDX)
     */
    public final void processReaderStatusEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processReaderStatusEvent(event);
    }


    /**
     * <p>
     * Handles the event carrying the status of an RFID tag by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tag info event in protocol format (DDX)
     */
    public final void processTagInfoEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processTagInfoEvent(event);
    }


    /**
     * <p>
     * Handles the event carrying the list of RFID tags by reader by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tags by reader event in protocol format (DDX)
     */
    public final void processTagsByReaderEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processTagsByReaderEvent(event);
    }


    /**
     * <p>
     * Handles the event carrying the list of RFID readers by tag by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The readers by tag event in protocol format (DDX)
     */
    public final void processReadersByTagEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processReadersByTagEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when an RFID tag is acquired by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tag acquired event in protocol format (DDX)
     */
    public final void processTagAcquiredEvent(RFIDSystemComponentEvent event)
    {
        // Tag-acquired and tag-lost arrive as separate events, each handed to the impl on its own.
        // This class keeps no record of which tags are present.
        m_rsci.processTagAcquiredEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when an RFID tag is lost by passing it
     * to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tag lost event in protocol format (DDX)
     */
    public final void processTagLostEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processTagLostEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when an RFID tag's signal strength changes
     * by passing it to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tag signal strength event in protocol format (DDX)
     */
    public final void processTagSignalStrengthEvent(RFIDSystemComponentEvent event)
    {
        // Signal-strength changes go through the same plain forwarding path as every other tag
        // event, with no filtering or rate limiting here.
        m_rsci.processTagSignalStrengthEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when an RFID tag's button is pushed by
     * passing it to the RFIDSystem implementation.
     * </p>
     *
     * @param event The tag button event in protocol format (DDX)
     */
    public final void processTagButtonEvent(RFIDSystemComponentEvent event)
    {
        m_rsci.processTagButtonEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when a new RFIDSystemComponent
     * has been added to the RFIDSystem.
     * </p>
     *
     * @param event Event in protocol format (DDX)
     * @see #addRFIDSystemComponent(int, String)
     */
    public final void processAddRFIDSystemComponentEvent(RFIDSystemComponentEvent event)
    {
        // Notification counterpart of addRFIDSystemComponent. Only the impl processes the event,
        // and this class updates nothing itself.
        m_rsci.processAddRFIDSystemComponentEvent(event);
    }


    /**
     * <p>
     * Handles the event sent when an RFIDSystemComponent
     * has been removed from the RFIDSystem.
     * </p>
     *
     * @param event Event in protocol format (DDX)
     * @see #removeRFIDSystemComponent(int)
     */
    public final void processRemoveRFIDSystemComponentEvent(RFIDSystemComponentEvent event)
    {
        // Counterpart for removals. Like every handler here it returns nothing, so its outcome is
        // visible only through later queries on the impl.
        m_rsci.processRemoveRFIDSystemComponentEvent(event);
    }

}
