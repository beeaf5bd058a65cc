/*
 * Holds UPS strings in two groups: first the queries, which start with a ?, together with the set
 * words, and then the update words. Each update word is its query with the ? removed, for example
 * ?UPSBACKUPTIMER and UPSBACKUPTIMER.
 */
package com.evvato.duet.routers.snapi.constants;

public interface UPSSNAPIConstants
{
	// Execute constants
	public final static String GETUPSOUTLETCOUNT_CM = "?UPSOUTLETCOUNT";
	public final static String GETUPSOUTLETSTATE_CM = "?UPSOUTLETSTATE";
	/**
	 * The set words for outlet state and UPS state have no separate update entry; each equals its
	 * query without the ?.
	 */
	public final static String SETUPSOUTLETSTATE_CM = "UPSOUTLETSTATE";
	public final static String GETUPSSTATE_CM = "?UPSSTATE";
	public final static String SETUPSSTATE_CM = "UPSSTATE";
	public final static String GETUPSSTATUS_CM = "?UPSSTATUS";

	public final static String GETUPSBACKUPSUPPORTED_CM = "?UPSBACKUPSUPPORTED";
	public final static String GETUPSBACKUPSTATUS_CM = "?UPSBACKUPSTATUS";
	public final static String GETUPSBACKUPTIMER_CM = "?UPSBACKUPTIMER";
	public final static String GETUPSBACKUPPROPERTY_CM = "?UPSBACKUPPROPERTY";

	public final static String GETUPSTEMPERATURESCALE_CM = "?UPSTEMPERATURESCALE";
	public final static String SETUPSTEMPERATURESCALE_CM = "UPSTEMPERATURESCALE";

	public final static String GETUPSOUTLETPROPERTY_CM = "?UPSOUTLETPROPERTY";
	public final static String GETUPSOUTLETPROPERTIES_CM = "?UPSOUTLETPROPERTIES";

	public final static String GETUPSINPUTPROPERTY_CM = "?UPSINPUTPROPERTY";

	public final static String GETUPSALARMS_CM = "?UPSALARMS";

	public final static String GETUPSTESTSSUPPORTED_CM = "?UPSTESTSSUPPORTED";
	public final static String GETUPSTESTRESULT_CM = "?UPSTESTRESULT";
	/**
	 * UPSTEST is a prefix of UPSTESTRESULT and UPSTESTSSUPPORTED, so a startsWith test for it must
	 * come after those two.
	 */
	public final static String SETUPSTEST_CM = "UPSTEST";

	// Update constants
	public final static String UPSOUTLETCOUNT_CM = "UPSOUTLETCOUNT";
	/**
	 * UPSSTATUS and UPSSTATE only differ after UPSSTAT, so neither is a prefix of the other.
	 */
	public final static String UPSSTATUS_CM = "UPSSTATUS";

	public final static String UPSBACKUPSUPPORTED_CM = "UPSBACKUPSUPPORTED";
	public final static String UPSBACKUPSTATUS_CM = "UPSBACKUPSTATUS";
	public final static String UPSBACKUPTIMER_CM = "UPSBACKUPTIMER";
	public final static String UPSBACKUPPROPERTY_CM = "UPSBACKUPPROPERTY";

	/**
	 * UPSOUTLETPROPERTY is not a prefix of UPSOUTLETPROPERTIES, because the two split at Y versus
	 * IES.
	 */
	public final static String UPSOUTLETPROPERTY_CM = "UPSOUTLETPROPERTY";
	public final static String UPSOUTLETPROPERTIES_CM = "UPSOUTLETPROPERTIES";

	public final static String UPSINPUTPROPERTY_CM = "UPSINPUTPROPERTY";

	public final static String UPSALARMS_CM = "UPSALARMS";

	public final static String UPSTESTSSUPPORTED_CM = "UPSTESTSSUPPORTED";
	public final static String UPSTESTRESULT_CM = "UPSTESTRESULT";
}
