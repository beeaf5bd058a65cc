/*
 * Holds a header and footer pattern plus an optional integer response id. Every constructor and
 * setter converts its byte, char, int or String input into an ITGByteBuffer. The converting
 * constructors funnel into the two ITGByteBuffer constructors, and the converting setters into the
 * ITGByteBuffer setters. The getters return the stored buffers as they are.
 */
package com.evvato.itgCommon.duetComponents.checkPoint;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

public class ITG_CheckPoint implements ICheckPoint, ICreateCheckPoint {
	private ITGByteBuffer _footer = null;
	private ITGByteBuffer _header = null;

	/**
	 * Integer.MIN_VALUE marks "no response id". The two-argument constructors leave it there, and
	 * only the three-argument ones or setResponseID change it.
	 */
	private int _responseID = Integer.MIN_VALUE;

	public ITG_CheckPoint(byte[] header, byte[] footer) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
	}

	public ITG_CheckPoint(byte[] header, byte[] footer, int responseID) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
	}

	public ITG_CheckPoint(char[] header, char[] footer) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
	}

	public ITG_CheckPoint(char[] header, char[] footer, int responseID) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
	}

	public ITG_CheckPoint(int header, int footer) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
	}

	public ITG_CheckPoint(int header, int footer, int responseID) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
	}

	/**
	 * Every two-argument constructor ends here, so header and footer are stored but the response
	 * id keeps its MIN_VALUE default.
	 */
	public ITG_CheckPoint(ITGByteBuffer header, ITGByteBuffer footer) {
		_header = header;
		_footer = footer;
	}

	public ITG_CheckPoint(ITGByteBuffer header, ITGByteBuffer footer, int responseID) {
		_header = header;
		_footer = footer;
		_responseID = responseID;
	}

	public ITG_CheckPoint(String header, String footer) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
	}

	public ITG_CheckPoint(String header, String footer, int responseID) {
		this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
	}

	public ITGByteBuffer getFooter() {
		return _footer;
	}

	public ITGByteBuffer getHeader() {
		return _header;
	}

	public int getResponseID() {
		return _responseID;
	}

	public void setFooter(byte[] footer) {
		setFooter(new ITGByteBuffer(footer));
	}

	public void setFooter(char[] footer) {
		setFooter(new ITGByteBuffer(footer));
	}

	public void setFooter(int footer) {
		setFooter(new ITGByteBuffer(footer));
	}

	/**
	 * Replaces the footer buffer as a whole; each converting setFooter overload builds a new
	 * buffer and calls this.
	 */
	public void setFooter(ITGByteBuffer footer) {
		_footer = footer;
	}

	public void setFooter(String footer) {
		setFooter(new ITGByteBuffer(footer));
	}

	public void setHeader(byte[] header) {
		setHeader(new ITGByteBuffer(header));
	}

	public void setHeader(char[] header) {
		setHeader(new ITGByteBuffer(header));
	}

	public void setHeader(int header) {
		setHeader(new ITGByteBuffer(header));
	}

	/**
	 * Replaces the header buffer as a whole; each converting setHeader overload builds a new
	 * buffer and calls this.
	 */
	public void setHeader(ITGByteBuffer header) {
		_header = header;
	}

	public void setHeader(String header) {
		setHeader(new ITGByteBuffer(header));
	}

	public void setResponseID(int responseID) {
		_responseID = responseID;
	}

}
