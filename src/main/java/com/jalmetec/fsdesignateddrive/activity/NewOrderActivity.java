/*
 * Shows one driving order's details, collects up to ten vehicle photos for it and asks the server
 * to start the trip. initData sends two POST requests. One returns whether photos are required and
 * the JPEG compression percentage. The other, request code 100, returns the order as a JSON array,
 * which handleHttpResult turns into HistoricalOrderBean objects before bindDataToView shows either
 * the QR step or the order content. Each captured or picked photo is stored per slot key,
 * previewed, and posted as Base64 with its slot number 1 to 10 as the request code.
 * handleHttpResult uses that number to set the matching isUpload flag, and checkFinish combines
 * the ten flags to decide when the upload dialog closes and whether start_service may send
 * OrderStartDriving (request 101).
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.HistoricalOrderBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.Byte64Utils;
import com.jalmetec.fsdesignateddrive.utils.FileUtils;
import com.jalmetec.fsdesignateddrive.utils.GlideUtil;
import com.jalmetec.fsdesignateddrive.utils.ImagePickerUtlis;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ServiceUtlis;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.utils.qr.QRCodeUtil;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;
import com.jalmetec.fsdesignateddrive.view.album.PictureActivity;
import com.wkq.media.entity.Media;
import com.wkq.media.utils.StatusBarUtil;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 新订单
 */

