package com.jalmetec.fsdesignateddrive.net;

/**
 * 网络请求的url
 */

public class ServiceUrl {

    //获取用户登录信息
    public static String login = "/webservice/WS_SJPA.asmx/GetUserInfo";
    //用户当前GPS上传
    public static String UpDataUserCurrentGPS = "/webservice/WS_SJPA.asmx/UpDataUserCurrentGPS";
    //实时上传司机轨迹
    public static String UploadDriverLocus = "/webservice/WS_SJPA.asmx/UploadDriverLocus";
    //上传图片
    public static String UploadOrderImageBase64 = "/webservice/WS_SJPA.asmx/UploadOrderImageBase64";
    //订单分类统计
    public static String GetOrderGroupCount = "/webservice/WS_SJPA.asmx/GetOrderGroupCount";
    //设置二级密码
    public static String SettingPassWord = "/webservice/WS_SJPA.asmx/SettingPassWord ";
    //APP根据车型查询代驾历史订单
    public static String GetFinishedOrderListByPage = "/webservice/WS_SJPA.asmx/GetFinishedOrderListByPage";
    //APP根据登录用户和订单号查看隐私信息
    public static String GetOrderDetails = "/webservice/WS_SJPA.asmx/GetOrderDetails";
    //获取司机最新订单
    public static String GetNewOrder = "/WebService/WS_SJPA.asmx/GetNewOrder";
    //获取司机已接订单
    public static String GetAcceptOrder = "/webservice/WS_SJPA.asmx/GetAcceptOrder";
    //APP获取司机代驾订单
    public static String GetProcessOrder = "/webservice/WS_SJPA.asmx/GetProcessOrder ";
    //代驾结束，订单行驶结束
    public static String OrderFinishedDriving = "/webservice/WS_SJPA.asmx/OrderFinishedDriving";
    //APP接受订单
    public static String AcceptOrder = "/webservice/WS_SJPA.asmx/AcceptOrder";
    //司机到达代驾起点
    public static String ArriveOrderDeparturePlace = "/webservice/WS_SJPA.asmx/ArriveOrderDeparturePlace";
    //更改代驾状态
    public static String OrderStartDriving = "/webservice/WS_SJPA.asmx/OrderStartDriving";
    //司机最近5个月每月总收入和是否有详单
    public static String GetDriverTotalCashListByLast5Month = "/webservice/WS_SJPA.asmx/GetDriverTotalCashListByLast5Month";
    //司机指定月收入详单
    public static String GetDriverTotalCashValue = "/webservice/WS_SJPA.asmx/GetDriverTotalCashValue";
    //司机描述时间内收入详单
    public static String GetDriverInputCashListByMonth = "/webservice/WS_SJPA.asmx/GetDriverInputCashListByMonth";
    //司机端某个月的支出详单
    public static String GetDriverOutputCashListByMonth = "/webservice/WS_SJPA.asmx/GetDriverOutputCashListByMonth";
    //司机新消息
    public static String GetDriverNewMessageList = "/webservice/WS_SJPA.asmx/GetDriverNewMessageList";
    //司机获取消息列表
    public static String GetDriverMessageList = "/webservice/WS_SJPA.asmx/GetDriverMessageList";
    //用户退出登录
    public static String UserLogout = "/webservice/WS_SJPA.asmx/UserLogout";
    //用户消息详情
    public static String GetDriverMessageDetail = "/webservice/WS_SJPA.asmx/GetDriverMessageDetail";
    //司机拒绝接单
    public static String NoAcceptaceOrder = "/webservice/WS_SJPA.asmx/NoAcceptaceOrder";
    //APP代驾结束，前台订单行驶结束
    public static String OrderFinishedDrivingV2 = "/webservice/WS_SJPA.asmx/OrderFinishedDrivingV2";
    //获取最新APP版本信息
    public static String GetAppVer = "/webservice/WS_SJPA.asmx/GetAppVer";
    //接单头像
    public static String isUpImg = "/webservice/WS_Sjpa.asmx/GetIsImage ";
    //是否有移动端锁屏配置
    public static String GetWakeLockMod = "/webservice/WS_Sjpa.asmx/GetWakeLockMod";
    //上传手机配置个性
    public static String UploadMobileInfo = "/webservice/WS_Sjpa.asmx/UploadMobileInfo";
    //拿取司机当前前台所显示GPS所对应的位置信息
    public static String GetCurrentAddress = "/webservice/WS_Sjpa.asmx/GetDriverCurrentAddressGPS";
    //司机当前前台所显示GPS所对应的位置信息
    public static String UpDataDriverCurrentAddressGPS = "/webservice/WS_Sjpa.asmx/UpDataDriverCurrentAddressGPS";

    //代驾协议
    public static String agreement = "/Agreement.aspx";

    //验证车上预置车辆是否匹配；
    public static  String checkQr="/webservice/WS_SJPA.asmx/CheckAcceptCar";
    //获取司机需要取车的车辆列表
    public static  String qrCodeList="/webservice/WS_SJPA.asmx/GetU2NoGiveCarQRCodeList";
    //交给物流取车
    public static  String GiveCarToLogistics="/webservice/WS_SJPA.asmx/GiveCarToLogistics";
    //验证取车交车码
    public static  String CheckGiveCar="/webservice/WS_SJPA.asmx/CheckGiveCar";
    //司机代驾行驶过程速度
    public static String UploadDriverSpeedAndGPS="/webservice/WS_SJPA.asmx/UploadDriverSpeedAndGPS";


    //检查车架是否有效
    public static String CheckVinCode ="/webservice/WS_SJPA.asmx/CheckCode";

    //校验接车车型
    public static String CheckRcvCode ="/webservice/WS_SJPA.asmx/CheckRcvCode";
    //拒绝支付
    public static String RefusePay ="/webservice/WS_SJPA.asmx/RefusePay";

    //司机通知用户到达目的地
    public static  String ArriveDestination ="/webservice/WS_SJPA.asmx/ArriveDestination";

    //是否需要行驶证照片
    public static  String GetFinshedOrderIsCardImage ="/webservice/WS_Sjpa.asmx/GetFinshedOrderIsCardImage";

}
