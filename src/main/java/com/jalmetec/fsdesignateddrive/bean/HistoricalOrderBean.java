/*
 * Holds one historical order as a single flat record of String properties, each stored and
 * returned by a plain getter/setter pair. The fields cover the order's people, places, GPS text,
 * times, prices and costs, the fields from DriverNumber onward, and a few vehicle fields. There is
 * no validation, conversion or link between fields, and no value is derived from another. Whoever
 * fills the bean must set every related field itself. Unlike FragmentMessageBean, it does not
 * implement Serializable.
 */
package com.jalmetec.fsdesignateddrive.bean;

/**
 * An instance cannot be written by Java object serialization: ObjectOutputStream throws
 * NotSerializableException. That also holds when it sits inside another serialized object, so it
 * cannot travel inside a serialized graph the way FragmentMessageBean can.
 */
public class HistoricalOrderBean {

    /**
     * Odd spellings such as Compent, WaitPric and OderStatSysCode are repeated in the accessor
     * names. Outside code sees only the accessors, so renaming a field alone leaves callers
     * unaffected, but renaming an accessor changes the property that callers and bean tools see.
     */
    private String ID;
    private String OrderSysCode;
    private String CustomType;
    private String Compent;
    private String DaiJiaType;
    private String WaitStateTime;
    private String AppointmentPerson;
    private String AppointmentPersonTel;
    private String UsePerson;
    private String UsePersonTel;
    private String SigningCompany;
    private String SigningCompanyID;
    private String AddOrderTime;
    private String AppointmentDepartureTime;
    private String RealDepartureTime;
    private String PlaceOfDeparture;
    private String DepartureGPS;
    private String Destination;
    private String DestinationGPS;
    /**
     * CompleteTime, WaitTime and UseTime are independent strings. Nothing here computes a duration
     * from the start and end times, so each must be filled from its own source.
     */
    private String CompleteTime;
    private String WaitTime;
    private String UseTime;
    private String Distance;
    private String Via;
    /**
     * Price through ExpresswayCost hold money and amounts as text. A caller doing arithmetic on
     * them must parse each one and handle null or an empty string, because the setters accept
     * both.
     */
    private String Price;
    private String SettlementMethod;
    private String DriverPrice;
    private String WaitPric;
    private String Discount;
    private String CollectiveOrder;
    private String CarType;
    /**
     * CarID, CarType and the later CarVIN, GiveCarORcode and giveCarType are separate strings with
     * no check that they describe the same vehicle.
     */
    private String CarID;
    private String OrderNote;
    private String DriverNote;
    private String DriverSubsidy;
    private String FuelCost;
    private String ExpresswayCost;
    private String MakeUserSysCode;
    /**
     * OrderState and OderStatSysCode are independent; setting one never updates the other.
     */
    private String OrderState;
    private String OderStatSysCode;
    private String DriverSysCode;
    private String DistributionUserSysCode;
    private String DistributionTime;
    private String AcceptanceTime;
    private String DepartureTime;
    /**
     * A place can carry several GPS strings, such as DepartureGPS, DepartureGPSAdd and
     * UserDepartureGPS. All are stored independently, and the bean keeps no rule about which one a
     * reader should prefer.
     */
    private String DepartureGPSAdd;
    private String UserDepartureGPS;
    private String DestinationTime;
    private String DestinationGPSAdd;
    private String UserDestinationGPS;
    private String GPSLog;
    /**
     * DriverSysCode above and the fields from DriverNumber onward are not tied together, so a bean
     * whose code and these fields disagree is accepted as is.
     */
    private String DriverNumber;
    private String DriverName;
    private String DriverBirthday;
    private String Sex;
    private String JobType;
    private String DriverLevel;
    private String Mobile;
    private String TEL;
    private String CardID;
    private String CardIDAdd;
    private String LiveAdd;
    private String AreaOfLive;
    private String LiveGPS;
    private String Email;
    private String DateOfJoinin;
    private String DriverType;
    private String Note;
    private String FileNumber;
    private String QuasiDrivingType;
    private String IssueDate;
    private String ValidStartDate;
    private String UsefulLife;
    private String SigningAuthorities;
    private String LocalDriver;
    private String AlternateContact;
    private String TEL1;
    private String IMEI;
    private String UserName;
    private String UserPas;
    private String LastLoginTime;
    private String DriverSubsidyNote;
    /**
     * GiveCarORcode and giveCarType differ in capitalisation. JavaBeans introspection derives
     * property names from the accessors getGiveCarORcode and getGiveCarType, giving giveCarORcode
     * and giveCarType, not from the field spelling.
     */
    private String ExtendKey7;
    private String GiveCarORcode;
    private String giveCarType;
    private String CarVIN;

