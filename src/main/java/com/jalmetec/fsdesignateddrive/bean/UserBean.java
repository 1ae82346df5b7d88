/*
 * Holds one driver account's profile as a flat, serializable set of string properties, covering
 * identity, contact details, licence data, login name and credential, and last login time. Each
 * field has a matching getter and setter that read or write it directly, with no validation,
 * conversion or derived values, so the object keeps exactly what its caller put in and shares no
 * state beyond its own fields.
 */
package com.jalmetec.fsdesignateddrive.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance pass through Java serialization as a whole; any field
 * added later must also be serializable, or transient, for that to keep working.
 */
public class UserBean implements Serializable
{
	/**
	 * No field has an initializer, so every getter returns null until the matching setter has run,
	 * and a setter stores null or empty strings just as they are.
	 */
	private String ID;
	private String IMEI;
	private String DriverSysCode	;//代驾帐号
	private String DriverNumber	;//员工编号
	private String DriverName	;//	名字
	/**
	 * This and the other date fields, such as DateOfJoinin, IssueDate, ValidStartDate, UsefulLife
	 * and LastLoginTime, are plain strings; nothing here parses, checks or compares them, so their
	 * format is set only by whoever fills the bean.
	 */
	private String DriverBirthday	;//生日
	private String Sex	;//	性别*
	private String JobType	;//	工作类型(*)
	private String DriverLevel	;//代驾等级
	private String Mobile;//	司机电话
	private String TEL	;//紧急联系人电话
	private String UserName	;//	登录账号
	private String UserPas	;//密码
	private String CardID;//身份证号
	private String CardIDAdd	;//身份证签发地
	private String LiveAdd	;//居住地址
	private String AreaOfLive	;//居住区域
	private String LiveGPS	;//居住坐标
	private String Email	;//邮箱
	private String DateOfJoinin	;//入职日期
	private String DriverType	;//最高等级车型*
	private String Note	;//对司机的评价
	private String FileNumber	;//档案号*
	private String QuasiDrivingType;//准驾车型*
	private String IssueDate	;//准驾车初次发证日期*
	private String ValidStartDate ;//准驾车有效期始日期
	private String UsefulLife	;//有效期至
	private String SigningAuthorities	;//使用此系统的代驾地区
	/**
	 * TEL1 carries the same label as TEL but is a separate field with its own accessors; writing
	 * one never changes the other.
	 */
	private String TEL1;//紧急联系人电话
	private String LastLoginTime;//上次登陆时间
	private String AlternateContact;//备用联系人
	private String LocalDriver;//本地司机



	public String getAlternateContact() {
		return AlternateContact;
	}

	/**
	 * Parameters start with a lowercase letter while fields start uppercase, so this bare
	 * assignment reaches the field; renaming a parameter to the exact field name would make such a
	 * line assign the parameter to itself.
	 */
	public void setAlternateContact(String alternateContact) {
		AlternateContact = alternateContact;
	}

	public String getLocalDriver() {
		return LocalDriver;
	}

	public void setLocalDriver(String localDriver) {
		LocalDriver = localDriver;
	}


	public String getTEL1() {
		return TEL1;
	}

	/**
	 * Here the parameter has the field's exact name, so the this. prefix is what makes the value
	 * land in the field; the same holds for setID, setTEL and setIMEI.
	 */
	public void setTEL1(String TEL1) {
		this.TEL1 = TEL1;
	}


	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getDriverSysCode() {
		return DriverSysCode;
	}

	public void setDriverSysCode(String driverSysCode) {
		DriverSysCode = driverSysCode;
	}

	public String getDriverNumber() {
		return DriverNumber;
	}

	public void setDriverNumber(String driverNumber) {
		DriverNumber = driverNumber;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getDriverBirthday() {
		return DriverBirthday;
	}

	public void setDriverBirthday(String driverBirthday) {
		DriverBirthday = driverBirthday;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

	public String getDriverLevel() {
		return DriverLevel;
	}

	public void setDriverLevel(String driverLevel) {
		DriverLevel = driverLevel;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getCardID() {
		return CardID;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public String getCardIDAdd() {
		return CardIDAdd;
	}

	public void setCardIDAdd(String cardIDAdd) {
		CardIDAdd = cardIDAdd;
	}

	public String getLiveAdd() {
		return LiveAdd;
	}

	public void setLiveAdd(String liveAdd) {
		LiveAdd = liveAdd;
	}

	public String getAreaOfLive() {
		return AreaOfLive;
	}

	public void setAreaOfLive(String areaOfLive) {
		AreaOfLive = areaOfLive;
	}

	public String getLiveGPS() {
		return LiveGPS;
	}

	public void setLiveGPS(String liveGPS) {
		LiveGPS = liveGPS;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getDateOfJoinin() {
		return DateOfJoinin;
	}

	public void setDateOfJoinin(String dateOfJoinin) {
		DateOfJoinin = dateOfJoinin;
	}

	public String getDriverType() {
		return DriverType;
	}

	public void setDriverType(String driverType) {
		DriverType = driverType;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getFileNumber() {
		return FileNumber;
	}

	public void setFileNumber(String fileNumber) {
		FileNumber = fileNumber;
	}

	public String getQuasiDrivingType() {
		return QuasiDrivingType;
	}

	public void setQuasiDrivingType(String quasiDrivingType) {
		QuasiDrivingType = quasiDrivingType;
	}

	public String getIssueDate() {
		return IssueDate;
	}

	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}

	public String getValidStartDate() {
		return ValidStartDate;
	}

	public void setValidStartDate(String validStartDate) {
		ValidStartDate = validStartDate;
	}

	public String getUsefulLife() {
		return UsefulLife;
	}

	public void setUsefulLife(String usefulLife) {
		UsefulLife = usefulLife;
	}

	public String getSigningAuthorities() {
		return SigningAuthorities;
	}

	public void setSigningAuthorities(String signingAuthorities) {
		SigningAuthorities = signingAuthorities;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPas() {
		return UserPas;
	}



	public void setUserPas(String userPas) {
		UserPas = userPas;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

}
