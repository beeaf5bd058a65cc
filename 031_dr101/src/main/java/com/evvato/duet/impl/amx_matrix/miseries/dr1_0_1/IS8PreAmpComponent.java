package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.IPreAmpComponent;

/**
 * Tone controls; adjust methods change a level relatively, set methods give an absolute level.
 */
public interface IS8PreAmpComponent extends IPreAmpComponent {

	/**
	 * Adjust Balance command
	 * 
	 * @param newBalanceLevel
	 */
	void adjustBalance(int newBalanceLevel);

	/**
	 * Adjust Bass command
	 * 
	 * @param newBassLevel
	 */
	void adjustBass(int newBassLevel);

	/**
	 * Adjust Treble command
	 * 
	 * @param newTrebleLevel
	 */
	void adjustTreble(int newTrebleLevel);

	/**
	 * @return Returns the balance level.
	 */
	int getBalance();

	/**
	 * @return Returns the bass equalization level of the audio output source.
	 */
	int getBass();

	/**
	 * @return Returns the treble level.
	 */
	int getTreble();

	/**
	 * @param newBalanceLevel
	 * 
	 *            A value representing the balance from left to right of the
	 *            output sources.
	 */
	void setBalance(int newBalanceLevel);

	/**
	 * @param newBassLevel
	 * 
	 *            A value representing the bass equalization level of the
	 *            output sources.
	 */
	void setBass(int newBassLevel);

	/**
	 * Absolute treble level, paired with getTreble.
	 */
	void setTreble(int newTrebleLevel);

	/**
	 * Refreshes preamp component data.
	 * 
	 */
	void refresh();

}
