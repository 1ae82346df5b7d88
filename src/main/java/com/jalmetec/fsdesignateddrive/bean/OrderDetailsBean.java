/*
 * Gathers eighty String values into one flat JavaBean, each private field paired with a getter
 * that returns its reference and a setter that replaces it, with no other code. Nothing is nested,
 * parsed or checked, so times, amounts, distances and positions are all plain text, and a value
 * never set reads back as null. The class has only the implicit no-argument constructor and no
 * equals, hashCode or toString of its own, so two instances holding the same text are unequal
 * under equals and print as the class name followed by a hash.
 */
package com.jalmetec.fsdesignateddrive.bean;

public class OrderDetailsBean {
	 /**
	  * As in the other beans, fields start with a capital and setter parameters in lower case,
	  * which is what lets each setter write ID = iD without this.; giving a parameter its field's
	  * exact name would make that line assign the parameter to itself and leave the field
	  * unchanged.
	  */
	 private String   ID                    ;
	 private String   OderStatSysCode       ;
	 private String   OrderNote             ;
	 /**
	  * This and the other time fields, such as DepartureTime, CompleteTime and AddOrderTime, are
	  * strings, so compareTo orders them by characters; that agrees with time order only when
	  * every value has the same fixed-width format, e.g. 09:00 sorts before 10:00 but 9:00 sorts
	  * after it.
	  */
	 private String   DestinationTime       ;
	 private String   DistributionUserSysCode;
	 private String   AppointmentDepartureTime;
	 private String   AppointmentPersonTel  ;
	 private String   LiveAdd               ;
	 private String   RealDepartureTime     ;
	 private String   FileNumber             ;
	 private String   DriverBirthday         ;
	 private String   ValidStartDate         ;
	 private String   MakeUserSysCode        ;
	 /**
	  * This and the other amounts, Price, DriverSubsidy, ExpresswayCost, FuelCost, Discount and
	  * WaitPric, are text; a total must parse each one, and a null or blank value makes
	  * Double.parseDouble or new BigDecimal throw instead of counting as zero.
	  */
	 private String   DriverPrice             ;
	 /**
	  * A position is held as a single string; the bean keeps no separate coordinates, so any code
	  * that splits the value has to know the format its writer used.
	  */
	 private String   DepartureGPS            ;
	 private String   LiveGPS                 ;
	 private String   CompleteTime            ;
	 private String   DriverSubsidy           ;
	 private String   JobType                 ;
	 /**
	  * DepartureGPSAdd is stored apart from DepartureGPS, and likewise DestinationGPSAdd from
	  * DestinationGPS; setting one never changes the other, so a caller updating a position must
	  * set each field it wants changed.
	  */
	 private String   DepartureGPSAdd         ;
	 private String   Compent                 ;
	 private String   DriverName              ;
	 private String   DepartureTime           ;
	 private String   LastLoginTime             ;
	 private String   Price                   ;
	 private String   DriverNote              ;
	 /**
	  * TEL1, TEL, Mobile, AppointmentPersonTel and UsePersonTel are independent fields; no
	  * accessor copies from one to another or falls back to another when one is null.
	  */
	 private String   TEL1                       ;
	 private String   DestinationGPS             ;
	 private String   GPSLog                     ;
	 private String   DistributionTime           ;
	 private String   PlaceOfDeparture            ;
	 private String   UserDepartureGPS            ;
	 private String   AreaOfLive                  ;
	 private String   Sex                         ;
	 private String   TEL                         ;
	 private String   WaitTime                    ;
	 private String   DateOfJoinin                ;
	 private String   Mobile                      ;
	 private String   DestinationGPSAdd           ;
	 /**
	  * DriverSysCode, DriverNumber, CardID and OrderSysCode share property names with InComeBean,
	  * so a copier that matches properties by name would move only such shared values between the
	  * two beans and ignore the rest.
	  */
	 private String   DriverSysCode               ;
	 private String   CarType                     ;
	 private String   OrderState                  ;
	 private String   UserDestinationGPS          ;
	 private String   SettlementMethod            ;
	 private String   SigningAuthorities               ;
	 private String   SigningCompany                   ;
	 private String   AcceptanceTime                   ;
	 private String   LocalDriver                      ;
	 private String   AppointmentPerson                ;
	 private String   Via                              ;
	 private String   CustomType                       ;
	 private String   DriverLevel                      ;
	 private String   ExpresswayCost                   ;
	 private String   Destination                      ;
	 private String   DriverNumber                     ;
	 private String   QuasiDrivingType                 ;
	 private String   IMEI                             ;
	 private String   Note                             ;
	 private String   Discount                         ;
	 private String   DriverType                       ;
	 private String   AlternateContact                 ;
	 private String   UsePersonTel                     ;
	 private String   IssueDate                        ;
	 /**
	  * Distance is text, so a value such as 12.5 stays as those four characters until a caller
	  * parses it.
	  */
	 private String   Distance                         ;
	 private String   UserName                         ;
	 private String   AddOrderTime                     ;
	 private String   UserPas                          ;
	 private String   DaiJiaType                       ;
	 private String   CarID                            ;
	 private String   FuelCost                         ;
	 private String   Email                            ;
	 private String   OrderSysCode                     ;
	 private String   WaitPric                         ;
	 private String   UsefulLife                       ;
	 private String   UseTime                          ;
	 private String   WaitStateTime                    ;
	 private String   CardID                           ;
	 private String   UsePerson                        ;
	 private String   CollectiveOrder                  ;
	 private String   CardIDAdd                        ;
	/**
	 * Under the JavaBeans naming rule a name whose first two letters are capitals is kept as
	 * written, so getID maps to ID, getTEL1 to TEL1, getGPSLog to GPSLog and getIMEI to IMEI,
	 * while getDepartureGPS maps to departureGPS; a mapper keyed on these names must match that
	 * case exactly.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * The property name comes from the accessor as spelled, oderStatSysCode; renaming only the
	 * getter or only the setter would split it into two one-sided properties, and name-based
	 * mapping would then stop reading or writing it.
	 */
	public String getOderStatSysCode() {
		return OderStatSysCode;
	}
	public void setOderStatSysCode(String oderStatSysCode) {
		OderStatSysCode = oderStatSysCode;
	}
	/**
	 * Each getter returns the stored String itself; because String is immutable, the caller cannot
	 * change the bean's contents through it and must use the setter.
	 */
	public String getOrderNote() {
		return OrderNote;
	}
	/**
	 * Setters accept null, empty and blank text alike; a null argument returns the field to its
	 * initial state, so it cannot then be told apart from a field never set.
	 */
	public void setOrderNote(String orderNote) {
		OrderNote = orderNote;
	}
	public String getDestinationTime() {
		return DestinationTime;
	}
	public void setDestinationTime(String destinationTime) {
		DestinationTime = destinationTime;
	}
	public String getDistributionUserSysCode() {
		return DistributionUserSysCode;
	}
	public void setDistributionUserSysCode(String distributionUserSysCode) {
		DistributionUserSysCode = distributionUserSysCode;
	}
	public String getAppointmentDepartureTime() {
		return AppointmentDepartureTime;
	}
	public void setAppointmentDepartureTime(String appointmentDepartureTime) {
		AppointmentDepartureTime = appointmentDepartureTime;
	}
	public String getAppointmentPersonTel() {
		return AppointmentPersonTel;
	}
	public void setAppointmentPersonTel(String appointmentPersonTel) {
		AppointmentPersonTel = appointmentPersonTel;
	}
	public String getLiveAdd() {
		return LiveAdd;
	}
	public void setLiveAdd(String liveAdd) {
		LiveAdd = liveAdd;
	}
	public String getRealDepartureTime() {
		return RealDepartureTime;
	}
	public void setRealDepartureTime(String realDepartureTime) {
		RealDepartureTime = realDepartureTime;
	}
	public String getFileNumber() {
		return FileNumber;
	}
	public void setFileNumber(String fileNumber) {
		FileNumber = fileNumber;
	}
	public String getDriverBirthday() {
		return DriverBirthday;
	}
	public void setDriverBirthday(String driverBirthday) {
		DriverBirthday = driverBirthday;
	}
	public String getValidStartDate() {
		return ValidStartDate;
	}
	public void setValidStartDate(String validStartDate) {
		ValidStartDate = validStartDate;
	}
	public String getMakeUserSysCode() {
		return MakeUserSysCode;
	}
	public void setMakeUserSysCode(String makeUserSysCode) {
		MakeUserSysCode = makeUserSysCode;
	}
	public String getDriverPrice() {
		return DriverPrice;
	}
	public void setDriverPrice(String driverPrice) {
		DriverPrice = driverPrice;
	}
	public String getDepartureGPS() {
		return DepartureGPS;
	}
	public void setDepartureGPS(String departureGPS) {
		DepartureGPS = departureGPS;
	}
	public String getLiveGPS() {
		return LiveGPS;
	}
	public void setLiveGPS(String liveGPS) {
		LiveGPS = liveGPS;
	}
	public String getCompleteTime() {
		return CompleteTime;
	}
	public void setCompleteTime(String completeTime) {
		CompleteTime = completeTime;
	}
	public String getDriverSubsidy() {
		return DriverSubsidy;
	}
	public void setDriverSubsidy(String driverSubsidy) {
		DriverSubsidy = driverSubsidy;
	}
	public String getJobType() {
		return JobType;
	}
	public void setJobType(String jobType) {
		JobType = jobType;
	}
	public String getDepartureGPSAdd() {
		return DepartureGPSAdd;
	}
	public void setDepartureGPSAdd(String departureGPSAdd) {
		DepartureGPSAdd = departureGPSAdd;
	}
	public String getCompent() {
		return Compent;
	}
	public void setCompent(String compent) {
		Compent = compent;
	}
	public String getDriverName() {
		return DriverName;
	}
	public void setDriverName(String driverName) {
		DriverName = driverName;
	}
	public String getDepartureTime() {
		return DepartureTime;
	}
	public void setDepartureTime(String departureTime) {
		DepartureTime = departureTime;
	}
	public String getLastLoginTime() {
		return LastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getDriverNote() {
		return DriverNote;
	}
	public void setDriverNote(String driverNote) {
		DriverNote = driverNote;
	}
	public String getTEL1() {
		return TEL1;
	}
	public void setTEL1(String tEL1) {
		TEL1 = tEL1;
	}
	public String getDestinationGPS() {
		return DestinationGPS;
	}
	public void setDestinationGPS(String destinationGPS) {
		DestinationGPS = destinationGPS;
	}
	public String getGPSLog() {
		return GPSLog;
	}
	public void setGPSLog(String gPSLog) {
		GPSLog = gPSLog;
	}
	public String getDistributionTime() {
		return DistributionTime;
	}
	public void setDistributionTime(String distributionTime) {
		DistributionTime = distributionTime;
	}
	public String getPlaceOfDeparture() {
		return PlaceOfDeparture;
	}
	public void setPlaceOfDeparture(String placeOfDeparture) {
		PlaceOfDeparture = placeOfDeparture;
	}
	public String getUserDepartureGPS() {
		return UserDepartureGPS;
	}
	public void setUserDepartureGPS(String userDepartureGPS) {
		UserDepartureGPS = userDepartureGPS;
	}
	public String getAreaOfLive() {
		return AreaOfLive;
	}
	public void setAreaOfLive(String areaOfLive) {
		AreaOfLive = areaOfLive;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getWaitTime() {
		return WaitTime;
	}
	public void setWaitTime(String waitTime) {
		WaitTime = waitTime;
	}
	public String getDateOfJoinin() {
		return DateOfJoinin;
	}
	public void setDateOfJoinin(String dateOfJoinin) {
		DateOfJoinin = dateOfJoinin;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getDestinationGPSAdd() {
		return DestinationGPSAdd;
	}
	public void setDestinationGPSAdd(String destinationGPSAdd) {
		DestinationGPSAdd = destinationGPSAdd;
	}
	public String getDriverSysCode() {
		return DriverSysCode;
	}
	public void setDriverSysCode(String driverSysCode) {
		DriverSysCode = driverSysCode;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	public String getOrderState() {
		return OrderState;
	}
	public void setOrderState(String orderState) {
		OrderState = orderState;
	}
	public String getUserDestinationGPS() {
		return UserDestinationGPS;
	}
	public void setUserDestinationGPS(String userDestinationGPS) {
		UserDestinationGPS = userDestinationGPS;
	}
	public String getSettlementMethod() {
		return SettlementMethod;
	}
	public void setSettlementMethod(String settlementMethod) {
		SettlementMethod = settlementMethod;
	}
	public String getSigningAuthorities() {
		return SigningAuthorities;
	}
	/**
	 * The parameter list is wrapped onto a second line, but this setter behaves like the others
	 * and assigns its argument unchanged.
	 */
	public void setSigningAuthorities(
			String signingAuthorities) {
		SigningAuthorities = signingAuthorities;
	}
	public String getSigningCompany() {
		return SigningCompany;
	}
	public void setSigningCompany(String signingCompany) {
		SigningCompany = signingCompany;
	}
	public String getAcceptanceTime() {
		return AcceptanceTime;
	}
	public void setAcceptanceTime(String acceptanceTime) {
		AcceptanceTime = acceptanceTime;
	}
	public String getLocalDriver() {
		return LocalDriver;
	}
	public void setLocalDriver(String localDriver) {
		LocalDriver = localDriver;
	}
	public String getAppointmentPerson() {
		return AppointmentPerson;
	}
	public void setAppointmentPerson(String appointmentPerson) {
		AppointmentPerson = appointmentPerson;
	}
	public String getVia() {
		return Via;
	}
	public void setVia(String via) {
		Via = via;
	}
	public String getCustomType() {
		return CustomType;
	}
	public void setCustomType(String customType) {
		CustomType = customType;
	}
	public String getDriverLevel() {
		return DriverLevel;
	}
	public void setDriverLevel(String driverLevel) {
		DriverLevel = driverLevel;
	}
	public String getExpresswayCost() {
		return ExpresswayCost;
	}
	public void setExpresswayCost(String expresswayCost) {
		ExpresswayCost = expresswayCost;
	}
	public String getDestination() {
		return Destination;
	}
	public void setDestination(String destination) {
		Destination = destination;
	}
	public String getDriverNumber() {
		return DriverNumber;
	}
	public void setDriverNumber(String driverNumber) {
		DriverNumber = driverNumber;
	}
	public String getQuasiDrivingType() {
		return QuasiDrivingType;
	}
	public void setQuasiDrivingType(String quasiDrivingType) {
		QuasiDrivingType = quasiDrivingType;
	}
	/**
	 * Because IMEI is all capitals, the property keeps that spelling, whereas getNote below gives
	 * note.
	 */
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getDriverType() {
		return DriverType;
	}
	public void setDriverType(String driverType) {
		DriverType = driverType;
	}
	public String getAlternateContact() {
		return AlternateContact;
	}
	public void setAlternateContact(String alternateContact) {
		AlternateContact = alternateContact;
	}
	public String getUsePersonTel() {
		return UsePersonTel;
	}
	public void setUsePersonTel(String usePersonTel) {
		UsePersonTel = usePersonTel;
	}
	public String getIssueDate() {
		return IssueDate;
	}
	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getAddOrderTime() {
		return AddOrderTime;
	}
	public void setAddOrderTime(String addOrderTime) {
		AddOrderTime = addOrderTime;
	}
	public String getUserPas() {
		return UserPas;
	}
	public void setUserPas(String userPas) {
		UserPas = userPas;
	}
	public String getDaiJiaType() {
		return DaiJiaType;
	}
	public void setDaiJiaType(String daiJiaType) {
		DaiJiaType = daiJiaType;
	}
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getFuelCost() {
		return FuelCost;
	}
	public void setFuelCost(String fuelCost) {
		FuelCost = fuelCost;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	/**
	 * OrderSysCode has no link to ID or OderStatSysCode inside the bean; every field is set on its
	 * own and none is derived from another.
	 */
	public String getOrderSysCode() {
		return OrderSysCode;
	}
	public void setOrderSysCode(String orderSysCode) {
		OrderSysCode = orderSysCode;
	}
	/**
	 * The property is waitPric, as spelled in the accessors, so a mapper must use that name
	 * exactly.
	 */
	public String getWaitPric() {
		return WaitPric;
	}
	public void setWaitPric(String waitPric) {
		WaitPric = waitPric;
	}
	public String getUsefulLife() {
		return UsefulLife;
	}
	public void setUsefulLife(String usefulLife) {
		UsefulLife = usefulLife;
	}
	public String getUseTime() {
		return UseTime;
	}
	public void setUseTime(String useTime) {
		UseTime = useTime;
	}
	public String getWaitStateTime() {
		return WaitStateTime;
	}
	public void setWaitStateTime(String waitStateTime) {
		WaitStateTime = waitStateTime;
	}
	public String getCardID() {
		return CardID;
	}
	public void setCardID(String cardID) {
		CardID = cardID;
	}
	public String getUsePerson() {
		return UsePerson;
	}
	public void setUsePerson(String usePerson) {
		UsePerson = usePerson;
	}
	public String getCollectiveOrder() {
		return CollectiveOrder;
	}
	public void setCollectiveOrder(String collectiveOrder) {
		CollectiveOrder = collectiveOrder;
	}
	/**
	 * The property is cardIDAdd, because only the leading C is lowered; like every other field it
	 * is stored and returned as given.
	 */
	public String getCardIDAdd() {
		return CardIDAdd;
	}
	public void setCardIDAdd(String cardIDAdd) {
		CardIDAdd = cardIDAdd;
	}
	

}
