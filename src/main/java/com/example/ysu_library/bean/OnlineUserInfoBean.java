/*
 * Holds a user's online session data as an observable for data binding and as a Serializable
 * object. Ten string fields each carry a SerializedName equal to the field name. userIndex,
 * message, password and userIp have only getters, so this class never sets them itself. The
 * userName, userId and ballInfo setters notify bound views, while the welcomeTip, service and
 * realServiceName setters only assign. Two nested observables model ball entries as display name,
 * URL and value triples.
 */
package com.example.ysu_library.bean;

import android.databinding.BaseObservable;

import com.example.ysu_library.BR;
import com.example.ysu_library.http.client.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 上网用户信息
 */

public class OnlineUserInfoBean extends BaseObservable implements Serializable {

    /**
     * Each SerializedName value repeats its field name. Renaming a field alone does not change its key.
     */
    @SerializedName(value = "userIndex")
    private String userIndex;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "userName")
    private String userName;
    @SerializedName(value = "password")
    private String password;
    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "userIp")
    private String userIp;
    /**
     * Kept as a String, not as the nested BallInfoBean type; nothing in this class converts
     * between the two.
     */
    @SerializedName(value = "ballInfo")
    private String ballInfo;
    @SerializedName(value = "welcomeTip")
    private String welcomeTip;
    @SerializedName(value = "realServiceName")
    private String realServiceName;
    @SerializedName(value = "service")
    private String service;


    public String getUserIndex() {
        return userIndex;
    }

    public String getMessage() {
        return message;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Assigns, then notifies with BR.userName; setUserId and setBallInfo follow the same order.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyPropertyChanged(BR.userId);
    }

    public String getUserIp() {
        return userIp;
    }


    public String getBallInfo() {
        return ballInfo;
    }

    public void setBallInfo(String ballInfo) {
        this.ballInfo = ballInfo;
        notifyPropertyChanged(BR.ballInfo);

    }

    public String getWelcomeTip() {
        return welcomeTip;
    }

    /**
     * Unlike setUserName, this setter and the two service setters send no notification, so a bound
     * view keeps its old text until something else makes it re-read.
     */
    public void setWelcomeTip(String welcomeTip) {
        this.welcomeTip = welcomeTip;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getRealServiceName() {
        return realServiceName;
    }

    public void setRealServiceName(String realServiceName) {
        this.realServiceName = realServiceName;
    }


    /**
     * Prints userName, userId, userIp under the label tv_ip, and ballInfo without quotes; password
     * and the other fields are left out. For example, userName "a", userId "1", userIp "x" and
     * ballInfo null give OnlineUserInfoBean{userName='a', userId='1', tv_ip='x', ballInfo=null}.
     */
    @Override
    public String toString() {
        return "OnlineUserInfoBean{" +
                "userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", tv_ip='" + userIp + '\'' +
                ", ballInfo=" + ballInfo +
                '}';
    }


    /**
     * Plain list holder: the setter does not notify, and the list is stored as passed.
     */
    public static class BallInfoBean extends BaseObservable implements Serializable {
        private List<BallBean> ballBeens;

        public List<BallBean> getBallBeens() {
            return ballBeens;
        }

        public void setBallBeens(List<BallBean> ballBeens) {
            this.ballBeens = ballBeens;
        }
    }

    /**
     * One entry of three strings; each setter assigns, then notifies with the BR id of the same
     * name.
     */
    public static class BallBean extends BaseObservable implements Serializable {

        private String displayName;
        private String url;
        private String value;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
            notifyPropertyChanged(BR.displayName);

        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
            notifyPropertyChanged(BR.value);

        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
            notifyPropertyChanged(BR.url);

        }
    }
}
