/*
 * Holds one profit record as plain getters and setters: an order id, trade mode, name, income,
 * date, count, time and a FREEAMOUNT value. The nested ResponseEntity bundles a SUCCESS flag, an
 * AMOUNT string and a list of these records. Nothing is computed or checked, and every setter
 * stores its argument as given.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class MyProfitEntity
{
	private long ORDERID;
	private int TRADEMODE;
	private String ORDERNAME;
	/**
	 * INCOME and FREEAMOUNT are primitive floats, so an amount that was never set reads as 0.0f
	 * and carries float precision.
	 */
	private float INCOME;
	private String TRDATE;
	private int NUM;
	private float FREEAMOUNT;
	private String TRTIME;

	public long getORDERID()
	{
		return ORDERID;
	}

	public void setORDERID(long ORDERID)
	{
		this.ORDERID = ORDERID;
	}

	public int getTRADEMODE()
	{
		return TRADEMODE;
	}

	public void setTRADEMODE(int TRADEMODE)
	{
		this.TRADEMODE = TRADEMODE;
	}

	public String getORDERNAME()
	{
		return ORDERNAME;
	}

	public void setORDERNAME(String ORDERNAME)
	{
		this.ORDERNAME = ORDERNAME;
	}

	public float getINCOME()
	{
		return INCOME;
	}

	public void setINCOME(float INCOME)
	{
		this.INCOME = INCOME;
	}

	public String getTRDATE()
	{
		return TRDATE;
	}

	public void setTRDATE(String TRDATE)
	{
		this.TRDATE = TRDATE;
	}

	public int getNUM()
	{
		return NUM;
	}

	public void setNUM(int NUM)
	{
		this.NUM = NUM;
	}

	public float getFREEAMOUNT()
	{
		return FREEAMOUNT;
	}

	public void setFREEAMOUNT(float FREEAMOUNT)
	{
		this.FREEAMOUNT = FREEAMOUNT;
	}

	public String getTRTIME()
	{
		return TRTIME;
	}

	public void setTRTIME(String TRTIME)
	{
		this.TRTIME = TRTIME;
	}

	/**
	 * SUCCESS is a primitive, so it stays false until setSUCCESS(true) is called. AMOUNT is kept
	 * as a String, unlike the float INCOME of each entry in DATA.
	 */
	public static final class ResponseEntity {
		private boolean SUCCESS;
		private String AMOUNT;
		private List<MyProfitEntity> DATA;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public String getAMOUNT() {
			return AMOUNT;
		}

		public void setAMOUNT(String AMOUNT) {
			this.AMOUNT = AMOUNT;
		}

		public List<MyProfitEntity> getDATA() {
			return DATA;
		}

		public void setDATA(List<MyProfitEntity> DATA) {
			this.DATA = DATA;
		}
	}
}
