/*
 * Declares the dispose, reinitialize and refresh operations that components share.
 */
package com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0;

public interface ICommonComponent {
	public void dispose();
	public void reinitialize();
	public void refresh();
}
