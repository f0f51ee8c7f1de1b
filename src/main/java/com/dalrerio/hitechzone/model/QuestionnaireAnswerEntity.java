/*
 * Holds one questionnaire answer row as plain accessors: a person id, name and type, a paper id, a
 * BEFORE string and a count. Its ResponseEntity wraps a SUCCESS flag, a DESC message and a List of
 * these rows under LIST.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class QuestionnaireAnswerEntity
{
	/**
	 * PERSONID is a long while PAPERID is a String, so the two ids have different types and cannot
	 * be compared directly.
	 */
	private long PERSONID;
	private String BEFORE;
	private String PAPERID;
	private int PERSONTYPE;
	private int NUM;
	private String PERSONNAME;

	public long getPERSONID()
	{
		return PERSONID;
	}

	public void setPERSONID(long PERSONID)
	{
		this.PERSONID = PERSONID;
	}

	public String getPAPERID()
	{
		return PAPERID;
	}

	public void setPAPERID(String PAPERID)
	{
		this.PAPERID = PAPERID;
	}

	public String getBEFORE()
	{
		return BEFORE;
	}

	public void setBEFORE(String BEFORE)
	{
		this.BEFORE = BEFORE;
	}

	public int getPERSONTYPE()
	{
		return PERSONTYPE;
	}

	public void setPERSONTYPE(int PERSONTYPE)
	{
		this.PERSONTYPE = PERSONTYPE;
	}

	public int getNUM()
	{
		return NUM;
	}

	public void setNUM(int NUM)
	{
		this.NUM = NUM;
	}

	public String getPERSONNAME()
	{
		return PERSONNAME;
	}

	public void setPERSONNAME(String PERSONNAME)
	{
		this.PERSONNAME = PERSONNAME;
	}

	/**
	 * LIST here is an actual List of rows, not a nested object. SUCCESS defaults to false.
	 */
	public static final class ResponseEntity {
		private boolean SUCCESS;
		private String DESC;
		private List<QuestionnaireAnswerEntity> LIST;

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

		public List<QuestionnaireAnswerEntity> getLIST() {
			return LIST;
		}

		public void setLIST(List<QuestionnaireAnswerEntity> LIST) {
			this.LIST = LIST;
		}
	}
}
