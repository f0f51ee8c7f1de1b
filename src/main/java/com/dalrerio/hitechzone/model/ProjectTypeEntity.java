/*
 * Stores a name and numeric id pair. Its ResponseEntity wraps SUCCESS, DESC and one DATAEntity,
 * which holds two lists of these pairs, course and type. The same pair type serves both lists.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class ProjectTypeEntity
{
	private String name;
	/**
	 * id is a primitive long, so an entry that was never given one has id 0.
	 */
	private long id;
	

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public static final class ResponseEntity {
		private boolean SUCCESS;
		private String DESC;
		private DATAEntity DATA;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public DATAEntity getDATA() {
			return DATA;
		}

		public void setDATA(DATAEntity DATA) {
			this.DATA = DATA;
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

	/**
	 * course and type are independent lists; each stays null until it is set.
	 */
	public static final class DATAEntity {
		private List<ProjectTypeEntity> course;
		private List<ProjectTypeEntity> type;

		public List<ProjectTypeEntity> getCourse()
		{
			return course;
		}

		public void setCourse(List<ProjectTypeEntity> course)
		{
			this.course = course;
		}

		public List<ProjectTypeEntity> getType()
		{
			return type;
		}

		public void setType(List<ProjectTypeEntity> type)
		{
			this.type = type;
		}
	}
}
