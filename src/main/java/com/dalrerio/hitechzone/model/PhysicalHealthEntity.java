/*
 * Models one body-measurement record: height, weight, two eye readings, a message string for each,
 * a survey date and an origin code. It also has two reply wrappers and a DATAEntity.
 * ResponseEntity wraps a DATAEntity that separates one recent record from a history list, while
 * PhysicalHealthRecordEntity puts a plain list of records straight into DATA. The same record
 * class fills both shapes, so a change to its fields shows in each.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class PhysicalHealthEntity
{
	/**
	 * Measurements are primitive floats, so a reading never set is 0.0f rather than null. A caller
	 * cannot tell it apart from a real zero by its value alone.
	 */
	private float rightEye;

	public float getRightEye()
	{
		return rightEye;
	}

	public void setRightEye(float rightEye)
	{
		this.rightEye = rightEye;
	}

	private String surveyDate;
	private float leftEye;
	private int origin;
	private float weight;
	private float height;
	/**
	 * Each Msg string pairs by prefix with a numeric field, for example heightMsg with height.
	 * They are set independently, and nothing here keeps them in step.
	 */
	private String heightMsg;
	private String weightMsg;
	private String rightEyeMsg;
	private String leftEyeMsg;

	public String getSurveyDate()
	{
		return surveyDate;
	}

	public void setSurveyDate(String surveyDate)
	{
		this.surveyDate = surveyDate;
	}

	public float getLeftEye()
	{
		return leftEye;
	}

	public void setLeftEye(float leftEye)
	{
		this.leftEye = leftEye;
	}

	public int getOrigin()
	{
		return origin;
	}

	public void setOrigin(int origin)
	{
		this.origin = origin;
	}

	public float getWeight()
	{
		return weight;
	}

	public void setWeight(float weight)
	{
		this.weight = weight;
	}

	public float getHeight()
	{
		return height;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public String getHeightMsg()
	{
		return heightMsg;
	}

	public void setHeightMsg(String heightMsg)
	{
		this.heightMsg = heightMsg;
	}

	public String getWeightMsg()
	{
		return weightMsg;
	}

	public void setWeightMsg(String weightMsg)
	{
		this.weightMsg = weightMsg;
	}

	public String getRightEyeMsg()
	{
		return rightEyeMsg;
	}

	public void setRightEyeMsg(String rightEyeMsg)
	{
		this.rightEyeMsg = rightEyeMsg;
	}

	public String getLeftEyeMsg()
	{
		return leftEyeMsg;
	}

	public void setLeftEyeMsg(String leftEyeMsg)
	{
		this.leftEyeMsg = leftEyeMsg;
	}

	/**
	 * DATA here is one DATAEntity object rather than a list. SUCCESS stays false unless it is set.
	 */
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
	 * Has the same SUCCESS and DESC shape as ResponseEntity, but DATA is a List of records
	 * directly, with no recent/history split.
	 */
	public static final class PhysicalHealthRecordEntity {
		private boolean SUCCESS;
		private String DESC;
		private java.util.List<PhysicalHealthEntity> DATA;

		public boolean isSUCCESS() {
			return SUCCESS;
		}

		public void setSUCCESS(boolean SUCCESS) {
			this.SUCCESS = SUCCESS;
		}

		public List<PhysicalHealthEntity> getDATA() {
			return DATA;
		}

		public void setDATA(List<PhysicalHealthEntity> DATA) {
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
	 * recent is a single record and history is a list. Both stay null until their setters run, and
	 * nothing checks whether recent also appears in history.
	 */
	public static final class DATAEntity {
		private java.util.List<PhysicalHealthEntity> history;
		private PhysicalHealthEntity recent;

		public java.util.List<PhysicalHealthEntity> getHistory() {
			return history;
		}

		public void setHistory(java.util.List<PhysicalHealthEntity> history) {
			this.history = history;
		}

		public PhysicalHealthEntity getRecent() {
			return recent;
		}

		public void setRecent(PhysicalHealthEntity recent) {
			this.recent = recent;
		}


	}
}
