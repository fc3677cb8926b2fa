/*
 * Holds four optional string filters (category, terminal, course type and status), which
 * ElsService.listMyCanSelectCourse sends as its queryCondition query parameter; each field stays
 * null until its setter is called.
 */
package com.galmetra.android.defaults.els.domain;

public class QueryCondition {
	private String categoryId;
	private String terminal;
	private String courseType;
	private String courseStatus;
	
	public String getCourseStatus() {
		return courseStatus;
	}
	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	
	
}