    /**
     * Accessors do not follow field order. This getter is here, but its setter comes after the
     * CarVIN pair, so find members by name rather than position when editing.
     */
    public String getGiveCarORcode() {
        return GiveCarORcode;
    }

    public String getCarVIN() {
        return CarVIN;
    }

    /**
     * The parameter is carVIN and the field is CarVIN, so the bare assignment reaches the field.
     * If the parameter were renamed CarVIN it would shadow the field, and this line would assign
     * the parameter to itself.
     */
    public void setCarVIN(String carVIN) {
        CarVIN = carVIN;
    }

    public void setGiveCarORcode(String giveCarORcode) {
        GiveCarORcode = giveCarORcode;
    }

    public String getGiveCarType() {
        return giveCarType;
    }

    public void setGiveCarType(String giveCarType) {
        this.giveCarType = giveCarType;
    }

    /**
     * Bean introspection lower-cases the first letter of the name after get unless the first two
     * letters are both capitals. So getSigningCompanyID gives signingCompanyID, while getID,
     * getTEL1, getGPSLog and getIMEI keep ID, TEL1, GPSLog and IMEI.
     */
    public String getSigningCompanyID() {
        return SigningCompanyID;
    }

    public void setSigningCompanyID(String signingCompanyID) {
        SigningCompanyID = signingCompanyID;
    }

    public String getOrderSysCode() {
        return OrderSysCode;
    }

    /**
     * From here most setters take a parameter spelled like the field, so the this. prefix is what
     * picks the field. Without it, the field keeps its previous value.
     */
    public void setOrderSysCode(String OrderSysCode) {
        this.OrderSysCode = OrderSysCode;
    }

    public String getCustomType() {
        return CustomType;
    }

    public void setCustomType(String CustomType) {
        this.CustomType = CustomType;
    }

    public String getCompent() {
        return Compent;
    }

    public void setCompent(String Compent) {
        this.Compent = Compent;
    }

    public String getDaiJiaType() {
        return DaiJiaType;
    }

    public void setDaiJiaType(String DaiJiaType) {
        this.DaiJiaType = DaiJiaType;
    }

    public String getWaitStateTime() {
        return WaitStateTime;
    }

    public void setWaitStateTime(String WaitStateTime) {
        this.WaitStateTime = WaitStateTime;
    }

    public String getAppointmentPerson() {
        return AppointmentPerson;
    }

    public void setAppointmentPerson(String AppointmentPerson) {
        this.AppointmentPerson = AppointmentPerson;
    }

    public String getAppointmentPersonTel() {
        return AppointmentPersonTel;
    }

    public void setAppointmentPersonTel(String AppointmentPersonTel) {
        this.AppointmentPersonTel = AppointmentPersonTel;
    }

    public String getUsePerson() {
        return UsePerson;
    }

    public void setUsePerson(String UsePerson) {
        this.UsePerson = UsePerson;
    }

    public String getUsePersonTel() {
        return UsePersonTel;
    }

    public void setUsePersonTel(String UsePersonTel) {
        this.UsePersonTel = UsePersonTel;
    }

    public String getSigningCompany() {
        return SigningCompany;
    }

    public void setSigningCompany(String SigningCompany) {
        this.SigningCompany = SigningCompany;
    }

    public String getAddOrderTime() {
        return AddOrderTime;
    }

    public void setAddOrderTime(String AddOrderTime) {
        this.AddOrderTime = AddOrderTime;
    }

    public String getAppointmentDepartureTime() {
        return AppointmentDepartureTime;
    }

    public void setAppointmentDepartureTime(String AppointmentDepartureTime) {
        this.AppointmentDepartureTime = AppointmentDepartureTime;
    }

    public String getRealDepartureTime() {
        return RealDepartureTime;
    }

    public void setRealDepartureTime(String RealDepartureTime) {
        this.RealDepartureTime = RealDepartureTime;
    }

    public String getPlaceOfDeparture() {
        return PlaceOfDeparture;
    }

    public void setPlaceOfDeparture(String PlaceOfDeparture) {
        this.PlaceOfDeparture = PlaceOfDeparture;
    }

    public String getDepartureGPS() {
        return DepartureGPS;
    }

