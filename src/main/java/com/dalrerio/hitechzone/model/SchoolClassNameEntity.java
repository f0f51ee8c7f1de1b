/*
 * Represents a person entry by empName and empid, with identity defined by empid through equals.
 * ResponseEntity wraps SUCCESS, DESC and one DATAEntity under LIST. That DATAEntity splits entries
 * into two lists, nottoStudent and havetoStudent, each with its own count. Because equals compares
 * only empid, List calls such as contains, indexOf and remove on those lists match entries by id
 * alone.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class SchoolClassNameEntity
{
	private String empName;
	private long empid;

	public String getEmpName()
	{
		return empName;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public long getEmpid()
	{
		return empid;
	}

	public void setEmpid(long empid)
	{
		this.empid = empid;
	}
	
	// Two entries are the same student when their empid matches
	@Override
	public boolean equals(Object o)
	{
		
		// For example, two entries with empid 42 and names "A" and "B" are equal, because empName
		// is ignored.
		if (o instanceof SchoolClassNameEntity){
			return getEmpid() == ((SchoolClassNameEntity)o).getEmpid();
		}

		// Reached only when o is null or of another type. Object.equals then compares references,
		// and since o cannot be this object here, the result is false.
		return super.equals(o);
	}

	public static final class ResponseEntity {

		private boolean SUCCESS;
		private String DESC;
		private DATAEntity LIST;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public DATAEntity getLIST() {
			return LIST;
		}

		public void setLIST(DATAEntity LIST) {
			this.LIST = LIST;
		}

		public String getDESC()
		{
			return DESC;
		}

		public void setDESC(String DESC)
		{
			this.DESC = DESC;
		}
	}

	public static final class DATAEntity {
		/**
		 * The counts are stored separately from the lists. Nothing here ties nottoCounts to
		 * nottoStudent.size() or havetoCounts to havetoStudent.size(), so a count and its list can
		 * differ.
		 */
		private int nottoCounts;
		private List<SchoolClassNameEntity> nottoStudent;
		private int havetoCounts;
		private List<SchoolClassNameEntity> havetoStudent;

		public int getNottoCounts()
		{
			return nottoCounts;
		}

		public void setNottoCounts(int nottoCounts)
		{
			this.nottoCounts = nottoCounts;
		}

		public List<SchoolClassNameEntity> getNottoStudent()
		{
			return nottoStudent;
		}

		public void setNottoStudent(
				List<SchoolClassNameEntity> nottoStudent)
		{
			this.nottoStudent = nottoStudent;
		}

		public int getHavetoCounts()
		{
			return havetoCounts;
		}

		public void setHavetoCounts(int havetoCounts)
		{
			this.havetoCounts = havetoCounts;
		}

		public List<SchoolClassNameEntity> getHavetoStudent()
		{
			return havetoStudent;
		}

		public void setHavetoStudent(
				List<SchoolClassNameEntity> havetoStudent)
		{
			this.havetoStudent = havetoStudent;
		}
	}
}
