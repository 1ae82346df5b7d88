/*
 * Describes one voice package for list display, audition playback and download. A bean is built
 * from a server JSON object (fromJson, or listFromJson for an array) or from a Bundle (fromBundle,
 * fromBundles). The Bundle path marks the package as finished, with download status 4 and progress
 * 100. The nested AuditionBean holds up to three preview URLs and picks one to play. Equality and
 * hashing use only the id, so equals, hash-based collections and id lookups treat beans with the
 * same id as the same package. Several getters (getTaskId, getTitle, getCoverUrl, getAuditionInfo,
 * getDownloadStatus) are aliases over the same fields.
 */
package com.baidu.navisdk.ui.navivoice.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音相关的Bean
 */

public class VoiceItemDataBean {
    private String id;
    private String name;
    private String voiceUrl;
    private AuditionBean audition;
    private String imageUrl;
    private String gifUrl;
    private String pic;
    @Deprecated
    private int imageType;
    private String videoUrl;
    private int downloadNum;
    private int size;
    private String md5;
    private String videoMd5;
    private String description;
    private String symbol;
    private String link;
    /**
     * Audition state read and written by the button helpers; it starts at 0, which
     * updateAuditionState draws with the play icon.
     */
    private int auditionStatus = 0;
    /**
     * Created at declaration, so getDownload() is non-null unless setDownload is given null;
     * fromBundle relies on this.
     */
    private VoiceDownloadBean download = new VoiceDownloadBean();
    private boolean isRecommend = false;
    private String recommendImageUrl;
    private String listenUrl;
    private String userIcon;
    private String userName;
    private boolean isVip;
    /**
     * Both fromJson (when the key is absent) and fromBundle set this to 4.
     */
    private int produceStatus;
    private int isPublished;
    private String typeName;//声音对应的标签
    private int remainTime;
    private int queueNum;
    private int tagLevel;
    private boolean canUpdate;

    /**
     * An empty AuditionBean is created so getAudition() is non-null before any parsing; fromJson
     * replaces it with the parsed one.
     */
    public VoiceItemDataBean() {
        this.audition = new AuditionBean();
    }

    /**
     * Parsing is lenient: once the string is a JSON object, every read uses opt*, which yields ""
     * or 0 (or the given default) for missing keys instead of throwing. If the string is not a
     * JSON object, the error is logged and a bean with only constructor defaults comes back, so id
     * stays null.
     */
    public static VoiceItemDataBean fromJson(String jsonString) {
        VoiceItemDataBean bean = new VoiceItemDataBean();
        JSONObject data;
        try {
            data = new JSONObject(jsonString);
            bean.id = data.optString("id", "");
            bean.name = data.optString("name");
            bean.voiceUrl = data.optString("voice_url");
            bean.imageUrl = data.optString("image_url");
            bean.imageType = data.optInt("image_type");
            bean.pic = data.optString("pic");
            bean.videoUrl = data.optString("video_url");
            bean.downloadNum = data.optInt("download_num");
            bean.description = data.optString("description", "");
            bean.size = data.optInt("size");
            bean.md5 = data.optString("md5");
            bean.videoMd5 = data.optString("video_md5");
            bean.link = data.optString("link");
            bean.recommendImageUrl = data.optString("recommend_image_url");
            bean.gifUrl = data.optString("gif_url");
            // child_voices is read as a string and parsed on its own. When it is absent the empty
            // string fails to parse inside AuditionBean.fromJson, which logs and returns an
            // AuditionBean with no URLs.
            bean.audition = AuditionBean.fromJson(data.optString("child_voices"));
            bean.listenUrl = data.optString("listen_url");
            // A non-empty listen_url overwrites the mp3 slot. Because getPlayUrl prefers mp3, that
            // URL becomes the one played.
            if (!TextUtils.isEmpty(bean.listenUrl)) {
                bean.audition.setMp3Url(bean.listenUrl);
            }
            bean.userIcon = data.optString("user_icon");
            bean.userName = data.optString("username");
            // is_vip and is_can_update are integer flags; only exactly 1 gives true, so 0, 2 or a
            // missing key all give false.
            bean.isVip = data.optInt("is_vip", 0) == 1;
            bean.produceStatus = data.optInt("produce_status", 4);
            bean.isPublished = data.optInt("is_published", 0);
            bean.remainTime = data.optInt("remain_time");
            bean.queueNum = data.optInt("queue_num");
            bean.canUpdate = data.optInt("is_can_update", 0) == 1;
        } catch (JSONException e) {
            LogUtil.e("voice_page", "jsonObject parse error");
        }
        return bean;
    }