    public void setDepartureGPS(String DepartureGPS) {
        this.DepartureGPS = DepartureGPS;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public String getDestinationGPS() {
        return DestinationGPS;
    }

    public void setDestinationGPS(String DestinationGPS) {
        this.DestinationGPS = DestinationGPS;
    }

    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String CompleteTime) {
        this.CompleteTime = CompleteTime;
    }

    public String getWaitTime() {
        return WaitTime;
    }

    public void setWaitTime(String WaitTime) {
        this.WaitTime = WaitTime;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String UseTime) {
        this.UseTime = UseTime;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getVia() {
        return Via;
    }

    public void setVia(String Via) {
        this.Via = Via;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * The value is kept exactly as given. For example, setPrice("12.50") makes getPrice() return
     * the same "12.50" text, and setPrice(null) makes it return null.
     */
    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getSettlementMethod() {
        return SettlementMethod;
    }

    public void setSettlementMethod(String SettlementMethod) {
        this.SettlementMethod = SettlementMethod;
    }

    public String getDriverPrice() {
        return DriverPrice;
    }

    public void setDriverPrice(String DriverPrice) {
        this.DriverPrice = DriverPrice;
    }

    /**
     * The field and both accessors use the spelling WaitPric, so a caller or mapping that looks
     * for a WaitPrice property finds nothing.
     */
    public String getWaitPric() {
        return WaitPric;
    }

    public void setWaitPric(String WaitPric) {
        this.WaitPric = WaitPric;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public String getCollectiveOrder() {
        return CollectiveOrder;
    }

    public void setCollectiveOrder(String CollectiveOrder) {
        this.CollectiveOrder = CollectiveOrder;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String CarID) {
        this.CarID = CarID;
    }

    public String getOrderNote() {
        return OrderNote;
    }

    public void setOrderNote(String OrderNote) {
        this.OrderNote = OrderNote;
    }

    public String getDriverNote() {
        return DriverNote;
    }

    public void setDriverNote(String DriverNote) {
        this.DriverNote = DriverNote;
    }

    public String getDriverSubsidy() {
        return DriverSubsidy;
    }

    public void setDriverSubsidy(String DriverSubsidy) {
        this.DriverSubsidy = DriverSubsidy;
    }

    public String getFuelCost() {
        return FuelCost;
    }

    public void setFuelCost(String FuelCost) {
        this.FuelCost = FuelCost;
    }

    public String getExpresswayCost() {
        return ExpresswayCost;
    }

    public void setExpresswayCost(String ExpresswayCost) {
        this.ExpresswayCost = ExpresswayCost;
    }

    public String getMakeUserSysCode() {
        return MakeUserSysCode;
    }

    public void setMakeUserSysCode(String MakeUserSysCode) {
        this.MakeUserSysCode = MakeUserSysCode;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getOderStatSysCode() {
        return OderStatSysCode;
    }

    public void setOderStatSysCode(String OderStatSysCode) {
        this.OderStatSysCode = OderStatSysCode;
    }

    public String getDriverSysCode() {
        return DriverSysCode;
    }

    public void setDriverSysCode(String DriverSysCode) {
        this.DriverSysCode = DriverSysCode;
    }

    public String getDistributionUserSysCode() {
        return DistributionUserSysCode;
    }

    public void setDistributionUserSysCode(String DistributionUserSysCode) {
        this.DistributionUserSysCode = DistributionUserSysCode;
    }

    public String getDistributionTime() {
        return DistributionTime;
    }

    public void setDistributionTime(String DistributionTime) {
        this.DistributionTime = DistributionTime;
    }

    public String getAcceptanceTime() {
        return AcceptanceTime;
    }

    public void setAcceptanceTime(String AcceptanceTime) {
        this.AcceptanceTime = AcceptanceTime;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String DepartureTime) {
        this.DepartureTime = DepartureTime;
    }

    public String getDepartureGPSAdd() {
        return DepartureGPSAdd;
    }

    public void setDepartureGPSAdd(String DepartureGPSAdd) {
        this.DepartureGPSAdd = DepartureGPSAdd;
    }

    public String getUserDepartureGPS() {
        return UserDepartureGPS;
    }

    public void setUserDepartureGPS(String UserDepartureGPS) {
        this.UserDepartureGPS = UserDepartureGPS;
    }

    public String getDestinationTime() {
        return DestinationTime;
    }

    public void setDestinationTime(String DestinationTime) {
        this.DestinationTime = DestinationTime;
    }

    public String getDestinationGPSAdd() {
        return DestinationGPSAdd;
    }

    public void setDestinationGPSAdd(String DestinationGPSAdd) {
        this.DestinationGPSAdd = DestinationGPSAdd;
    }

    public String getUserDestinationGPS() {
        return UserDestinationGPS;
    }

    public void setUserDestinationGPS(String UserDestinationGPS) {
        this.UserDestinationGPS = UserDestinationGPS;
    }

    /**
     * As worked out above for getSigningCompanyID, this property is named GPSLog, not gPSLog,
     * because its first two letters are capitals.
     */
    public String getGPSLog() {
        return GPSLog;
    }

    public void setGPSLog(String GPSLog) {
        this.GPSLog = GPSLog;
    }

    public String getDriverNumber() {
        return DriverNumber;
    }

    public void setDriverNumber(String DriverNumber) {
        this.DriverNumber = DriverNumber;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public String getDriverBirthday() {
        return DriverBirthday;
    }

    public void setDriverBirthday(String DriverBirthday) {
        this.DriverBirthday = DriverBirthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String JobType) {
        this.JobType = JobType;
    }

    public String getDriverLevel() {
        return DriverLevel;
    }

    public void setDriverLevel(String DriverLevel) {
        this.DriverLevel = DriverLevel;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    /**
     * CardID and CardIDAdd are separate strings; setting one does not affect the other.
     */
    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getCardIDAdd() {
        return CardIDAdd;
    }

    public void setCardIDAdd(String CardIDAdd) {
        this.CardIDAdd = CardIDAdd;
    }

    public String getLiveAdd() {
        return LiveAdd;
    }

    public void setLiveAdd(String LiveAdd) {
        this.LiveAdd = LiveAdd;
    }

    public String getAreaOfLive() {
        return AreaOfLive;
    }

    public void setAreaOfLive(String AreaOfLive) {
        this.AreaOfLive = AreaOfLive;
    }

    public String getLiveGPS() {
        return LiveGPS;
    }

    public void setLiveGPS(String LiveGPS) {
        this.LiveGPS = LiveGPS;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDateOfJoinin() {
        return DateOfJoinin;
    }

    public void setDateOfJoinin(String DateOfJoinin) {
        this.DateOfJoinin = DateOfJoinin;
    }

    public String getDriverType() {
        return DriverType;
    }

    public void setDriverType(String DriverType) {
        this.DriverType = DriverType;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getFileNumber() {
        return FileNumber;
    }

    public void setFileNumber(String FileNumber) {
        this.FileNumber = FileNumber;
    }

    public String getQuasiDrivingType() {
        return QuasiDrivingType;
    }

    public void setQuasiDrivingType(String QuasiDrivingType) {
        this.QuasiDrivingType = QuasiDrivingType;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String IssueDate) {
        this.IssueDate = IssueDate;
    }

    public String getValidStartDate() {
        return ValidStartDate;
    }

    public void setValidStartDate(String ValidStartDate) {
        this.ValidStartDate = ValidStartDate;
    }

    public String getUsefulLife() {
        return UsefulLife;
    }

    public void setUsefulLife(String UsefulLife) {
        this.UsefulLife = UsefulLife;
    }

    public String getSigningAuthorities() {
        return SigningAuthorities;
    }

    public void setSigningAuthorities(String SigningAuthorities) {
        this.SigningAuthorities = SigningAuthorities;
    }

    public String getLocalDriver() {
        return LocalDriver;
    }

    public void setLocalDriver(String LocalDriver) {
        this.LocalDriver = LocalDriver;
    }

    public String getAlternateContact() {
        return AlternateContact;
    }

    public void setAlternateContact(String AlternateContact) {
        this.AlternateContact = AlternateContact;
    }

    public String getTEL1() {
        return TEL1;
    }

    public void setTEL1(String TEL1) {
        this.TEL1 = TEL1;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * UserName, UserPas and LastLoginTime are stored and returned exactly as given, like every
     * other field, with no format check.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPas() {
        return UserPas;
    }

    public void setUserPas(String UserPas) {
        this.UserPas = UserPas;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    /**
     * The ID accessors sit near the end although ID is the first field. They use this.ID because
     * the parameter shadows the field.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDriverSubsidyNote() {
        return DriverSubsidyNote;
    }

    public void setDriverSubsidyNote(String DriverSubsidyNote) {
        this.DriverSubsidyNote = DriverSubsidyNote;
    }

    public String getExtendKey7() {
        return ExtendKey7;
    }

    /**
     * The parameter is lower-case extendKey7, so the bare assignment reaches the field, the same
     * pattern as setCarVIN and setSigningCompanyID.
     */
    public void setExtendKey7(String extendKey7) {
        ExtendKey7 = extendKey7;
    }
}
