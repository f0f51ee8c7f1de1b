/*
 * Describes one card record with two sets of name-like fields, plus the nested types that wrap
 * lists of such records. ResponseEntity carries SUCCESS, DESC and a LIST that is a single
 * DATAEntity. That DATAEntity groups an AMOUNT string with three lists, CONSUME, RECHARGE and
 * WALLETS, each made of this same record type. Every method only reads or writes one field.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class OneCardPassRecordEntity
{
	/**
	 * The lower-case name and balance are separate fields from the upper-case NAME and the others,
	 * because Java names are case-sensitive. So getName and getNAME return different values.
	 */
	private String name;
	private String balance;

	public int getFLAG() {
		return FLAG;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	/**
	 * FLAG is an int, so a record built without setFLAG reports 0.
	 */
	private int FLAG;
	private String NAME;
	private String CONSUME;
	private String DATE;
	private String AMOUNT;

	public void setFLAG(int FLAG) {
		this.FLAG = FLAG;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getCONSUME() {
		return CONSUME;
	}

	public void setCONSUME(String CONSUME) {
		this.CONSUME = CONSUME;
	}

	public String getDATE() {
		return DATE;
	}

	public void setDATE(String DATE) {
		this.DATE = DATE;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getBalance()
	{
		return balance;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	public static final class ResponseEntity {
		private boolean SUCCESS;
		private String DESC;
		/**
		 * LIST holds one DATAEntity object, not a List; the record lists sit inside that object.
		 */
		private DATAEntity LIST;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public String getDESC() {
			return DESC;
		}

		public void setDESC(String DESC) {
			this.DESC = DESC;
		}

		public DATAEntity getLIST() {
			return LIST;
		}

		public void setLIST(DATAEntity LIST) {
			this.LIST = LIST;
		}
	}

	/**
	 * Each of the three lists stays null until its setter runs, so a caller has to check it before
	 * iterating.
	 */
	public static final class DATAEntity {
		private String AMOUNT;
		private List<OneCardPassRecordEntity> CONSUME;
		private List<OneCardPassRecordEntity> RECHARGE;
		private List<OneCardPassRecordEntity> WALLETS;

		public String getAMOUNT()
		{
			return AMOUNT;
		}

		public void setAMOUNT(String AMOUNT)
		{
			this.AMOUNT = AMOUNT;
		}

		public List<OneCardPassRecordEntity> getCONSUME()
		{
			return CONSUME;
		}

		public void setCONSUME(List<OneCardPassRecordEntity> CONSUME)
		{
			this.CONSUME = CONSUME;
		}

		public List<OneCardPassRecordEntity> getRECHARGE()
		{
			return RECHARGE;
		}

		public void setRECHARGE(List<OneCardPassRecordEntity> RECHARGE)
		{
			this.RECHARGE = RECHARGE;
		}

		public List<OneCardPassRecordEntity> getWALLETS()
		{
			return WALLETS;
		}

		public void setWALLETS(List<OneCardPassRecordEntity> WALLETS)
		{
			this.WALLETS = WALLETS;
		}
	}
}
