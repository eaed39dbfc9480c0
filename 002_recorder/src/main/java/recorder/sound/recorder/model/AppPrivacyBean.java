/*
 * Holds a response envelope of an integer code, a message string and an AppPrivacy payload that
 * carries two URL strings, each field reached through plain getters and setters.
 */
package recorder.sound.recorder.model;

import java.io.Serializable;

public class AppPrivacyBean implements Serializable {
    private int code;
    private String Msg;
    private AppPrivacy data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public AppPrivacy getData() {
        return data;
    }

    public void setData(AppPrivacy data) {
        this.data = data;
    }

    /**
     * Because this is a non-static inner class, each AppPrivacy instance is tied to an enclosing
     * AppPrivacyBean, and serializing it also writes that outer object.
     */
    public class AppPrivacy implements Serializable {
        private String AppPrivacyUrl;
        private String AppUserUrl;

        public String getAppPrivacyUrl() {
            return AppPrivacyUrl;
        }

        public void setAppPrivacyUrl(String appPrivacyUrl) {
            AppPrivacyUrl = appPrivacyUrl;
        }

        public String getAppUserUrl() {
            return AppUserUrl;
        }

        public void setAppUserUrl(String appUserUrl) {
            AppUserUrl = appUserUrl;
        }
    }
}