public class NewOrderActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    /**
     * Text fields of the detail panel; showOrderContent fills them from element 0 of list once the
     * request 100 reply has been parsed.
     */
    @BindView(R.id.order_code)
    TextView orderCode;

    @BindView(R.id.order_state)
    TextView orderState;

    @BindView(R.id.order_receive_time)
    TextView orderReceiveTime;

    @BindView(R.id.order_where)
    TextView orderWhere;

    @BindView(R.id.order_name)
    TextView orderName;

    @BindView(R.id.order_car_models)
    TextView orderCarModels;

    @BindView(R.id.order_car_number)
    TextView orderCarNumber;

    @BindView(R.id.order_car_vin)
    TextView orderCarVin;

    @BindView(R.id.blue_times)
    TextView blueTimes;

    @BindView(R.id.start_address)
    TextView startAddress;

    @BindView(R.id.finsh_address)
    TextView finshAddress;

    @BindView(R.id.order_kilometre)
    TextView orderKilometre;

    @BindView(R.id.order_remarks)
    TextView orderRemarks;

    @BindView(R.id.order_settlement_method)
    TextView orderSettlementMethod;

    @BindView(R.id.order_driver_subsidy)
    TextView orderDriverSubsidy;

    @BindView(R.id.order_income)
    TextView orderIncome;

    @BindView(R.id.order_address)
    TextView orderAddress;

    /**
     * Order-detail panel; showOrderContent makes it visible and the failing branch of showQrCode
     * hides it.
     */
    @BindView(R.id.rlContent)
    LinearLayout rlContent;

    /**
     * Panel holding the QR image; it is visible only after checkQr has answered false, and
     * showOrderContent hides it again.
     */
    @BindView(R.id.llQrcode)
    LinearLayout llQrcode;

    @BindView(R.id.my_phone)
    TextView myPhone;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.start_service)
    TextView startService;

    @BindView(R.id.order_call_customer)
    ImageView orderCallCustomer;

    @BindView(R.id.order_call_company)
    ImageView orderCallCompany;

    /**
     * Preview images for the six fixed slots. Each shows the phone drawable when empty, a local
     * photo once captured, and the error drawable after a 404 upload reply.
     */
    @BindView(R.id.car_left_fornt)
    ImageView carLeftFornt;

    @BindView(R.id.car_left_real)
    ImageView carLeftReal;

    @BindView(R.id.car_right_front)
    ImageView carRightFront;

    @BindView(R.id.car_right_rear)
    ImageView carRightRear;

    @BindView(R.id.car_trunk)
    ImageView carTrunk;

    @BindView(R.id.car_meter)
    ImageView carMeter;

    /**
     * Preview images for the four extra slots, filled from the picker result rather than the
     * camera.
     */
    @BindView(R.id.car_other)
    ImageView carOther;
    @BindView(R.id.car_other2)
    ImageView carOther2;
    @BindView(R.id.car_other3)
    ImageView carOther3;
    @BindView(R.id.car_other4)
    ImageView carOther4;
    /**
     * Title text switched by showQrCode between the QR prompt and the order-details heading.
     */
    @BindView(R.id.my_title)
    TextView myTitle;
    @BindView(R.id.ivQr)
    ImageView ivQr;
    /**
     * Upload button; hidden while the QR panel is shown and made visible again by
     * showOrderContent.
     */
    @BindView(R.id.my_up)
    TextView myUp;
    @BindView(R.id.bt_qr)
    TextView btQr;
    @BindView(R.id.yibiao)
    TextView yibiao;
    @BindView(R.id.left_fornt)
    TextView leftFornt;
    @BindView(R.id.right_rear)
    TextView rightRear;
    @BindView(R.id.right_Fornt)
    TextView rightFornt;
    @BindView(R.id.left_rear)
    TextView leftRear;
    @BindView(R.id.houbei)
    TextView houbei;

    /**
     * Loading indicator created and shown in initContentView; it is dismissed when the order
     * details are bound, arrive empty, fail to parse or come back as 404.
     */
    ColaProgress colaProgress2;

    /**
     * Each rll_ layout is a tappable photo slot: onClick opens the preview when its presence flag
     * is set and otherwise starts a capture for that slot.
     */
    @BindView(R.id.rll_car_left_fornt)
    RelativeLayout rllcarLeftFornt;

    /**
     * Each delete_ icon appears once its slot holds a photo and is hidden again when tapped. For
     * the six fixed slots a 404 reply also hides it; for the four extra slots a 404 makes it
     * visible so the photo can be cleared and re-picked.
     */
    @BindView(R.id.delete_left_fornt)
    ImageView deleteLeftFornt;

    @BindView(R.id.delete_meter)
    ImageView deleteMeter;
    @BindView(R.id.delete_trunk)
    ImageView deleteTrunk;
    @BindView(R.id.delete_right_rear)
    ImageView deleteRightRear;
    @BindView(R.id.rll_car_right_rear)
    RelativeLayout rllCarRightRear;
    @BindView(R.id.delete_right_fornt)
    ImageView deleteRightFornt;
    @BindView(R.id.rll_car_right_front)
    RelativeLayout rllCarRightFront;
    @BindView(R.id.delete_rleft_real)
    ImageView deleteRleftReal;
    @BindView(R.id.rll_car_left_real)
    RelativeLayout rllCarLeftReal;
    @BindView(R.id.rll_car_trunk)
    RelativeLayout rllCarTrunk;
    @BindView(R.id.rll_car_meter)
    RelativeLayout rllCarMeter;

    @BindView(R.id.rll_other)
    RelativeLayout rllOther;
    @BindView(R.id.rll_other2)
    RelativeLayout rllOther2;
    @BindView(R.id.rll_other3)
    RelativeLayout rllOther3;
    @BindView(R.id.rll_other4)
    RelativeLayout rllOther4;

    @BindView(R.id.delete_other)
    ImageView deleteOther;
    @BindView(R.id.delete_other2)
    ImageView deleteOther2;
    @BindView(R.id.delete_other3)
    ImageView deleteOther3;
    @BindView(R.id.delete_other4)
    ImageView deleteOther4;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Slot key of the capture in progress, set before launching the camera or picker and read back
     * in onActivityResult and onRequestPermissionsResult. Fixed slots use keys like carMeter,
     * extra slots rll_other to rll_other4; the empty starting value matches no case, so a result
     * arriving before any tap fills nothing.
     */
    private String where="";

    //标示 车辆位置
    boolean bcarLeftReal = false;
    boolean bcarLeftFornt = false;
    boolean bcarRightRear = false;
    boolean bcarRightFront = false;
    boolean bcarTrunk = false;
    boolean bcarMeter = false;

    /**
     * Presence flags of the four extra slots; they only choose between preview and capture in
     * onClick, and neither start_service nor my_up checks them.
     */
    boolean bother = false;
    boolean bother2 = false;
    boolean bother3 =false;
    boolean bother4 = false;



    /**
     * Order key read from the launching intent in initData and sent with the image-flag, details,
     * QR check and start requests.
     */
    String OrderSysCode;
    /**
     * Built only from the request 100 reply, and only element 0 is ever read, so every reader
     * needs that reply to have arrived with at least one element; until then it is null.
     */
    ArrayList<HistoricalOrderBean> list;

    /**
     * Paths of the latest picker result; cleared and refilled on each pick, so index 0 is the
     * first path of the newest selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Slot key to the Uri of the image shown in that slot; the trunk preview in onClick reads it.
     */
    HashMap<String, Uri> phoneAddresssUri = new HashMap<>();
    /**
     * Slot key to the local file path of its photo. onClick passes it to PictureActivity as the
     * picture extra, and my_up re-sends pending uploads from it.
     */
    HashMap<String, String> phoneAddresss = new HashMap<>();

    /**
     * IsImage value from the isUpImg reply. It starts at "0", so until that reply says otherwise
     * start_service sends the start request without any photo checks.
     */
    String isUpImgBoolean = "0";


    /**
     * Compression percentage kept as text; overwritten by CompressionPercentage from the isUpImg
     * reply and parsed with Integer.parseInt each time a photo is compressed.
     */
    String imgQuality = "50";

    /**
     * Upload state of the six fixed slots: set true by a 200 reply and false by a 404 reply
     * carrying that slot's request code. They start false, so checkFinish fails until all six are
     * confirmed.
     */
    boolean isUploadbcarLeftReal = false;
    boolean isUploadbcarLeftFornt = false;
    boolean isUploadbcarRightRear = false;
    boolean isUploadbcarRightFront = false;
    boolean isUploadbcarTrunk = false;
    boolean isUploadbcarMeter = false;

    /**
     * The extra slots start true, so an empty extra slot never holds back checkFinish; choosing a
     * photo for one sets its flag false until that upload is confirmed.
     */
    boolean isUploadbother1 = true;
    boolean isUploadbother2 = true;
    boolean isUploadbother3 = true;
    boolean isUploadbother4 = true;

    /**
     * 图片上传
     */
    int positionLeftFont = 1;
    /**
     * Slot numbers sent as imagePosition and reused as request codes, so cases 1 to 10 in
     * handleHttpResult map back to the isUpload flags. They have to stay distinct from 100 and
     * 101, which the same callback uses for order details and start service.
     */
    int positionRightRear = 2;
    int positionRightFront = 3;
    int positionLeftReal = 4;
    int positioncarMeter = 5;
    int positioncarTrunk = 6;
    int positionloadbother1 = 7;
    int positionloadbother2 = 8;
    int positionloadbother3 = 9;
    int positionloadbother4 = 10;



    /**
     * Path of the latest photo file. getImageFromCamera sets it before launching the camera, the
     * 10010 branch reads it, the 200 branch replaces it with the compressed copy, and upLoadPic
     * compresses the file it names.
     */
    String capturePath;


    /**
     * Recomputes isFinish from all ten isUpload flags and returns it. Example: six fixed uploads
     * confirmed and no extra photo chosen gives true, since the extra flags start true; picking a
     * photo for rll_other2 then makes it false until reply 8 comes back with 200.
     */
    public boolean checkFinish() {
        if (
                isUploadbcarLeftReal &&
                        isUploadbcarLeftFornt &&
                        isUploadbcarRightRear &&
                        isUploadbcarRightFront &&
                        isUploadbcarTrunk &&
                        isUploadbcarMeter &&
                        isUploadbother1 &&
                        isUploadbother2 &&
                        isUploadbother3 &&
                        isUploadbother4

        ) {
            isFinish = true;
        } else {
            isFinish = false;
        }
        return isFinish;
    }


    Bitmap bm;

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        scrollview.smoothScrollTo(0, 20);
        // Gives capturePath a starting value before any camera shot or pick. Each later camera
        // shot or pick replaces it with a new file name based on the current time.
        capturePath = FileUtils.parentPath(this) + System.currentTimeMillis() + ".jpg";
        back = (ImageView) findViewById(R.id.back);
        // A TextView marquee only scrolls while the view is selected or focused, so this keeps the
        // address scrolling if the layout sets marquee ellipsizing.
        orderAddress.setSelected(true);
    }

    @Override
    protected int initContentView() {
        // Shown before the layout is returned, and it stays up until the request 100 reply has
        // been handled one way or the other.
        colaProgress2 = new ColaProgress(this, "请稍后...", R.drawable.spinner_colaprogress);
        colaProgress2.show();
        return R.layout.activity_neworder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查服务
        ServiceUtlis.checkService(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the default when the isUpImg reply left CompressionPercentage null or empty,
        // because Integer.parseInt throws on both and is called during compression below.
        if (imgQuality == null || imgQuality.equals("")) {
            imgQuality = "50";
        }
        // Camera result for the six fixed slots. The camera wrote the photo to capturePath through
        // EXTRA_OUTPUT, so data is not read here; where picks the slot.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(new File(capturePath));
            int index = -1;
            // Maps the slot key to a local index. Any other key, including the rll_other keys,
            // leaves -1 and matches no case below, so nothing is stored.
            switch (where) {
                case "carLeftFornt":
                    index = 0;
                    break;
                case "carRightRear":
                    index = 1;
                    break;
                case "carRightFront":
                    index = 2;
                    break;
                case "carLeftReal":
                    index = 3;
                    break;
                case "carMeter":
                    index = 4;
                    break;
                case "carTrunk":
                    index = 5;
                    break;
            }
            // Each case shows the file in its preview, marks the slot filled, records the path and
            // posts the upload at once. Example: where "carMeter" gives index 4, which posts with
            // positioncarMeter, so the reply arrives as request code 5 and sets isUploadbcarMeter.
            switch (index) {
                case 0:
                    deleteLeftFornt.setVisibility(View.VISIBLE);
                    //左前
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carLeftFornt);
                    bcarLeftFornt = true;
                    phoneAddresssUri.put("carLeftFornt", uri);
                    phoneAddresss.put("carLeftFornt", capturePath);
                    // Here fileAddress and capturePath name the same file, and upLoadPic runs
                    // compression on capturePath before it reads fileAddress.
                    upLoadPic(positionLeftFont, capturePath);
                    break;
                case 1:
                    //右后
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carRightRear);
                    bcarRightRear = true;
                    phoneAddresssUri.put("carRightRear", uri);
                    phoneAddresss.put("carRightRear", capturePath);
                    deleteRightRear.setVisibility(View.VISIBLE);
                    upLoadPic(positionRightRear, capturePath);
                    break;
                case 2:
                    //右前
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carRightFront);
                    bcarRightFront = true;
                    phoneAddresssUri.put("carRightFront", uri);
                    phoneAddresss.put("carRightFront", capturePath);
                    deleteRightFornt.setVisibility(View.VISIBLE);
                    upLoadPic(positionRightFront, capturePath);
                    break;
                case 3:
                    //左后
                    deleteRleftReal.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carLeftReal);
                    bcarLeftReal = true;
                    phoneAddresssUri.put("carLeftReal", uri);
                    phoneAddresss.put("carLeftReal", capturePath);
                    upLoadPic(positionLeftReal, capturePath);
                    break;
                case 4:
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carMeter);
                    bcarMeter = true;
                    //仪表盘
                    phoneAddresss.put("carMeter", capturePath);
                    deleteMeter.setVisibility(View.VISIBLE);
                    upLoadPic(positioncarMeter, capturePath);
                    break;
                case 5:
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carTrunk);
                    bcarTrunk = true;
                    phoneAddresssUri.put("carTrunk", uri);
                    phoneAddresss.put("carTrunk", capturePath);
                    deleteTrunk.setVisibility(View.VISIBLE);
                    upLoadPic(positioncarTrunk, capturePath);
                    break;

            }
        }
        // Picker result for the four extra slots; only the result code compared here is accepted,
        // so a cancelled pick, which returns a different code, leaves the slot unchanged.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> select =
                    data.getParcelableArrayListExtra("select_result");
            List<String> photos = getPhotoPath(select);
            List<String> result = null;
            if (data != null) {
                photos = getPhotoPath(select);
                result = photos;
            }
            // The list is cleared before refilling, so get(0) below reads the first path of this
            // pick; the selection must contain at least one item.
            selectedPhotos.clear();
            if (photos != null && result != null) {
                selectedPhotos.addAll(result);
            }
            String filePaht = selectedPhotos.get(0);
            // The picked file is compressed into a new time-named file, and capturePath then holds
            // the path compressFile returns. That path is stored and uploaded, while the preview
            // Uri still points at the picked original.
            capturePath = FileUtils.parentPath(this) + System.currentTimeMillis() + ".jpg";
            capturePath = FileUtils.compressImage(filePaht, capturePath, Integer.parseInt(imgQuality));
            Uri uri = Uri.fromFile(new File(selectedPhotos.get(0)));

            int index = -1;
            // Only the rll_other keys match here; a fixed-slot key leaves -1 and nothing is
            // stored.
            switch (where) {
                case "rll_other":
                    index = 0;
                    break;
                case "rll_other2":
                    index = 1;
                    break;
                case "rll_other3":
                    index = 2;
                    break;
                case "rll_other4":
                    index = 3;
                    break;
            }
            // In every case the slot's isUpload flag is set false before upLoadPic is called, so
            // checkFinish reports unfinished until reply 7 to 10 for that slot comes back with
            // 200.
            switch (index) {
                case 0:
                    isUploadbother1 = false;
                    deleteOther.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carOther);
                    phoneAddresss.put("carOther", capturePath);
                    phoneAddresssUri.put("carOther", uri);
                    bother = true;
                    upLoadPic(positionloadbother1, capturePath);
                    break;
                case 1:
                    deleteOther2.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carOther2);
                    phoneAddresss.put("carOther2", capturePath);
                    phoneAddresssUri.put("carOther2", uri);
                    bother2 = true;
                    isUploadbother2 = false;
                    upLoadPic(positionloadbother2, capturePath);
                    break;
                case 2:
                    deleteOther3.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carOther3);
                    phoneAddresss.put("carOther3", capturePath);
                    phoneAddresssUri.put("carOther3", uri);
                    bother3 = true;
                    isUploadbother3 = false;
                    upLoadPic(positionloadbother3, capturePath);
                    break;
                case 3:
                    isUploadbother4 = false;
                    deleteOther4.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().loadlocalImageview(this, uri, carOther4);

                    phoneAddresss.put("carOther4", capturePath);
                    phoneAddresssUri.put("carOther4", uri);
                    bother4 = true;
                    upLoadPic(positionloadbother4, capturePath);
                    break;
            }
        }
    }

    /**
     * 返回文件结果
     */
    private List getPhotoPath(ArrayList<Media> data) {
        List<String> photos = new ArrayList<>();
        if (data != null) {
            for (Media image : data) {
                photos.add(image.path);
            }
        }
        return photos;
    }

    /**
     * 图片上传
     */
    private void upLoadPic(int position, String fileAddress) {
        // Compresses the file at capturePath in place at imgQuality, then Base64-encodes the file
        // at fileAddress. When my_up re-sends an older slot, fileAddress comes from phoneAddresss
        // while capturePath still names the newest photo.
        capturePath = FileUtils.compressImage(capturePath, capturePath, Integer.parseInt(imgQuality));
        HashMap<String, String> hm = new HashMap<>();
        String imageBase = Byte64Utils.imageToBase64(fileAddress);
        hm.put("ImageBase64", imageBase);
        // File name is the current time in milliseconds, so two uploads posted within the same
        // millisecond get the same name.
        hm.put("fileName", "" + System.currentTimeMillis());
        // Reads the order key from the loaded details, so this needs the request 100 reply to have
        // been parsed.
        hm.put("orderSysCode", "" + list.get(0).getOrderSysCode());//订单码
        // Driver code, GPS and address come from SPUtils; the first two default to empty text and
        // the place defaults to 北京.
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());//司机码
        hm.put("imagePosition", "" + position); //位置
        hm.put("GPS", SPUtils.get(this, "here", "").toString());//位置
        hm.put("place", SPUtils.get(this, "address", "北京").toString());

        // The slot number is passed as the request code with this activity as callback, so the
        // reply lands in handleHttpResult under cases 1 to 10.
        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.UploadOrderImageBase64, hm, position, this);
    }

    @Override
    protected void initListener() {
        // Registers this activity for every view handled in onClick; a view added to onClick also
        // has to be registered here or its taps are ignored.
        orderCallCustomer.setOnClickListener(this);
        back.setOnClickListener(this);
        rllCarLeftReal.setOnClickListener(this);
        rllCarMeter.setOnClickListener(this);
        rllCarRightFront.setOnClickListener(this);
        rllCarRightRear.setOnClickListener(this);
        rllCarTrunk.setOnClickListener(this);
        rllcarLeftFornt.setOnClickListener(this);

        rllOther.setOnClickListener(this);
        rllOther2.setOnClickListener(this);
        rllOther3.setOnClickListener(this);
        rllOther4.setOnClickListener(this);

        deleteOther.setOnClickListener(this);
        deleteOther2.setOnClickListener(this);
        deleteOther3.setOnClickListener(this);
        deleteOther4.setOnClickListener(this);

        deleteLeftFornt.setOnClickListener(this);
        deleteMeter.setOnClickListener(this);
        deleteTrunk.setOnClickListener(this);
        deleteRightRear.setOnClickListener(this);
        deleteRightFornt.setOnClickListener(this);
        deleteRleftReal.setOnClickListener(this);
        myUp.setOnClickListener(this);
        startService.setOnClickListener(this);
        orderCallCompany.setOnClickListener(this);
        btQr.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The launching intent must carry extras holding OrderSysCode; getExtras() is dereferenced
        // directly and the value cast to String.
        OrderSysCode = (String) getIntent().getExtras().get("OrderSysCode");

        // Request 105 with its own callback asks whether photos are required and for the
        // compression percentage, sending order state "2". The two fields are only updated when
        // the reply's result is the text true; a null reply keeps the defaults.
        HashMap<String, String> isImg = new HashMap<>();
        isImg.put("orderState", "2");//订单状态
        isImg.put("IMEI", SPUtils.get(this, "MIEI", "").toString());//imei
        isImg.put("orderSysCode", OrderSysCode);//订单码
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.isUpImg, isImg, 105, new HttpCallBack() {
            @Override
            public void handleHttpResult(int serviceCode, int requestcode, String result) {
                if (result == null || result == "") {

                } else {

                    JSONObject obj = JSONObject.parseObject(result);
                    String res = obj.getString("result").toString();
                    if (res.equals("true")) {
                        isUpImgBoolean = obj.getString("IsImage").toString();

                        // Kept as text; it is parsed whenever a photo is compressed, after the
                        // empty-value check in onActivityResult.
                        imgQuality = obj.getString("CompressionPercentage").toString();
                    }
                }
            }
        });


        // Order details request with request code 100 and this activity as callback; its reply
        // builds list and fills the screen.
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(this, "MIEI", "").toString());
        hm.put("orderSysCode", OrderSysCode);
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.GetOrderDetails, hm, 100, this);
    }


    @Override
    public void onClick(View v) {
        // Built per click; only the preview branches fill and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            // Slot pattern used by every photo slot: a filled slot opens PictureActivity with the
            // stored photo as the picture extra, an empty one records the slot key and starts the
            // camera.
            case R.id.rll_car_meter:
                if (bcarMeter) {
                    intent.putExtra("picture", phoneAddresss.get("carMeter"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carMeter";
                    getImageFromCamera("carMeter");
                }
                break;
            case R.id.rll_car_trunk:
                if (bcarTrunk) {
                    // The trunk preview passes the Uri from phoneAddresssUri, while the other
                    // slots pass the file path from phoneAddresss.
                    intent.putExtra("picture", phoneAddresssUri.get("carTrunk"));

                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carTrunk";
                    getImageFromCamera("carTrunk");
                }
                break;
            case R.id.rll_other:
                if (bother) {
                    intent.putExtra("picture", phoneAddresss.get("carOther"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "rll_other";
                    // Extra slots use ImagePickerUtlis.startCam instead of the system camera; the
                    // rll_other keys are matched only in the request 200 branch of
                    // onActivityResult.
                    ImagePickerUtlis.startCam(this);
                }
                break;
            case R.id.rll_other2:
                if (bother2) {
                    intent.putExtra("picture", phoneAddresss.get("carOther2"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "rll_other2";
                    ImagePickerUtlis.startCam(this);
                }
                break;
            case R.id.rll_other3:
                if (bother3) {
                    intent.putExtra("picture", phoneAddresss.get("carOther3"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "rll_other3";
                    ImagePickerUtlis.startCam(this);
                }
                break;
            case R.id.rll_other4:
                if (bother4) {
                    intent.putExtra("picture", phoneAddresss.get("carOther4"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "rll_other4";
                    ImagePickerUtlis.startCam(this);
                }
                break;

            case R.id.rll_car_left_real:
                if (bcarLeftReal) {
                    intent.putExtra("picture", phoneAddresss.get("carLeftReal"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carLeftReal";
                    getImageFromCamera("carLeftReal");
                }
                break;
            case R.id.rll_car_right_rear:
                if (bcarRightRear) {
                    intent.putExtra("picture", phoneAddresss.get("carRightRear"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carRightRear";
                    getImageFromCamera("carRightRear");
                }
                break;
            case R.id.rll_car_right_front:
                if (bcarRightFront) {
                    intent.putExtra("picture", phoneAddresss.get("carRightFront"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carRightFront";
                    getImageFromCamera("carRightFront");
                }
                break;

            case R.id.rll_car_left_fornt:
                if (bcarLeftFornt) {
                    intent.putExtra("picture", phoneAddresss.get("carLeftFornt"));
                    intent.setClass(this, PictureActivity.class);
                    ActivityUtil.getInstance().startIntentActivity(this, intent);
                } else {
                    where = "carLeftFornt";
                    getImageFromCamera("carLeftFornt");
                }
                break;

            case R.id.order_call_customer:
                // ACTION_DIAL opens the dialer with the customer's number filled in from element 0
                // of list, without placing the call, so no call permission is needed.
                Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + list.get(0).getUsePersonTel()));
                startActivity(intent2);
                break;
            case R.id.order_call_company:
                // Same dialer action with a fixed company number.
                Intent intent3 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "010-12345678"));
                startActivity(intent3);
                break;

            case R.id.start_service:

                // With isUpImgBoolean "0" the start request goes out without photo checks.
                // Otherwise the six fixed slots are checked in order and the first empty one is
                // named in a toast; after that upLoad must already be true, which happens only
                // once checkFinish has passed in a reply or in my_up.
                if (isUpImgBoolean.equals("0")) {
                    //不需要上传图片
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("orderSysCode", OrderSysCode);
                    hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
                    hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
                    hm.put("GPS", SPUtils.get(this, "here", "").toString());//位置
                    hm.put("GPSplace", SPUtils.get(this, "address", "北京").toString());
                    // Request 101; the reply is handled in case 101 of handleHttpResult.
                    OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.OrderStartDriving, hm, 101, this);
                } else {

                    //需要上传图片
                    if (!bcarLeftFornt) {
                        ToastSingle.showToast(this, "请拍摄车辆左前方的照片");
                        return;
                    }
                    if (!bcarRightRear) {
                        ToastSingle.showToast(this, "请拍摄车辆右后方的照片");
                        return;
                    }
                    if (!bcarRightFront) {
                        ToastSingle.showToast(this, "请拍摄车辆右前方的照片");
                        return;
                    }
                    if (!bcarLeftReal) {
                        ToastSingle.showToast(this, "请拍摄车辆左后方的照片");
                        return;
                    }
                    if (!bcarMeter) {
                        ToastSingle.showToast(this, "请拍摄启动仪表盘的照片");
                        return;
                    }
                    if (!bcarTrunk) {
                        ToastSingle.showToast(this, "请拍摄开启后备箱的照片");
                        return;
                    }
                    if (upLoad) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("orderSysCode", OrderSysCode);
                        hm.put("driverSyscode", SPUtils.get(this, "driverSyscode", "").toString());
                        hm.put("imei", SPUtils.get(this, "MIEI", "").toString());
                        hm.put("GPS", SPUtils.get(this, "here", "").toString());//位置
                        hm.put("GPSplace", SPUtils.get(this, "address", "北京").toString());
                        OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.OrderStartDriving, hm, 101, this);
                    } else {
                        ToastSingle.showToast(this, "- 请上传图片 -");
                    }
                }
                break;
            case R.id.my_up:
                // Same six fixed-slot checks as start_service, in the same order, before any
                // upload work begins.
                if (!bcarLeftFornt) {
                    ToastSingle.showToast(this, "请拍摄车辆左前方的照片");
                    return;
                }
                if (!bcarRightRear) {
                    ToastSingle.showToast(this, "请拍摄车辆右后方的照片");
                    return;
                }
                if (!bcarRightFront) {
                    ToastSingle.showToast(this, "请拍摄车辆右前方的照片");
                    return;
                }
                if (!bcarLeftReal) {
                    ToastSingle.showToast(this, "请拍摄车辆左后方的照片");
                    return;
                }
                if (!bcarMeter) {
                    ToastSingle.showToast(this, "请拍摄启动仪表盘的照片");
                    return;
                }
                if (!bcarTrunk) {
                    ToastSingle.showToast(this, "请拍摄开启后备箱的照片");
                    return;
                }
                // A new dialog is created on every tap; isUp marks that upLoadDialog exists, so
                // later replies may dismiss it.
                upLoadDialog = new SpotsDialog(NewOrderActivity.this, "UpLoading...");
                upLoadDialog.show();
                isUp = true;
                // If every slot was already confirmed, the dialog closes at once and upLoad is
                // set. Otherwise each slot whose flag is false is posted again from its stored
                // path. Example: with only left front confirmed and no extra photos, slots 2 to 6
                // are re-sent and the four extra slots are skipped because their flags are still
                // true.
                if (isFinish) {
                    upLoad = isFinish;
                    if (isUp) {
                        upLoadDialog.dismiss();
                    }
                    ToastSingle.showToast(this, "- 上传已完成 -");
                } else {
                    //开始上传
                    if (!isUploadbcarLeftFornt) {
                        upLoadPic(positionLeftFont, phoneAddresss.get("carLeftFornt"));
                    }
                    if (!isUploadbcarRightRear) {
                        upLoadPic(positionRightRear, phoneAddresss.get("carRightRear"));
                    }
                    if (!isUploadbcarRightFront) {
                        upLoadPic(positionRightFront, phoneAddresss.get("carRightFront"));
                    }
                    if (!isUploadbcarLeftReal) {
                        upLoadPic(positionLeftReal, phoneAddresss.get("carLeftReal"));
                    }
                    if (!isUploadbcarMeter) {
                        upLoadPic(positioncarMeter, phoneAddresss.get("carMeter"));
                    }
                    if (!isUploadbcarTrunk) {

                        upLoadPic(positioncarTrunk, phoneAddresss.get("carTrunk"));
                    }
                    if (!isUploadbother1) {
                        upLoadPic(positionloadbother1, phoneAddresss.get("carOther"));
                    }
                    if (!isUploadbother2) {
                        upLoadPic(positionloadbother2, phoneAddresss.get("carOther2"));
                    }
                    if (!isUploadbother3) {
                        upLoadPic(positionloadbother3, phoneAddresss.get("carOther3"));
                    }
                    if (!isUploadbother4) {
                        upLoadPic(positionloadbother4, phoneAddresss.get("carOther4"));
                    }
                }

                break;
            case R.id.delete_left_fornt:
                // A delete clears only the preview, the icon and the presence flag; phoneAddresss
                // and the slot's isUpload flag keep their values, so an upload already confirmed
                // still counts in checkFinish.
                carLeftFornt.setImageResource(R.drawable.phone);
                deleteLeftFornt.setVisibility(View.GONE);
                bcarLeftFornt = false;
                break;
            case R.id.delete_right_rear:
                carRightRear.setImageResource(R.drawable.phone);
                deleteRightRear.setVisibility(View.GONE);
                bcarRightRear = false;
                break;
            case R.id.delete_right_fornt:
                deleteRightFornt.setVisibility(View.GONE);
                carRightFront.setImageResource(R.drawable.phone);
                bcarRightFront = false;
                break;
            case R.id.delete_rleft_real:
                carLeftReal.setImageResource(R.drawable.phone);
                deleteRleftReal.setVisibility(View.GONE);
                bcarLeftReal = false;
                break;
            case R.id.delete_meter:
                carMeter.setImageResource(R.drawable.phone);
                deleteMeter.setVisibility(View.GONE);
                bcarMeter = false;
                break;
            case R.id.delete_trunk:
                carTrunk.setImageResource(R.drawable.phone);
                deleteTrunk.setVisibility(View.GONE);
                bcarTrunk = false;
                break;

            // Same reset for the extra slots, which lets the next tap on the slot start the picker
            // again.
            case R.id.delete_other:
                carOther.setImageResource(R.drawable.phone);
                deleteOther.setVisibility(View.GONE);
                bother = false;
                break;
            case R.id.delete_other2:
                carOther2.setImageResource(R.drawable.phone);
                deleteOther2.setVisibility(View.GONE);
                bother2 = false;
                break;
            case R.id.delete_other3:
                carOther3.setImageResource(R.drawable.phone);
                deleteOther3.setVisibility(View.GONE);
                bother3 = false;
                break;
            case R.id.delete_other4:
                carOther4.setImageResource(R.drawable.phone);
                deleteOther4.setVisibility(View.GONE);
                bother4 = false;
                break;
            case R.id.bt_qr:
                // Re-runs the QR check; because isSecond is true after an earlier failing check, a
                // failure now shows the server message.
                showQrCode();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the photo collections and recycles bm when it is set.
        if (selectedPhotos.size() > 0) {
            selectedPhotos.clear();
        }
        if(phoneAddresssUri!=null&&phoneAddresssUri.size()>0){
            phoneAddresssUri.clear();
        }
        if(phoneAddresss!=null&&phoneAddresss.size()>0){
            phoneAddresss.clear();
        }
        if(bm!=null){
            bm.recycle();
        }
    }

    /**
     * Set by my_up after upLoadDialog is created; handleHttpResult dismisses the dialog only when
     * this is true, since the dialog does not exist before my_up.
     */
    boolean isUp = false;
    SpotsDialog upLoadDialog;

    /**
     * Cached result of the last checkFinish call; my_up reads it without recomputing.
     */
    boolean isFinish = false;

    SpotsDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * 上传后台
     */
    int finshNum = 0;
    int picSum = -1;
    /**
     * Becomes true once checkFinish passes, and nothing in this class sets it back to false;
     * start_service requires it when photos are needed.
     */
    boolean upLoad = false;


    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        if (serviceCode == 200) {
            switch (requestcode) {

                // Each success case counts the reply and marks its slot uploaded; the reply text
                // is only logged.
                case 1:
                    //左前位置
                    finshNum++;
                    isUploadbcarLeftFornt = true;
                    L.e("上传图片结果1:" + result);
                    break;
                case 2:
                    //右后
                    finshNum++;
                    isUploadbcarRightRear = true;

                    L.e("上传图片结果2:" + result);
                    break;
                case 3:
                    //右前
                    finshNum++;
                    isUploadbcarRightFront = true;
                    L.e("上传图片结果3:" + result);
                    break;
                case 4:
                    //左后
                    finshNum++;
                    isUploadbcarLeftReal = true;

                    L.e("上传图片结果4:" + result);
                    break;
                case 5:
                    //仪表盘
                    finshNum++;
                    isUploadbcarMeter = true;
                    L.e("上传图片结果5:" + result);

                    break;
                case 6:
                    //后备箱
                    L.e("上传图片结果7:" + result);
                    finshNum++;
                    isUploadbcarTrunk = true;
                    break;
                case 100:
                    try {
                        // The details reply is a JSON array and each element becomes one bean,
                        // though only element 0 is read later. getString throws JSONException for
                        // a missing key, which ends in the catch below.
                        JSONArray arr = new JSONArray(result);
                        list = new ArrayList<>();
                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                HistoricalOrderBean hisOrderBean = new HistoricalOrderBean();
                                org.json.JSONObject temp = (org.json.JSONObject) arr.get(i);
                                hisOrderBean.setID(temp.getString("ID"));
                                hisOrderBean.setOrderSysCode(temp.getString("OrderSysCode"));
                                hisOrderBean.setPlaceOfDeparture(temp.getString("PlaceOfDeparture"));
                                hisOrderBean.setDestination(temp.getString("Destination"));
                                hisOrderBean.setPrice(temp.getString("Price"));
                                hisOrderBean.setSettlementMethod(temp.getString("SettlementMethod"));
                                hisOrderBean.setOrderState(temp.getString("OrderState"));
                                hisOrderBean.setDiscount(temp.getString("Discount"));
                                hisOrderBean.setDriverPrice(temp.getString("DriverPrice"));
                                hisOrderBean.setUseTime(temp.getString("UseTime"));
                                hisOrderBean.setDiscount(temp.getString("Discount"));
                                hisOrderBean.setWaitPric(temp.getString("WaitPric"));
                                hisOrderBean.setDistance(temp.getString("Distance"));
                                hisOrderBean.setWaitTime(temp.getString("WaitTime"));
                                hisOrderBean.setCarType(temp.getString("CarType"));
                                hisOrderBean.setCarID(temp.getString("CarID"));
                                hisOrderBean.setCarVIN(temp.getString("CarVIN"));
                                hisOrderBean.setAcceptanceTime(temp.getString("AcceptanceTime"));
                                hisOrderBean.setDepartureTime(temp.getString("DepartureTime"));
                                hisOrderBean.setRealDepartureTime(temp.getString("RealDepartureTime"));
                                hisOrderBean.setCompleteTime(temp.getString("CompleteTime"));
                                hisOrderBean.setPlaceOfDeparture(temp.getString("PlaceOfDeparture"));
                                hisOrderBean.setDestination(temp.getString("Destination"));
                                hisOrderBean.setDriverSubsidy(temp.getString("DriverSubsidy"));
                                hisOrderBean.setFuelCost(temp.getString("FuelCost"));
                                hisOrderBean.setExpresswayCost(temp.getString("ExpresswayCost"));
                                hisOrderBean.setAppointmentDepartureTime(temp.getString("AppointmentDepartureTime"));
                                hisOrderBean.setOderStatSysCode(temp.getString("OderStatSysCode"));
                                hisOrderBean.setVia(temp.getString("Via"));
                                hisOrderBean.setNote(temp.getString("Note"));
                                hisOrderBean.setCustomType(temp.getString("CustomType"));
                                hisOrderBean.setSigningCompany(temp.getString("SigningCompany"));
                                hisOrderBean.setUsePerson(temp.getString("UsePerson"));
                                hisOrderBean.setUsePersonTel(temp.getString("UsePersonTel"));
                                hisOrderBean.setOrderNote(temp.getString("OrderNote"));
                                hisOrderBean.setCompent(temp.getString("Compent"));
                                hisOrderBean.setSigningCompanyID(temp.getString("SigningCompanyID"));
                                list.add(hisOrderBean);
                            }

                            // The screen is filled only after every element has parsed without
                            // error.
                            bindDataToView(list);
                        } else {
                            //返回参数为空

                            colaProgress2.dismiss();
                            // An empty array leaves the screen open with blank fields.
                            ToastSingle.showToast(NewOrderActivity.this, "- 数据为空 -");
                        }


                    } catch (JSONException e) {
                        // A parse failure shows a toast and closes the screen.
                        e.printStackTrace();
                        colaProgress2.dismiss();
                        ToastSingle.showToast(this, "- 服务器异常 -");
                        finish();
                    }

                    break;
                case 101:
                    if (serviceCode == 200) {
                        L.e("开始服务:" + result);

                        // A reply without the word result gets a server-error toast; one with it
                        // succeeds only when result equals the text compared below, and any other
                        // value shows the server's message.
                        if (result.contains("result")) {
                            JSONObject obj = JSONObject.parseObject(result);
                            String res = obj.getString("result").toString();
                            String s = obj.getString("message");
                            if (res.equals("ture")) {
                                ToastSingle.showToast(this, "- 开始服务 -");
                                // A successful start closes this screen.
                                finish();
                            } else {
                                ToastSingle.showToast(this, s);
                            }
                        } else {
                            //返回数据有异常
                            ToastSingle.showToast(this, "- 服务器异常 -");
                        }
                    }
                    break;
                // Successes for the extra slots, reply codes 7 to 10.
                case 7:
                    //其他图片
                    L.e("上传图片结果8:" + result);
                    finshNum++;
                    isUploadbother1 = true;

                    break;
                case 8:
                    //其他图片
                    L.e("上传图片结果9:" + result);
                    finshNum++;
                    isUploadbother2 = true;

                    break;
                case 9:
                    finshNum++;
                    L.e("上传图片结果10:" + result);
                    isUploadbother3 = true;
                    break;
                case 10:
                    L.e("上传图片结果10:" + result);
                    finshNum++;
                    isUploadbother4 = true;
                    break;
            }
        } else if (serviceCode == 404) {
            switch (requestcode) {

                // A 404 on a fixed slot swaps the preview for the error drawable and hides its
                // delete icon while the presence flag stays set. Tapping the slot then opens the
                // preview rather than the camera, and my_up re-sends it from its stored path
                // because its isUpload flag is false.
                case 1:
                    //左前位置
                    finshNum++;
                    L.e("上传图片失败结果1:" + result);
                    ToastSingle.showToast(this, "- 左前图片上传失败 -");
                    carLeftFornt.setImageResource(R.drawable.error);
                    deleteLeftFornt.setVisibility(View.GONE);
                    isUploadbcarLeftFornt = false;
                    break;
                case 2:
                    finshNum++;
                    L.e("上传图片失败结果4:" + result);
                    carRightRear.setImageResource(R.drawable.error);
                    ToastSingle.showToast(this, "- 右后图片上传失败 -");
                    deleteRightRear.setVisibility(View.GONE);
                    isUploadbcarRightRear = false;
                    break;
                case 3:
                    //右前
                    finshNum++;
                    L.e("上传图片失败结果3:" + result);
                    ToastSingle.showToast(this, "- 右前图片上传失败 -");
                    deleteRightFornt.setVisibility(View.GONE);
                    carRightFront.setImageResource(R.drawable.error);
                    isUploadbcarRightFront = false;
                    break;
                case 4:
                    finshNum++;
                    L.e("上传图片失败结果2:" + result);
                    ToastSingle.showToast(this, "- 左后图片上传失败 -");
                    carLeftReal.setImageResource(R.drawable.error);
                    deleteRleftReal.setVisibility(View.GONE);
                    isUploadbcarLeftReal = false;
                    break;
                case 5:
                    finshNum++;
                    L.e("上传图片失败结果5:" + result);
                    ToastSingle.showToast(this, "- 仪表盘图片上传失败 -");
                    carMeter.setImageResource(R.drawable.error);
                    deleteMeter.setVisibility(View.GONE);
                    isUploadbcarMeter = false;
                    break;
                case 6:
                    finshNum++;
                    ToastSingle.showToast(this, "- 后备箱图片上传失败 -");
                    L.e("上传图片失败结果6:" + result);
                    carTrunk.setImageResource(R.drawable.error);
                    deleteTrunk.setVisibility(View.GONE);
                    isUploadbcarTrunk = false;
                    break;
                case 100:
                    // A 404 for the details closes the loading indicator and leaves the screen
                    // open with empty fields.
                    colaProgress2.dismiss();
                    ToastSingle.showToast(this, "- 服务器异常 -");
                    break;
                case 7:
                    // For extra slots the delete icon stays visible, so the photo can be cleared
                    // and picked again.
                    finshNum++;
                    ToastSingle.showToast(this, "- 其他一图片上传失败 -");
                    L.e("上传图片失败结果7:" + result);
                    deleteOther.setVisibility(View.VISIBLE);
                    isUploadbother1 = false;
                    break;
                case 8:
                    finshNum++;
                    ToastSingle.showToast(this, "- 其他二图片上传失败 -");
                    L.e("上传图片失败结果8:" + result);
                    deleteOther2.setVisibility(View.VISIBLE);
                    isUploadbother2 = false;
                    break;
                case 9:
                    finshNum++;
                    ToastSingle.showToast(this, "- 其他三图片上传失败 -");
                    L.e("上传图片失败结果9:" + result);
                    deleteOther3.setVisibility(View.VISIBLE);
                    isUploadbother3 = false;
                    break;
                case 10:
                    finshNum++;
                    ToastSingle.showToast(this, "- 其他四图片上传失败 -");
                    L.e("上传图片失败结果10:" + result);
                    deleteOther4.setVisibility(View.VISIBLE);
                    isUploadbother4 = false;
                    break;
            }
        }
        L.e("完成多少个:" + finshNum);
        L.e("集合大小:" + picSum);
        // Completion is checked after every reply, so the last confirmed upload is the one that
        // closes the dialog. A failed reply closes it as well.
        if (checkFinish()) {
            upLoad = isFinish;
            if (isUp) {
                upLoadDialog.dismiss();
                ToastSingle.showToast(this, "- 上传成功 -");
            }
        } else if (serviceCode == 404 && isUp) {
            upLoadDialog.dismiss();
        }
    }

    private void bindDataToView(ArrayList<HistoricalOrderBean> list) {

        // Element 0 needs an order key; when it is null or empty a toast is shown and the screen
        // is finished.
        if (list.get(0) == null || TextUtils.isEmpty(list.get(0).getOrderSysCode())) {
            ToastSingle.showToast(this, "- 订单已修改 -");
            finish();
        }

        // Orders whose SigningCompanyID equals the value compared here go through the QR check
        // first; all others show their details at once.
        if (list.get(0).getSigningCompanyID().equals("10003")) {
            //扫码开单状态
            showQrCode();
        } else {
            showOrderContent();
        }

        // The loading indicator closes here for both paths, before the QR reply arrives.
        colaProgress2.dismiss();
    }

    //扫码标示
    boolean isSecond = false;

    //扫码开单
    public void showQrCode() {
        // Posts checkQr with request code 0 and its own callback, so the reply never reaches
        // handleHttpResult. A true result shows the order details; false shows the returned QRCode
        // string as a bitmap built with size argument 200. Reached from bindDataToView and from
        // the bt_qr button.
        HashMap<String, String> isImg = new HashMap<>();
        isImg.put("orderSysCode", OrderSysCode);//订单码
        OkGoGo.getInstance().Post(SPUtils.get(getApplicationContext(), "service", "") + ServiceUrl.checkQr, isImg, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int serviceCode, int requestcode, String result) {
                if (result == null || result == "") {

                } else {

                    JSONObject obj = JSONObject.parseObject(result);


                    boolean isCheck = obj.getBoolean("result");
                    final String message = obj.getString("message");
                    if (isCheck) {
                        isSecond = false;
                        //扫码开单状态
                        myTitle.setText("订单详情");
                        showOrderContent();
                    } else {

                        if (isSecond) {
                            ToastSingle.showToast(NewOrderActivity.this, "- " + message + " -");
                        }
                        isSecond = true;
                        final String qrCode = obj.getString("QRCode");
                        // The view changes for the QR state are posted through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llQrcode.setVisibility(View.VISIBLE);
                                rlContent.setVisibility(View.GONE);
                                myUp.setVisibility(View.GONE);
                                myTitle.setText("请扫描接车二维码");
                                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrCode, 200);//二维码信息
                                ivQr.setImageBitmap(bitmap);
                            }
                        });

                    }
                }
            }
        });
    }

    //显示订单内容
    public void showOrderContent() {

        // Swaps the QR panel for the details panel, shows the upload button and fills each field
        // from element 0 of list.
        rlContent.setVisibility(View.VISIBLE);
        llQrcode.setVisibility(View.GONE);
        orderCode.setText(list.get(0).getOrderSysCode());
        myUp.setVisibility(View.VISIBLE);
        // OrderState codes 0 to 7 map to labels: 1 and 5 share the accepted label, and 2, 6 and 7
        // share the executing label. An unlisted code leaves the text unchanged, and only 3 turns
        // it red.
        switch (list.get(0).getOrderState()) {
            case "0":
                orderState.setText("待接订单");
                break;
            case "1":
                orderState.setText("已接订单");
                break;
            case "2":
                orderState.setText("执行订单");
                break;
            case "3":
                orderState.setText("已完成订单");
                orderState.setTextColor(getResources().getColor(R.color.red));
                break;
            case "4":
                orderState.setText("订单取消");
                break;
            case "5":
                //指派的订单状态
                orderState.setText("已接订单");
                break;
            case "6":
                orderState.setText("执行订单");
                break;
            case "7":
                orderState.setText("执行订单");
                break;
        }

        orderReceiveTime.setText(list.get(0).getAcceptanceTime());
        orderWhere.setText(list.get(0).getCompent());
        orderName.setText(list.get(0).getUsePerson());
        orderName.setText(list.get(0).getUsePerson());
        orderCarModels.setText(list.get(0).getCarType());//车型
        orderCarNumber.setText(list.get(0).getCarID());//车牌号
        orderCarVin.setText(list.get(0).getCarVIN());//车架号
        blueTimes.setText(list.get(0).getAppointmentDepartureTime());
        startAddress.setText(list.get(0).getPlaceOfDeparture());
        finshAddress.setText(list.get(0).getDestination());
        orderKilometre.setText(list.get(0).getDistance());
        orderRemarks.setText(list.get(0).getOrderNote());
        // SettlementMethod "0" shows the signed-bill label; every other value, including empty,
        // shows cash.
        if (list.get(0).getSettlementMethod().equals("0")) {
            orderSettlementMethod.setText("签单");
        } else {
            orderSettlementMethod.setText("现金");
        }
        orderDriverSubsidy.setText(list.get(0).getDriverSubsidy());
        orderIncome.setText(list.get(0).getDriverPrice());
        // The address comes from SPUtils with a default of 北京, not from the order.
        orderAddress.setText(SPUtils.get(this, "address", "北京").toString());
    }


    /**
     * Needs mounted external storage. It creates the photo folder when missing, names a new
     * time-stamped jpg in capturePath and hands the camera a FileProvider Uri for it. On API 23
     * and up without CAMERA permission it asks for the permission and returns;
     * onRequestPermissionsResult then calls it again with the saved slot key.
     */
    protected void getImageFromCamera(String s) {
        where = s;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra("where", s);
            String out_file_path = FileUtils.parentPath(this);
            File dir = new File(out_file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            //file 对象封装 paht
            capturePath = FileUtils.parentPath(this) + System.currentTimeMillis() + ".jpg";
            // FileProvider resolves this authority only if the manifest declares a provider with
            // the package name plus .fileprovider and a path covering the photo folder; otherwise
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(capturePath));
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);
            if (Build.VERSION.SDK_INT >= 23) {
                int mainActivity = ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.CAMERA);
                if (mainActivity != PackageManager.PERMISSION_GRANTED) {
                    // The permission request and the camera launch share code 10010, but they
                    // arrive in different callbacks, so the two never collide.
                    ActivityCompat.requestPermissions(NewOrderActivity.this, new String[]{Manifest.permission.CAMERA}, 10010);
                    return;
                }
                startActivityForResult(getImageByCamera, 10010);
            } else {
                startActivityForResult(getImageByCamera, 10010);
            }
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10010:
                // Only the camera permission is requested, so index 0 holds its result. A denial
                // shows a toast.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retrying through getImageFromCamera also creates a fresh capturePath for the
                    // slot saved in where.
                    getImageFromCamera(where);
                } else {
                    ToastSingle.showToast(this, "- 请开启相机权限 -");
                }
                break;
        }
    }
}