    /**
     * Each array element is turned back into text and parsed by fromJson. If the input is not an
     * array, or an element fails, the error is logged and the beans added so far are returned. The
     * result is never null.
     */
    public static List<VoiceItemDataBean> listFromJson(String data) {
        JSONArray tempArray;
        List<VoiceItemDataBean> tempList = new ArrayList<VoiceItemDataBean>();
        try {
            tempArray = new JSONArray(data);
            for (int i = 0; i < tempArray.length(); ++i) {
                tempList.add(fromJson(tempArray.getString(i)));
            }
        } catch (JSONException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("VoiceItemDataBean", "createListFromJson(), data = " + data + " e = " + e);
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e("VoiceItemDataBean", "createListFromJson(), data = " + data + " e = " + e);
            }
        }

        return tempList;
    }

    /**
     * Bundle keys are upper-case names. SIZE is read as a long and cast to int, so a value above
     * Integer.MAX_VALUE wraps to a negative size. Every bean built here counts as downloaded:
     * download status 4, progress 100 and produce status 4.
     */
    public static VoiceItemDataBean fromBundle(Bundle bData) {
        VoiceItemDataBean dataBean = new VoiceItemDataBean();
        dataBean.id = bData.getString("TASKID");
        dataBean.size = (int) (bData.getLong("SIZE"));
        dataBean.downloadNum = bData.getInt("DOWNLOAD_CNT");

        dataBean.getDownload().setStatus(4);
        dataBean.getDownload().setProgress(100);
        dataBean.name = bData.getString("NAME");
        dataBean.description = bData.getString("DESCRIPTION");
        dataBean.voiceUrl = bData.getString("DOWNLOAD_URL");
        dataBean.imageUrl = bData.getString("IMAGE_URL");
        dataBean.md5 = bData.getString("MD5");
        // The listen URL goes into the existing AuditionBean's mp3 slot, which getPlayUrl checks
        // first.
        dataBean.getAudition().setMp3Url(bData.getString("LISTEN_URL"));
        dataBean.produceStatus = 4;
        return dataBean;
    }

    public static List<VoiceItemDataBean> fromBundles(List<Bundle> bundles) {
        List<VoiceItemDataBean> dataBeanList = new ArrayList<VoiceItemDataBean>();
        // A null or empty input gives a new empty list. Otherwise there is one bean per bundle, in
        // the same order.
        if (bundles == null || bundles.isEmpty()) {
            return dataBeanList;
        }
        VoiceItemDataBean data;
        for (Bundle item : bundles) {
            data = fromBundle(item);
            dataBeanList.add(data);
        }
        return dataBeanList;
    }

    /**
     * 根据字符id去在数据列表中匹配数据项
     */
    public static VoiceItemDataBean findById(List<VoiceItemDataBean> dataBeans, String id) {
        // Returns null for a null list or when nothing matches. The scan returns the first match,
        // and TextUtils.equals treats two nulls as equal, so a null id finds the first bean whose
        // id is null.
        if (dataBeans == null) {
            return null;
        }
        for (int i = 0; i < dataBeans.size(); ++i) {
            if (TextUtils.equals(dataBeans.get(i).getId(), id)) {
                return dataBeans.get(i);
            }
        }
        return null;
    }

    public String getRecommendImageUrl() {
        return recommendImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AuditionBean getAudition() {
        return audition;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLink() {
        return link;
    }

    public int getAuditionStatus() {
        return auditionStatus;
    }

    public void setAuditionStatus(int auditionStatus) {
        this.auditionStatus = auditionStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public VoiceDownloadBean getDownload() {
        return download;
    }

    public void setDownload(VoiceDownloadBean downloadBean) {
        this.download = downloadBean;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVip() {
        return isVip;
    }

    @Override
    public String toString() {
        // Prints description under the label "tag" and leaves out typeName, tagLevel and
        // canUpdate.
        return "VoiceItemDataBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", audition=" + audition +
                ", imageUrl='" + imageUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", pic='" + pic + '\'' +
                ", imageType=" + imageType +
                ", videoUrl='" + videoUrl + '\'' +
                ", downloadNum=" + downloadNum +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", videoMd5='" + videoMd5 + '\'' +
                ", tag='" + description + '\'' +
                ", symbol='" + symbol + '\'' +
                ", link='" + link + '\'' +
                ", auditionStatus=" + auditionStatus +
                ", download=" + download +
                ", isRecommend=" + isRecommend +
                ", recommendImageUrl='" + recommendImageUrl + '\'' +
                ", listenUrl='" + listenUrl + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", userName='" + userName + '\'' +
                ", isVip=" + isVip +
                ", produceStatus=" + produceStatus +
                ", isPublished=" + isPublished +
                ", remainTime=" + remainTime +
                ", queueNum=" + queueNum +
                '}';
    }

    public int getProduceStatus() {
        return produceStatus;
    }

    /**
     * Returns the raw integer from is_published rather than a boolean; getStatParam treats only 1
     * as published.
     */
    public int isPublished() {
        return isPublished;
    }

    public void setPublished(int isPublished) {
        this.isPublished = isPublished;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getQueueNum() {
        return queueNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VoiceItemDataBean that = (VoiceItemDataBean) o;

        // Beans are equal when their ids are equal, whatever their other fields hold, so two
        // parses of the same package compare equal.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Uses id alone to stay consistent with equals.
        return id.hashCode();
    }

    public void setTagLevel(int tagLevel) {
        this.tagLevel = tagLevel;
    }

    public int getTagLevel() {
        return tagLevel;
    }

    public boolean hasId() {
        // False for both a null id and an empty id.
        return !TextUtils.isEmpty(id);
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean canUpdate() {
        return canUpdate;
    }

    /** 语音包 id（同 getId） */
    public String getTaskId() {
        return id;
    }

    /** 列表标题即语音包名 */
    public String getTitle() {
        return name;
    }

    /** 列表封面即语音包图片 */
    public String getCoverUrl() {
        return imageUrl;
    }

    public AuditionBean getAuditionInfo() {
        return audition;
    }

    public VoiceDownloadBean getDownloadStatus() {
        return download;
    }

    /** 有 id 和名字的语音包才可展示、下载 */
    public boolean isValid() {
        // A bean from a failed JSON parse has a null id, so it is never valid. A bean with a blank
        // name is not valid either.
        return hasId() && !TextUtils.isEmpty(name);
    }

    /**
     * Holds the mp3, OGG and wav preview URLs. Every read (getUrl, getAudioUrl, getPlayUrl) goes
     * through getPlayUrl's priority order.
     */
    public static class AuditionBean {
        private String mp3Url;
        private String oggUrl;
        private String wavUrl;

        public void setMp3Url(String mp3Url) {
            this.mp3Url = mp3Url;
        }

        /**
         * If the input is not a JSON object, for example the empty string from a missing
         * child_voices, the error is logged and all three URLs stay null.
         */
        public static AuditionBean fromJson(String json) {
            AuditionBean bean = new AuditionBean();
            JSONObject data;

            try {
                data = new JSONObject(json);
                bean.mp3Url = data.optString("mp3");
                // This key is upper-case, unlike "mp3" and "wav".
                bean.oggUrl = data.optString("OGG");
                bean.wavUrl = data.optString("wav");
            } catch (JSONException e) {
                LogUtil.e("voice_page", "json parse error");
            }
            return bean;
        }

        /** 试听地址，同 getPlayUrl */
        public String getUrl() {
            return getPlayUrl();
        }

        public void setUrl(String url) {
            // Writes the mp3 slot, so the new URL takes priority in getPlayUrl.
            this.mp3Url = url;
        }

        public String getAudioUrl() {
            return getPlayUrl();
        }

        public String getPlayUrl() {
            // Priority is mp3, then wav, then ogg. For example, mp3 "" with wav "a.wav" gives
            // "a.wav". When mp3 and wav are both empty, oggUrl is returned as it is, even if it is
            // empty or null.
            if (!TextUtils.isEmpty(mp3Url)) {
                return mp3Url;
            } else if (!TextUtils.isEmpty(wavUrl)) {
                return wavUrl;
            } else {
                return oggUrl;
            }
        }
    }
}
