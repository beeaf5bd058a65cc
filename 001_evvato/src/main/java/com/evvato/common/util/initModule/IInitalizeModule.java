package com.evvato.common.util.initModule;

/**
 * Interface for use with AMX classes, implement the interface via an abstraction. 
 * 
 *
 */
public interface IInitalizeModule
{

	/**
	 * callBack method. Override implementation of this method from abstracted
	 * class when implementing the interface. This method will be called by the
	 * InitalizeModule class when it is initialized. Note: that because it is
	 * called from the InitalizeModule class within an abstracted class we can
	 * have access to the protected methods in the super class.
	 * i.e.
	 * <pre> public class yourclasss extends Module
	 * {
	 * 		private final InitalizeModule m_myInit;
	 * 
	 *		public yourclasss()
	 * 		{
	 *			new InitalizeModule(new IInitalizeModule()
	 * 	 		{
	 * 				public void callbackInitModule()
	 * 				{
	 * 					yourclasss.this.reinitialize();
	 * 				}
	 * 			});
	 * 		}
	 *		protected void doAddNetLinxDeviceListeners()
	 *		{
	 *	 			//add listeners here
	 *		}
	 *										
	 * 		protected boolean doNetLinxDeviceInitialization()
	 *		{
	 *			// code to setup the NetLinx
	 *			return true;
	 *		}
	 *
	 *		public boolean isDataInitialized()
	 *		{
	 *	 		// code to allow the reinitialize to check the data
	 *			return true;
	 *		}
	 *
	 *		public boolean isDeviceOnLine()
	 *		{
	 *	 		// code to tell if the device is on line or not, to avoid a reinitialize call
	 *			return true;
	 *		}
	 *
	 *		public void refresh()
	 *		{
	 *	 		// custom refresh items
	 *		}
	 *
	 *		public void reinitialize()
	 *		{
	 *  		// code to reinitialize the data as needed
	 *		}
	 *
	 *}
	 *</pre>
	 */
	public void callbackInitModule();

}
