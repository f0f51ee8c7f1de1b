/*
 * Holds one salary notice: a title, a float REALSALARY, a publish date and time, and a detail
 * text. Its ResponseEntity wraps a SUCCESS flag and a List of these notices under LIST, and it has
 * no DESC field.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class SalaryQueryEntity
{
	private String TITLE;
	/**
	 * REALSALARY is a float, so it is 0.0f when unset. PUBLISHDATE and PUBLISHTIME are separate
	 * strings, and nothing here joins or parses them.
	 */
	private float REALSALARY;
	private String PUBLISHDATE;
	private String PUBLISHTIME;
	private String DETAILCONTENT;

	public String getTITLE()
	{
		return TITLE;
	}

	public void setTITLE(String TITLE)
	{
		this.TITLE = TITLE;
	}

	public float getREALSALARY()
	{
		return REALSALARY;
	}

	public void setREALSALARY(float REALSALARY)
	{
		this.REALSALARY = REALSALARY;
	}

	public String getPUBLISHDATE()
	{
		return PUBLISHDATE;
	}

	public void setPUBLISHDATE(String PUBLISHDATE)
	{
		this.PUBLISHDATE = PUBLISHDATE;
	}

	public String getPUBLISHTIME()
	{
		return PUBLISHTIME;
	}

	public void setPUBLISHTIME(String PUBLISHTIME)
	{
		this.PUBLISHTIME = PUBLISHTIME;
	}

	public String getDETAILCONTENT()
	{
		return DETAILCONTENT;
	}

	public void setDETAILCONTENT(String DETAILCONTENT)
	{
		this.DETAILCONTENT = DETAILCONTENT;
	}

	/**
	 * Only SUCCESS and LIST exist here, so there is no message field to read when SUCCESS is
	 * false.
	 */
	public static final class ResponseEntity {
		private boolean SUCCESS;
		private List<SalaryQueryEntity> LIST;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public List<SalaryQueryEntity> getLIST() {
			return LIST;
		}

		public void setLIST(List<SalaryQueryEntity> LIST) {
			this.LIST = LIST;
		}
	}
}
